/*
 * Runs Hamrahpay.VerifyPayment on the first argument off the UI thread and returns its string
 * result.
 */
package com.jalrarel.absworkouts;

import android.os.AsyncTask;

class VerifyPayment extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
    	return Hamrahpay.VerifyPayment(params[0]) ;
    }
    
}
