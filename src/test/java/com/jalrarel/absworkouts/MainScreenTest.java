/*
 * Robolectric test of MainActivity's first launch. It checks the reminder preferences the launch
 * writes, then clicks each control and reads the next started intent to see which screen it opens.
 * The workouts button is clicked twice, before and after IsPlanned is set, because its target
 * depends on that flag.
 */
package com.jalrarel.absworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Clicks the view and turns the class name of the next started intent into a Class. If the
	 * click started nothing, getComponent is called on null and the test fails with a
	 * NullPointerException.
	 */
	private static Class<?> opened(MainActivity activity, int id) {
		View view = (View) activity.findViewById(id);
		view.performClick();
		return classOf(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Wraps the checked ClassNotFoundException in an AssertionError, so an unknown class fails the
	 * test without needing a throws clause.
	 */
	private static Class<?> classOf(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void launchSeedsRemindersAndControlsOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		SharedPreferences reminders = activity.getSharedPreferences("ReminderData", Context.MODE_PRIVATE);
		// The default of true means this passes only if the launch stored false explicitly, not if
		// the key is merely absent.
		assertFalse(reminders.getBoolean("Reminder_Main", true));
		for (int i = 1; i <= 7; i++) {
			assertEquals("18:00", reminders.getString("Reminder_" + i, null));
		}

		assertEquals(LearningActivity.class, opened(activity, R.id.Button_Learn));
		assertEquals(GenerateActivity.class, opened(activity, R.id.button_workouts));
		// commit() writes synchronously, so the very next click already sees IsPlanned as true and
		// opens the plan list instead of the generator.
		activity.getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE).edit()
				.putBoolean("IsPlanned", true).commit();
		assertEquals(ListWorkoutsActivity.class, opened(activity, R.id.button_workouts));
		assertEquals(StatisticsActivity.class, opened(activity, R.id.MainSmallStatistics));
		assertEquals(ContactActivity.class, opened(activity, R.id.MainSmallContact));
		assertEquals(ReminderActivity.class, opened(activity, R.id.MainSmallReminder));
		assertEquals(SettingActivity.class, opened(activity, R.id.MainSmallSetting));

		// The star opens the store through a market: URI rather than a component, so the intent's
		// data string is checked instead of its class.
		activity.findViewById(R.id.MainStarFrame).performClick();
		assertEquals("market://details?id=com.jalrarel.absworkouts",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
