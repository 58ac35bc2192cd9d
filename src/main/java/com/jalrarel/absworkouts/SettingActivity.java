/*
 * Settings screen that binds five spinners to stored preferences and offers a reset of workout
 * progress. Four spinners (TimeState, TimeExercise, TimeSeries, Sound) store their selected
 * position directly in SettingData; on creation they are restored with defaults 1, 1, 2 and 0. The
 * fifth spinner maps to the 1-based WorkoutsType in WorkoutsData. onClickRset asks for
 * confirmation, then clears the plan and measurement keys and removes the per-day records through
 * ResetStatistics. The two-argument ResetStatistics first folds up to 30 day records into
 * three-slot weight and waist histories, and only then deletes the days.
 */
package com.jalrarel.absworkouts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

public class SettingActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Hides the status bar while this screen is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, so adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

		final SharedPreferences DataPref = getSharedPreferences("SettingData",
				Activity.MODE_PRIVATE);

		// back button
		ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back);
		bmg_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});

		// Time State spinner
		String[] arr_TimeState = getResources().getStringArray(
				R.array.Array_TimeState);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, arr_TimeState);
		Spinner spiner_TimeState = (Spinner) findViewById(R.id.spinner_TimeState);
		spiner_TimeState.setAdapter(adapter);
		// Stored values are spinner positions, not the displayed text, so reordering
		// Array_TimeState changes what a saved number means. The default 1 selects the second
		// entry.
		spiner_TimeState.setSelection(DataPref.getInt("TimeState", 1));
		// The spinner may fire onItemSelected after layout with the restored position, which
		// simply writes the same value back.
		spiner_TimeState.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int ID,
					long id) {
				SharedPreferences.Editor editor = DataPref.edit();
				editor.putInt("TimeState", ID);
				// commit writes synchronously, so the new value is persisted before this callback
				// returns.
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Time Exercise spinner
		String[] arr_TimeExercise = getResources().getStringArray(
				R.array.Array_TimeExercise);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, arr_TimeExercise);
		Spinner spiner_TimeExercise = (Spinner) findViewById(R.id.spinner_TimeExercise);
		spiner_TimeExercise.setAdapter(adapter1);
		spiner_TimeExercise.setSelection(DataPref.getInt("TimeExercise", 1));
		spiner_TimeExercise
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int ID, long id) {
						SharedPreferences.Editor editor = DataPref.edit();
						editor.putInt("TimeExercise", ID);
						editor.commit();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Time Series spinner
		String[] arr_TimeSeries = getResources().getStringArray(
				R.array.Array_TimeSeries);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, arr_TimeSeries);
		Spinner spiner_TimeSeries = (Spinner) findViewById(R.id.spinner_TimeSeries);
		spiner_TimeSeries.setAdapter(adapter2);
		// The default here is 2 (the third entry), unlike the default 1 used by the two spinners
		// above.
		spiner_TimeSeries.setSelection(DataPref.getInt("TimeSeries", 2));
		spiner_TimeSeries.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int ID,
					long id) {
				SharedPreferences.Editor editor = DataPref.edit();
				editor.putInt("TimeSeries", ID);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Sound spinner
		String[] arr_Sound = getResources().getStringArray(R.array.Array_Sound);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, arr_Sound);
		Spinner spiner_Sound = (Spinner) findViewById(R.id.spinner_Sound);
		spiner_Sound.setAdapter(adapter3);
		// Sound defaults to the first entry, position 0.
		spiner_Sound.setSelection(DataPref.getInt("Sound", 0));
		spiner_Sound.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int ID,
					long id) {
				SharedPreferences.Editor editor = DataPref.edit();
				editor.putInt("Sound", ID);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// workout type
		final SharedPreferences DataPref_workout = getSharedPreferences(
				"WorkoutsData", Activity.MODE_PRIVATE);

		// Workout type lives in WorkoutsData next to the progress data rather than in SettingData,
		// and the reset below sets it back to 1.
		String[] arr_TowState = getResources().getStringArray(
				R.array.Array_TowState);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, arr_TowState);
		Spinner spiner_TowState = (Spinner) findViewById(R.id.spinner_TowState);
		spiner_TowState.setAdapter(adapter4);
		// WorkoutsType is 1-based but spinner positions are 0-based: stored 2 selects position 1,
		// and the listener adds 1 back.
		spiner_TowState.setSelection(DataPref_workout.getInt("WorkoutsType", 1) - 1);
		spiner_TowState.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int ID,
					long id) {
				SharedPreferences.Editor editor = DataPref_workout.edit();
				editor.putInt("WorkoutsType", ID + 1);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	/**
	 * Nothing is cleared until the user confirms. The No button has a null listener, so it only
	 * dismisses the dialog.
	 */
	public void onClickRset(View view) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(getResources().getString(
				R.string.IsDelete));

		alertDialogBuilder.setPositiveButton(getResources().getString(
				R.string.Yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				
				Spinner spiner_TowState = (Spinner) findViewById(R.id.spinner_TowState);
				
				// Changing the spinner position may later trigger its listener, which writes
				// WorkoutsType 1 as well. The explicit put below makes the stored value correct
				// whenever that callback runs.
				spiner_TowState.setSelection(0);
				
				SharedPreferences DataPref = getSharedPreferences(
						"WorkoutsData", Activity.MODE_PRIVATE);

				SharedPreferences.Editor editor = DataPref.edit();
				
				editor.putInt("WorkoutsType", 1);
				// Removed keys read back as whatever default each caller passes to the getter.
				editor.remove("IsPlanned");
				editor.remove("WaistSize");
				editor.remove("EditDay");
				editor.remove("CurrentDay");
				editor.remove("ArrayWeight");
				editor.remove("ArrayWaist");
				editor.commit();

				// The one-argument overload drops the day records without rebuilding ArrayWeight
				// and ArrayWaist, which were just removed.
				ResetStatistics(SettingActivity.this);

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.ResetToast),
						Toast.LENGTH_SHORT).show();

			}
		});

		alertDialogBuilder.setNegativeButton(getResources().getString(
				R.string.No), null);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	public static void ResetStatistics(Context context, Boolean isEnd) {

		SharedPreferences DataPref = context.getSharedPreferences(
				"WorkoutsData", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = DataPref.edit();

		double[] arr_weight = new double[3];
		double[] arr_waist = new double[3];

		for (int i = 1; i <= 30; i++) {
			// A missing day reads as "none" and is skipped.
			String str_values = DataPref.getString("WorkoutDay" + i, "none");
			if (!str_values.equals("none")) {

				// Read Values
				double weight;
				double waist;

				// A record is read as "...##weight@@waist" and any text before ## is ignored. A
				// record lacking either marker, or holding a non-number, makes substring or
				// parseDouble throw.
				weight = Double.parseDouble(str_values.substring(
						str_values.indexOf("##") + 2, str_values.indexOf("@@")));
				waist = Double.parseDouble(str_values.substring(
						str_values.indexOf("@@") + 2, str_values.length()));

				// Zero or negative values are skipped, so they don't push older entries out of the
				// three slots.
				if (weight > 0) {
					arr_weight[2] = arr_weight[1];
					arr_weight[1] = arr_weight[0];
					arr_weight[0] = weight;
				}

				if (waist > 0) {
					arr_waist[2] = arr_waist[1];
					arr_waist[1] = arr_waist[0];
					arr_waist[0] = waist;
				}
			}
		}

		editor.putString("ArrayWeight", String.valueOf(arr_weight[2]) + "##"
				+ String.valueOf(arr_weight[1]) + "@@"
				+ String.valueOf(arr_weight[0]));
		editor.putString("ArrayWaist", String.valueOf(arr_waist[2]) + "##"
				+ String.valueOf(arr_waist[1]) + "@@"
				+ String.valueOf(arr_waist[0]));
		editor.commit();

		// The day records are deleted only after both histories are committed.
		ResetStatistics(context);
	}

	public static void ResetStatistics(Context context) {

		SharedPreferences DataPref = context.getSharedPreferences(
				"WorkoutsData", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = DataPref.edit();

		// Covers the same fixed range of days 1 to 30 as the scan above, so any record numbered
		// past 30 is left in place.
		for (int i = 1; i <= 30; i++) {
			editor.remove("WorkoutDay" + i);
			editor.commit();
		}

	}

	public void OnClickSetTime(View view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware menu key so no options menu opens; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates fragment_setting into R.id.container and holds no logic of its own.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_setting,
					container, false);
			return rootView;
		}
	}

}
