/*
 * Lets the user set a reminder time for each of seven weekdays and turns those times into weekly
 * repeating broadcast alarms for ReminderReceiver. onResume loads each day's time from the
 * "ReminderData" preferences into the day checkboxes and text views. onPause writes the screen
 * back to the same keys and sets or cancels each day's alarm. A master checkbox enables or
 * disables all day checkboxes through SetCheckBoxEnables, which also restyles the rows. Tapping a
 * day's row opens a time picker that writes "HH:mm" into the row and schedules that day at once.
 * Each day's alarm is identified by its TypeWeek ordinal, used as the PendingIntent request code.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderActivity extends ActionBarActivity {
	
	/**
	 * The declaration order matters: Saturday is first, so ordinals 0..6 serve as the alarm
	 * request codes, and they line up with the preference keys "Reminder_1".."Reminder_7" built
	 * from loop index i+1. Reordering the constants would remap both existing alarms and stored
	 * times to different days.
	 */
	public static enum TypeWeek {
		SATURDAY, SUNDAY, MONDAY, TUESDAY,  WEDNESDAY,  THURSDAY,  FRIDAY
	};
		
	static final int RQS_1 = 1;
	String[] timeOfDays = new String[7];
	
	/**
	 * Raised only while SetCheckBoxEnables replays OnClickCheckBox over all seven days. During
	 * that replay the rows are restyled, but their checked state is not rewritten.
	 */
	Boolean isEnableAction = false;

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		
		// Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		  
		// Locks the screen to portrait so rotation does not recreate the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Adds the fragment only on first creation; on re-creation the fragment manager restores
		// it, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
        ImageButton bmg_back = (ImageButton)findViewById(R.id.imageButton_back);
        bmg_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Closing the screen still runs onPause, which is where times are saved and alarms
				// are set or cancelled.
				finish();
				
			}    	
        });
        
        final CheckBox check_main = (CheckBox)findViewById(R.id.checkBox_Main);
        check_main.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Enabling or disabling the day checkboxes takes effect at once, but the master
				// flag itself is persisted only in onPause.
				SetCheckBoxEnables(((CheckBox)findViewById(R.id.checkBox_Main)).isChecked());	
				
				if (check_main.isChecked()) {
					((TextView)findViewById(R.id.textView_SubTitle)).setText(
							getResources().getString(R.string.ReminderOn));
				}
				else {
					((TextView)findViewById(R.id.textView_SubTitle)).setText(
							getResources().getString(R.string.ReminderOff));
				}						
			}    	
        });
	
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Same preference file and keys that onPause writes.
		SharedPreferences DataPref = getSharedPreferences("ReminderData", MODE_PRIVATE);
		

		for (int i = 0; i < 7; i++) {
			// The stored value is either a "HH:mm" time or the sentinel "none", meaning the day is
			// off. For example, i=2 reads "Reminder_3", which is Monday.
			String strReminder = DataPref.getString("Reminder_" + String.valueOf(i+1), "none");
			switch (i) {
			case 0:
				// For "none", only the checkbox is cleared; the text view keeps whatever text it
				// already shows.
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Sa)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Sa)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Sa)).setChecked(false);
				}
				break;
			case 1:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Su)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Su)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Su)).setChecked(false);
				}
				break;
			case 2:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Mo)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Mo)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Mo)).setChecked(false);
				}
				break;
			case 3:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Tu)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Tu)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Tu)).setChecked(false);
				}
				break;
			case 4:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_We)).setChecked(true);
					((TextView)findViewById(R.id.textSub_We)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_We)).setChecked(false);
				}
				break;
			case 5:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Th)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Th)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Th)).setChecked(false);
				}
				break;
			case 6:
				if (!strReminder.equals("none")) {
					((CheckBox)findViewById(R.id.checkBox_Fr)).setChecked(true);
					((TextView)findViewById(R.id.textSub_Fr)).setText(strReminder);
				}
				else {
					((CheckBox)findViewById(R.id.checkBox_Fr)).setChecked(false);
				}
				break;
			}
		}
		
		// Defaults to false on first run, so every day row starts disabled.
		Boolean isRem = DataPref.getBoolean("Reminder_Main", false);
		if (isRem) {
			((TextView)findViewById(R.id.textView_SubTitle)).setText(
					getResources().getString(R.string.ReminderOn));
		}
		else {
			((TextView)findViewById(R.id.textView_SubTitle)).setText(
					getResources().getString(R.string.ReminderOff));
		}
		((CheckBox)findViewById(R.id.checkBox_Main)).setChecked(isRem);
		// Must come after the day checkboxes are set above, because the restyling it triggers
		// reads each checkbox's checked state.
		SetCheckBoxEnables(isRem);
	}
  
    private void setAlarm(Calendar targetCal, TypeWeek tWeek){  
  
        Intent intent = new Intent(getBaseContext(), ReminderReceiver.class);  
 
        // The intents are otherwise identical, so the day ordinal as request code is what keeps
        // seven separate PendingIntents. With a shared code, each day would replace the previous
        // day's alarm. Flags 0 reuse an existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), tWeek.ordinal(), intent, 0);  
         
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The alarm repeats every week.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,    
      		  targetCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);  
    }
    
    /**
     * Rebuilds a PendingIntent matching the one setAlarm used (same receiver class, same request
     * code), so AlarmManager cancels exactly that day's alarm and leaves the other six alone.
     */
    private void cancelAlarm(TypeWeek tWeek){  

        Intent intent = new Intent(getBaseContext(), ReminderReceiver.class); 
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 
        		tWeek.ordinal(), intent, 0);  
         
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    
    /**
     * For each day: if checked, the text is stored, and the alarm is scheduled only when the
     * checkbox is enabled (master on), otherwise cancelled; if unchecked, "none" is stored and the
     * alarm cancelled. Times of checked days are therefore kept even while the master switch is
     * off.
     */
    @Override
	public void onPause() {
		super.onPause();
		
		SharedPreferences DataPref = getSharedPreferences("ReminderData", MODE_PRIVATE);
		SharedPreferences.Editor editor = DataPref.edit();
		
		// Saved alongside the day values so onResume can restore the master switch and the enabled
		// state of every row.
		editor.putBoolean("Reminder_Main", 
				((CheckBox)findViewById(R.id.checkBox_Main)).isChecked());	
		
		for (int i = 0; i < 7; i++) {
			switch (i) {
			case 0:
				if (((CheckBox)findViewById(R.id.checkBox_Sa)).isChecked()) {
					// Key index i+1 must match the read loop in onResume; case 0 is Saturday,
					// matching TypeWeek's first constant.
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Sa)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Sa)).isEnabled()) {
						// setBaseAlarm parses the row text again, so it relies on the text being
						// in the "HH:mm" form DialogTime writes.
						setBaseAlarm(TypeWeek.SATURDAY);
					}
					else {
						cancelAlarm(TypeWeek.SATURDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.SATURDAY);
				}
				break;
			case 1:
				if (((CheckBox)findViewById(R.id.checkBox_Su)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Su)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Su)).isEnabled()) {
						setBaseAlarm(TypeWeek.SUNDAY);
					}
					else {
						cancelAlarm(TypeWeek.SUNDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.SUNDAY);
				}
				break;
			case 2:
				if (((CheckBox)findViewById(R.id.checkBox_Mo)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Mo)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Mo)).isEnabled()) {
						setBaseAlarm(TypeWeek.MONDAY);
					}
					else {
						cancelAlarm(TypeWeek.MONDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.MONDAY);					
				}
				break;
			case 3:
				if (((CheckBox)findViewById(R.id.checkBox_Tu)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Tu)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Tu)).isEnabled()) {
						setBaseAlarm(TypeWeek.TUESDAY);
					}
					else {
						cancelAlarm(TypeWeek.TUESDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.TUESDAY);					
				}
				break;
			case 4:
				if (((CheckBox)findViewById(R.id.checkBox_We)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_We)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_We)).isEnabled()) {
						setBaseAlarm(TypeWeek.WEDNESDAY);
					}
					else {
						cancelAlarm(TypeWeek.WEDNESDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.WEDNESDAY);					
				}
				break;
			case 5:
				if (((CheckBox)findViewById(R.id.checkBox_Th)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Th)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Th)).isEnabled()) {
						setBaseAlarm(TypeWeek.THURSDAY);
					}
					else {
						cancelAlarm(TypeWeek.THURSDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.THURSDAY);					
				}
				break;
			case 6:
				if (((CheckBox)findViewById(R.id.checkBox_Fr)).isChecked()) {
					editor.putString("Reminder_" + String.valueOf(i+1),
							((TextView)findViewById(R.id.textSub_Fr)).getText().toString());	
					if (((CheckBox)findViewById(R.id.checkBox_Fr)).isEnabled()) {
						setBaseAlarm(TypeWeek.FRIDAY);
					}
					else {
						cancelAlarm(TypeWeek.FRIDAY);
					}
				} 
				else {
					editor.putString("Reminder_" + String.valueOf(i+1), "none");	
					cancelAlarm(TypeWeek.FRIDAY);					
				}
				break;
			}
		}
		// Writes all eight keys in one synchronous commit after the loop.
		editor.commit();
	}
    
    /**
     * Sets the enabled state of all seven day checkboxes, then replays OnClickCheckBox on each to
     * update the rows. Since OnClickCheckBox counts a row as on only when it is both checked and
     * enabled, switching the master off greys every row, including checked ones.
     */
    void SetCheckBoxEnables(Boolean isReminderEnable) {
    	if (isReminderEnable) {
    		((CheckBox)findViewById(R.id.checkBox_Sa)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_Su)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_Mo)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_Tu)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_We)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_Th)).setEnabled(true);
    		((CheckBox)findViewById(R.id.checkBox_Fr)).setEnabled(true);
    	}
    	else {
    		((CheckBox)findViewById(R.id.checkBox_Sa)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_Su)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_Mo)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_Tu)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_We)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_Th)).setEnabled(false);
    		((CheckBox)findViewById(R.id.checkBox_Fr)).setEnabled(false);
    	}
    	
    	// With the flag raised, OnClickCheckBox leaves checked state untouched, so a disabled but
    	// checked day keeps its check and comes back when the master is turned on. The flag is
    	// cleared afterwards so real clicks behave normally.
    	isEnableAction = true;
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Sa));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Su));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Mo));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Tu));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_We));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Th));
    	OnClickCheckBox((CheckBox)findViewById(R.id.checkBox_Fr));
    	isEnableAction = false;
    }
    
    
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
	
		public PlaceholderFragment() {
		}
		
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_reminder, container, false);
	
			return rootView;
	    }
	}

	
	/**
	 * Makes a row clickable with the blue button background, or unclickable with no background.
	 */
	@SuppressLint("NewApi")
	void SetEnableLayout(LinearLayout layout, Boolean enable) {
		layout.setClickable(enable);
		if (enable) {
			// setBackground exists only from API 16 (Jelly Bean), so older devices use
			// setBackgroundDrawable instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.def_button_blue));
			}
			else {
	    		layout.setBackground(getResources().getDrawable(R.drawable.def_button_blue));
			}
		}
		else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				layout.setBackgroundDrawable(null);
			}
			else {
				layout.setBackground(null);
			}
		}
	
	}
	

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key, so the default menu handling never runs.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Swallow the menu key
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Maps the app's day order to java.util.Calendar's DAY_OF_WEEK constants. Every constant has a
     * case, so the initial 0 is returned only if the switch matches nothing.
     */
    int getWeekDay(TypeWeek tWeek) {
    	int ret = 0;
    	switch (tWeek) {
    	case SATURDAY:
    		ret = Calendar.SATURDAY;
    		break;
    	case SUNDAY:
    		ret = Calendar.SUNDAY;
    		break;
    	case MONDAY:
    		ret = Calendar.MONDAY;
    		break;
    	case TUESDAY:
    		ret = Calendar.TUESDAY;
    		break;
    	case WEDNESDAY:
    		ret = Calendar.WEDNESDAY;
    		break;
    	case THURSDAY:
    		ret = Calendar.THURSDAY;
    		break;
    	case FRIDAY:
    		ret = Calendar.FRIDAY;
    		break;
    	}
    	return ret;
    }
    /**
     * Returns the time text currently shown in the given day's row, which is the source
     * setBaseAlarm parses.
     */
    String getTextTime(TypeWeek tWeek) {
    	String ret = "";
    	switch (tWeek) {
    	case SATURDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Sa)).getText().toString();
    		break;
    	case SUNDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Su)).getText().toString();
    		break;
    	case MONDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Mo)).getText().toString();
    		break;
    	case TUESDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Tu)).getText().toString();
    		break;
    	case WEDNESDAY:
    		ret = ((TextView)findViewById(R.id.textSub_We)).getText().toString();
    		break;
    	case THURSDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Th)).getText().toString();
    		break;
    	case FRIDAY:
    		ret = ((TextView)findViewById(R.id.textSub_Fr)).getText().toString();
    		break;
    	}
    	return ret;
    }
    
    /**
     * Builds the next future occurrence of the day's time and hands it to setAlarm. For example,
     * "07:30" gives hour 7 from the first two characters and minute 30 from the last two.
     */
    void setBaseAlarm(TypeWeek tWeek) {
        // Get calendar for base time
        Calendar calSet = Calendar.getInstance();
        
        //Text time
        String textTime = getTextTime(tWeek);
        
        calSet.setTimeInMillis(System.currentTimeMillis());
        // Setting DAY_OF_WEEK moves to that day within the current calendar week, which may
        // already be past. For example, with weeks starting Sunday and now Wednesday 10:00, Monday
        // 07:30 lands two days back.
        calSet.set(Calendar.DAY_OF_WEEK, getWeekDay(tWeek));
        calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(textTime.substring(0,2)));
        calSet.set(Calendar.MINUTE, Integer.parseInt(textTime.substring(textTime.length()-2,textTime.length())));
        // Zeroing seconds and milliseconds makes the alarm fire exactly on the minute.
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);
        
        //When calSet is earlier than current time
        if(calSet.getTimeInMillis() < System.currentTimeMillis() 
        		|| calSet.before(new GregorianCalendar())  ){
            // A time already in the past moves forward one week, so in the example above the first
            // alarm is the next Monday at 07:30; a time later today stays today.
            calSet.add(Calendar.DATE, 7);
        }
        
        // Set alarm to base time
        setAlarm(calSet, tWeek);
    }
    
    
    
    /**
     * Treats a day as on only if its checkbox is both checked and enabled. It then restyles that
     * day's row: clickable with a blue background and dark title when on, unclickable and grey
     * when off. A view whose id matches none of the seven day checkboxes gets no restyling.
     */
    public void OnClickCheckBox(View view) {
		Boolean enable = false;
		if (((CheckBox)view).isChecked() && ((CheckBox)view).isEnabled()) {
			enable = true;
			if (!isEnableAction) {
				((CheckBox)view).setChecked(true);			
			}
		}
		else {
			enable = false;
			// On a real click (flag down), a box that is not counted as on is forced unchecked.
			// During the SetCheckBoxEnables replay this is skipped, so disabled days keep their
			// check.
			if (!isEnableAction) {
				((CheckBox)view).setChecked(false);
			}
		}
		
    	switch (view.getId()) {
    	case R.id.checkBox_Sa:
    		// Disabling the row also blocks its time-picker click, so the time can be changed only
    		// for days that are on.
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Sa), enable);

    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Sa)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Sa)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Sa)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Sa)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_Su:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Su), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Su)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Su)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Su)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Su)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_Mo:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Mo), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Mo)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Mo)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Mo)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Mo)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_Tu:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Tu), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Tu)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Tu)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Tu)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Tu)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_We:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_We), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_We)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_We)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_We)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_We)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_Th:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Th), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Th)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Th)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Th)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Th)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	case R.id.checkBox_Fr:
    		SetEnableLayout((LinearLayout)findViewById(R.id.Layuout_Fr), enable);
    		if (enable) {
    			((TextView)findViewById(R.id.textSub_Fr)).setTextColor(getResources().getColor(R.color.gray_3));
    			((TextView)findViewById(R.id.TextTitle_Fr)).setTextColor(getResources().getColor(R.color.black));
    		}
    		else {
    			((TextView)findViewById(R.id.textSub_Fr)).setTextColor(getResources().getColor(R.color.gray_2));
    			((TextView)findViewById(R.id.TextTitle_Fr)).setTextColor(getResources().getColor(R.color.gray_2));
    		}
    		break;
    	}
    }
    
    
    /**
     * Shows a TimePicker as the dialog's custom title. Cancel has no listener and simply
     * dismisses; OK writes the time and schedules the alarm.
     */
    void DialogTime(final TextView text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final TimePicker timePicker = new TimePicker(this);
        builder.setCustomTitle(timePicker);
        
		builder.setNegativeButton(getResources().getString(R.string.Cancel), null);
		builder.setPositiveButton(getResources().getString(R.string.OK), 
				new DialogInterface.OnClickListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar cal = Calendar.getInstance();
						// Clears every field first, so the formatted string depends only on the
						// chosen hour and minute; the year, month and day passed to set do not
						// reach the output.
						cal.clear();
						cal.set(0,0,0,timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					    // "HH:mm" always gives two-digit, 24-hour values, such as 7:05 PM becoming
					    // "19:05". setBaseAlarm's fixed substring positions rely on this.
					    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
				        String strTime = simpleDateFormat.format(cal.getTime());
				     
					    text.setText(strTime);
					    // Schedules immediately on OK, before onPause runs. onPause later
					    // re-checks the day's checkbox and master state and may cancel the alarm.
					    setBaseAlarm(getDayFromTextView(text));
					}
                });
        
        builder.show();
        
        
    }
    
    
    /**
     * Reverses the row-to-text-view mapping to find which day a text view belongs to. An
     * unrecognised id falls back to the SATURDAY default.
     */
    TypeWeek getDayFromTextView(TextView text) {
    	TypeWeek ret = TypeWeek.SATURDAY;
    	switch (text.getId()) {
    	case R.id.textSub_Sa:
    		ret = TypeWeek.SATURDAY;
    		break;
    	case R.id.textSub_Su:
    		ret = TypeWeek.SUNDAY;
    		break;
    	case R.id.textSub_Mo:
    		ret = TypeWeek.MONDAY;
    		break;
    	case R.id.textSub_Tu:
    		ret = TypeWeek.TUESDAY;
    		break;
    	case R.id.textSub_We:
    		ret = TypeWeek.WEDNESDAY;
    		break;
    	case R.id.textSub_Th:
    		ret = TypeWeek.THURSDAY;
    		break;
    	case R.id.textSub_Fr:
    		ret = TypeWeek.FRIDAY;
    		break;
    	}
    	return ret;
    }
    
    
    /**
     * Routes a row-layout tap to the time dialog for that row's text view. Row ids other than the
     * seven listed do nothing.
     */
    public void OnClickSetTime(View view) {
    	switch (view.getId()) {
    	case R.id.Layuout_Sa:
    		DialogTime((TextView)findViewById(R.id.textSub_Sa));
    		break;
    	case R.id.Layuout_Su:
    		DialogTime((TextView)findViewById(R.id.textSub_Su));
    		break;
    	case R.id.Layuout_Mo:
    		DialogTime((TextView)findViewById(R.id.textSub_Mo));
    		break;
    	case R.id.Layuout_Tu:
    		DialogTime((TextView)findViewById(R.id.textSub_Tu));
    		break;
    	case R.id.Layuout_We:
    		DialogTime((TextView)findViewById(R.id.textSub_We));
    		break;
    	case R.id.Layuout_Th:
    		DialogTime((TextView)findViewById(R.id.textSub_Th));
    		break;
    	case R.id.Layuout_Fr:
    		DialogTime((TextView)findViewById(R.id.textSub_Fr));
    		break;
    	}
    }
}
