/*
 * Home screen that routes to the app's other screens. On first run it seeds "ReminderData" with
 * reminders switched off and 18:00 for each of seven days. The workouts button opens the plan list
 * if "IsPlanned" is stored, and the plan generator otherwise. Once the bottom layout has been
 * measured, four small frames slide in from the sides across its width, and the end of each
 * right-side slide reveals the star frame and drops it in from above. OnClickAction dispatches
 * clicks on the small frames and the star by view id.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity {

	String PackageName;
	/**
	 * A one-shot flag, set elsewhere, that onResume reads and clears to jump straight to the
	 * workout list.
	 */
	public static Boolean IsForwardWorkouts = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

		PackageName = this.getApplicationInfo().packageName;

		SharedPreferences DataPref = getSharedPreferences("ReminderData",
				Context.MODE_PRIVATE);
		// Seeding is guarded by the presence of the master key, so times the user has already set
		// are never overwritten. The keys written are Reminder_1 through Reminder_7.
		if (!DataPref.contains("Reminder_Main")) {

			SharedPreferences.Editor editor = DataPref.edit();
			editor.putBoolean("Reminder_Main", false);
			for (int i = 0; i < 7; i++) {
				editor.putString("Reminder_" + String.valueOf(i + 1), "18:00");
			}
			editor.commit();
		}

		Button btn_learn = (Button) findViewById(R.id.Button_Learn);
		btn_learn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						LearningActivity.class);
				startActivity(in);
			}
		}); // Learn Button

		Button btn_workouts = (Button) findViewById(R.id.button_workouts);
		btn_workouts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in;
				SharedPreferences DataPref = getSharedPreferences(
						"WorkoutsData", Context.MODE_PRIVATE);
				// IsPlanned defaults to false, so a fresh install goes to GenerateActivity.
				Boolean IsPlanned = DataPref.getBoolean("IsPlanned", false);
				if (IsPlanned) {
					in = new Intent(getApplicationContext(),
							ListWorkoutsActivity.class);
				} else {
					in = new Intent(getApplicationContext(),
							GenerateActivity.class);
				}

				startActivity(in);
			}
		}); // Workout Button

		// Animation ...
		final LinearLayout bottom_layout = (LinearLayout) findViewById(R.id.MainSmallLayout);
		// The layout's width is zero before layout runs, so the animations are set up on the first
		// global layout pass. delta is the full bottom layout width, so each frame starts one
		// layout width off to the side.
		ViewTreeObserver observer = bottom_layout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {

				FrameLayout frame_statistics = (FrameLayout) findViewById(R.id.MainSmallStatistics);
				FrameLayout frame_contact = (FrameLayout) findViewById(R.id.MainSmallContact);
				FrameLayout frame_reminder = (FrameLayout) findViewById(R.id.MainSmallReminder);
				FrameLayout frame_setting = (FrameLayout) findViewById(R.id.MainSmallSetting);
				int delta = bottom_layout.getWidth();
				// LTR and RTL
				frame_statistics
						.setAnimation(playTranslateRTL(delta, 900));
				frame_setting.setAnimation(playTranslateRTL(delta, 1000));
				frame_reminder
						.setAnimation(playTranslateLTR(delta, 900));
				frame_contact
						.setAnimation(playTranslateLTR(delta, 1000));

				// The listener is removed after its first pass so later layout changes do not
				// restart the animations. Before Jelly Bean the older method name is used, since
				// removeOnGlobalLayoutListener does not exist there.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					bottom_layout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					bottom_layout.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
			}
		});

	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before starting the list, so returning to this screen does not
		// forward again.
		if (IsForwardWorkouts) {
			IsForwardWorkouts = false;
			Intent in = new Intent(this, ListWorkoutsActivity.class);
			startActivity(in);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Slide Functions ...
	TranslateAnimation playTranslateRTL(int delta, long sec) {
		// The frame starts delta pixels to the right and ends at its layout position, and
		// fill-after holds it there. Both right-side slides end by running the star animation.
		TranslateAnimation animGone = new TranslateAnimation(delta, 0, 0, 0);
		animGone.setFillAfter(true);
		animGone.setDuration(sec);
		animGone.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				FrameLayout frame_star = (FrameLayout) findViewById(R.id.MainStarFrame);
				frame_star.setVisibility(View.VISIBLE);
				// The star starts one layout-params height above its position and slides down over
				// 1000 ms.
				TranslateAnimation animStar = new TranslateAnimation(0, 0,
						-frame_star.getLayoutParams().height, 0);
				animStar.setFillAfter(true);
				animStar.setDuration(1000);
				animStar.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				frame_star.setAnimation(animStar);
			}
		});

		return animGone;
	}

	TranslateAnimation playTranslateLTR(int delta, long sec) {
		// Mirrors the right-side slide but starts delta pixels to the left, with no follow-up when
		// it ends.
		TranslateAnimation animGone = new TranslateAnimation(-delta, 0, 0, 0);
		animGone.setFillAfter(true);
		animGone.setDuration(sec);
		animGone.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return animGone;
	}

	// Click
	public void OnClickAction(View view) {

		// Ids not listed here are ignored.
		switch (view.getId()) {
		case R.id.MainStarFrame:
			String appPackageName = getPackageName(); // getPackageName() from
														// Context or Activity
														// object
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (Exception e) {
				Toast.makeText(
						getApplicationContext(),
						this.getResources().getString(R.string.ErrorRate),
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.MainSmallReminder:
			Intent in = new Intent(this, ReminderActivity.class);
			startActivity(in);
			break;

		case R.id.MainSmallStatistics:
			in = new Intent(this, StatisticsActivity.class);
			startActivity(in);
			break;

		case R.id.MainSmallContact:
			in = new Intent(this, ContactActivity.class);
			startActivity(in);
			break;

		case R.id.MainSmallSetting:
			in = new Intent(this, SettingActivity.class);
			startActivity(in);
			break;

		default:
			break;
		}

	}

	// Convert DP to Pixel
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 scales from the 160 dpi baseline, so 10 dp on a 320 dpi screen gives 10
		// × 2 = 20 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	// Convert Pixel to DP
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The inverse conversion: 20 px at 320 dpi gives 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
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
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}

}
