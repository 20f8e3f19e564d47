package com.garvabex.analytics.performance;

/**
 * One call: its name, its result code (0 for success) and how long it took in milliseconds.
 */
public class PerformanceBean {
    public final String name;
    public final int code;
    public final int duration;

    public PerformanceBean(String name, int code, int duration) {
        this.name = name;
        this.code = code;
        this.duration = duration;
    }
}
