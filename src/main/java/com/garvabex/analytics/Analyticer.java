package com.garvabex.analytics;

import android.content.Context;

import com.garvabex.analytics.advertising.ReporterConstants;

/**
 * Settings shared by the event senders: the context, the debug flag (nothing is sent while it is
 * set), the app token sent as bearer token, the advertiser and app user ids, and the Eventd host
 * and port the channel connects to.
 */
public class Analyticer {
    private static Context context;
    private static boolean debug;
    private static String appToken;
    private static String advertiserId = "";
    private static String appUserId;
    private static String serverUrl = ReporterConstants.API_HOST;
    private static int serverPort = ReporterConstants.API_PORT;

    public static void init(Context context, boolean debug, String appToken) {
        Analyticer.context = context.getApplicationContext();
        Analyticer.debug = debug;
        Analyticer.appToken = appToken;
    }

    /**
     * Read when the senders' shared channel is first created.
     */
    public static void setServer(String serverUrl, int serverPort) {
        Analyticer.serverUrl = serverUrl;
        Analyticer.serverPort = serverPort;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static String getAdvertiserId() {
        return advertiserId;
    }

    public static void setAdvertiserId(String advertiserId) {
        Analyticer.advertiserId = advertiserId;
    }

    public static String getAppUserId() {
        return appUserId;
    }

    public static void setAppUserId(String appUserId) {
        Analyticer.appUserId = appUserId;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static int getServerPort() {
        return serverPort;
    }
}
