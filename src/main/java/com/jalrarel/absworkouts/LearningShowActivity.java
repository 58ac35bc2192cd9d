/*
 * Shows one exercise, chosen by the "ID" intent extra, as a description text and a looping image
 * sequence. onResume sets up the image loader, picks the text and starts mUpdateTimeTask. That
 * task shows frame i of WorkoutActivity.arrayExercise[ID_Image] through SetImageView each second,
 * wrapping back to the first frame. onPause removes the pending task, so the cycle runs only while
 * the activity is visible.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LearningShowActivity extends ActionBarActivity {

	/**
	 * Row index into WorkoutActivity.arrayExercise, also used to choose the description string.
	 */
	int ID_Image;
	ImageView image;
	TextView text;
	private Handler mHandler = new Handler();
	/**
	 * Current frame index; it is not reset in onResume, so after a pause the cycle resumes from
	 * the same frame.
	 */
	int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning_show);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		image = (ImageView) findViewById(R.id.imageView_Main);
		text = (TextView) findViewById(R.id.textView_Main);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
	            this).build();
		ImageLoader.getInstance().init(config);

		Intent thisInt = getIntent();
		// A missing extra yields 0, which selects the first exercise.
		ID_Image = thisInt.getIntExtra("ID", 0);

		// Shifting by one maps IDs 0 through 9 to ShowExercise_1 through ShowExercise_10; any
		// other ID leaves the text as laid out.
		switch (ID_Image + 1) {
		case 1:
			text.setText(getResources().getString(R.string.ShowExercise_1));
			break;
		case 2:
			text.setText(getResources().getString(R.string.ShowExercise_2));
			break;
		case 3:
			text.setText(getResources().getString(R.string.ShowExercise_3));
			break;
		case 4:
			text.setText(getResources().getString(R.string.ShowExercise_4));
			break;
		case 5:
			text.setText(getResources().getString(R.string.ShowExercise_5));
			break;
		case 6:
			text.setText(getResources().getString(R.string.ShowExercise_6));
			break;
		case 7:
			text.setText(getResources().getString(R.string.ShowExercise_7));
			break;
		case 8:
			text.setText(getResources().getString(R.string.ShowExercise_8));
			break;
		case 9:
			text.setText(getResources().getString(R.string.ShowExercise_9));
			break;
		case 10:
			text.setText(getResources().getString(R.string.ShowExercise_10));
			break;
		}
		
		mHandler.postDelayed(mUpdateTimeTask, 1);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	private Runnable mUpdateTimeTask = new Runnable() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void run() {
			SetImageView(image, i);
			i++;
			// Wraps the index at the row length; a two-frame row alternates 0, 1, 0, 1.
			if(i >= WorkoutActivity.arrayExercise[ID_Image].length)
			{
				i = 0;
			}
			// Reposting from inside run keeps the one-second cycle going until onPause removes it.
			mHandler.postDelayed(mUpdateTimeTask, 1000);
		}
	};
	
	void SetImageView(ImageView imageView, int section) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		imageLoader.displayImage("assets://"
				+ WorkoutActivity.arrayExercise[ID_Image][section] + ".png", imageView,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {

					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Consumes the menu key; other keys go to the default handler.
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
			View rootView = inflater.inflate(
					R.layout.fragment_learning_show, container, false);
			return rootView;
		}
	}
}
