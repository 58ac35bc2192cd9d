/*
 * Robolectric tests of the plan flow. They fill GenerateActivity's form and run its timed
 * animation by advancing the paused main looper, check the WorkoutsData preferences it writes,
 * check the 30-day list ListWorkoutsActivity builds from them, and check the dialog that blocks
 * later days until Hamrahpay reports payment. Static flags are reset before each test and the paid
 * flag after it, since statics keep their values across tests in one JVM. started and type are
 * package-visible so the other test classes reuse them.
 */
package com.jalrarel.absworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Making a plan, the plan list and the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

	/**
	 * The same WorkoutsData file the activities read, so edits here seed their state and reads
	 * here check their results.
	 */
	private SharedPreferences workouts;

	@Before
	public void setUp() {
		// Every MediaPlayer source reports a 300 ms length with no preparation delay, so the
		// sounds the screens play complete without real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// These statics keep their values from earlier tests, so each test starts them from false.
		MainActivity.IsForwardWorkouts = false;
		ListWorkoutsActivity.IsComplete = false;
		ListWorkoutsActivity.IsEndPlan = false;
		workouts = RuntimeEnvironment.getApplication().getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// Hamrahpay's paid flag is static as well; clearing it after each test keeps a paid state
		// from reaching the next test.
		Hamrahpay.setPaidForTest(false);
	}

	/**
	 * Pops the next started intent and checks that it targets the expected class by name.
	 * Returning the intent lets a test build the started activity with the real extras.
	 */
	static Intent started(android.app.Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Types into a field the way a user does: focus it, type, and later move on. */
	static void type(android.app.Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		// Focus must actually land on the field, because the form reacts when focus moves on: the
		// weight later reads "80 kg" once the next field has been typed into.
		assertTrue(edit.requestFocus());
		edit.setText(text);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Fills the form, runs the animation and presses the button again; returns the stored bucket. */
	private int makePlan(GenerateActivity generate, String waist) {
		type(generate, R.id.editText_weight, "80");
		type(generate, R.id.editText_waist, waist);
		type(generate, R.id.editText_age, "30");
		((RadioGroup) generate.findViewById(R.id.radioGroup_Gender)).getChildAt(0).performClick();
		Button next = (Button) generate.findViewById(R.id.frame_next);
		// The first press starts the animation, and 13 simulated seconds run it to the end (the
		// main test sees it finish after 6 + 7 s). The second press then stores the plan.
		next.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		next.performClick();
		// A default of -1 makes a missing key show up as a wrong bucket instead of passing
		// silently.
		return workouts.getInt("WaistSize", -1);
	}

	@Test
	public void makePlanFromMainOpensTheList() {
		// The controller is kept so main can later be paused and resumed, to see where it goes
		// once a plan exists.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.button_workouts).performClick();
		// The generator is built from the intent main actually started, so any extras main added
		// are present.
		ActivityController<GenerateActivity> controller = Robolectric.buildActivity(GenerateActivity.class,
				started(main.get(), GenerateActivity.class)).setup();
		GenerateActivity generate = controller.get();

		type(generate, R.id.editText_weight, "80");
		type(generate, R.id.editText_waist, "115");
		type(generate, R.id.editText_age, "30");
		((RadioGroup) generate.findViewById(R.id.radioGroup_Gender)).getChildAt(1).performClick();
		assertEquals("80 kg", ((EditText) generate.findViewById(R.id.editText_weight)).getText().toString());
		Button next = (Button) generate.findViewById(R.id.frame_next);
		next.performClick();

		// Pressing Next hides the form and the button and shows the animation frame.
		assertEquals(View.GONE, generate.findViewById(R.id.Layout_From).getVisibility());
		assertEquals(View.GONE, generate.findViewById(R.id.Layout_Button).getVisibility());
		assertEquals(View.VISIBLE, generate.findViewById(R.id.Frame_Circle).getVisibility());
		// After 6 of about 13 seconds the sweep should be near half of 360 degrees; the range 150
		// to 210 allows for timer steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		GenerateCircle circle = (GenerateCircle) generate.findViewById(R.id.generateCircle1);
		assertTrue(circle.TOTAL_DEGREE > 150 && circle.TOTAL_DEGREE < 210);
		// A full pause, stop, restart and resume in mid-animation must neither stop nor restart
		// it: 7 more seconds still end at exactly 360 degrees.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(360f, circle.TOTAL_DEGREE, 0.01f);
		assertEquals(View.VISIBLE, generate.findViewById(R.id.Layout_Button).getVisibility());
		assertEquals(generate.getString(R.string.GoToList), next.getText().toString());
		assertEquals(generate.getString(R.string.GenerateTitle3),
				((TextView) generate.findViewById(R.id.textView_Des)).getText().toString());

		// The third press, with the button now labelled GoToList, stores the plan and finishes the
		// generator.
		next.performClick();
		assertTrue(generate.isFinishing());
		assertTrue(workouts.getBoolean("IsPlanned", false));
		// A waist of 115 falls in bucket 2, between 110, which gives 1, and 125.5, which gives 3,
		// in waistBucketsAndEmptyForm. WorkoutsType 1 is the first 30-day plan.
		assertEquals(2, workouts.getInt("WaistSize", -1));
		assertEquals(1, workouts.getInt("WorkoutsType", -1));

		// After only a pause and resume, with no click, main is expected to start the plan list.
		main.pause().resume();
		started(main.get(), ListWorkoutsActivity.class);
	}

	@Test
	public void waistBucketsAndEmptyForm() {
		// A waist of 110 gives bucket 1 and 125.5 gives bucket 3, so decimal input is accepted.
		// Together with 115 giving 2, this brackets the middle bucket.
		assertEquals(1, makePlan(Robolectric.setupActivity(GenerateActivity.class), "110"));
		assertEquals(3, makePlan(Robolectric.setupActivity(GenerateActivity.class), "125.5"));

		// Clearing the file drops the earlier plan, so the empty-form run is judged on its own.
		// With no input at all, a plan is still made and lands in bucket 1.
		workouts.edit().clear().commit();
		GenerateActivity empty = Robolectric.setupActivity(GenerateActivity.class);
		Button next = (Button) empty.findViewById(R.id.frame_next);
		next.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		next.performClick();
		assertTrue(workouts.getBoolean("IsPlanned", false));
		assertEquals(1, workouts.getInt("WaistSize", -1));
	}

	/**
	 * Opens the list through main's workouts button, the way a user reaches it. This needs
	 * IsPlanned to be true already, otherwise main opens the generator.
	 */
	private ListWorkoutsActivity openList() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.button_workouts).performClick();
		return Robolectric.buildActivity(ListWorkoutsActivity.class,
				started(main.get(), ListWorkoutsActivity.class)).setup().get();
	}

	@Test
	public void planListShowsDaysRecordsAndOpensDetails() {
		// WorkoutDayN packs date##weight@@waist. Here day 3 has weight 70.5 and waist 0.0, which
		// shows as "-"; day 3 also gets its data row and a green check, while day 4 has no entry
		// and shows collapsed and gray.
		workouts.edit().putBoolean("IsPlanned", true).putInt("WaistSize", 2).putInt("WorkoutsType", 1)
				.putInt("CurrentDay", 3).putString("WorkoutDay3", "2026/12/01##70.5@@0.0").commit();
		ListWorkoutsActivity list = openList();

		// Progress shows CurrentDay out of the 30 plan days.
		assertEquals("Progress 3/30", ((TextView) list.findViewById(R.id.textView_SubTitle)).getText().toString());
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		assertEquals(30, listView.getAdapter().getCount());
		// First-plan series grow 1, 2, 2, 3, 3 over the first five days and stay at 3 afterwards.
		// Repeats come straight from RepeatNumFirst2 by zero-based row.
		String[] series = { "1", "2", "2", "3", "3" };
		for (int i = 0; i < 30; i++) {
			// A null convertView makes the adapter inflate a fresh row, so each row is checked
			// without relying on the ListView having laid out its children.
			View row = listView.getAdapter().getView(i, null, listView);
			assertEquals(String.valueOf(i + 1), text(row, R.id.textView_day));
			assertEquals(i < 5 ? series[i] : "3", text(row, R.id.textView_series));
			assertEquals(String.valueOf(PlanGenerator.RepeatNumFirst2[i]), text(row, R.id.textView_repeat));
		}

		View day3 = listView.getAdapter().getView(2, null, listView);
		assertEquals("2026/12/01", text(day3, R.id.textView_date));
		assertEquals("70.5 kg", text(day3, R.id.textView_weight));
		assertEquals("-", text(day3, R.id.textView_waist));
		assertEquals(View.VISIBLE, day3.findViewById(R.id.Datalayout).getVisibility());
		assertEquals(R.drawable.check_green_icon, shadowOf(((ImageView) day3.findViewById(R.id.imageView_check))
				.getDrawable()).getCreatedFromResId());
		View day4 = listView.getAdapter().getView(3, null, listView);
		assertEquals(View.GONE, day4.findViewById(R.id.Datalayout).getVisibility());
		assertEquals(R.drawable.check_gray_icon, shadowOf(((ImageView) day4.findViewById(R.id.imageView_check))
				.getDrawable()).getCreatedFromResId());

		// Details opens the summary and records the one-based day, 3 for row 2, as EditDay.
		day3.findViewById(R.id.imageButton_details).performClick();
		started(list, WorkoutSummaryActivity.class);
		assertEquals(3, workouts.getInt("EditDay", -1));
	}

	@Test
	public void longPlanShowsFixedRepeatsAndThreeSeries() {
		// The long plan, WorkoutsType 2, uses one fixed count per bucket and three series on every
		// day. Rows 0 and 29 check both ends of the list.
		workouts.edit().putBoolean("IsPlanned", true).putInt("WaistSize", 3).putInt("WorkoutsType", 2).commit();
		ListView listView = (ListView) openList().findViewById(R.id.listView1);
		for (int i : new int[] { 0, 29 }) {
			View row = listView.getAdapter().getView(i, null, listView);
			assertEquals(String.valueOf(PlanGenerator.RepeatNumLongSize3), text(row, R.id.textView_repeat));
			assertEquals("3", text(row, R.id.textView_series));
		}
	}

	private void tapDay(ListWorkoutsActivity list, int pos) {
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		// performItemClick needs a row view, so one is built through the adapter first; the
		// position and id are both pos.
		listView.performItemClick(listView.getAdapter().getView(pos, null, listView), pos, pos);
	}

	@Test
	public void freeDaysStartWorkoutsLaterDaysNeedPayment() {
		workouts.edit().putBoolean("IsPlanned", true).putInt("WaistSize", 2).putInt("WorkoutsType", 1).commit();
		ListWorkoutsActivity list = openList();

		// Row 1 (day 2) starts a workout directly with day 2's repeats, 2 series and DayPlan 2,
		// and records EditDay 2.
		tapDay(list, 1);
		Intent workout = started(list, WorkoutActivity.class);
		assertEquals(PlanGenerator.RepeatNumFirst2[1], workout.getIntExtra("Repetition_Count", -1));
		assertEquals(2, workout.getIntExtra("Series_Count", -1));
		assertEquals(2, workout.getIntExtra("DayPlan", -1));
		assertEquals(2, workouts.getInt("EditDay", -1));

		// Row 2 (day 3) shows the premium dialog instead. Cancel closes it and starts nothing.
		tapDay(list, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		// Go opens PayActivity with Hamrahpay's pay code, which must not be null.
		tapDay(list, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_go).performClick();
		Intent pay = started(list, PayActivity.class);
		assertEquals(Hamrahpay.getPayCode(), pay.getStringExtra("PayCode"));
		assertNotNull(pay.getStringExtra("PayCode"));

		// Activating while unpaid shows exactly one toast, leaves IsBuy false, and keeps day 3
		// locked.
		activate(list);
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(workouts.getBoolean("IsBuy", false));
		tapDay(list, 2);
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		// Once payment is reported, activating stores IsBuy as true and later days open. Row 3 is
		// day 4, which runs 3 series.
		Hamrahpay.setPaidForTest(true);
		activate(list);
		assertTrue(workouts.getBoolean("IsBuy", false));
		tapDay(list, 3);
		workout = started(list, WorkoutActivity.class);
		assertEquals(3, workout.getIntExtra("Series_Count", -1));
		assertEquals(PlanGenerator.RepeatNumFirst2[3], workout.getIntExtra("Repetition_Count", -1));
	}

	/** Opens the dialog of day 3, follows link_back and presses Activate. */
	private void activate(ListWorkoutsActivity list) {
		tapDay(list, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// link_back swaps the dialog's main frame for text_back and relabels Go as Activate.
		// Pressing it then closes the dialog, whether or not payment succeeded.
		dialog.findViewById(R.id.link_back).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.frame_main).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_back).getVisibility());
		Button go = (Button) dialog.findViewById(R.id.button_go);
		assertEquals(list.getString(R.string.Activate), go.getText().toString());
		go.performClick();
		assertFalse(dialog.isShowing());
	}
}
