/*
 * Sends the user to a store page to rate this app. It first records IsRate as true in SettingData,
 * then tries a store-specific comment link for this package and falls back to a market details
 * link. If both fail it shows an error toast, and it finishes in every case.
 */
package com.jalrarel.absworkouts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

public class ShowRateActivity extends ActionBarActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			SharedPreferences DataPrefSetting = getSharedPreferences(
					"SettingData", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = DataPrefSetting.edit();

			// IsRate is committed before any store opens, so it stays true even if every launch
			// attempt fails.
			editor.putBoolean("IsRate", true);
			editor.commit();

			String appPackageName = getPackageName(); 

			try {
				String url = "myket://comment/#Intent;scheme=comment;package="
						+ appPackageName + ";end";
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// startActivity throws when no app handles the link, which drops into the fallback
				// to the market link.
				startActivity(intent);
			} catch (Exception e) {

				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName)));

				} catch (Exception e2) {
					try {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.ErrorRate),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e3) {
					}
				}
			}

			// The activity finishes on every path, including the outer catch, so it only relays
			// the user onward.
			finish();

		} catch (Exception e) {
			finish();
		}

	}
}
