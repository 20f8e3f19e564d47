package com.garvabex.analytics;

import com.garvabex.analytics.performance.PerformanceTracker;

/**
 * Holds the performance records of the calls to Eventd.
 */
public class Tracker {
    public static final PerformanceTracker performanceListener = new PerformanceTracker();

    public static void clearPerformanceInfo() {
        performanceListener.clear();
    }
}
