package com.belnerix.event;

/**
 * Posted on the EventBus to start the quick-swipe service.
 */
public class SwipeStartEvent {
}
