/*
 * Shows the 30-day workout plan as a list and starts a workout day when a row is tapped. onResume
 * rebuilds the screen from the "WorkoutsData" preferences every time it runs: the progress
 * subtitle, the adapter's repetition table chosen by WaistSize, and the row click handler. The
 * static flags, set elsewhere, are handled there: IsBuy is persisted, IsComplete opens the summary
 * screen, and IsEndPlan resets statistics. When "IsBuy" is stored every row starts its day.
 * Otherwise only the first two rows do, and later rows open a premium dialog whose button runs
 * BuyAction, which requests or verifies a Hamrahpay payment and stores "IsBuy" on success.
 */
package com.jalrarel.absworkouts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;

public class ListWorkoutsActivity extends ActionBarActivity {

	/**
	 * These static flags carry one-shot messages between activities and are read in onResume,
	 * which clears IsComplete and IsEndPlan. IsBuy is never cleared here, so every onResume while
	 * it is true writes "IsBuy" again.
	 */
	public static Boolean IsComplete = false;
	public static Boolean IsEndPlan = false;
	public static Boolean IsBuy = false;

	/**
	 * Kept so the anonymous row listener can build the premium Dialog with this activity as its
	 * context.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_workouts);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		context = this;

		// The fragment is added only on first creation, because after a configuration change the
		// fragment manager restores the existing one and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

		ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back);
		bmg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Declared final because the row click listener below reads it long after onResume
		// returns.
		final SharedPreferences DataPref = getSharedPreferences("WorkoutsData",
				Context.MODE_PRIVATE);

		// Copies the in-memory purchase flag to storage, because the click handler reads only the
		// stored "IsBuy" value.
		if (IsBuy) {
			SharedPreferences.Editor editor = DataPref.edit();
			editor.putBoolean("IsBuy", true);
			editor.commit();
		}

		TextView text_sub = (TextView) findViewById(R.id.textView_SubTitle);
		// For example, CurrentDay 7 gives "<Progress> 7/30", and 0 is shown when no day has been
		// stored yet.
		text_sub.setText(this.getResources().getString(R.string.Progress) + " "
				+ String.valueOf(DataPref.getInt("CurrentDay", 0)) + "/30");
		ListView list = (ListView) findViewById(R.id.listView1);
		int[] item = null;
		// WaistSize picks one of three PlanGenerator tables for the adapter. Any other value
		// leaves item null.
		switch (DataPref.getInt("WaistSize", 1)) {
		case 1:
			item = PlanGenerator.RepeatNumFirst1;
			break;
		case 2:
			item = PlanGenerator.RepeatNumFirst2;
			break;
		case 3:
			item = PlanGenerator.RepeatNumFirst3;
			break;
		default:
			break;
		}
		// isType is true only for WorkoutsType 2. The same WaistSize value is also passed to the
		// adapter as size.
		Boolean isType = false;
		int size = DataPref.getInt("WaistSize", 1);
		if (DataPref.getInt("WorkoutsType", 1) == 2) {
			isType = true;
		}
		ListAdapter adapter = new ListAdapter(this, item, isType, size);
		list.setAdapter(adapter);
		// CurrentDay is 1-based and rows are 0-based, so day 7 scrolls row 6 to the top.
		list.setSelectionFromTop(DataPref.getInt("CurrentDay", 0) - 1, 0);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// With a purchase every row is open. The row is stored 1-based as "EditDay" before
				// launching, so pos 4 gives EditDay 5.
				if (DataPref.getBoolean("IsBuy", false)) {
					SharedPreferences.Editor editor = DataPref.edit();
					editor.putInt("EditDay", pos + 1);
					editor.commit();

					Intent intent = new Intent(getApplicationContext(),
							WorkoutActivity.class);
					// Type 1 reads the per-day count from the table at index pos. The series count
					// ramps with the row: row 0 gives 1 series, rows 1 and 2 give 2, and row 3
					// onward gives 3.
					if (DataPref.getInt("WorkoutsType", 1) == 1) {
						switch (DataPref.getInt("WaistSize", 1)) {
						case 1:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst1[pos]);
							break;
						case 2:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst2[pos]);
							break;
						case 3:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst3[pos]);
							break;
						default:
							break;
						}
						intent.putExtra("DayPlan", pos + 1);

						if (pos == 0) {
							intent.putExtra("Series_Count", 1);
						} else if (pos == 1 || pos == 2) {
							intent.putExtra("Series_Count", 2);
						} else if (pos >= 3) {
							intent.putExtra("Series_Count", 3);
						}
					} else {
						switch (DataPref.getInt("WaistSize", 1)) {
						case 1:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize1);
							break;
						case 2:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize2);
							break;
						case 3:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize3);
							break;
						default:
							break;
						}
						intent.putExtra("DayPlan", pos + 1);
						intent.putExtra("Series_Count", 3);
					}

					startActivity(intent);
				} else {
					
					// Without a purchase only rows 0 and 1 (days 1 and 2) start a workout, built
					// exactly as on the purchased path. That path therefore only ever yields a
					// Series_Count of 1 or 2.
					if(pos<=1)
					{
					SharedPreferences.Editor editor = DataPref.edit();
					editor.putInt("EditDay", pos + 1);
					editor.commit();

					Intent intent = new Intent(getApplicationContext(),
							WorkoutActivity.class);
					if (DataPref.getInt("WorkoutsType", 1) == 1) {
						switch (DataPref.getInt("WaistSize", 1)) {
						case 1:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst1[pos]);
							break;
						case 2:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst2[pos]);
							break;
						case 3:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumFirst3[pos]);
							break;
						default:
							break;
						}
						intent.putExtra("DayPlan", pos + 1);

						if (pos == 0) {
							intent.putExtra("Series_Count", 1);
						} else if (pos == 1 || pos == 2) {
							intent.putExtra("Series_Count", 2);
						} else if (pos >= 3) {
							intent.putExtra("Series_Count", 3);
						}
					} else {
						switch (DataPref.getInt("WaistSize", 1)) {
						case 1:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize1);
							break;
						case 2:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize2);
							break;
						case 3:
							intent.putExtra("Repetition_Count",
									PlanGenerator.RepeatNumLongSize3);
							break;
						default:
							break;
						}
						intent.putExtra("DayPlan", pos + 1);
						intent.putExtra("Series_Count", 3);
					}

					startActivity(intent);
					}
					else
					{
						// The premium dialog has two stages. The link button hides frame_main,
						// shows text_back and relabels the action button to Activate, and the
						// action button's label later decides BuyAction's mode.
						final Dialog dialog = new Dialog(context);
						dialog.setContentView(R.layout.dialog);
						dialog.setTitle(ListWorkoutsActivity.this.getResources().getString(R.string.GetPremium));

				        // Set On ClickListener
						Button btn_link = (Button) dialog.findViewById(R.id.link_back);
						final Button dialogButton2 = (Button) dialog.findViewById(R.id.button_go);
				        btn_link.setOnClickListener(new View.OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                LinearLayout frame_main = (LinearLayout) dialog.findViewById(R.id.frame_main);
				                TextView text_back = (TextView) dialog.findViewById(R.id.text_back);
				                frame_main.setVisibility(View.GONE);
				                text_back.setVisibility(View.VISIBLE);
				                dialogButton2.setText(ListWorkoutsActivity.this.getResources().getString(R.string.Activate));
				            }
				        });
				        
				        Button dialogButton = (Button) dialog.findViewById(R.id.button_cancel);
				        // if button is clicked, close the custom dialog
				        dialogButton.setOnClickListener(new View.OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                dialog.dismiss();
				            }
				        });

				        dialogButton2.setOnClickListener(new View.OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                try {
										
										// If the label still equals the "go" string, mode 1 starts
										// a payment. After the link has relabelled it, mode 2
										// checks for an earlier payment. Any exception is
										// swallowed, and the dialog is dismissed either way.
										if(dialogButton2.getText().equals(ListWorkoutsActivity.this.getResources().getString(R.string.go)))
										{
											BuyAction(1);
										}
										else
										{
											BuyAction(2);
										}


								} catch (Exception e) {

								}

				                dialog.dismiss();
				                
				            }
				        });
				        
				        dialog.show();
					}
				}
			}
		});

		// The flag is cleared before launching, so coming back from the summary screen does not
		// open it again.
		if (IsComplete) {
			IsComplete = false;
			Intent in = new Intent(this, WorkoutSummaryActivity.class);
			startActivity(in);
		}

		if (IsEndPlan) {

			// When the plan has ended, statistics are reset through SettingActivity. The flag is
			// cleared so the alert appears once, and its OK button only closes it.
			SettingActivity.ResetStatistics(getApplicationContext(), true);
			IsEndPlan = false;

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setMessage(this.getResources().getString(
					R.string.IsEndPlan));

			alertDialogBuilder.setPositiveButton(
					this.getResources().getString(R.string.OK2),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
	}

	/**
	 * Needs a network connection, or it only shows a toast. It runs PayRequest with the key and
	 * device ID, and get() blocks until the background task returns its result string.
	 */
	void BuyAction(int mode) {
		// Buy
		try {
			if (!Hamrahpay.isNetworkAvailable(getBaseContext())) {
				Toast.makeText(
						getApplicationContext(),
						"دستگاه شما به اینترنت متصل نمیباشد . "
								+ "لطفا از صحت اتصال به اینترنت اطمینان حاصل فرمایید.",
						Toast.LENGTH_LONG).show();
			} else {
				String DID = Hamrahpay.getDeviceID(getBaseContext());
				String Result = new PayRequest().execute(
						"YOUR_HAMRAHPAY_API_KEY", DID).get();
				// READY_TO_PAY means no payment exists yet: mode 1 opens PayActivity with the pay
				// code, and mode 2 only reports that nothing has been paid. Results other than
				// READY_TO_PAY and BEFORE_PAID do nothing.
				if (Result.equals("READY_TO_PAY")) {
					// start activity 'PayActivity!'
					if(mode == 1)
					{
					String PayCode = Hamrahpay.getPayCode();

					Intent i = new Intent(getApplicationContext(),
							PayActivity.class);
					i.putExtra("PayCode", PayCode);
					startActivity(i);
					}
					else if(mode == 2)
					{
						Toast.makeText(getApplicationContext(),
								"پرداختی قبلاً صورت نگرفته است",
								Toast.LENGTH_LONG).show();
					}
				} else if (Result.equals("BEFORE_PAID")) {
					// Toast verify code...
					String vry_res = new VerifyPayment().execute(
							Hamrahpay.getPayCode()).get();
					// Only SUCCESSFUL_PAYMENT stores "IsBuy" as true. The other known verification
					// results and any unknown one each map to their own toast.
					if (vry_res.equals("SUCCESSFUL_PAYMENT")) {

						//Store
						SharedPreferences DataPref = getSharedPreferences(
								"WorkoutsData", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = DataPref.edit();
						editor.putBoolean("IsBuy", true);
						editor.commit();

						Toast.makeText(getApplicationContext(),
								"نسخه کامل فعال شد", Toast.LENGTH_LONG).show();
					} else if (vry_res.equals("TRY_AGAIN")) {
						Toast.makeText(
								getApplicationContext(),
								"خطایی در ثبت تراکنش به وجود امده است . لطفا مجدد تلاش بفرمایید.",
								Toast.LENGTH_LONG).show();
					} else if (vry_res.equals("BAD_PARAMETERS")) {
						Toast.makeText(getApplicationContext(),
								"کد پرداخت را وارد نشده است", Toast.LENGTH_LONG)
								.show();
					} else if (vry_res.equals("INVALID_TRANSACTION")) {
						Toast.makeText(
								getApplicationContext(),
								"تراکنش معتبر نمیباشد یا توسط کاربر لغو شده است.",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"خطای نامشخص!", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (InterruptedException e) {
			// An interruption or a failure inside the background task is printed and otherwise
			// ignored, and no toast is shown.
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware Menu key so no options menu opens. All other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_list_workouts,
					container, false);
			return rootView;
		}

	}

}
