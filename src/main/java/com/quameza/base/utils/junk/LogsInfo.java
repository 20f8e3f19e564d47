/*
 * Describes a batch of log files as one USELESS_LOG junk item, with the file paths and a total
 * size. The list constructor sets that type and inherits the checked default from JunkItem's
 * no-argument constructor. The Parcel constructor instead restores type and check state from the
 * parcel, then the list and the size.
 */
package com.quameza.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LogsInfo extends JunkItem {

    private List<String> logFileList;
    /**
     * Total size for the batch, as given by the caller; nothing here adds it up from logFileList.
     */
    private long size;

    public LogsInfo(List<String> logFileList, long size) {
        this.logFileList = logFileList;
        this.size = size;
        setType(USELESS_LOG);
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public long getSize() {
        return size;
    }

    public void setLogFileList(List<String> logFileList) {
        this.logFileList = logFileList;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public static final Parcelable.Creator<LogsInfo> CREATOR = new Parcelable.Creator<LogsInfo>() {
        @Override
        public LogsInfo createFromParcel(Parcel source) {
            return new LogsInfo(source);
        }

        @Override
        public LogsInfo[] newArray(int size) {
            return new LogsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the Parcel constructor's order: type and check state, file list, then size. A
        // null list is read back as null.
        dest.writeStringList(this.logFileList);
        dest.writeLong(this.size);
    }

    protected LogsInfo(Parcel in) {
        super(in);
        // createStringArrayList pairs with writeStringList, so the paths come back as an ArrayList
        // of the same strings in the same order.
        this.logFileList = in.createStringArrayList();
        this.size = in.readLong();
    }
}
