/*
 * Runs an abs workout session as a timed state machine on the main thread: one Runnable, re-posted
 * to a Handler, steps through countdown clocks, written and spoken messages, and animated exercise
 * frames for each repetition, exercise and series. The fields TypeAction, TypeMessage and
 * TypeClock choose what the next run does, while current_series, current_exercise,
 * current_repetition and timeRepitition hold the position. The play, pause, next and previous
 * controls and state restore change these fields and then post the task again. Sound cues run on a
 * single worker thread that swaps the shared MediaPlayer, and exercise images load from assets
 * through Universal Image Loader. When the last series ends, the day is recorded in preferences
 * and the screen closes.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkoutActivity extends ActionBarActivity {


	TextView txt_Message;
	private Handler mHandler = new Handler();
	/**
	 * Totals for the session: SERIES_COUNT and REPETITION_COUNT come from the launching intent,
	 * and EXERCISE_COUNT is fixed in onCreate.
	 */
	int SERIES_COUNT;
	int REPETITION_COUNT ;
	int EXERCISE_COUNT;
	ImageView img_Exercise;
	/**
	 * True while the session runs; the prev and next taps and onPause check it.
	 */
	Boolean IsPlay = false;
	Boolean isComplete = false;
	FrameLayout frame_RestClock;
	TimerCircle restClock;
	TextView txt_TimeLapse;
	TextView txt_Repetition;
	TextView txt_Exercise;
	TextView txt_Series;
	/**
	 * 1-based positions. current_exercise can briefly reach EXERCISE_COUNT + 1 and current_series
	 * SERIES_COUNT + 1, which the task reads as the end of a series or of the whole workout.
	 */
	int current_series = 0;
	int current_exercise = 0;
	int current_repetition = 0;
	/**
	 * Set after the first play press, or on restore, so that later presses skip the WORKOUT_START
	 * cue.
	 */
	Boolean isOldPlay = false;
	/**
	 * True silences every cue; it mirrors the "Sound" preference, where a nonzero value means
	 * muted.
	 */
	Boolean IsMute = false;
	int breakEndSeriesTime;
	int breakEndExerciseTime;
	/**
	 * Set when a restore stops the task at an exercise announcement, so the next play press speaks
	 * that exercise first and waits messageTime seconds.
	 */
	Boolean soundChange = false;
	/**
	 * 1-based index of the next frame of the current exercise in arrayExercise; it runs one past
	 * the row length to mark the end of a repetition.
	 */
	int timeRepitition = 1;
	/**
	 * Seconds that each exercise frame stays on screen.
	 */
	int singleExeerciseTime;
	Boolean isStartTextSeries = true;	
	Boolean isStartTextExercise = true;
	int messageTime;
	int breakBeginTime;
	CircleLayout circle_Repetition;
	CircleLayout circle_Exercise;
	CircleLayout circle_Series;
	/**
	 * Steps taken on the current rest clock; a pause keeps it, so a resumed countdown carries on
	 * from where it stopped.
	 */
	int clockCounter = 0;
	/**
	 * Set when an end message leads straight into the Workouts branch, so that branch keeps the
	 * message on screen for one pass.
	 */
	Boolean isSendToWorkouts = false;
	View CurrentView;
	FrameLayout frame_MainPart;
	LinearLayout nextExerciseLayout;
	Boolean isClock = false;
	/**
	 * Whether the repetition circle already shows the current repetition; it is cleared when a
	 * repetition or exercise changes, so the circle is redrawn once per repetition.
	 */
	Boolean isCircle = false;
	
	/**
	 * Seconds per exercise frame from the "TimeState" setting: 0..3 map to 2..5 seconds. A missing
	 * setting counts as 1 and gives 3; any other value gives 2.
	 */
	int getBreakState()
	{
		SharedPreferences DataPref = getSharedPreferences("SettingData", MODE_PRIVATE);
		int time = 2;
		switch (DataPref.getInt("TimeState", 1)) 
		{ 
		case 0:
			time = 2;
		break;
		case 1:
			time = 3;
			break;
			case 2:
				time = 4;
				break;
				case 3:
					time = 5;
					break;
					default:
						break;
		}	
		return time;
	}
	
	/**
	 * Rest seconds between exercises from "TimeExercise": 0 gives 5 and 2..5 give 15..30 in steps
	 * of 5. A missing setting (1) or any unlisted value gives 10.
	 */
	int getBreakExercise()
	{
		SharedPreferences DataPref = getSharedPreferences("SettingData", MODE_PRIVATE);
		int time = 10;
		switch (DataPref.getInt("TimeExercise", 1)) 
		{ 


		case 0:
			time = 5;
		break;
		case 2:
			time = 15;
			break;
			case 3:
				time = 20;
				break;
				case 4:
					time = 25;
					break;
					case 5:
						time = 30;
						break;
						default:
							break;
		}	
		return time;
	}
	
	/**
	 * Rest seconds between series from "TimeSeries": 0, 1 and 3..8 give 10, 15, 45, 60, 90, 120,
	 * 150 and 180. A missing setting (2) or any unlisted value gives 30. Values over 59 still show
	 * correctly on the clock; for example, 90 shows 01:30.
	 */
	int getBreakSeries()
	{
		SharedPreferences DataPref = getSharedPreferences("SettingData", MODE_PRIVATE);
		int time = 30;
		switch (DataPref.getInt("TimeSeries", 2)) 
		{ 
		case 0:
			time = 10;
		break;
		case 1:
			time = 15;
		break;
		case 3:
			time = 45;
		break;
		case 4:
			time = 60;
		break;
		case 5:
			time = 90;
			break;
			case 6:
				time = 120;
				break;
				case 7:
					time = 150;
					break;
					case 8:
						time = 180;
						break;
						default:
							break;
		}	
		return time;
	}
	
	/**
	 * Returns true (muted) when the "Sound" preference is nonzero; the mute button writes 1 when
	 * muting and 0 when unmuting.
	 */
	Boolean getSound()
	{
		SharedPreferences DataPref = getSharedPreferences("SettingData", MODE_PRIVATE);
		if(DataPref.getInt("Sound", 0) !=0)
			return true;
			else
			return false;
	}
	
	
 
	/**
	 * Sets full-screen portrait with the screen kept on, reads counts and timings, wires the
	 * controls, and primes the state machine for a 3-second opening countdown. No task is posted
	 * here, so nothing advances until play is pressed or a restore calls ActionNext.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_workout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// After a recreation the fragment manager restores the fragment itself, so it is added
		// only on a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}	
		
		TextView text_day = (TextView)findViewById(R.id.textView_DayPlan);		
		text_day.setText(String.valueOf(getIntent().getIntExtra("DayPlan", 1)));
		
		// When the intent carries no counts, the defaults are one series of four repetitions.
		SERIES_COUNT = getIntent().getIntExtra("Series_Count", 1);
		REPETITION_COUNT = getIntent().getIntExtra("Repetition_Count", 4) ;
		// Fixed at 10 to match the ten rows of arrayExercise and arrayExerciseTiny and the ten
		// exercise cues; changing it means changing all of these together.
		EXERCISE_COUNT = 10;		
		// breakBeginTime is the countdown before the first series; messageTime is how long each
		// written message and its cue stay before the next step.
		breakBeginTime = 3;
		singleExeerciseTime =  getBreakState() ;
		breakEndExerciseTime = getBreakExercise();
		breakEndSeriesTime = getBreakSeries() ;
		messageTime = 3;
		IsMute = getSound();
		
		if(IsMute)
		{
			ImageButton bmg_mute = (ImageButton) findViewById(R.id.imageButton_mute);
			bmg_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute_icon));
		}
		
		
		txt_Message = (TextView)findViewById(R.id.textView_Message);
		img_Exercise = (ImageView) findViewById(R.id.image_Exercise);
		frame_RestClock = (FrameLayout)findViewById(R.id.rest_clock);
		frame_MainPart = (FrameLayout) findViewById(R.id.MainPart);
		restClock = (TimerCircle)findViewById(R.id.rest_TimeClock);
		txt_TimeLapse = (TextView)findViewById(R.id.textView_TimeLapse);
		txt_Repetition = (TextView) findViewById(R.id.TextRepeat);
		txt_Exercise = (TextView) findViewById(R.id.TextExercise);
		txt_Series = (TextView) findViewById(R.id.TextSeries);
		circle_Repetition = (CircleLayout) findViewById(R.id.CircleRepeat);
		circle_Exercise = (CircleLayout) findViewById(R.id.CircleExercise);
		circle_Series = (CircleLayout) findViewById(R.id.CircleSeries);
		nextExerciseLayout = (LinearLayout) findViewById(R.id.NextExerciseLayout);
		// A dash shows that no repetition, exercise or series has started yet.
		txt_Repetition.setText("-/" + String.valueOf(REPETITION_COUNT));
		txt_Exercise.setText("-/" + String.valueOf(EXERCISE_COUNT));
		txt_Series.setText("-/" + String.valueOf(SERIES_COUNT));		
		FrameLayout frame_next = (FrameLayout)findViewById(R.id.frame_next);
		FrameLayout frame_prev = (FrameLayout)findViewById(R.id.frame_prev);
		frame_next.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Prev and next are only scaled away while paused, so taps then do nothing.
				if(IsPlay)
				ActionNext();			
			}
		});
		// Steps back one exercise, or from the first exercise of a series to the last exercise of
		// the previous series. At exercise 1 of series 1 it only resets the clock counter and the
		// repetition circle while the running task carries on.
		frame_prev.setOnClickListener(new View.OnClickListener() {			
			@Override					
			public void onClick(View v) {				
				if(IsPlay == false)
					return;
				nextExerciseLayout.setVisibility(View.GONE);
				isFirstClock = true;
				clockCounter = 0;
				SetTopCirclesRefreshRepitition();
				isCircle = false;
				
				// For example, from exercise 4 this goes to exercise 3, which the Exercise_Start
				// message announces 100 ms later.
				if((current_exercise -1) >= 1)
				{
					timeRepitition = 1;					
					current_repetition=1;
					current_exercise --;
					TypeAction = "Message";
					TypeMessage = "Exercise_Start";
					mHandler.removeCallbacks(mUpdateTimeTask);
					mHandler.postDelayed(mUpdateTimeTask, 100);
				}
				else
				{					
					// For example, exercise 1 of series 2 goes to exercise 10 of series 1.
					if((current_series - 1) >= 1)
					{
						timeRepitition = 1;
						current_repetition=1;
						current_exercise = EXERCISE_COUNT;
						current_series --;
						TypeAction = "Message";
						TypeMessage = "Exercise_Start";
						mHandler.removeCallbacks(mUpdateTimeTask);
						mHandler.postDelayed(mUpdateTimeTask, 100);
					}
				}
			}
		});
		final ImageButton bmg_mute = (ImageButton) findViewById(R.id.imageButton_mute);
		bmg_mute.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Toggles mute, stops any clip that is playing when muting, and saves the choice
				// so the next session starts the same way.
				SharedPreferences DataPref = getSharedPreferences("SettingData", MODE_PRIVATE);
			   if(IsMute)
			   {
				   bmg_mute.setImageDrawable(getResources().getDrawable(R.drawable.unmute_icon));
				   IsMute = false;
				   SharedPreferences.Editor editor = DataPref.edit();
				   editor.putInt("Sound", 0);
				   editor.commit();
			   }
			   else
			   {
				    // isPlaying can throw when the player is in an error or released state, so any
				    // failure here is ignored.
				    try {
						if(mediaPlayer.isPlaying())
						{
							mediaPlayer.stop();
						}
					} catch (Exception e) {
					}
				    bmg_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute_icon));
					   IsMute = true;
					   SharedPreferences.Editor editor = DataPref.edit();
					   editor.putInt("Sound", 1);
					   editor.commit();
			   }				
			}
		});
		
		ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back);
		bmg_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			finish();				
			}
		});
		
		final ImageButton bmg = (ImageButton) findViewById(R.id.imageButton_play);
		bmg.setImageDrawable(getResources().getDrawable(R.drawable.play_icon));
		IsPlay = false;		
		Animation animShow;
		
		// Zero-scale animations with fillAfter hide prev and next until play is first pressed;
		// prev pivots on its right edge and next on its left edge.
		animShow = new ScaleAnimation(0,0,0,0 , Animation.RELATIVE_TO_SELF, 1.0f ,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animShow.setDuration(1);
		animShow.setFillAfter(true);
		frame_prev.startAnimation(animShow);
		
		animShow = new ScaleAnimation(0,0,0,0 , Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animShow.setDuration(1);
		animShow.setFillAfter(true);
		frame_next.startAnimation(animShow);
		
		// Initial state: the first run of the task shows a breakBeginTime countdown without the
		// next-exercise preview (isFirstClock is false), then the Series_Start message.
		current_series = 1;
		current_exercise = 1;
		current_repetition =1;
		TypeAction = "Clock";
		TypeClock = breakBeginTime;
		TypeMessage = "Series_Start";
		isFirstClock = false;
		
		// Play expands prev and next over 300 ms and posts the task; pause goes through
		// ActionPause.
		bmg.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				((TextView)findViewById(R.id.textView_SubMessage)).setVisibility(View.GONE);
			if(IsPlay == false)
			{
				bmg.setImageDrawable(getResources().getDrawable(R.drawable.pause_icon));
				IsPlay = true;
				Animation animShow = null;
				FrameLayout frame_prev = (FrameLayout)findViewById(R.id.frame_prev);
				animShow = new ScaleAnimation(0,1 , 1, 1 , Animation.RELATIVE_TO_SELF, 1.0f ,
						Animation.RELATIVE_TO_SELF, 1.0f);
				animShow.setDuration(300);
				animShow.setFillAfter(true);
				frame_prev.startAnimation(animShow);
				
				FrameLayout frame_next = (FrameLayout)findViewById(R.id.frame_next);
				animShow = new ScaleAnimation(0,1 , 1, 1 , Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF,0);
				animShow.setDuration(300);
				animShow.setFillAfter(true);
				frame_next.startAnimation(animShow);
				
				// The very first press plays WORKOUT_START and waits messageTime seconds so the
				// cue ends before the countdown starts.
				if(isOldPlay == false)
				{
				playSound(getApplicationContext(), TypeSound.WORKOUT_START);
				isOldPlay = true;
				mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
				}			
				else
				{
					
					// After a restore, the held exercise announcement is spoken now. Otherwise a
					// resume waits one second and continues from the saved fields, such as a rest
					// clock that is partly run.
					if(soundChange)
				    {
					 playSound(getApplicationContext(), TypeSound.EXERCISE);
					 soundChange = false;
					 mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
				    }
					else					   
						mHandler.postDelayed(mUpdateTimeTask, 1000);
				
				    
				}
			}
			else
			{
				ActionPause();				
			}
			}
		});	
	
	}
/**
 * True when the next Clock run is the first of a rest period, so that run shows the next-exercise
 * preview once. It starts false, so the opening countdown shows no preview.
 */
