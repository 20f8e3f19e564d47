/*
 * Replays each stored crash event through a TimedEventSender, with its timestamp as the only
 * property, and removes a stored row only when fireEvent2 reports success, so failed sends stay
 * stored for a later call.
 */
package com.garvabex.analytics.advertising;

import android.content.Context;

import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.sender.TimedEventSender;
import com.garvabex.crashreporter.database.CrashEvent;
import com.garvabex.crashreporter.database.CrashReporter;

import java.util.HashMap;
import java.util.List;

public class PendingCrashRetrier {
	private static String TAG = "k";
	
	/**
	 * Resends the stored crash events and deletes each one that was sent successfully.
	 */
	public static void retryPendingReports(Context context){
		List<CrashEvent> events = CrashReporter.getInstance(context).getRepository().getAllCrashInfo();
		TimedEventSender sender = new TimedEventSender();
		for(int i=0; events.size()>i;i++){

			CrashEvent event = events.get(i);
			HashMap<String,Object> properties=new HashMap<>();
			properties.put("timestamp", event.timestamp);
			boolean result = sender.fireEvent2(event.name,event.value,properties, Tracker.performanceListener);

			if(result){
				// Rows are keyed by timestamp and matched as text, so the long is turned into its
				// decimal string, e.g. 42 becomes "42".
				CrashReporter.getInstance(context).getRepository().deleteCrashInfo(String.valueOf(events.get(i).timestamp));

			}
		}
	}
}
