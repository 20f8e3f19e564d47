/*
 * Exercises the analytics event senders, the retry of events kept in the crash store, and the
 * advertising-ID lookup, all under Robolectric. setUp initializes Analyticer with an app token and
 * points it at a port chosen once for the class. Each test that needs delivery starts an
 * EventdServer on that port and stops it in finally. The first test checks what each of the four
 * senders puts on the wire. The second sends with no server listening so the event lands in the
 * CrashReporter store, then starts a server and retries until the store is empty. The third binds
 * an AdvertisingIdService to the identifier intent and reads it on a worker thread.
 */
package com.garvabex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.garvabex.analytics.advertising.AdvertisingIdClient;
import com.garvabex.analytics.advertising.PendingCrashRetrier;
import com.garvabex.analytics.sender.AsyncEventSender;
import com.garvabex.analytics.sender.BlockingEventSender;
import com.garvabex.analytics.sender.DeadlineEventSender;
import com.garvabex.analytics.sender.TimedEventSender;
import com.garvabex.crashreporter.database.CrashEvent;
import com.garvabex.crashreporter.database.CrashReporter;
import com.google.android.gms.ads.identifier.AdvertisingIdService;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import protocol.ErrCodeOuterClass.Event;
import protocol.EventdServer;

/** The stand-in Eventd runs in this JVM, and netty's ALPN needs the JDK's TLS, not Conscrypt. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AnalyticsTest {
    /** The senders share one channel, made on first use: every test points it at this port. */
    private static final int PORT = freePort();

    /**
     * Binding port 0 lets the OS pick an unused port, and the socket is closed before returning so
     * that EventdServer can bind that port later.
     */
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), then asserts once more, so a condition
     * that never holds fails the test instead of returning silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        EventdServer.trustInThisJvm();
        Analyticer.init(RuntimeEnvironment.getApplication(), false, "app-token");
        // setServer must follow init and come before the first send, because the shared channel is
        // built on first use.
        Analyticer.setServer("localhost", PORT);
    }

    @Test
    public void eachSenderDeliversTheEventWithTheBearerToken() throws Exception {
        EventdServer eventd = new EventdServer(PORT);
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("screen", "home");
            // The async sender returns before delivery. The test therefore waits for the server to
            // log this event before firing the next one, so that the index checks below see the
            // events in firing order.
            assertTrue(new AsyncEventSender().fireEvent2("open", "cold", params, Tracker.performanceListener));
            await(() -> eventd.getReceived().size() == 1);
            // With a null params map the request carries an empty param string, as the assertions
            // on items 1 and 2 expect.
            assertTrue(new BlockingEventSender().fireEvent2("any", "trace", null, Tracker.performanceListener));
            assertTrue(new DeadlineEventSender().fireEvent2("click", "ok", null, Tracker.performanceListener));
            HashMap<String, Object> timed = new HashMap<>();
            timed.put("timestamp", 42L);
            // The timed sender's value string ends up as the param with an empty value, and its
            // timestamp comes from the params map, as the last two assertions expect.
            assertTrue(new TimedEventSender().fireEvent2("late", "{\"a\":1}", timed, Tracker.performanceListener));

            List<EventdServer.Received> received = eventd.getReceived();
            // Exactly one request per sender, so a duplicate or a dropped send shows up here.
            assertEquals(4, received.size());
            for (EventdServer.Received r : received) {
                assertEquals("bearer app-token", r.authorization);
            }
            assertEvent("open", "cold", "{\"screen\":\"home\"}", received.get(0).request.getEvent());
            // The blocking sender's request carries fatal_crash as its name, whatever name it was
            // called with.
            assertEvent("fatal_crash", "trace", "", received.get(1).request.getEvent());
            assertEvent("click", "ok", "", received.get(2).request.getEvent());
            assertEvent("late", "", "{\"a\":1}", received.get(3).request.getEvent());
            assertEquals(42L, received.get(3).request.getTimestamp());
        } finally {
            eventd.stop();
        }
    }

    private static void assertEvent(String name, String value, String param, Event event) {
        assertEquals(name, event.getName());
        assertEquals(value, event.getValue());
        assertEquals(param, event.getParam());
    }

    @Test
    public void anEventKeptWhileTheServerIsDownIsRetriedAndDeleted() throws Exception {
        // No EventdServer is running yet, so the async send cannot be delivered and the event is
        // expected to be kept in this repository.
        CrashReporter.Repository store = CrashReporter.getInstance(RuntimeEnvironment.getApplication()).getRepository();
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen", "home");
        new AsyncEventSender().fireEvent2("open", "cold", params, Tracker.performanceListener);
        await(() -> store.getAllCrashInfo().size() == 1);
        CrashEvent kept = store.getAllCrashInfo().get(0);
        assertEquals("open", kept.name);

        EventdServer eventd = new EventdServer(PORT);
        try {
            // Each poll calls the retrier again, because a single call may run before the server
            // accepts connections. The loop stops once the store is empty.
            await(() -> {
                PendingCrashRetrier.retryPendingReports(RuntimeEnvironment.getApplication());
                return store.getAllCrashInfo().isEmpty();
            });
            EventdServer.Received r = eventd.getReceived().get(0);
            // The replayed event keeps its name and param but has an empty value. Its timestamp is
            // the one stored with the kept row, not the time of the retry.
            assertEvent("open", "", "{\"screen\":\"home\"}", r.request.getEvent());
            assertEquals(kept.timestamp, r.request.getTimestamp());
        } finally {
            eventd.stop();
        }
    }

    @Test
    public void advertisingIdComesFromThePlayServicesService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        // Maps the identifier service's start intent, addressed to the Play Services package, onto
        // an in-process AdvertisingIdService that returns the given id with limit-ad-tracking set
        // to true.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdService("38400000-8cf0-11bd-b23e-10b96e40000d", true));

        // The lookup runs on a worker thread while this thread keeps idling the main looper,
        // because the bound service's connection callback is delivered through the main looper;
        // blocking here on get() would keep it from arriving.
        Future<AdvertisingIdClient.AdvertisingIdInfo> info = Executors.newSingleThreadExecutor()
                .submit(() -> AdvertisingIdClient.getAdvertisingIdInfo(app));
        while (!info.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", info.get().getId());
        assertTrue(info.get().isLimitAdTrackingEnabled());
    }
}