Boolean isFirstClock = true;
	
	/**
	 * Skips forward to the next exercise, or from the last exercise to exercise 1 of the next
	 * series with a Series_Start announcement. On the last exercise of the last series it only
	 * resets the rest clock and the repetition circle. Progress within the skipped exercise is
	 * dropped.
	 */
	void ActionNext()
	{
		nextExerciseLayout.setVisibility(View.GONE);
		isFirstClock = true;
		// A break cut short here leaves the next one to start from zero.
		clockCounter = 0;
		isCircle = false;
		SetTopCirclesRefreshRepitition();
		
		if((current_exercise +1) <= EXERCISE_COUNT)
		{	
			timeRepitition = 1;
			current_repetition=1;
			current_exercise ++;
			TypeAction = "Message";
			TypeMessage = "Exercise_Start";
			
			// Cancels the pending step so that a single chain of the task runs; during a restore
			// the next step follows after 1 ms instead of 100 ms.
			mHandler.removeCallbacks(mUpdateTimeTask);
			
			if(IsRestoreState)
			{
			 mHandler.postDelayed(mUpdateTimeTask, 1);
			}
			else
			mHandler.postDelayed(mUpdateTimeTask, 100);
			
			
		}
		else
		{					
			if((current_series +1) <= SERIES_COUNT)
			{
				timeRepitition = 1;
				current_repetition=1;
				current_exercise = 1;
				current_series ++;
				TypeAction = "Message";
				TypeMessage = "Series_Start";				
				mHandler.removeCallbacks(mUpdateTimeTask);
				if(IsRestoreState)
				{
				 mHandler.postDelayed(mUpdateTimeTask, 1);
				}
				else
				mHandler.postDelayed(mUpdateTimeTask, 100);
				
				
			}
		}
		
	}
	
	/**
	 * Stops any cue, shows the play icon, collapses prev and next horizontally over 300 ms and
	 * removes the pending task. The state fields stay as they are, so the play handler can
	 * continue from the same step.
	 */
	void ActionPause()
	{
		try {
			if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		} catch (Exception e) {
		}		 
				
				ImageButton bmg = (ImageButton) findViewById(R.id.imageButton_play);
				bmg.setImageDrawable(getResources().getDrawable(R.drawable.play_icon));
				 IsPlay = false;
				 Animation animShow;
				 FrameLayout frame_prev = (FrameLayout)findViewById(R.id.frame_prev);
					animShow = new ScaleAnimation(1,0 , 1, 1 , Animation.RELATIVE_TO_SELF, 1.0f ,
							Animation.RELATIVE_TO_SELF, 1.0f);
					animShow.setDuration(300);
					animShow.setFillAfter(true);
					frame_prev.startAnimation(animShow);
					
					FrameLayout frame_next = (FrameLayout)findViewById(R.id.frame_next);
					animShow = new ScaleAnimation(1,0 , 1, 1 , Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF,0);
					animShow.setDuration(300);
					animShow.setFillAfter(true);
					frame_next.startAnimation(animShow);
				 mHandler.removeCallbacks(mUpdateTimeTask);
	}
	
	void SetImageView(final ImageView imageView)
	{
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("assets://"+ arrayExercise[current_exercise - 1][timeRepitition - 1] +".png", imageView, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	/**
	 * Preview image names for exercises 1..10 in the tiny asset folder, indexed by
	 * current_exercise - 1.
	 */
	String[] arrayExerciseTiny = { "1_armreaching",
"2_legraises",
"3_flutterkicks",
"4_crunch",
"5_verticalcrunches",
"6_crunch_leg_up",
"7_alternateheels",
"8_vcrunches",
"9_crunch_cycle",
"10_plank"};
	/**
	 * Shows the preview of current_exercise during a rest; by then current_exercise already points
	 * at the coming exercise. The view is cleared first so the previous preview does not linger
	 * while the new one loads.
	 */
	void SetImageViewTiny()
	{
		ImageView imageView = (ImageView)findViewById(R.id.imageView_NextExercise);
		imageView.setImageDrawable(null);
				
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		
		imageLoader.displayImage("assets://tiny/"+ arrayExerciseTiny[current_exercise - 1] +".png", imageView, new ImageLoadingListener() {

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
		});
	}
	
	 /**
	  * One row per exercise, each a sequence of frames shown in turn for one repetition. The row
	  * length (2 or 4) sets how many frames, and so how many cues, one repetition takes. Trailing
	  * commas in some rows add no elements. For example, with 3-second frames a 4-frame row takes
	  * 12 s per repetition, or 48 s for four repetitions.
	  */
	 public static String[][] arrayExercise = {
		 {
		 "1/armreaching1","1/armreaching2"
		 },
		 {
			 "2/legraises1","2/legraises2"
			 },
			 {
				 "3/flutterkicks2","3/flutterkicks1","3/flutterkicks2","3/flutterkicks3"
				 },
				 {	 									 
					 "4/crunch1", "4/crunch2"
				 },
				 {	 
					 "5/verticalcrunches1", "5/verticalcrunches2"
				 },
				 {	 
					 "6/crunch_leg_up1", "6/crunch_leg_up2"
				 },
				 {	 
					 "7/alternateheels2","7/alternateheels1","7/alternateheels2","7/alternateheels3",
				 },
				 {	 
					 "8/vcrunches1", "8/vcrunches2"
				 },
				 {	 
					 "9/crunch_cycle2","9/crunch_cycle1","9/crunch_cycle2","9/crunch_cycle3",
				 },
				 {	 
					 "10/plank2", "10/plank3" ,"10/plank2", "10/plank1",
				 },
	 };
	 
	 /**
	  * Sets up the shared ImageLoader with default settings, which the image methods rely on
	  * before they call displayImage.
	  */
	 @Override
		public void onResume() {
			super.onResume();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
			ImageLoader.getInstance().init(config);			 
				
		}
	 
	 

	 
	 
	 /**
	  * Leaving the screen pauses a running session and silences any cue still playing, so the
	  * workout does not advance in the background.
	  */
	 @Override
	public void onPause() {
		super.onPause();
		if(IsPlay)
		{
		ActionPause();	
		}
		  try {
			if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		} catch (Exception e) {
		}
	}

	 /**
	  * Releases the last player after any queued cue, then lets the sound thread end.
	  */
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		soundThread.execute(new Runnable() {
			@Override
			public void run() {
				mediaPlayer.release();
			}
		});
		soundThread.shutdown();
	}
	
	/**
	 * The arc angle is the fraction done times 360: series 2 of 3 gives 240 degrees.
	 */
	void SetTopCircleSeries()
	{
		 txt_Series.setText(String.valueOf(current_series) + "/" + String.valueOf(SERIES_COUNT));
		 circle_Series.TOTAL_DEGREE = current_series * (360f/SERIES_COUNT);
		 circle_Series.invalidate();
	}
	/**
	 * Updates both exercise and series, because an exercise start can follow a series change made
	 * by prev or next.
	 */
	void SetTopCircleExercise()
	{
		 txt_Exercise.setText(String.valueOf(current_exercise) + "/" + String.valueOf(EXERCISE_COUNT));
		 txt_Series.setText(String.valueOf(current_series) + "/" + String.valueOf(SERIES_COUNT));
		 circle_Exercise.TOTAL_DEGREE = current_exercise * (360f/EXERCISE_COUNT);	
		 circle_Series.TOTAL_DEGREE = current_series * (360f/SERIES_COUNT);
		 circle_Exercise.invalidate();
		 circle_Series.invalidate();
	}
	
	/**
	 * For example, repetition 3 of 4 gives 270 degrees.
	 */
	void SeTopCircleRepetition()
	{
		 txt_Repetition.setText(String.valueOf(current_repetition) + "/" + String.valueOf(REPETITION_COUNT));
		 circle_Repetition.TOTAL_DEGREE = current_repetition * (360f/REPETITION_COUNT);
		 circle_Repetition.invalidate();
	}
	
	/**
	 * Resets the repetition display to a dash and an empty arc, as between exercises.
	 */
	void SetTopCirclesRefreshRepitition()
	{
		 txt_Repetition.setText("-/" + String.valueOf(REPETITION_COUNT));
		 circle_Repetition.TOTAL_DEGREE = 0f;
		 circle_Repetition.invalidate();
	}
	
	void SetTopCirclesRefreshExercise()
	{
		 txt_Exercise.setText("-/" + String.valueOf(EXERCISE_COUNT));
		 circle_Exercise.TOTAL_DEGREE = 0f;
		 circle_Exercise.invalidate();
	}
	
	/**
	 * Grays or restores the next button's background; setBackground exists only from API 16, so
	 * older devices use setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	void ChangeBackColorNext(Boolean isEnable)
	{
		FrameLayout frame = (FrameLayout)findViewById(R.id.frame_next);
		if(isEnable)
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
			frame.setBackgroundDrawable( getResources().getDrawable(R.drawable.control_panel) );
			}
			else
			frame.setBackground( getResources().getDrawable(R.drawable.control_panel) );
		}
		else
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
			frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.control_panel_gray));
			}
			else
			frame.setBackground(getResources().getDrawable(R.drawable.control_panel_gray));
		}
	}
	
	@SuppressLint("NewApi")
	void ChangeBackColorPrev(Boolean isEnable)
	{
		FrameLayout frame = (FrameLayout)findViewById(R.id.frame_prev);
		if(isEnable)
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
			frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.control_panel) );
			}
			else
			frame.setBackground(getResources().getDrawable(R.drawable.control_panel));
		
		}
		else
		{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
			frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.control_panel_gray));
			}
			else
			frame.setBackground(getResources().getDrawable(R.drawable.control_panel_gray));
		}
	}
	
	/**
	 * Maps 1..10 to the counter strings used in announcements. Any other value gives an empty
	 * string, so a series above 10 shows only the label.
	 */
	String GetCounterString(int counter)
	{
		String text = "";
		switch (counter) {
		case 1:
			text = getResources().getString(R.string.Counter1);
			break;
		case 2:
			text = getResources().getString(R.string.Counter2);
			break;
		case 3:
			text = getResources().getString(R.string.Counter3);
			break;
		case 4:
			text = getResources().getString(R.string.Counter4);
			break;
		case 5:
			text = getResources().getString(R.string.Counter5);
			break;
		case 6:
			text = getResources().getString(R.string.Counter6);
			break;
		case 7:
			text = getResources().getString(R.string.Counter7);
			break;
		case 8:
			text = getResources().getString(R.string.Counter8);
			break;
		case 9:
			text = getResources().getString(R.string.Counter9);
			break;
		case 10:
			text = getResources().getString(R.string.Counter10);
			break;
		default:
			break;
		}
		return text;		
	}
	
	/**
	 * State read by mUpdateTimeTask. TypeAction is "Message", "Clock" or "Workouts"; TypeMessage
	 * names the next message; TypeClock is the rest length in seconds. Both strings are compared
	 * with ==, which matches because every value assigned is one of the same string literals.
	 */
	String TypeAction;
	int TypeClock;
	String TypeMessage;
	
	/**
	 * One step of the session. Each run posts itself again with the delay of the step it just
	 * began, so a single chain of posts drives the workout. Typical order: Clock, Series_Start,
	 * Exercise_Start, the frames of each repetition, Exercise_End with a rest Clock, and after the
	 * last exercise Series_End with its rest Clock, until the last series writes the record and
	 * finishes.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void run() { 
			
			// Grays prev at exercise 1 of series 1 and next at the last exercise of the last
			// series, the points where those buttons stop moving.
			if(current_exercise == 1 && current_series == 1 )
			{
				ChangeBackColorPrev(false);
			}
			else
				ChangeBackColorPrev(true);
			if(current_exercise == EXERCISE_COUNT && current_series == SERIES_COUNT )
			{
				ChangeBackColorNext(false);
			}
			else
				ChangeBackColorNext(true);
			
			if(TypeAction == "Message")
			{
				ShowView(txt_Message);
				
				
				// Announces the series and moves on to Exercise_Start after messageTime seconds.
				if(TypeMessage == "Series_Start")
				{
					
					playSound(getApplicationContext(), TypeSound.SERIES);	
				
					txt_Message.setText(getResources().getString(R.string.Series)+ " " + GetCounterString(current_series));										
					TypeMessage = "Exercise_Start";
					SetTopCircleSeries();
					mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
				}
				else				
					if(TypeMessage == "Series_End")
					{
						SetTopCirclesRefreshExercise();
						playSound(getApplicationContext(), TypeSound.SERIES_END);
						if(current_series <= SERIES_COUNT)
						{
						    txt_Message.setText(getResources().getString(R.string.EndSeries));
						    TypeMessage = "Series_Start";
						    TypeAction = "Clock";
						    TypeClock = breakEndSeriesTime;
						}
						else
						   {
							txt_Message.setText(getResources().getString(R.string.EndSeries));
							TypeAction = "Workouts";	
							isSendToWorkouts = true;
						   }
					      
						mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
					}
					else
					if(TypeMessage == "Exercise_Start")
					{
						txt_Message.setText(getResources().getString(R.string.Exercise)+ " " + GetCounterString(current_exercise));
						TypeMessage = "";
						TypeAction = "Workouts";
						SetTopCircleExercise();
						if(IsRestoreState)  
						{
							mHandler.removeCallbacks(mUpdateTimeTask);
							IsRestoreState = false;
						    soundChange = true;
						}
						else
						{
						    playSound(getApplicationContext(), TypeSound.EXERCISE);
						    soundChange = false;
						    mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
						}
					}					
					else
						if(TypeMessage == "Exercise_End")
						{	
							SetTopCirclesRefreshRepitition();
							playSound(getApplicationContext(), TypeSound.EXERCISE_END);
							if(current_exercise <= EXERCISE_COUNT)
							{
							    txt_Message.setText(getResources().getString(R.string.EndExercise));
							    TypeMessage = "Exercise_Start";
							    TypeAction = "Clock";
							    TypeClock = breakEndExerciseTime;
							}
							else
							   {
								txt_Message.setText(getResources().getString(R.string.EndExercise));
								TypeAction = "Workouts";	
								isSendToWorkouts = true;
							   }
						      
							mHandler.postDelayed(mUpdateTimeTask, messageTime*1000);
						}		
				
				
			}
			else
			if(TypeAction == "Clock")
			{			
				// the clock runs every 200 ms, five steps per second
				int clock_final = TypeClock*5;							
				// For example, a 10-second rest gives clock_final 50; the counter runs 0..50,
				// which is 51 steps or about 10.2 s.
				if(clockCounter <= clock_final)
				{	
					// The first step of a rest shows the preview of the coming exercise once.
					if(isFirstClock)
					{
						SetTopCirclesRefreshRepitition();						
						nextExerciseLayout.setVisibility(View.VISIBLE);
						SetImageViewTiny();
						isFirstClock = false;						
					}
					
					ShowView(frame_RestClock);
					// The arc grows from 0 to 360 degrees as the counter reaches clock_final.
					restClock.TOTAL_DEGREE = clockCounter * (360f / clock_final);
					Calendar cal = Calendar.getInstance();
					// The remaining whole seconds go into a cleared Calendar and are formatted as
					// mm:ss; counter 12 of a 10-second rest shows 00:08. The lenient Calendar
					// carries seconds over 59 into minutes.
					cal.clear();
					cal.set(Calendar.SECOND, TypeClock - (clockCounter/5));							
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
					String timeText =  simpleDateFormat.format(cal.getTime());		
					if(!timeText.equals(txt_TimeLapse.getText()))
					{	
						// Ticks only when the text changes with 5 down to 1 seconds left;
						// clock_final/5 equals TypeClock.
						if(((clock_final/5) - (clockCounter/5) <= 5) && ((clock_final/5) - (clockCounter/5) > 0) )
						playSound(getApplicationContext(), TypeSound.TICK);	
						
					}
					txt_TimeLapse.setText(timeText);
					restClock.requestLayout();				
					clockCounter ++;
					mHandler.postDelayed(mUpdateTimeTask, 200);
				}
				else
				{
					// The rest is over: clock state is reset for the next rest and the pending
					// message runs 1 ms later.
					nextExerciseLayout.setVisibility(View.GONE);
					isFirstClock = true;
					clockCounter = 0;
					restClock.TOTAL_DEGREE = 0;
					TypeAction = "Message";
					mHandler.postDelayed(mUpdateTimeTask, 1);
					
				}
			}
			else			
				if(TypeAction == "Workouts")						
				{
					if(isSendToWorkouts == false)
					{
					    ShowView(img_Exercise);
					}
					else
					isSendToWorkouts = false;
					// Checks go from the outside in: series overflow ends the session, exercise
					// overflow ends the series, repetition overflow ends the exercise, and frame
					// overflow ends the repetition.
					if(current_series <= SERIES_COUNT)
					{				
						if(current_exercise <= EXERCISE_COUNT)
						{
							if(current_repetition <= REPETITION_COUNT)
							{
								// The repetition circle is drawn once per repetition, on its first
								// frame.
								if(!isCircle)
								{
								SeTopCircleRepetition();
								isCircle = true;
								}
								// Each frame plays its cue, loads its image and holds for
								// singleExeerciseTime seconds before the next run.
								if(timeRepitition <= arrayExercise[current_exercise -1].length )
								{										
									ChooseRepititionSound(timeRepitition);
									SetImageView(img_Exercise);
									if(timeRepitition % 2 ==0)
									{
									   timeRepitition ++;									    								
									   mHandler.postDelayed(mUpdateTimeTask, singleExeerciseTime*1000);
									}
									else
									{
									timeRepitition ++;									    								
									mHandler.postDelayed(mUpdateTimeTask, singleExeerciseTime*1000);
									}
									
									
								}
								else
								{
									// All frames are done, so the next repetition starts 1 ms
									// later from frame 1.
									timeRepitition = 1;
									current_repetition ++;
									mHandler.postDelayed(mUpdateTimeTask, 1);
									isCircle = false;
									
								}
							}
							else
							{
								// All repetitions are done: the image is cleared, and Exercise_End
								// announces the end with current_exercise already advanced.
								img_Exercise.setImageDrawable(null);
								timeRepitition = 1;
								current_repetition = 1;
								current_exercise ++;
								TypeAction = "Message";
								TypeMessage = "Exercise_End";
								mHandler.postDelayed(mUpdateTimeTask, 1);
								
							}
						}
						else
						{
							// Exercise overflow: the series advances and Series_End decides
							// between a series rest and the end of the session.
							timeRepitition = 1;
							current_repetition = 1;
							current_exercise = 1;
							current_series ++;
							TypeAction = "Message";
							TypeMessage = "Series_End";
							mHandler.postDelayed(mUpdateTimeTask, 1);
						}
					}
					else
					{						
						   // The session is finished. Today's date is stored as yyyy/MM/dd plus a
						   // fixed suffix under "WorkoutDay" followed by EditDay (for example,
						   // "WorkoutDay7" for day 7), and CurrentDay is set to EditDay. Finishing
						   // day 30 instead sets WorkoutsType to 2 and CurrentDay to 0.
						   Calendar cal = Calendar.getInstance();							
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
							String strPut =  simpleDateFormat.format(cal.getTime());		
							
							strPut += "##0.0@@0.0";
							
							
							 SharedPreferences DataPref = getSharedPreferences("WorkoutsData", MODE_PRIVATE);
							 SharedPreferences.Editor editor = DataPref.edit();  
							 editor.putString("WorkoutDay" +  DataPref.getInt("EditDay",1) , strPut);							 
							 editor.putInt("CurrentDay", DataPref.getInt("EditDay",1));							 
							 if(DataPref.getInt("EditDay",1) == 30)
							 {
								
								 editor.putInt("WorkoutsType",2);
								 editor.putInt("CurrentDay", 0);
							 }
							 editor.commit();
							 
														
							// Tells the workout list that a session was completed before this
							// screen closes.
							ListWorkoutsActivity.IsComplete = true;
						    finish();

							
							
					}
				}
					
		}
	};
	
	public enum TypeSound
	{WORKOUT_START, SERIES, EXERCISE, REPEAT, lEFT, RGHIT, UP, DOWN, SERIES_END, EXERCISE_END, TICK, ONE, TWO, THREE};
	
	/**
	 * The player now in use; the sound thread replaces it with a new one for each clip, while the
	 * main thread only stops it.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	// One thread plays the cues in turn, so no two of them use mediaPlayer at once.
	ExecutorService soundThread = Executors.newSingleThreadExecutor();

	
	
	/**
	 * Nothing plays while muted. Any playing clip is stopped, then the sound thread releases the
	 * old MediaPlayer and replaces the field with a new one for the clip. SERIES has clips only
	 * for series 1..3 and EXERCISE for 1..10. REPEAT, lEFT, RGHIT and THREE have none, so they
	 * play nothing.
	 */
	public void playSound(final Context context, final TypeSound type) {	 
		if(IsMute == false)
		{
		try {
			if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		} catch (Exception e) {
		}		 
		 soundThread.execute(new Runnable() {
				@Override
				public void run() {
					mediaPlayer.reset();
					int resId = -1;
					switch (type) {
					case WORKOUT_START:
						resId = R.raw.workout_start;
						break;
					case SERIES:
						switch (current_series) {
						case 1:
							resId = R.raw.series_1;
							break;
						case 2:
							resId = R.raw.series_2;
							break;
						case 3:
							resId = R.raw.series_3;
							break;
						default:
							break;
						}		
						break;
					case EXERCISE:
						switch (current_exercise) {
						case 1:
							resId = R.raw.exercise_1;
							break;
						case 2:
							resId = R.raw.exercise_2;
							break;
						case 3:
							resId = R.raw.exercise_3;
							break;
						case 4:
							resId = R.raw.exercise_4;
							break;
						case 5:
							resId = R.raw.exercise_5;
							break;
						case 6:
							resId = R.raw.exercise_6;
							break;
						case 7:
							resId = R.raw.exercise_7;
							break;
						case 8:
							resId = R.raw.exercise_8;
							break;
						case 9:
							resId = R.raw.exercise_9;
							break;
						case 10:
							resId = R.raw.exercise_10;
							break;
						default:
							break;
						}							
						break;
					case UP:
						resId = R.raw.up;	
						break;	
					case DOWN:
						resId = R.raw.down;	
						break;
					case SERIES_END:
						resId = R.raw.series_end;	
						break;	
					case EXERCISE_END:
						resId = R.raw.exercise_end;	
						break;
					case TICK:
						resId = R.raw.tick;	
						break;
					case ONE:
						resId = R.raw.one;	
						break;	
					case TWO:
						resId = R.raw.two;	
						break;
					default:
						break;
					}
					
					// resId stays -1 for a kind or number without a clip; then nothing plays, and
					// the old player has only been reset.
					if(resId != -1)
					{	
						mediaPlayer.release(); // frees the player that create replaces
						mediaPlayer = MediaPlayer.create(context, resId);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setLooping(false);
						mediaPlayer.start();						
					}
				}});
		}
	}
	
	/**
	 * Plays the movement cue for frame timeRep of current_exercise. Exercises 3 and 10 use down,
	 * right, down, left; 7 and 9 use back, right, back, left; the rest use down, up. Like
	 * playSound, it stops the current clip at once and swaps players on the sound thread.
	 */
	void ChooseRepititionSound(final int timeRep)
	{
		if(IsMute == false)
		{
			try {
				if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			} catch (Exception e) {
			}
			// Frame 1 of repetition 1 gets no cue; at every call from the task, timeRepitition
			// equals timeRep.
			if((current_repetition != 1) || (timeRepitition != 1))
			{		
		soundThread.execute(new Runnable() {
			@Override
			public void run() {
				mediaPlayer.reset();
				int resId = -1;
				switch (current_exercise) {
				case 1:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
				case 2:
					switch (timeRep) { 
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
					
					
				case 3:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.right;
						break;
					case 3:
						resId = R.raw.down;
						break;
					case 4:
						resId = R.raw.left;
						break;
					default:
						break;
					}
					break;
					
					
				case 4:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
				case 5:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
				case 6:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
				case 7:
					switch (timeRep) {
					case 1:
						resId = R.raw.back;
						break;	
					case 2:
						resId = R.raw.right;
						break;
					case 3:
						resId = R.raw.back;
						break;
					case 4:
						resId = R.raw.left;
						break;
					default:
						break;
					}
					break;
				case 8:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;
					case 2:
						resId = R.raw.up;
						break;
					default:
						break;
					}
					break;
				case 9:
					switch (timeRep) {
					case 1:
						resId = R.raw.back;
						break;
					case 2:
						resId = R.raw.right;
						break;
					case 3:
						resId = R.raw.back;
						break;
					case 4:
						resId = R.raw.left;
						break;
					default:
						break;
					}
					break;
				case 10:
					switch (timeRep) {
					case 1:
						resId = R.raw.down;
						break;	
					case 2:
						resId = R.raw.right;
						break;
					case 3:
						resId = R.raw.down;
						break;
					case 4:
						resId = R.raw.left;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				
				if(resId != -1)
				{	
					mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setLooping(false);
					mediaPlayer.start();
					
					
				}
			}});
			}
		}
	}
	
	/**
	 * After this call, only the passed view among the message, the frame image and the rest clock
	 * is visible.
	 */
	void ShowView(View view)
	{
		txt_Message.setVisibility(View.GONE);
		img_Exercise.setVisibility(View.GONE);
		frame_RestClock.setVisibility(View.GONE);
		
		view.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Saves the position and mute state; on restore only the exercise, series and mute state are
	 * read back.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
	    super.onSaveInstanceState(savedInstanceState);
	    savedInstanceState.putInt("TimeRepitition", timeRepitition); 
	    savedInstanceState.putInt("Current_repetition", current_repetition); 
	    savedInstanceState.putInt("Current_exercise", current_exercise);
	    savedInstanceState.putInt("Current_series", current_series);	    
	    savedInstanceState.putBoolean("IsMute", IsMute);
	}
 
	/**
	 * True from a restore until the first Exercise_Start message, which then stops the chain
	 * instead of continuing; ActionNext also uses it to post after 1 ms.
	 */
	Boolean IsRestoreState = false;
	/**
	 * Runs after onCreate has set up a fresh session and overrides it, so the saved exercise
	 * restarts from its announcement in a paused state. For example, saved exercise 4 of series 2
	 * is lowered to 3, then ActionNext makes it 4 again, resets repetition state and posts
	 * Exercise_Start.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
	    super.onRestoreInstanceState(savedInstanceState);
	    isOldPlay = true;
	    IsRestoreState = true;
	    isFirstClock = true;
	    // These zeros are overwritten: ActionNext sets both to 1.
	    timeRepitition =  0;
	    current_repetition = 0;
	    current_exercise = savedInstanceState.getInt("Current_exercise");
	    current_series = savedInstanceState.getInt("Current_series");
	    IsMute = savedInstanceState.getBoolean("IsMute");
	    
	    if(IsMute)
		{
			ImageButton bmg_mute = (ImageButton) findViewById(R.id.imageButton_mute);
			bmg_mute.setImageDrawable(getResources().getDrawable(R.drawable.mute_icon));
		}
	    
	    current_exercise -= 1;
	    ActionNext();

	}
	
	
	
 
	/**
	 * Scales the bitmap to 120x120, pads it, and sets its bounds to 60% of height. For example,
	 * height 100 gives padding 50, a 170x170 bitmap and 60x60 bounds.
	 */
	Drawable GetBitmapButton(BitmapDrawable bitmap, int height)
	{
		 int dimen = height * 60 / 100 ;	 
		 int padding = height * 50 / 100 ;	 
		 Bitmap b = Bitmap.createScaledBitmap( bitmap.getBitmap() , 120, 120, false);
		Drawable img = new BitmapDrawable(getResources(), pad(b, padding ,padding));
		img.setBounds(0, 0, dimen,dimen);
		return img;
	}
	 /**
	  * Creates a transparent ARGB bitmap larger by the padding and draws Src centred horizontally
	  * but below centre: with padding 50 it is drawn at x 25, y about 33.3.
	  */
	 public Bitmap pad(Bitmap Src, int padding_x, int padding_y) {
	        Bitmap outputimage = Bitmap.createBitmap(Src.getWidth() + padding_x, Src.getHeight() + padding_y, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(outputimage);
	       canvas.drawBitmap(Src, padding_x/2 , ( float ) ( padding_y/1.5) , null);
	        return outputimage;
	    }
	/**
	 * The menu key is consumed so it does nothing here; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		return true;
		}
		return super.onKeyDown(keyCode, event);
		}
 
 
 
	/**
	 * Inflates the fragment_workout layout into the container and has no behaviour of its own.
	 */
	public static class PlaceholderFragment extends Fragment {
 
		public PlaceholderFragment() {
		}
 
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_workout,
					container, false);
			return rootView;
		}
	}
 
}
