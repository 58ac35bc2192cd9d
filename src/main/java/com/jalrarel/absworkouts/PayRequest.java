/*
 * Runs Hamrahpay.PayRequest off the UI thread, passing through the first two string arguments.
 */
package com.jalrarel.absworkouts;

import android.os.AsyncTask;

class PayRequest extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        return Hamrahpay.PayRequest(params[0], params[1]);
    }

}
