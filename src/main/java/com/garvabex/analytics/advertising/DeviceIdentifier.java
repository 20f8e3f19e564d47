package com.garvabex.analytics.advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this device: derived from ANDROID_ID, or a random one kept in the
 * "analyticer.xml" preferences when the device has no ANDROID_ID.
 */
public class DeviceIdentifier {
    private static final String deviceIdKey = "device_id";

    private final UUID deviceId;

    public DeviceIdentifier(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("analyticer.xml", Context.MODE_PRIVATE);
        String stored = prefs.getString(deviceIdKey, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString(deviceIdKey, stored).apply();
        }
        deviceId = UUID.fromString(stored);
    }

    public UUID getDeviceId() {
        return deviceId;
    }
}
