package com.jalrarel.absworkouts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the payment service's pay screen: it shows the PayCode extra and takes no payment.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("PayCode"));
		setContentView(text);
	}
}
