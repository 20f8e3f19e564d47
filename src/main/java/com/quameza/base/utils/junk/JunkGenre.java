/*
 * Groups junk items under a title for an expandable, multi-check list, and keeps one group-level
 * check flag. autoCheck, isChecked and setChecked all read or write that one flag. Both
 * constructors set it to true, so a new or unparcelled group starts checked.
 */
package com.quameza.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

public class JunkGenre extends MultiCheckExpandableGroup {

    /**
     * The false default never shows, since each constructor overwrites it with true.
     */
    private boolean autoCheck = false;

    public boolean getAutoCheck() {
        return autoCheck;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    /**
     * The state of the genre's check box, which a tap on it gives to all of its items.
     */
    public boolean isChecked() {
        return autoCheck;
    }

    public void setChecked(boolean checked) {
        setAutoCheck(checked);
    }

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
        setAutoCheck(true);
    }

    protected JunkGenre(Parcel in) {
        super(in);
        setAutoCheck(true);
    }

    public static final Parcelable.Creator<JunkGenre> CREATOR = new Parcelable.Creator<JunkGenre>() {
        @Override
        public JunkGenre createFromParcel(Parcel source) {
            return new JunkGenre(source);
        }

        @Override
        public JunkGenre[] newArray(int size) {
            return new JunkGenre[size];
        }
    };
}
