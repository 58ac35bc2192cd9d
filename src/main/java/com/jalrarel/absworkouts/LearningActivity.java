/*
 * Fills a fullscreen portrait list from the Array_Exercise string array and starts
 * LearningShowActivity for the tapped row, passing the row position as an int extra. The back
 * button finishes the screen and the menu key is consumed.
 */
package com.jalrarel.absworkouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

/**
 * Lists the ten exercises in the order of WorkoutActivity.arrayExercise. A tap opens
 * LearningShowActivity with the zero-based row as the "ID" extra.
 */
public class LearningActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back);
		bmg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView list = (ListView) findViewById(R.id.listView1);
		// Each row is inflated from spinner_layout, whose root must be a TextView for this
		// ArrayAdapter constructor to fill it. The row order is the order of the string array
		// resource.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout,
				getResources().getStringArray(R.array.Array_Exercise)));
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent in = new Intent(getApplicationContext(),
						LearningShowActivity.class);
				// pos is zero-based, so the third row sends 2, and the receiving screen uses it as
				// an index directly.
				in.putExtra("ID", pos);
				startActivity(in);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is reported as handled so no menu appears; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
