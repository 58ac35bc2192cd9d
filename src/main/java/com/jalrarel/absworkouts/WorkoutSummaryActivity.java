/*
 * Shows and records weight and waist for the workout day stored under "EditDay" in the
 * "WorkoutsData" preferences. onCreate loads that day's "date##weight@@waist" entry, or today's
 * date when there is none, and fills the progress title, day number, date and the SummaryCircle
 * sweep. It also puts saved values into the fields with a " kg" or " cm" suffix. Focus listeners
 * take the suffix off while a field has focus and add it back when focus leaves. The save button
 * parses both fields, stores today's date with them under the same day key, and closes the screen.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

	public class WorkoutSummaryActivity extends ActionBarActivity {

		String strDate;
		/**
		 * weight and waist stay 0 when the day has no entry. Zero means no value both when the
		 * fields are filled and when save falls back.
		 */
		private float weight;
		private float waist;
		private int progressDay;

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Turn on fullscreen system
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_workout_summary);

			
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
			}

			// A click on the container moves focus there and hides the soft keyboard.
			final FrameLayout continer_main = (FrameLayout) findViewById(R.id.container);
			
			continer_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					continer_main.requestFocus(); // Back to the container to hide the keyboard
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			});
			
			try {
				SharedPreferences DataPref = getSharedPreferences("WorkoutsData", MODE_PRIVATE);
		        // EditDay defaults to 1. The same key is read again for progressDay and again on
		        // save, so loading and saving use one day.
		        String str_values = DataPref.getString("WorkoutDay"+String.valueOf(DataPref.getInt("EditDay",1)), "none"); // "none" if nothing saved for this day
		        progressDay = DataPref.getInt("EditDay",1);
		        
		        
				// For "<date>##72.5@@80", strDate is the part before "##", weight is 72.5 and
				// waist is 80.
				if (!str_values.equals("none")) {
					strDate = str_values.substring(0,str_values.indexOf("##"));
					weight = Float.parseFloat(str_values.substring(str_values.indexOf("##")+2,str_values.indexOf("@@")));
					waist = Float.parseFloat(str_values.substring(str_values.indexOf("@@")+2,str_values.length()));
				} else {
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat objSDF = new SimpleDateFormat("yyyy/MM/dd"); // Set up date Format
					strDate = objSDF.format(cal.getTime());
				}
				
							
			} catch (Exception e) {
					// A malformed entry falls back to today's date. Any weight parsed before the
					// failure keeps its value.
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat objSDF = new SimpleDateFormat("yyyy/MM/dd"); // Set up date Format
					strDate = objSDF.format(cal.getTime());
			}
			
			// Day 30 is the last day of the plan, matching the "/30" subtitle.
			if (progressDay == 30) {
				ListWorkoutsActivity.IsEndPlan = true;
			}

			//------------------------ Handle on the back button
			ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back); // Find the button to which the action will be assigned
			bmg_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//------------------------------------------------------------------
			
			Button btn_save = (Button) findViewById(R.id.button_Save);
			btn_save.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {

					continer_main.requestFocus(); // Back to the container to hide the keyboard
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					
					EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
					EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
					float final_weight = 0;
					float final_waist = 0;
					// Strip the " kg" / " cm" unit suffix before parsing. An empty field saves 0; text
					// that is no number keeps the value loaded for the day.
					try {
						// The last three characters are the unit suffix. "72.5 kg" has length 7,
						// so [0,4) gives "72.5". An empty field makes substring throw, and the
						// general catch leaves 0.
						final_weight = Float.parseFloat(edit_weight.getText().toString().substring(0,edit_weight.getText().length()-3)); 
					} catch (NumberFormatException e1) {
						final_weight = weight;
					} catch (Exception e1) {}
					try {
						final_waist = Float.parseFloat(edit_waist.getText().toString().substring(0,edit_waist.getText().length()-3));
					} catch (NumberFormatException e1) {
						final_waist = waist;
					} catch (Exception e1) {}
					
					
					
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat objSDF = new SimpleDateFormat("yyyy/MM/dd"); // Set up date Format
					String strToday = objSDF.format(cal.getTime());
	
					// The date is replaced by today's, and floats print with a decimal, so waist
					// 80 is stored as "80.0". The result looks like "<today>##72.5@@80.0".
					String strPut = strToday+"##"+final_weight+"@@"+final_waist;
					 
				      SharedPreferences DataPref = getSharedPreferences("WorkoutsData", MODE_PRIVATE);
				      SharedPreferences.Editor editor = DataPref.edit();
				      editor.putString("WorkoutDay"+String.valueOf(DataPref.getInt("EditDay",1)), strPut);
				      editor.commit();
			    	
	
				      // finish only schedules the close, so the log line below still runs.
				      finish();
					
					Log.d("WWW", "### Finish");
					
				}
			});

			TextView txt_SubTitle = (TextView) findViewById(R.id.textView_SubTitle);
			TextView txt_day = (TextView) findViewById(R.id.textView_day);
			TextView txt_date = (TextView) findViewById(R.id.textView_date);
			txt_SubTitle.setText(getResources().getString(R.string.Progress)+" "+String.valueOf(progressDay)+"/"+"30");
			txt_day.setText(String.valueOf(progressDay));
			txt_date.setText(strDate);

			// SummaryCircle
			SummaryCircle sum_circle = (SummaryCircle) findViewById(R.id.SummaryCircle1);
			// 12 degrees per day, so day 30 gives a full 360-degree circle and day 10 gives 120
			// degrees.
			sum_circle.TOTAL_DEGREE = 12*progressDay;
			sum_circle.invalidate(); // Repaint
			        

			final EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
			final EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
			
			// The suffix is added only to positive values. Zero leaves the field empty.
			if (weight>0) {edit_weight.setText(String.valueOf(weight)+" kg");}
			if (waist>0) {edit_waist.setText(String.valueOf(waist)+" cm");}

			edit_weight.addTextChangedListener(new TextWatcher() {
				
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable str) {
					// Switches the field background between its filled and empty drawables after
					// each edit.
					changeColorBackEditText( edit_weight, str );
				}
				
			});
			
			edit_weight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                	String str = edit_weight.getText().toString();
                    if (hasFocus) {
                    	try {
                    		// On focus the last three characters are removed. For text shorter
                    		// than three characters subSequence throws, and the text is left as it
                    		// is.
                    		edit_weight.setText(str.subSequence(0,str.length()-3));
                    	} catch (Exception e) {}
                    } else {
                    	// An empty field gets no suffix, so save reads it as 0.
                    	if (str.length()>0) {
                        	edit_weight.setText(str +" kg");
                    	}
                    }
                }
			});
			edit_waist.addTextChangedListener(new TextWatcher() {
				
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable str) {
					changeColorBackEditText( edit_waist, str );
				}
				
			});
			
			edit_waist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                	String str = edit_waist.getText().toString();
                    if (hasFocus) {
                    	try {
                    		// Same suffix handling as the weight field, using " cm".
                    		edit_waist.setText(str.subSequence(0,str.length()-3));
                    	} catch (Exception e) {}
                    } else {
                    	if (str.length()>0) {
                        	edit_waist.setText(str +" cm");
                    	}
                    }
                }
			});
			
	
		}


		/**
		 * setBackground exists only from Jelly Bean on, so older versions use
		 * setBackgroundDrawable.
		 */
		@SuppressLint("NewApi")
		void changeColorBackEditText(EditText editText,Editable str) {
	        // Non-empty text gets the text_button_input drawable and empty text gets text_button.
	        if (str.length() > 0)
	        {
	            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
		            editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_button_input));
	            } else {
		            editText.setBackground(getResources().getDrawable(R.drawable.text_button_input));
	            }
	        }
	        else
	        {
	
	            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	            	editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_button));
	            } else {
	            	editText.setBackground(getResources().getDrawable(R.drawable.text_button));
	            }
	        }
		}
		
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			super.onSaveInstanceState(savedInstanceState);

			EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
			EditText edit_waist = (EditText) findViewById(R.id.editText_waist);
			
			// Saves the raw field text, suffix included, so it can be restored as typed.
			savedInstanceState.putString("Weight", edit_weight.getText().toString());
			savedInstanceState.putString("Waist", edit_waist.getText().toString());
			
		}
		
		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			
			EditText edit_weight = (EditText) findViewById(R.id.editText_weight);
			EditText edit_waist = (EditText) findViewById(R.id.editText_waist);

			// Runs after onCreate, so these restored texts replace the values that onCreate loaded
			// from preferences.
			edit_weight.setText(savedInstanceState.getString("Weight"));
			edit_waist.setText(savedInstanceState.getString("Waist"));
			
			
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
				// attachToRoot is false because the fragment manager attaches the returned view
				// itself.
				View rootView = inflater.inflate(R.layout.fragment_workout_summary, container, false);
				return rootView;
			}
		}


		@Override
		public boolean onKeyDown (int keyCode, KeyEvent event)
		{
		    // Consume the menu key
		    if (keyCode == KeyEvent.KEYCODE_MENU)
		    {
		        // Returning true consumes the menu key, so no options menu opens.
		        return true;
		    }

		    return super.onKeyDown(keyCode, event);
		}  
		
	}
