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
		List<CrashEvent> event_List= CrashReporter.getInstance(context).getRepository().getAllCrashInfo();
		String t="size:"+event_List.size();
		TimedEventSender TES = new TimedEventSender();
		// Each stored event is sent with its timestamp as a property; empty storage sends nothing.
		for(int i=0; event_List.size()>i;i++){

			String DD ="retry info:"+event_List.get(i).name;

			CrashEvent dd= event_List.get(i);
			HashMap<String,Object> properties=new HashMap<>();
			properties.put("timestamp", dd.timestamp);
			boolean result = TES.fireEvent2(dd.name,dd.value,properties, Tracker.performanceListener);

			if(result){
				String Dx="Retry succeeded:"+event_List.get(i).name;

				// Timestamp is the table's primary key, so only this row is removed; events whose
				// send failed stay stored for the next retry.
				CrashReporter.getInstance(context).getRepository().deleteCrashInfo(String.valueOf(event_List.get(i).timestamp));

			}
		}
	}
}
