/*
 * Robolectric tests of the secondary screens reached from main: the exercise list and its animated
 * detail, the statistics chart built from stored weights, waists and day records, the contact
 * text, and the rate screen with and without a store to open. fromMain is shared with
 * ReminderSettingTest, while started and shows come from the other test classes.
 */
package com.jalrarel.absworkouts;

import static com.jalrarel.absworkouts.PlanTest.started;
import static com.jalrarel.absworkouts.WorkoutTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Learning, statistics, contact and rating. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Starts main, clicks one control, and returns the intent it started after checking its
	 * target, so each screen is built with what main really sent.
	 */
	static Intent fromMain(int id, Class<?> expected) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(id).performClick();
		return started(main, expected);
	}

	@Test
	public void learnShowsAnExerciseWithItsFramesCycling() {
		LearningActivity learning = Robolectric.buildActivity(LearningActivity.class,
				fromMain(R.id.Button_Learn, LearningActivity.class)).setup().get();
		ListView list = (ListView) learning.findViewById(R.id.listView1);
		// There are ten exercises. Row 2 sends ID 2, which shows ShowExercise_3 and cycles the
		// frames of arrayExercise[2].
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent show = started(learning, LearningShowActivity.class);
		assertEquals(2, show.getIntExtra("ID", -1));

		LearningShowActivity activity = Robolectric.buildActivity(LearningShowActivity.class, show).setup().get();
		assertEquals(activity.getString(R.string.ShowExercise_3),
				((TextView) activity.findViewById(R.id.textView_Main)).getText().toString());
		ImageView image = (ImageView) activity.findViewById(R.id.imageView_Main);
		String[] frames = WorkoutActivity.arrayExercise[2];
		// Running one step past the last frame checks the wrap back to frame 0; the image changes
		// once per simulated second.
		for (int second = 0; second <= frames.length; second++) {
			assertTrue(frames[second % frames.length], shows(image, frames[second % frames.length] + ".png"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private static GraphicalView chart() {
		StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class,
				fromMain(R.id.MainSmallStatistics, StatisticsActivity.class)).setup().get();
		// The chart is the first child placed in MainFrame.
		return (GraphicalView) ((FrameLayout) activity.findViewById(R.id.MainFrame)).getChildAt(0);
	}

	/**
	 * Renders a series as space-separated x:y pairs for a one-line comparison.
	 */
	private static String points(XYSeries series) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < series.getItemCount(); i++) {
			text.append(series.getX(i)).append(':').append(series.getY(i)).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void statisticsChartsStoredWeightsWaistsAndDays() {
		// ArrayWeight and ArrayWaist use first##second@@third, and WorkoutDayN uses
		// date##weight@@waist.
		RuntimeEnvironment.getApplication().getSharedPreferences("WorkoutsData", Context.MODE_PRIVATE).edit()
				.putString("ArrayWeight", "70.0##71.0@@72.0").putString("ArrayWaist", "0.0##95.0@@94.0")
				.putString("WorkoutDay1", "2026/12/01##69.0@@0.0")
				.putString("WorkoutDay2", "2026/12/02##68.5@@0.0")
				.putString("WorkoutDay3", "2026/12/03##0.0@@93.0").commit();
		GraphicalView chart = chart();
		// Zero values are dropped. Weights are 70, 71 and 72 at x 1 to 3, then the day weights
		// 69.0 and 68.5 at x 4 and 5. Waists skip ArrayWaist's leading 0.0, giving 95 and 94, then
		// day 3's 93.
		assertEquals("1.0:70.0 2.0:71.0 3.0:72.0 4.0:69.0 5.0:68.5", points(chart.getDataset().getSeriesAt(0)));
		assertEquals("1.0:95.0 2.0:94.0 3.0:93.0", points(chart.getDataset().getSeriesAt(1)));

		XYMultipleSeriesRenderer renderer = chart.getRenderer();
		// These bounds equal weight max 72 + 7 and min 68.5 − 7, and waist max 95 + 3 and min 93 −
		// 3. Each x maximum is one past the series' last x.
		assertEquals(79.0, renderer.getYAxisMax(0), 0);
		assertEquals(61.5, renderer.getYAxisMin(0), 0);
		assertEquals(6.0, renderer.getXAxisMax(0), 0);
		assertEquals(98.0, renderer.getYAxisMax(1), 0);
		assertEquals(90.0, renderer.getYAxisMin(1), 0);
		assertEquals(4.0, renderer.getXAxisMax(1), 0);
	}

	@Test
	public void statisticsOpensWithNothingStored() {
		// With no stored keys the chart still builds, and both series are empty.
		GraphicalView chart = chart();
		assertEquals(0, chart.getDataset().getSeriesAt(0).getItemCount());
		assertEquals(0, chart.getDataset().getSeriesAt(1).getItemCount());
	}

	@Test
	public void contactShowsItsTextAndGoesBack() {
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class,
				fromMain(R.id.MainSmallContact, ContactActivity.class)).setup().get();
		// The contact text may sit in any nested layout, so texts gathers TextView text
		// recursively.
		assertTrue(texts((ViewGroup) contact.findViewById(R.id.container))
				.contains(contact.getString(R.string.ContactText)));
		contact.findViewById(R.id.imageButton_back).performClick();
		assertTrue(contact.isFinishing());
	}

	/**
	 * Depth-first joining of every TextView's text under group, one per line; other leaf views are
	 * skipped.
	 */
	private static String texts(ViewGroup group) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TextView) {
				all.append(((TextView) group.getChildAt(i)).getText()).append('\n');
			} else if (group.getChildAt(i) instanceof ViewGroup) {
				all.append(texts((ViewGroup) group.getChildAt(i)));
			}
		}
		return all.toString();
	}

	@Test
	public void rateStoresIsRateOpensTheCommentPageAndFinishes() {
		// Merely starting the rate screen stores IsRate, fires a view intent at a store page for
		// this package, and finishes.
		ShowRateActivity rate = Robolectric.setupActivity(ShowRateActivity.class);
		assertTrue(rate.getSharedPreferences("SettingData", Context.MODE_PRIVATE).getBoolean("IsRate", false));
		Intent page = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().contains("package=com.jalrarel.absworkouts"));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void withNoStoreRateAndTheStarToastErrorRate() {
		// checkActivities(true) makes starting an intent that nothing resolves fail, as on a
		// device without a store. The rate screen then toasts ErrorRate and finishes, and the star
		// on main shows a second toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShowRateActivity rate = Robolectric.setupActivity(ShowRateActivity.class);
		assertTrue(rate.isFinishing());
		assertEquals(rate.getString(R.string.ErrorRate), ShadowToast.getTextOfLatestToast());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.MainStarFrame).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
