/*
 * Sends a crash payload synchronously over the shared gRPC channel and returns the server's
 * status. The event name is always fatal_crash and only value is sent; the name and params
 * arguments are not used. Latency and status go to the tracker, and on failures other than
 * INVALID_ARGUMENT the payload is stored as a crash event.
 */
package com.garvabex.analytics.sender;

import android.content.Context;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.advertising.BearerTokenCredentials;
import com.garvabex.analytics.performance.PerformanceBean;
import com.garvabex.analytics.performance.PerformanceTracker;
import com.garvabex.crashreporter.database.CrashEvent;
import com.garvabex.crashreporter.database.CrashReporter;

import io.grpc.StatusRuntimeException;

import java.util.HashMap;

import protocol.ErrCodeOuterClass.Event;
import protocol.ErrCodeOuterClass.EventExtInfo;
import protocol.ErrCodeOuterClass.EventResponse;
import protocol.EventdGrpc;

public class BlockingEventSender extends EventSender{

    @Override
    public boolean fireEvent2(final String name, final String value, final HashMap<String, Object> params,
                              PerformanceTracker tracker) {
        if (Analyticer.isDebug()) {
            return true;
        }
        long startTime = System.currentTimeMillis();
        Context context = Analyticer.getContext();
        try {
            String carrierName = getCarrierName(context);
            initChannel();
            // No deadline is set on this stub, so fireEvent waits until the call finishes or
            // fails.
            EventdGrpc.EventdBlockingStub analyticsStub = EventdGrpc.newBlockingStub(channel).withCallCredentials(
                    new BearerTokenCredentials(Analyticer.getAppToken())
            );
            EventExtInfo.Builder extInfo = buildExtInfo(context, carrierName);
            Event.Builder event = Event.newBuilder();
            // A null value makes the protobuf setter throw, and the generic catch turns that into
            // a stored event and a false result.
            event.setName("fatal_crash").setValue(value);
            EventResponse response = analyticsStub.fireEvent(buildRequest(context, extInfo, event, System.currentTimeMillis()).build());
            tracker.record(new PerformanceBean("Eventd.FireEvent", response.getStatus() ? 0 : 1, (int) (System.currentTimeMillis() - startTime)));
            return  response.getStatus();
        } catch (StatusRuntimeException e) {
            // Records the gRPC code number as the result, e.g. 3 for INVALID_ARGUMENT.
            tracker.record(new PerformanceBean("Eventd.FireEvent", e.getStatus().getCode().value(), (int) (System.currentTimeMillis() - startTime)));
            // Rejected requests are not stored for a later retry
            if (e.getStatus().getCode() != io.grpc.Status.Code.INVALID_ARGUMENT) {
                CrashReporter.getInstance(context).eventDao().insert(new CrashEvent("fatal_crash", value, System.currentTimeMillis()));
            }
        } catch (Exception e){
            // Exceptions that are not gRPC status errors are stored but not timed.
            CrashReporter.getInstance(context).eventDao().insert(new CrashEvent("fatal_crash", value, System.currentTimeMillis()));
            e.printStackTrace();
        }
        return false;
    }
}
