/*
 * Holds one screenshot's file path and whether the user has ticked it. The flag starts false and
 * changes only through setChecked.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

public class ScreenshotItem {
    private String path;
    private boolean checked;

    public ScreenshotItem() {
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ScreenshotItem(String path) {
        this.path = path;
    }
}
