/*
 * EventBus message carrying the shortcut's new on/off state. The confirmation screen posts it with
 * false.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

public class ShortcutStateEvent {

    private boolean enabled;

    public ShortcutStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
