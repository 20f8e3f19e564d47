/*
 * Holds two mutable memory figures, total and available. MemoryUtils.readMemoryInfo fills both in
 * megabytes of 1000 × 1000 bytes, and the setters let a caller overwrite either one later.
 */
package com.quameza.base.memory;

public class MemorySnapshot {

    private long totalMemory;
    private long availableMemory;

    public MemorySnapshot(long total, long available) {
        this.totalMemory = total;
        this.availableMemory = available;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public void setAvailableMemory(long availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }
}
