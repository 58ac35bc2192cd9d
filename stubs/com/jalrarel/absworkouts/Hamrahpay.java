package com.jalrarel.absworkouts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Hamrahpay payment service, which no package registry serves. It takes no
 * payment: PayRequest answers READY_TO_PAY and makes a pay code, and VerifyPayment answers
 * INVALID_TRANSACTION. Only a test's own call to setPaidForTest marks the device paid; then
 * PayRequest answers BEFORE_PAID and VerifyPayment of the pay code SUCCESSFUL_PAYMENT.
 */
public class Hamrahpay {

	private static String payCode;
	private static boolean paid = false;

	static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String PayRequest(String apiKey, String deviceId) {
		if (payCode == null) {
			payCode = UUID.randomUUID().toString();
		}
		return paid ? "BEFORE_PAID" : "READY_TO_PAY";
	}

	public static String getPayCode() {
		return payCode;
	}

	public static String VerifyPayment(String code) {
		return paid && code != null && code.equals(payCode) ? "SUCCESSFUL_PAYMENT"
				: "INVALID_TRANSACTION";
	}
}
