/*
 * Sends one analytics event to the Eventd service with a non-blocking gRPC stub and returns before
 * any reply arrives. It uses the base class's static channel and request building, attaches the
 * app token as bearer credentials, and sets a ten-second deadline. The response callback records
 * latency and status to the given tracker. A failed call is also saved as a crash event through
 * the crash reporter's DAO, except when the server answers INVALID_ARGUMENT.
 */
package com.garvabex.analytics.sender;

import android.content.Context;

import com.google.gson.Gson;
import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.advertising.BearerTokenCredentials;
import com.garvabex.analytics.performance.PerformanceBean;
import com.garvabex.analytics.performance.PerformanceTracker;
import com.garvabex.crashreporter.database.CrashEvent;
import com.garvabex.crashreporter.database.CrashReporter;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass.Event;
import protocol.ErrCodeOuterClass.EventExtInfo;
import protocol.ErrCodeOuterClass.EventRequest;
import protocol.ErrCodeOuterClass.EventResponse;
import protocol.EventdGrpc;

public class AsyncEventSender extends EventSender{
    @Override
    public boolean fireEvent2(final String name, String value, final HashMap<String, Object> params,
                              final PerformanceTracker tracker) {
        // In debug mode nothing is sent and the method reports success.
        if (Analyticer.isDebug()) {
            return true;
        }
        // Taken before the request is built, so the recorded latency includes building it; final
        // because the callbacks capture it.
        final long startTime = System.currentTimeMillis();
        final Context context = Analyticer.getContext();
        String carrierName = getCarrierName(context);
        initChannel();
        EventdGrpc.EventdStub analyticsStub = EventdGrpc.newStub(channel).withCallCredentials(
                new BearerTokenCredentials(Analyticer.getAppToken())
        );
        EventExtInfo.Builder extInfo = buildExtInfo(context, carrierName);
        Event.Builder event = Event.newBuilder();
        event.setName(name);
        // Generated protobuf setters throw on null, so an absent or empty value leaves the field
        // unset.
        if (value != null && !value.isEmpty()) {
            event.setValue(value);
        }
        if (params != null) {
            event.setParam(new Gson().toJson(params));
        }
        EventRequest.Builder requestBuilder = buildRequest(context, extInfo, event, System.currentTimeMillis());

        // The result arrives asynchronously; this method reports success once the call is started
        analyticsStub.withDeadlineAfter(10, TimeUnit.SECONDS).fireEvent(requestBuilder.build(), new StreamObserver<EventResponse>() {
            @Override
            public void onNext(EventResponse value) {
                // A true status is recorded as 0 and a false one as 1, together with the
                // milliseconds since startTime.
                tracker.record(new PerformanceBean("Eventd.FireEvent", value.getStatus() ? 0 : 1, (int) (System.currentTimeMillis() - startTime)));
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof StatusRuntimeException) {
                    // INVALID_ARGUMENT failures are dropped: they are neither timed nor stored.
                    if (io.grpc.Status.Code.INVALID_ARGUMENT == ((StatusRuntimeException) throwable).getStatus().getCode()) {
                        return;
                    }
                }
                // Other failures record the gRPC code number, e.g. 4 for a missed ten-second
                // deadline, then store the name and the params JSON (an empty string when params
                // is null); value is not stored.
                tracker.record(new PerformanceBean("Eventd.FireEvent", io.grpc.Status.fromThrowable(throwable).getCode().value(), (int) (System.currentTimeMillis() - startTime)));
                CrashReporter.getInstance(context).eventDao().insert(new CrashEvent(name, params == null ? "": new Gson().toJson(params), System.currentTimeMillis()));
            }

            @Override
            public void onCompleted() {

            }
        });

        return true;
    }
}
