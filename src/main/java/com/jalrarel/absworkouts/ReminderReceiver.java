/*
 * Turns a received broadcast into one status-bar reminder. onReceive stores the context and builds
 * a notification that uses the default notification sound and cancels itself when tapped. It then
 * posts the notification under the fixed id 284. Before Honeycomb it uses the old Notification
 * constructor and setLatestEventInfo, and on later versions it uses Notification.Builder. The tap
 * target comes from notificationIntent, which reads the stored context, so onReceive must set that
 * field before calling it.
 */
package com.jalrarel.absworkouts;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

public class ReminderReceiver extends BroadcastReceiver {

	Context mainContext;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// This must be assigned before notificationIntent() runs, because that method builds its
		// Intent and PendingIntent from this field.
		mainContext = context;
		
		 NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 
		 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		 
		 Notification nota;
		 
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			 	nota = new Notification(R.drawable.ic_launcher,
			    		context.getString(R.string.app_name),
			        System.currentTimeMillis());
			    nota.sound = alarmSound;
			    nota.flags |= Notification.FLAG_AUTO_CANCEL;
			    nota.setLatestEventInfo(context, context.getString(R.string.app_name),
			    		context.getString(R.string.message_notification), notificationIntent());
			  } else {
			    nota = new Notification.Builder(context)
			        .setContentTitle(context.getString(R.string.app_name))
			        .setContentText(context.getString(R.string.message_notification))
			        .setSmallIcon(R.drawable.ic_launcher)
			        .setSound(alarmSound)
			        .setContentIntent(notificationIntent()).build();
			    nota.flags |= Notification.FLAG_AUTO_CANCEL;
			  }
		// With a fixed id, a new reminder replaces any earlier one still showing instead of
		// stacking beside it.
		mgr.notify(284, nota);
	}
	
	private PendingIntent notificationIntent() {
	  Intent intent = new Intent(mainContext, MainActivity.class);
	  // Request code 0 with FLAG_UPDATE_CURRENT keeps reusing one PendingIntent for MainActivity
	  // and updates it in place on each reminder.
	  PendingIntent pendingIntent = PendingIntent.getActivity(mainContext,
	      0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	  return pendingIntent;
	}
	
}
