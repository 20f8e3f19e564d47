package com.quameza.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OtherJunk extends JunkItem {

    private List<String> location;

    /**
     * Typed EMPTY_DIRECTORY. The setChecked call repeats what JunkItem() already does.
     */
    public OtherJunk(List<String> location) {
        this.location = location;
        setType(EMPTY_DIRECTORY);
        setChecked(true);
    }

    public List<String> getLocation() {
        return location;
    }

    public void setLocation(List<String> location) {
        this.location = location;
    }

    public static final Parcelable.Creator<OtherJunk> CREATOR = new Parcelable.Creator<OtherJunk>() {
        @Override
        public OtherJunk createFromParcel(Parcel source) {
            return new OtherJunk(source);
        }

        @Override
        public OtherJunk[] newArray(int size) {
            return new OtherJunk[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the inherited type and check state. createStringArrayList reads it back,
        // and null stays null.
        dest.writeStringList(this.location);
    }

    /**
     * Leaves type at 0 and location null.
     */
    public OtherJunk() {
    }

    protected OtherJunk(Parcel in) {
        super(in);
        this.location = in.createStringArrayList();
    }

    /**
     * Reads only the type and check state from the parcel. location comes from the caller, not from the parcel.
     */
    public OtherJunk(Parcel in, List<String> location) {
        super(in);
        this.location = location;
    }
}
