package com.garvabex.analytics.performance;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recorded calls until they are cleared. Senders record from gRPC threads.
 */
public class PerformanceTracker {
    private final List<PerformanceBean> records = new ArrayList<>();

    public synchronized void record(PerformanceBean bean) {
        records.add(bean);
    }

    public synchronized void clear() {
        records.clear();
    }
}
