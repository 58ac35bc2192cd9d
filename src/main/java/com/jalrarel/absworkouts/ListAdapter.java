/*
 * Backs a list with one row per workout day, numbered from 1. Each row shows its repeat count and
 * series count, and IsType chooses where these come from. Each row then looks up the
 * "WorkoutDay<n>" preference; if there is a record, it splits "date##weight@@waist" into the row's
 * date, weight and waist and shows a green check. Each row's details button stores the day as
 * "EditDay" and opens WorkoutSummaryActivity, which reads that value.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class ListAdapter extends BaseAdapter{
	LayoutInflater inflater;
	private Context context;
	/**
	 * One entry per day; the array length sets the row count.
	 */
	private int [] items;
	String [] list_files;
	File imageFileFolder;
	/**
	 * False takes repeats from items and scales series by day; true uses a fixed repeat count
	 * chosen by Size, with three series.
	 */
	Boolean IsType;
	int Size;


	public ListAdapter(Context context, int[] items, Boolean IsType, int Size){
		this.context=context;
		this.items=items;
		this.IsType = IsType;
		this.Size = Size;
		inflater = ( LayoutInflater )context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given, so every field below is set again to clear the
		// previous day's values.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_item, null);

		TextView txt_day = (TextView) convertView.findViewById(R.id.textView_day);
		TextView txt_series = (TextView) convertView.findViewById(R.id.textView_series);
		TextView txt_repeat = (TextView) convertView.findViewById(R.id.textView_repeat);
		TextView txt_date = (TextView) convertView.findViewById(R.id.textView_date);
		TextView txt_waist = (TextView) convertView.findViewById(R.id.textView_waist);
		TextView txt_weight = (TextView) convertView.findViewById(R.id.textView_weight);

		txt_day.setText(String.valueOf(position + 1));

		// Series grow with the day: day 1 has 1, days 2 and 3 have 2, and day 4 onward has 3.
		if(!IsType)
		{
			txt_repeat.setText(String.valueOf(items[position]));
			if(position == 0)
			{
				txt_series.setText("1");
			}
			else if(position == 1 || position == 2)
			{
				txt_series.setText("2");
			}
			else if(position >= 3){
				txt_series.setText("3");
			}
		}
		else {
			// Size 1 through 3 selects the matching PlanGenerator repeat constant.
			switch (Size)
			{
				case 1:
                    txt_repeat.setText(String.valueOf(PlanGenerator.RepeatNumLongSize1));
					break;
				case 2:
                    txt_repeat.setText(String.valueOf(PlanGenerator.RepeatNumLongSize2));
					break;
				case 3:
                    txt_repeat.setText(String.valueOf(PlanGenerator.RepeatNumLongSize3));
					break;
			}
			txt_series.setText("3");
		}


		final FrameLayout frame_line = (FrameLayout) convertView.findViewById(R.id.Frame_SepLine);
		final LinearLayout frame_data = (LinearLayout) convertView.findViewById(R.id.Datalayout);		
		ImageView image_check = (ImageView) convertView.findViewById(R.id.imageView_check);		
		ImageButton image_details = (ImageButton) convertView.findViewById(R.id.imageButton_details);
		
		SharedPreferences DataPref = context.getSharedPreferences(
				"WorkoutsData", Context.MODE_PRIVATE);
		// Days are stored under 1-based keys matching the displayed day number; "none" marks a day
		// with no record.
		String str_values = DataPref.getString("WorkoutDay"+String.valueOf(position + 1), "none");
		if(str_values.equals("none"))
		{
			image_check.setImageDrawable(context.getResources().getDrawable(R.drawable.check_gray_icon));
			frame_line.setVisibility(View.GONE);
			frame_data.setVisibility(View.GONE);
		}
		else
		{
			// For a stored value "D##70.0@@90.0", the date is "D", the weight is "70.0" and the
			// waist is "90.0", split at the two markers.
			txt_date.setText(str_values.substring(0, str_values.indexOf("##")));
			String str_weight = str_values.substring(str_values.indexOf("##") + 2,
					str_values.indexOf("@@"));
			
			String str_waist = str_values.substring(str_values.indexOf("@@") + 2,
					str_values.length());
			
			// A stored "0.0" means no measurement was entered, so a dash is shown instead of a
			// unit.
			if(!str_weight.equals("0.0"))
			{
				txt_weight.setText(str_weight + " kg");
			}
			else
			{
				txt_weight.setText("-");
			}
			
			if(!str_waist.equals("0.0"))
			{
				txt_waist.setText(str_waist + " cm");
			}
			else
			{
				txt_waist.setText("-");
			}				
			image_check.setImageDrawable(context.getResources().getDrawable(R.drawable.check_green_icon));
			frame_line.setVisibility(View.VISIBLE);
			frame_data.setVisibility(View.VISIBLE);
		}


		// The listener is reattached on every bind, so a recycled row opens the day it currently
		// shows; the commit finishes before the summary starts and reads "EditDay".
		image_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences DataPref = context.getSharedPreferences(
						"WorkoutsData", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = DataPref.edit();				
				edit.putInt("EditDay", position+1);
				edit.commit();

				Intent in = new Intent(context,WorkoutSummaryActivity.class);
				context.startActivity(in);
			}
		});

		return convertView;
	}
}
