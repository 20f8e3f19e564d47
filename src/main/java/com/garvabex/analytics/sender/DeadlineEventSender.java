/*
 * Sends one named event synchronously with a ten-second deadline and returns the server's status,
 * or false on any exception. It reuses the base class for the channel and the request fields. It
 * records nothing to the tracker and stores nothing when the call fails.
 */
package com.garvabex.analytics.sender;

import android.content.Context;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.advertising.BearerTokenCredentials;
import com.garvabex.analytics.performance.PerformanceTracker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass.Event;
import protocol.ErrCodeOuterClass.EventExtInfo;
import protocol.ErrCodeOuterClass.EventRequest;
import protocol.ErrCodeOuterClass.EventResponse;
import protocol.EventdGrpc;

public class DeadlineEventSender extends EventSender {
    @Override
    public boolean fireEvent2(String name, final String value, final HashMap<String, Object> params,
                              PerformanceTracker tracker) {
        if (Analyticer.isDebug()) {
            return true;
        }
        Context context = Analyticer.getContext();
        try {
            String carrierName = getCarrierName(context);
            initChannel();
            EventdGrpc.EventdBlockingStub analyticsStub = EventdGrpc.newBlockingStub(channel).withCallCredentials(
                    new BearerTokenCredentials(Analyticer.getAppToken())
            );
            EventExtInfo.Builder extInfo = buildExtInfo(context, carrierName);
            Event.Builder event = Event.newBuilder();
            // Both name and value must be non-null; a null makes the protobuf setter throw, and
            // the method then returns false.
            event.setName(name).setValue(value);
            EventRequest.Builder requestBuilder = buildRequest(context, extInfo, event, System.currentTimeMillis());
            EventResponse response = analyticsStub.withDeadlineAfter(10, TimeUnit.SECONDS).fireEvent(requestBuilder.build());
            // Runs after any reply, whether its status is true or false, but is skipped when the
            // call throws.
            Tracker.clearPerformanceInfo();
            return response.getStatus();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
