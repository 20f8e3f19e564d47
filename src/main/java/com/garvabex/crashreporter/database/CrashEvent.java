package com.garvabex.crashreporter.database;

/**
 * An event whose send failed, kept in the crash_info table until a retry delivers it.
 */
public class CrashEvent {
    public String name;
    public String value;
    public long timestamp;

    public CrashEvent() {
    }

    public CrashEvent(String name, String value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }
}
