/*
 * Collects weight, waist, age and gender, then runs a timed "generating" animation before saving a
 * plan. The first press of the next button hides the form and starts mUpdateTimeTask on mHandler,
 * which ticks every 100 ms. Each tick uses clockCounter to tint a frame, sweep the arc and color
 * of a GenerateCircle, and play a sound just before the end; when the ticks run out, the button
 * row comes back. The second press parses the fields, writes a waist bucket and flags to the
 * "WorkoutsData" preferences, sets MainActivity.IsForwardWorkouts and finishes. onPause and
 * onResume remove and repost the tick so the animation only advances while the activity is in the
 * foreground.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class GenerateActivity extends ActionBarActivity {

	private float weight;
	private float waist;
	/**
	 * Animation length in seconds; the tick count is generated_sec * 10 because each tick is 100
	 * ms, so 12 gives 120 ticks.
	 */
	int generated_sec;
	/**
	 * Chooses which branch the next button runs: false shows the animation, true saves and closes.
	 */
	Boolean isCreated = false;

	private Handler mHandler = new Handler();
	MediaPlayer mediaPlayer;

	/**
	 * Ticks already drawn; divided by the tick count, it gives the 0..1 fraction for both color
	 * and arc.
	 */
	int clockCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generate);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The fragment is added only on first creation, because on recreation the fragment manager
		// restores the earlier one and a second add would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

            generated_sec = 12;

		final FrameLayout continer_main = (FrameLayout) findViewById(R.id.container);
		// Tapping the background pulls focus away from the text fields and hides the soft
		// keyboard.
		continer_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				continer_main.requestFocus();
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
		final EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
		final EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
		final EditText edit_age = (EditText) findViewById(R.id.editText_age);
		if(weight > 0)
			edit_weight.setText(weight + " kg");
		if(waist > 0)
			edit_waist.setText(waist + " cm");

		edit_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				changeColorBackEditText(edit_weight, editable);
			}
		});
		// While focused, the field holds only the number: gaining focus strips the three-character
		// " kg" suffix ("70 kg" becomes "70"), and losing focus adds it back to non-empty text.
		// The catch absorbs the negative end index that an empty or too-short text produces.
		edit_weight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				String text = edit_weight.getText().toString();
				if (hasFocus) {
					try {
						edit_weight.setText(text.subSequence(0,
								text.length() - 3));
					} catch (Exception e) {
					}
				} else if (text.length() > 0) {
					edit_weight.setText(text + " kg");
				}
			}
		});

		edit_waist.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				changeColorBackEditText(edit_waist, editable);
			}
		});
		// Same suffix handling as the weight field, with " cm"; the second button press relies on
		// this suffix being present when it strips three characters.
		edit_waist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				String text = edit_waist.getText().toString();
				if (hasFocus) {
					try {
						edit_waist.setText(text.subSequence(0,
								text.length() - 3));
					} catch (Exception e) {
					}
				} else if (text.length() > 0) {
					edit_waist.setText(text + " cm");
				}
			}
		});

		// Age has no unit suffix, so it only gets the background swap.
		edit_age.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				changeColorBackEditText(edit_age, editable);
			}
		});

		final RadioGroup gradio = (RadioGroup) findViewById(R.id.radioGroup_Gender);
		// Choosing a gender also drops focus and hides the keyboard, like a background tap.
		gradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				continer_main.requestFocus();
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});

		final Button btn_next = (Button) findViewById(R.id.frame_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCreated) {
					btn_next.setText(getString(R.string.GoToList));

					LinearLayout layout_button = (LinearLayout) findViewById(R.id.Layout_Button);
					LinearLayout layout_form = (LinearLayout) findViewById(R.id.Layout_From);
					FrameLayout frame_circle = (FrameLayout) findViewById(R.id.Frame_Circle);
					ImageView image_color = (ImageView) findViewById(R.id.imageView_ColorIcon);
					TextView text = (TextView) findViewById(R.id.textView_Des);

					layout_button.setVisibility(View.GONE);
					layout_form.setVisibility(View.GONE);
					frame_circle.setVisibility(View.VISIBLE);
					text.setText(getString(R.string.GenerateTitle2));

					// The group's first child is treated as the female option here and in the
					// saved-state methods.
					RadioButton female_radio = (RadioButton) gradio
							.getChildAt(0);
					if (female_radio.isChecked())
						image_color.setImageDrawable(getResources()
								.getDrawable(R.drawable.female_icon));
					else
						image_color.setImageDrawable(getResources()
								.getDrawable(R.drawable.male_icon));

					// Starts the first tick almost at once; later ticks are reposted by the
					// runnable itself.
					mHandler.postDelayed(mUpdateTimeTask, 1);

					isCreated = true;

				} else {
					EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
					EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
					EditText edit_age = (EditText) findViewById(R.id.editText_age);

					// These stay -1 when a field is empty or does not parse.
					float final_weight = -1;
					float final_waist = -1;
					int final_age = -1;

					// Cuts the last three characters, the " kg" suffix, before parsing; "70 kg"
					// parses to 70.0.
					try {
						final_weight = Float.parseFloat(edit_weight.getText()
								.toString().substring(0, edit_weight.getText().length() - 3));
					} catch (Exception e) {
					}

					try {
						final_waist = Float.parseFloat(edit_waist.getText()
								.toString().substring(0, edit_waist.getText().length() - 3));
					} catch (Exception e) {
					}
					try {
						final_age = (int) Float.parseFloat(edit_age.getText()
								.toString());
					} catch (Exception e) {
					}

					SharedPreferences DataPref = getSharedPreferences(
							"WorkoutsData", MODE_PRIVATE);
					SharedPreferences.Editor edit = DataPref.edit();
					edit.putBoolean("IsPlanned", true);
					// Sorts the waist into three buckets: up to 110 gives 1, above 110 up to 125
					// gives 2, and anything larger gives 3. For example, 118 gives 2, and an
					// unparsed -1 falls into bucket 1.
					if(final_waist <= 110 )
						edit.putInt("WaistSize", 1);
					else if (final_waist > 110 && final_waist <= 125 )
						edit.putInt("WaistSize", 2);
					else
						edit.putInt("WaistSize", 3);
					edit.putInt("WorkoutsType", 1);
					// commit writes synchronously, so the values are stored before finish returns
					// control to the caller.
					edit.commit();
					MainActivity.IsForwardWorkouts = true;
					
					finish();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops further ticks while paused; clockCounter keeps its place, so onResume continues
		// from the same tick.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reposts the ticks that onPause removed while the animation is still running.
		if (isCreated && clockCounter <= (generated_sec * 10))
			mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bing player; the catch covers it never having been created.
		try {
			mediaPlayer.release();
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	void changeColorBackEditText(EditText editText, Editable str) {
		if (str.length() > 0) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				editText.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_button_input));
			} else {
				editText.setBackground(getResources().getDrawable(
						R.drawable.text_button_input));
			}
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				editText.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_button));
			} else {
				editText.setBackground(getResources().getDrawable(
						R.drawable.text_button));
			}
		}
	}
	
	/**
	 * Stops any player that is still sounding (the catch covers a null player on the first call),
	 * then creates, configures and starts a fresh player for the bing resource on a new thread.
	 */
	void PlayBingSound()
	{
		try{
			if(mediaPlayer.isPlaying())
				{
					mediaPlayer.stop();
				}
		}
		catch(Exception e)
		{			
		}

		new Thread(new Runnable() {
			public void run() {
				mediaPlayer = new MediaPlayer();
				int resID ;
				resID= R.raw.bing;
				mediaPlayer.release(); // frees the player that create replaces
				mediaPlayer = MediaPlayer.create(getApplicationContext(), resID);
				mediaPlayer.setAudioStreamType(
						AudioManager.STREAM_MUSIC);
				mediaPlayer.setLooping(false);
				mediaPlayer.start();
			};
		}).start();
	}

	/**
	 * Each run draws the state for the current clockCounter and then advances it. With 120 ticks,
	 * counter 60 gives fraction 0.5, which is exactly the middle gradient stop and a 180 degree
	 * arc.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {

			// DEFINE
			final GenerateCircle circle = (GenerateCircle) findViewById(R.id.generateCircle1);
			final FrameLayout frame_color = (FrameLayout) findViewById(R.id.Frame_Color);

			// ANIMATION COLOR BACKGROUND
			frame_color.setBackgroundColor(ColorUtils.getColor(
					getApplicationContext(), (float) clockCounter
							/ (generated_sec * 10)));

			// ANIMATION PROGRESS ARC
			circle.TOTAL_DEGREE = clockCounter * (360.f / (generated_sec * 10));

			// ANIMATION ARC COLOR
			circle.ArcColor = ColorUtils.getColor(getApplicationContext(),
					(float) clockCounter / (generated_sec * 10));

			// REDRAW VIEW
			circle.invalidate();

			clockCounter++;
			// After the increment, this matches once the counter reaches 119, so the sound starts
			// one tick before the final frame.
			if (clockCounter == (generated_sec * 10) - 1) {
				PlayBingSound();
			}
			// The task reposts while the incremented counter is at most 120, so it runs 121 times,
			// drawing counters 0 through 120. The last frame uses fraction 1.0 and a full 360
			// degree arc, and the next increment reaches 121, which ends the loop and shows the
			// button row and final title.
			if (clockCounter <= (generated_sec * 10)) {
				mHandler.postDelayed(mUpdateTimeTask, 100);
			} else {
				mHandler.removeCallbacks(mUpdateTimeTask);
				LinearLayout layout_button = (LinearLayout) findViewById(R.id.Layout_Button);
				TextView text = (TextView) findViewById(R.id.textView_Des);
				layout_button.setVisibility(View.VISIBLE);
				text.setText(getString(R.string.GenerateTitle3));
			}
		}
	};

	/**
	 * Saves the three field texts as displayed, including any unit suffix, so that restoring them
	 * keeps the format that parsing expects.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
		EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
		EditText edit_age = (EditText) findViewById(R.id.editText_age);
		RadioGroup gradio = (RadioGroup) findViewById(R.id.radioGroup_Gender);

		outState.putString("Weight", edit_weight.getText().toString());
		outState.putString("Waist", edit_waist.getText().toString());
		outState.putString("Age", edit_age.getText().toString());
		
		if(((RadioButton)gradio.getChildAt(0)).isChecked())
		{
			// The flag is written only when female is checked; on restore, getBoolean's false
			// default covers the unchecked case.
			outState.putBoolean("FemaleGender", true);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// The restore runs after onCreate has set up the views, so findViewById finds the fields
		// here.
		super.onRestoreInstanceState(savedInstanceState);
		EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
		EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
		EditText edit_age = (EditText) findViewById(R.id.editText_age);
		RadioGroup gradio = (RadioGroup) findViewById(R.id.radioGroup_Gender);
		
		edit_weight.setText(savedInstanceState.getString("Weight"));
		edit_waist.setText(savedInstanceState.getString("Waist"));
		edit_age.setText(savedInstanceState.getString("Age"));
		if(savedInstanceState.getBoolean("FemaleGender"))
		{
			((RadioButton)gradio.getChildAt(0)).setChecked(true);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the menu key so no options menu opens; all other keys get default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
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
			// The fragment supplies only its inflated layout; the activity finds its views by id.
			View rootView = inflater.inflate(R.layout.fragment_generate,
					container, false);
			return rootView;
		}
	}
}
