/*
 * Robolectric tests of reminders, the reminder notification and settings. Reminder check boxes and
 * per-day times become weekly alarms and ReminderData entries. The broadcast posts a notification
 * that reopens main. Spinner choices land in SettingData and WorkoutsData and change a newly
 * started workout, and reset removes the plan keys after confirmation. Screens are opened through
 * main via ScreensTest.fromMain, so the launch defaults main writes are in place.
 */
package com.jalrarel.absworkouts;

import static com.jalrarel.absworkouts.ScreensTest.fromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminders, the reminder notification and settings. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingTest {

	/**
	 * The boxes are in Saturday-first order. The test reads Reminder_1 as Saturday and Reminder_3
	 * as Monday, matching this order with one-based keys.
	 */
	private static final int[] DAYS = { R.id.checkBox_Sa, R.id.checkBox_Su, R.id.checkBox_Mo, R.id.checkBox_Tu,
			R.id.checkBox_We, R.id.checkBox_Th, R.id.checkBox_Fr };

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Shadow of the real AlarmManager service, so the alarms the activity sets can be listed and
	 * inspected.
	 */
	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void remindersAreSetPerCheckedDayAndKept() {
		ActivityController<ReminderActivity> controller = Robolectric.buildActivity(ReminderActivity.class,
				fromMain(R.id.MainSmallReminder, ReminderActivity.class)).setup();
		ReminderActivity reminder = controller.get();
		// Fresh from main's defaults, the master switch is off: every day is checked but disabled,
		// the rows are not clickable, and each day shows 18:00.
		assertEquals(reminder.getString(R.string.ReminderOff), text(reminder, R.id.textView_SubTitle));
		for (int id : DAYS) {
			CheckBox day = (CheckBox) reminder.findViewById(id);
			assertTrue(day.isChecked());
			assertFalse(day.isEnabled());
		}
		assertEquals("18:00", text(reminder, R.id.textSub_Mo));
		assertFalse(reminder.findViewById(R.id.Layuout_Mo).isClickable());

		// Turning the master switch on enables the day boxes and makes the rows clickable.
		reminder.findViewById(R.id.checkBox_Main).performClick();
		assertEquals(reminder.getString(R.string.ReminderOn), text(reminder, R.id.textView_SubTitle));
		assertTrue(reminder.findViewById(R.id.checkBox_Sa).isEnabled());
		assertTrue(reminder.findViewById(R.id.Layuout_Mo).isClickable());

		reminder.findViewById(R.id.Layuout_Mo).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The time picker sits in the dialog's custom title view, not its content, so it is read
		// from there.
		TimePicker picker = (TimePicker) shadowOf(dialog).getCustomTitleView();
		picker.setHour(7);
		picker.setMinute(5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive-button handler run before the label and the alarm are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("07:05", text(reminder, R.id.textSub_Mo));
		// The alarm must fall on a future Monday at 07:05 and repeat every 7 × 24 × 60 × 60 × 1000
		// = 604,800,000 ms.
		ShadowAlarmManager.ScheduledAlarm monday = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(monday.getTriggerAtMs());
		assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		assertTrue(monday.getTriggerAtMs() > System.currentTimeMillis());
		assertEquals(7L * 24 * 60 * 60 * 1000, monday.getIntervalMs());

		// Unchecking Saturday also makes its row unclickable.
		reminder.findViewById(R.id.checkBox_Sa).performClick();
		assertFalse(((CheckBox) reminder.findViewById(R.id.checkBox_Sa)).isChecked());
		assertFalse(reminder.findViewById(R.id.Layuout_Sa).isClickable());
		// Pausing saves the state: Saturday's key holds "none", Monday's holds the new time, and
		// six alarms remain, one per checked day.
		controller.pause();
		SharedPreferences data = reminder.getSharedPreferences("ReminderData", Context.MODE_PRIVATE);
		assertTrue(data.getBoolean("Reminder_Main", false));
		assertEquals("none", data.getString("Reminder_1", null));
		assertEquals("07:05", data.getString("Reminder_3", null));
		assertEquals(6, alarms().getScheduledAlarms().size());

		// After resume, Saturday stays unchecked. Switching the master off and pausing stores
		// false, keeps the day times, and cancels every alarm.
		controller.resume();
		assertFalse(((CheckBox) reminder.findViewById(R.id.checkBox_Sa)).isChecked());
		reminder.findViewById(R.id.checkBox_Main).performClick();
		controller.pause();
		assertFalse(data.getBoolean("Reminder_Main", true));
		assertEquals("07:05", data.getString("Reminder_3", null));
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	@Test
	public void reminderBroadcastPostsNotificationThatOpensMain() {
		Context context = RuntimeEnvironment.getApplication();
		// The broadcast goes straight to ReminderReceiver. The notification with id 284 must carry
		// the app name as title and the reminder message as text, and its content intent must open
		// MainActivity.
		context.sendBroadcast(new Intent(context, ReminderReceiver.class));
		// Broadcasts are delivered on the main looper, so the notification exists only after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(284);
		assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(context.getString(R.string.message_notification),
				notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Reads the selected positions of the five setting spinners in a fixed order, so two screens
	 * can be compared as one string.
	 */
	private static int[] positions(SettingActivity setting) {
		int[] ids = { R.id.spinner_TimeState, R.id.spinner_TimeExercise, R.id.spinner_TimeSeries,
				R.id.spinner_Sound, R.id.spinner_TowState };
		int[] positions = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			positions[i] = ((Spinner) setting.findViewById(ids[i])).getSelectedItemPosition();
		}
		return positions;
	}

	@Test
	public void settingsShowStoredChoicesStoreNewOnesAndTheWorkoutFollows() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
				fromMain(R.id.MainSmallSetting, SettingActivity.class)).setup().get();
		// A fresh launch leaves the spinners at positions 1, 1, 2, 0, 0.
		assertEquals("[1, 1, 2, 0, 0]", java.util.Arrays.toString(positions(setting)));

		((Spinner) setting.findViewById(R.id.spinner_TimeState)).setSelection(3);
		((Spinner) setting.findViewById(R.id.spinner_Sound)).setSelection(1);
		((Spinner) setting.findViewById(R.id.spinner_TowState)).setSelection(1);
		// The selection listeners run on the main looper. After idling, TimeState 3 and Sound 1
		// are stored as their positions, while TowState position 1 is stored as WorkoutsType 2,
		// one more than the position.
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences data = setting.getSharedPreferences("SettingData", Context.MODE_PRIVATE);
		assertEquals(3, data.getInt("TimeState", -1));
		assertEquals(1, data.getInt("Sound", -1));
		assertEquals(2, setting.getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE).getInt("WorkoutsType", -1));
		// A second SettingActivity reads back 3, 1, 2, 1, 1, so the choices persist.
		assertEquals("[3, 1, 2, 1, 1]", java.util.Arrays.toString(positions(Robolectric.setupActivity(SettingActivity.class))));

		// A workout started afterwards is muted because Sound is 1, shows the mute icon, and has
		// singleExeerciseTime 5 under these settings.
		WorkoutActivity workout = Robolectric.setupActivity(WorkoutActivity.class);
		assertTrue(workout.IsMute);
		assertEquals(R.drawable.mute_icon, shadowOf(((ImageButton) workout.findViewById(R.id.imageButton_mute))
				.getDrawable()).getCreatedFromResId());
		assertEquals(5, workout.singleExeerciseTime);
	}

	@Test
	public void resetAsksThenClearsThePlan() {
		SharedPreferences workouts = RuntimeEnvironment.getApplication()
				.getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE);
		// Seeds every plan key reset should delete, with WorkoutsType 2 so that resetting it to 1
		// is visible.
		workouts.edit().putBoolean("IsPlanned", true).putInt("WaistSize", 2).putInt("EditDay", 4)
				.putInt("CurrentDay", 4).putInt("WorkoutsType", 2).putString("ArrayWeight", "0.0##70.0@@71.0")
				.putString("ArrayWaist", "0.0##90.0@@89.0").putString("WorkoutDay4", "2026/12/01##0.0@@0.0")
				.commit();
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);

		setting.findViewById(R.id.button_Reset).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setting.getString(R.string.IsDelete), shadowOf(dialog).getMessage().toString());
		// Declining leaves the plan untouched.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(workouts.getBoolean("IsPlanned", false));
		assertTrue(workouts.contains("WorkoutDay4"));

		setting.findViewById(R.id.button_Reset).performClick();
		// Confirming removes the plan keys, sets WorkoutsType back to 1, and shows ResetToast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (String key : new String[] { "IsPlanned", "WaistSize", "EditDay", "CurrentDay", "ArrayWeight",
				"ArrayWaist", "WorkoutDay4" }) {
			assertFalse(key, workouts.contains(key));
		}
		assertEquals(1, workouts.getInt("WorkoutsType", -1));
		assertEquals(setting.getString(R.string.ResetToast), ShadowToast.getTextOfLatestToast());
	}
}
