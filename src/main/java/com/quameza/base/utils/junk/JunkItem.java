package com.quameza.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import com.quameza.base.bean.BaseCheckBean;

/**
 * Base of every junk entry. type holds one of the constants below, and stays 0 until a subclass
 * sets it.
 */
public class JunkItem extends BaseCheckBean implements Parcelable {

    //系统缓存
    public static final int SYSTEM_CACHE = 100;
    //应用缓存
    public static final int APP_JUNK = 200;
    //无用日志
    public static final int USELESS_LOG = 300;
    //空目录
    public static final int EMPTY_DIRECTORY = 400;

    private int type = 0;

    public JunkItem() {
        // New items start selected for cleaning.
        setChecked(true);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type and check state are parcelled here. Subclasses call this first, so they always
        // lead their parcel data.
        dest.writeInt(this.type);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected JunkItem(Parcel in) {
        this.type = in.readInt();
        this.checked = in.readByte() != 0;
    }
}
