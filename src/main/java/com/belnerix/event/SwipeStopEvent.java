package com.belnerix.event;

/**
 * Posted on the EventBus to stop the quick-swipe service.
 */
public class SwipeStopEvent {
}
