/*
 * Supplies what every Eventd sender shares: one static gRPC channel, the device and app fields,
 * and the persisted identifiers that go into each request. Subclasses read the carrier name, call
 * initChannel, build the ext info, and then wrap it with the event in buildRequest before calling
 * the stub. A private preferences file holds the generated app user id and the install source, so
 * both survive restarts. The send itself, including error handling, is left to fireEvent2.
 */
package com.garvabex.analytics.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.advertising.AppPackageInfo;
import com.garvabex.analytics.advertising.DeviceIdentifier;
import com.garvabex.analytics.advertising.ScreenMetrics;
import com.garvabex.analytics.advertising.StorageInfo;
import com.garvabex.analytics.performance.PerformanceTracker;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import protocol.ErrCodeOuterClass.Event;
import protocol.ErrCodeOuterClass.EventExtInfo;
import protocol.ErrCodeOuterClass.EventRequest;

public abstract class EventSender {
    /**
     * Preferences file shared by the user id key and the install source key.
     */
    protected static final String prefsFileName = "analyticer.xml";
    protected static final String installSourceKey = "install_source";
    private static final String appUserIdKey = "app_user_id";

    /**
     * Static, so every sender instance and subclass reuses the same connection once it is built.
     */
    protected static ManagedChannel channel;

    /**
     * Returns the id cached in Analyticer. Only when none is cached does it read preferences, and
     * on first run it creates and saves a random UUID so later launches reuse that id.
     */
    private String loadAppUserId(Context context){
        String appUserId;
        if (Analyticer.getAppUserId() == null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            appUserId = prefs.getString(appUserIdKey, "");
            if (appUserId.isEmpty()) {
                appUserId = UUID.randomUUID().toString();
                // apply writes in the background, but the id is cached in Analyticer at once, so
                // this process does not depend on the write finishing.
                prefs.edit().putString(appUserIdKey, appUserId).apply();
            }
            Analyticer.setAppUserId(appUserId);
        }
        return Analyticer.getAppUserId();
    }

    /**
     * Adds the caller's event time and the per-install identifiers to the ext info and event. The
     * builder is returned unbuilt, so callers must call build.
     */
    protected EventRequest.Builder buildRequest(Context context, EventExtInfo.Builder extInfo, Event.Builder event, long timestamp) {
        EventRequest.Builder requestBuilder = EventRequest.newBuilder();
        requestBuilder.setExtInfo(extInfo);
        requestBuilder.setEvent(event);
        requestBuilder.setTimestamp(timestamp);
        String advertiserId = Analyticer.getAdvertiserId().isEmpty() ? "" : Analyticer.getAdvertiserId();
        requestBuilder.setAdvertiserId(advertiserId);
        requestBuilder.setAppUserId(loadAppUserId(context));
        DeviceIdentifier identifier = new DeviceIdentifier(context);
        requestBuilder.setDeviceId(identifier.getDeviceId().toString());
        requestBuilder.setSDKVersion("1.2.7");
        // This is an empty string until setInstallSource has stored a value.
        requestBuilder.setAcquisitionSource(getInstallSource(context));
        return requestBuilder;
    }

    public void setInstallSource(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        prefs.edit().putString(installSourceKey, value).apply();
    }

    private String getInstallSource(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        return prefs.getString(installSourceKey,"");
    }

    protected String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    protected protocol.ErrCodeOuterClass.EventExtInfo.Builder buildExtInfo(Context context, String carrier) {
        protocol.ErrCodeOuterClass.EventExtInfo.Builder extBuilder = protocol.ErrCodeOuterClass.EventExtInfo.newBuilder();
        // The time zone ID is the full zone name and the abbreviation is its standard-time short
        // name, e.g. America/New_York gives EST even during daylight time.
        extBuilder.setOS("android").setOsVersion(android.os.Build.VERSION.RELEASE).setPackageName(context.getPackageName())
                .setPackageVersion(AppPackageInfo.getPackageVersion(context)).setDeviceModel(android.os.Build.MODEL).setCarrier(carrier)
                .setLocale(context.getResources().getConfiguration().locale.toString())
                .setTimeZone(TimeZone.getDefault().getID()).setTimeZoneAbv(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                .setScreenWidth(ScreenMetrics.getWidth(context)).setScreenHeight(ScreenMetrics.getHeight(context))
                .setScreenDensity(ScreenMetrics.getDensity(context)).setAvailableStorageSize(StorageInfo.getAvailableSize())
                .setExtStorageSize(StorageInfo.getExternalSize())
                .setDeviceBrand(android.os.Build.BRAND);
        return extBuilder;
    }

    // Lazily creates the channel shared by all senders.
    void initChannel() {
        if (null == channel) {
            channel = ManagedChannelBuilder.forAddress(Analyticer.getServerUrl(), Analyticer.getServerPort()).build();
        }
    }

    /**
     * The shown implementations return true in debug mode without sending; otherwise they return
     * the server's status, or false on failure.
     */
    public abstract boolean fireEvent2(String name, String value, HashMap<String, Object> params, PerformanceTracker tracker);
}
