/*
 * Robolectric tests that drive the workout flow through the app's own screens. Each test opens the
 * list and clicks a day row, and the intent that click produced is used to build WorkoutActivity,
 * whose timers run on the paused main looper's fake clock through idle. Image loading and sound
 * happen on real threads, so shows and released poll with real sleeps as well. Every test starts
 * from setUp's preset WorkoutsData preferences and reset static flags. It then asserts on the
 * views and on what the app wrote back to those preferences, such as day records of the form
 * date##weight@@waist.
 */
package com.jalrarel.absworkouts;

import static com.jalrarel.absworkouts.PlanTest.started;
import static com.jalrarel.absworkouts.PlanTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Doing a workout, the day summary and the end of the plan. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	/**
	 * The app's WorkoutsData preferences. Tests seed them before launching activities and
	 * afterwards read back what the app stored.
	 */
	private SharedPreferences workouts;
	/**
	 * Same yyyy/MM/dd form as the date part of the day records the app writes, so saved records
	 * can be compared against it.
	 */
	private final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

	@Before
	public void setUp() {
		// Gives every data source a 300 ms duration and no preparation delay, so players the app
		// creates prepare and complete quickly.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Reset because they are static and tests change them through the app;
		// dayThirtyEndsThePlanOnTheList, for one, leaves IsEndPlan set during its run.
		ListWorkoutsActivity.IsComplete = false;
		ListWorkoutsActivity.IsEndPlan = false;
		workouts = RuntimeEnvironment.getApplication().getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE);
		// commit writes before returning, so the activities built next already read these values.
		workouts.edit().putBoolean("IsPlanned", true).putInt("WaistSize", 1).putInt("WorkoutsType", 1).commit();
	}

	private static void idle(int seconds) {
		// Advances the fake clock by the given seconds and runs everything due in that span; for
		// example, idle(20 * 60) covers a whole day's workout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(android.app.Activity activity, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for ImageLoader's threads to show the asset (each frame has its own colour) in the view. */
	static boolean shows(ImageView view, String asset) {
		try {
			// The test compares only pixel (8, 8), so the match relies on each frame's colour
			// differing at that point.
			int colour = BitmapFactory.decodeStream(view.getContext().getAssets().open(asset)).getPixel(8, 8);
			// Up to 100 rounds of 20 ms, about two seconds of real time, because the loader's
			// threads are not driven by the fake clock. Each idle() runs the main-thread posts
			// that set the drawable.
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (view.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(8, 8) == colour) {
					return true;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Wraps I/O or interrupt failures so that the calling test fails without having to
			// declare them.
			throw new AssertionError(e);
		}
		return false;
	}

	/** Waits for the sound thread to release the player that the supplier names. */
	private static boolean released(Supplier<MediaPlayer> player) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			// The supplier is evaluated on every poll, so a field such as workout.mediaPlayer is
			// read afresh each time. END is the shadow's state once release() has run.
			if (shadowOf(player.get()).getState() == ShadowMediaPlayer.State.END) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	private ActivityController<ListWorkoutsActivity> openList() {
		return Robolectric.buildActivity(ListWorkoutsActivity.class).setup();
	}

	private ActivityController<WorkoutActivity> startDay(ListWorkoutsActivity list, int pos) {
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		// A fresh row view built by the adapter stands in for the clicked view, and pos is passed
		// as the row id.
		listView.performItemClick(listView.getAdapter().getView(pos, null, listView), pos, pos);
		// Robolectric records startActivity intents without launching them, so the recorded intent
		// is used to build WorkoutActivity by hand.
		return Robolectric.buildActivity(WorkoutActivity.class, started(list, WorkoutActivity.class)).setup();
	}

	@Test
	public void dayOneRunsToTheEndAndOpensTheSummary() throws InterruptedException {
		ActivityController<ListWorkoutsActivity> list = openList();
		ActivityController<WorkoutActivity> controller = startDay(list.get(), 0);
		WorkoutActivity workout = controller.get();
		// Kept because workout.mediaPlayer may later refer to another player; the released check
		// must target this first one.
		MediaPlayer first = workout.mediaPlayer;
		int repeats = PlanGenerator.RepeatNumFirst1[0];
		assertEquals("-/" + repeats, text(workout, R.id.TextRepeat));
		// Before play, the counters show a dash over the totals: ten exercises and one series for
		// day one.
		assertEquals("-/10", text(workout, R.id.TextExercise));
		assertEquals("-/1", text(workout, R.id.TextSeries));

		ImageButton play = (ImageButton) workout.findViewById(R.id.imageButton_play);
		play.performClick();
		assertEquals(R.drawable.pause_icon, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertTrue(released(() -> first));
		// The waits follow the timeline this test expects: 4 s to the rest clock, then 3 s each to
		// the series and exercise messages, then 4 s to the first frame. Shorter waits would
		// assert against the earlier screen.
		idle(4);
		assertEquals(View.VISIBLE, workout.findViewById(R.id.rest_clock).getVisibility());
		idle(3);
		assertEquals("Series One", text(workout, R.id.textView_Message));
		assertEquals("1/1", text(workout, R.id.TextSeries));
		idle(3);
		assertEquals("Exercise One", text(workout, R.id.textView_Message));
		assertEquals("1/10", text(workout, R.id.TextExercise));
		idle(4);
		ImageView frame = (ImageView) workout.findViewById(R.id.image_Exercise);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals("1/" + repeats, text(workout, R.id.TextRepeat));
		assertTrue(shows(frame, "1/armreaching1.png"));

		workout.findViewById(R.id.frame_next).performClick();
		// Each idle(1) lets the posted screen change run; next moves the exercise counter from 1
		// to 2, and prev moves it back to 1.
		idle(1);
		assertEquals("Exercise Two", text(workout, R.id.textView_Message));
		assertEquals("2/10", text(workout, R.id.TextExercise));
		workout.findViewById(R.id.frame_prev).performClick();
		idle(1);
		assertEquals("1/10", text(workout, R.id.TextExercise));

		play.performClick();
		assertEquals(R.drawable.play_icon, shadowOf(play.getDrawable()).getCreatedFromResId());
		workout.findViewById(R.id.frame_next).performClick();
		// The snapshot is taken after next is pressed, so this checks only that nothing advances
		// during 30 paused seconds, not what next does while paused.
		String before = text(workout, R.id.textView_Message) + text(workout, R.id.TextRepeat);
		idle(30);
		assertEquals(before, text(workout, R.id.textView_Message) + text(workout, R.id.TextRepeat));

		ImageButton mute = (ImageButton) workout.findViewById(R.id.imageButton_mute);
		mute.performClick();
		assertEquals(R.drawable.mute_icon, shadowOf(mute.getDrawable()).getCreatedFromResId());
		// Muted stores Sound 1 and unmuted stores 0. Each getInt default is the opposite of the
		// expected value, so a missing key fails the assert.
		assertEquals(1, workout.getSharedPreferences("SettingData", Context.MODE_PRIVATE).getInt("Sound", 0));
		mute.performClick();
		assertEquals(0, workout.getSharedPreferences("SettingData", Context.MODE_PRIVATE).getInt("Sound", 1));

		play.performClick();
		// Twenty fake minutes are enough for day one to end. The app then stores WorkoutDay1 with
		// 0.0 for both weight and waist and moves CurrentDay to 1.
		idle(20 * 60);
		assertTrue(workout.isFinishing());
		assertEquals(today + "##0.0@@0.0", workouts.getString("WorkoutDay1", null));
		assertEquals(1, workouts.getInt("CurrentDay", -1));
		controller.pause().stop().destroy();
		// After destroy, the player the activity currently holds, not just the first one, must
		// reach END.
		assertTrue(released(() -> workout.mediaPlayer));
		// Pausing and resuming makes the list run its onResume again, which is where the summary
		// is expected to be launched after a finished workout.
		list.pause().resume();
		started(list.get(), WorkoutSummaryActivity.class);
	}

	@Test
	public void nextDuringABreakLeavesTheNextBreakWhole() {
		WorkoutActivity workout = startDay(openList().get(), 0).get();
		// One repetition per exercise, so the break between exercises arrives within the 40 fake
		// seconds the loop allows.
		workout.REPETITION_COUNT = 1;
		workout.findViewById(R.id.imageButton_play).performClick();
		View preview = workout.findViewById(R.id.NextExerciseLayout);
		// Steps 100 ms at a time and stops as soon as the next-exercise preview shows, so the
		// timer is read at the very start of the break.
		for (int i = 0; i < 400 && preview.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("00:10", text(workout, R.id.textView_TimeLapse));
		idle(4);
		// Pressed 4 s into the break, when the counter reads 6 s left. The next break, before
		// exercise 3, must again start at 00:10 and not at 00:06.
		workout.findViewById(R.id.frame_next).performClick();
		assertEquals(View.GONE, preview.getVisibility());
		for (int i = 0; i < 400 && preview.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("3/10", text(workout, R.id.TextExercise));
		assertEquals("00:10", text(workout, R.id.textView_TimeLapse));
	}

	@Test
	public void theEndOfDayThirtyStartsTheLongPlan() {
		workouts.edit().putBoolean("IsBuy", true).commit();
		// Row 29 is day 30, as the EditDay of 30 confirms.
		WorkoutActivity workout = startDay(openList().get(), 29).get();
		assertEquals(30, workouts.getInt("EditDay", -1));
		workout.REPETITION_COUNT = 1;
		workout.findViewById(R.id.imageButton_play).performClick();
		idle(30 * 60);
		assertTrue(workout.isFinishing());
		assertEquals(today + "##0.0@@0.0", workouts.getString("WorkoutDay30", null));
		// Finishing day 30 moves WorkoutsType from 1 to 2 and resets CurrentDay to 0.
		assertEquals(2, workouts.getInt("WorkoutsType", -1));
		assertEquals(0, workouts.getInt("CurrentDay", -1));
	}

	@Test
	public void breakTimesFollowTheSettings() {
		// Launched with no intent extras, so the default SettingData applies: 3, 10 and 30
		// seconds.
		WorkoutActivity defaults = Robolectric.setupActivity(WorkoutActivity.class);
		assertEquals(3, defaults.singleExeerciseTime);
		assertEquals(10, defaults.breakEndExerciseTime);
		assertEquals(30, defaults.breakEndSeriesTime);
		assertFalse(defaults.IsMute);
		assertEquals("", defaults.GetCounterString(11));

		// The stored settings are not seconds: TimeExercise 0 gives a 5 s exercise break and
		// TimeSeries 8 gives a 180 s series break.
		RuntimeEnvironment.getApplication().getSharedPreferences("SettingData", Context.MODE_PRIVATE).edit()
				.putInt("TimeExercise", 0).putInt("TimeSeries", 8).commit();
		WorkoutActivity set = Robolectric.setupActivity(WorkoutActivity.class);
		assertEquals(5, set.breakEndExerciseTime);
		assertEquals(180, set.breakEndSeriesTime);
	}

	private WorkoutSummaryActivity openSummary(int day) {
		// EditDay selects which day the summary shows, so it is committed before the activity is
		// built.
		workouts.edit().putInt("EditDay", day).commit();
		return Robolectric.setupActivity(WorkoutSummaryActivity.class);
	}

	@Test
	public void summaryShowsTheDayAndSavesWeightAndWaist() {
		workouts.edit().putString("WorkoutDay5", "2026/12/01##70.5@@88.0").commit();
		WorkoutSummaryActivity summary = openSummary(5);
		assertEquals("5", text(summary, R.id.textView_day));
		assertEquals("Progress 5/30", text(summary, R.id.textView_SubTitle));
		assertEquals("2026/12/01", text(summary, R.id.textView_date));
		// Day 5 of 30 gives 5 / 30 × 360 = 60 degrees.
		assertEquals(60f, ((SummaryCircle) summary.findViewById(R.id.SummaryCircle1)).TOTAL_DEGREE, 0f);
		assertEquals("70.5 kg", text(summary, R.id.editText_weight));
		assertEquals("88.0 cm", text(summary, R.id.editText_waist));

		type(summary, R.id.editText_weight, "72.5");
		type(summary, R.id.editText_waist, "90");
		summary.findViewById(R.id.button_Save).performClick();
		assertTrue(summary.isFinishing());
		// Saving writes today's date in place of the stored 2026/12/01, and the typed "90" is
		// stored as 90.0.
		assertEquals(today + "##72.5@@90.0", workouts.getString("WorkoutDay5", null));
		assertFalse(ListWorkoutsActivity.IsEndPlan);

		summary = openSummary(6);
		// Day 6 has no record, so the date falls back to today and the weight field stays empty.
		// Saving an empty field stores 0.0.
		assertEquals(today, text(summary, R.id.textView_date));
		assertEquals("", text(summary, R.id.editText_weight));
		summary.findViewById(R.id.button_Save).performClick();
		assertEquals(today + "##0.0@@0.0", workouts.getString("WorkoutDay6", null));
	}

	@Test
	public void dayThirtyEndsThePlanOnTheList() {
		// Zeros count as missing: day 20's weight and day 10's waist are 0.0. Each array therefore
		// keeps three values, joined first by ## and then by @@.
		workouts.edit().putString("WorkoutDay1", "2026/11/01##80.0@@100.0")
				.putString("WorkoutDay10", "2026/11/10##79.0@@0.0")
				.putString("WorkoutDay20", "2026/11/20##0.0@@98.0")
				.putString("WorkoutDay29", "2026/11/29##77.5@@97.0").commit();
		WorkoutSummaryActivity summary = openSummary(30);
		summary.findViewById(R.id.button_Save).performClick();
		assertTrue(ListWorkoutsActivity.IsEndPlan);

		ListWorkoutsActivity list = openList().get();
		assertEquals("80.0##79.0@@77.5", workouts.getString("ArrayWeight", null));
		assertEquals("100.0##98.0@@97.0", workouts.getString("ArrayWaist", null));
		// Opening the list after the plan ends removes the day records, clears IsEndPlan and shows
		// the IsEndPlan message in a dialog.
		assertFalse(workouts.contains("WorkoutDay1"));
		assertFalse(workouts.contains("WorkoutDay30"));
		assertFalse(ListWorkoutsActivity.IsEndPlan);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(list.getString(R.string.IsEndPlan), shadowOf(dialog).getMessage().toString());
	}
}
