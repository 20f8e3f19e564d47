/*
 * Sends one event synchronously with a ten-second deadline and stamps the request with a timestamp
 * taken from params instead of the send time. It records latency and status to the tracker. It
 * returns the server's status, or false on any failure, and does not store failed events.
 */
package com.garvabex.analytics.sender;

import android.content.Context;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.advertising.BearerTokenCredentials;
import com.garvabex.analytics.performance.PerformanceBean;
import com.garvabex.analytics.performance.PerformanceTracker;

import io.grpc.StatusRuntimeException;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass.Event;
import protocol.ErrCodeOuterClass.EventExtInfo;
import protocol.ErrCodeOuterClass.EventRequest;
import protocol.ErrCodeOuterClass.EventResponse;
import protocol.EventdGrpc;

public class TimedEventSender extends EventSender {
    @Override
    public boolean fireEvent2(String name, final String value, final HashMap<String, Object> params,
                              PerformanceTracker tracker) {
        if (Analyticer.isDebug()) {
            return true;
        }
        long startTime = System.currentTimeMillis();
        Context context = Analyticer.getContext();
        try {
            String carrierName = getCarrierName(context);
            initChannel();
            EventdGrpc.EventdBlockingStub analyticsStub = EventdGrpc.newBlockingStub(channel).withCallCredentials(
                    new BearerTokenCredentials(Analyticer.getAppToken())
            );
            EventExtInfo.Builder extInfo = buildExtInfo(context, carrierName);
            Event.Builder event = Event.newBuilder();
            event.setName(name);
            // Crash events carry their payload as value, other events as param
            if (name.startsWith("fatal_crash")) {
                event.setValue(value);
            } else if (value != null && !value.isEmpty()) {
                event.setParam(value);
            }
            // params must map timestamp to a Long. Null params or a missing key throws
            // NullPointerException, and another type throws ClassCastException; both end in false.
            EventRequest.Builder requestBuilder = buildRequest(context, extInfo, event, (Long)params.get("timestamp"));
            EventResponse response = analyticsStub.withDeadlineAfter(10, TimeUnit.SECONDS).fireEvent(requestBuilder.build());
            tracker.record(new PerformanceBean("Eventd.FireEvent", response.getStatus() ? 0 : 1, (int) (System.currentTimeMillis() - startTime)));
            return  response.getStatus();
        } catch (StatusRuntimeException e) {
            // Failed gRPC calls are timed with their code number but not stored.
            tracker.record(new PerformanceBean("Eventd.FireEvent", e.getStatus().getCode().value(), (int) (System.currentTimeMillis() - startTime)));
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
