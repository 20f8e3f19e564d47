package com.quameza.base.utils.junk;

import android.os.Parcel;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

/**
 * Expandable, multi-check group of junk items shown under one title.
 */
public class JunkGenre extends MultiCheckExpandableGroup {

    /**
     * Starts false, but both constructors set it to true, so every genre begins auto-checked.
     */
    private boolean autoCheck = false;

    public boolean getAutoCheck() {
        return autoCheck;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
        setAutoCheck(true);
    }

    protected JunkGenre(Parcel in) {
        super(in);
        setAutoCheck(true);
    }
}
