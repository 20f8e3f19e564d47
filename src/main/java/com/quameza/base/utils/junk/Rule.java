/*
 * Describes one cleaning rule: a directory relative to external storage, its owning package, flags
 * that govern how it is cleaned, and a junk type. The full constructor, used when RuleDao reads a
 * row, marks the rule checked and typed APP_JUNK. Two rules are equal when their normalized base
 * directories match, and hashCode uses the same normalized form, so rules differing only in
 * slashes collapse in sets and maps. Size and check state travel in the parcel but are not among
 * the values the full constructor takes.
 */
package com.quameza.base.utils.junk;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

public class Rule extends JunkItem implements Parcelable {

    public static final int MODE_CACHE = 100; // 缓存
    public static final int MODE_CACHE_PIC = 101; // 缓存下的图片
    public static final int MODE_CACHE_VIDEO = 102; // 缓存下的视频
    public static final int MODE_CACHE_AD = 103; // 缓存下的广告
    public static final int MODE_CACHE_MUSIC = 104; // 缓存下的音乐
    public static final int MODE_LOG = 200; // 日志
    public static final int MODE_TEMP = 300; // 临时文件
    public static final int MODE_UNKNOWN = 400; // 未知
    public static final int MODE_THUMBNAIL = 500; // 缩略图

    /**
     * The database key; RuleDao binds and reads it as column ID.
     */
    private int id;
    private String dir;
    private boolean ignore = false;

    /**
     * true 是文件
     * false 是文件夹
     */
    private boolean isFile = false;
    /**
     * Filled in at run time; RuleDao has no column for it, so a rule read from the database starts
     * at 0.
     */
    private long size = 0;
    private String title; //规则名称
    private String pkg; //packgename association
    private boolean needUninstall = false;//是否需要卸载才能清理
    private boolean notReplace = false;
    private boolean replaced = false;
    private boolean supportRegular = false; //是否支持正则模式
    /**
     * Stored by RuleDao in the column named type, separate from the inherited JunkItem type.
     */
    private int junkType; //生成的垃圾文件类型
    private boolean willClean = true; //清理的时候是否生效

    /**
     * Leaves the inherited type and junkType at 0; the check state comes from JunkItem's
     * constructor.
     */
    public Rule() {
    }

    /**
     * Argument order matches RuleDao's column order. It also forces checked to true and type to
     * APP_JUNK, so those are never taken from a row.
     */
    public Rule(int id, String dir, boolean ignore, boolean isFile, boolean needUninstall, boolean notReplace, String pkg, boolean replaced, boolean supportRegular, String title, boolean willClean, int junkType) {
        this.id = id;
        this.dir = dir;
        this.ignore = ignore;
        this.isFile = isFile;
        this.needUninstall = needUninstall;
        this.notReplace = notReplace;
        this.pkg = pkg;
        this.replaced = replaced;
        this.supportRegular = supportRegular;
        this.title = title;
        this.willClean = willClean;
        this.junkType = junkType;
        setChecked(true);
        setType(APP_JUNK);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * getIgnore and isIgnore return the same field; RuleDao calls getIgnore.
     */
    public boolean getIgnore() {
        return this.ignore;
    }

    public boolean isIgnore() {
        return this.ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    /**
     * getIsFile and isFile read the same field, and setIsFile and setFile both write it; RuleDao
     * uses the getIsFile and setIsFile pair.
     */
    public boolean getIsFile() {
        return this.isFile;
    }

    public boolean isFile() {
        return this.isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getNeedUninstall() {
        return this.needUninstall;
    }

    public boolean isNeedUninstall() {
        return this.needUninstall;
    }

    public void setNeedUninstall(boolean needUninstall) {
        this.needUninstall = needUninstall;
    }

    public boolean getNotReplace() {
        return this.notReplace;
    }

    public boolean isNotReplace() {
        return this.notReplace;
    }

    public void setNotReplace(boolean notReplace) {
        this.notReplace = notReplace;
    }

    public String getPkg() {
        // Never returns null: a missing package reads as an empty string.
        return this.pkg == null ? "" : this.pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public boolean getReplaced() {
        return this.replaced;
    }

    public boolean isReplaced() {
        return this.replaced;
    }

    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }

    public boolean getSupportRegular() {
        return this.supportRegular;
    }

    public boolean isSupportRegular() {
        return this.supportRegular;
    }

    public void setSupportRegular(boolean supportRegular) {
        this.supportRegular = supportRegular;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getWillClean() {
        return this.willClean;
    }

    public boolean isWillClean() {
        return this.willClean;
    }

    public void setWillClean(boolean willClean) {
        this.willClean = willClean;
    }

    /**
     * Returns dir exactly as stored, without the slash clean-up that getBaseDir applies.
     */
    public String getNonFormatBaseDir() {
        return dir;
    }

    // Normalizes dir to a single leading slash and no trailing slash
    public String getBaseDir() {
        // Fast path: dir already has exactly one leading slash and no trailing slash. dir must not
        // be null, since its methods are called here.
        if (dir.startsWith("/") && !dir.startsWith("//") && !dir.endsWith("/")) {
            return dir;
        } else {
            String newDirStr = dir;
            // Example: "//a/b/" loses both leading slashes to give "a/b/", then the trailing one
            // to give "a/b", and becomes "/a/b". A dir of "/" or "" becomes "/".
            while (newDirStr.startsWith("/")) {
                newDirStr = newDirStr.substring(1);
            }
            while (newDirStr.endsWith("/")) {
                newDirStr = newDirStr.substring(0, newDirStr.length() - 1);
            }
            newDirStr = "/" + newDirStr;
            return newDirStr;
        }
    }

    @Override
    public String toString() {
        return dir;
    }

    @Override
    public boolean equals(Object obj) {
        boolean state;
        if (obj instanceof Rule) {
            // Compares normalized paths, so "a/b" and "/a/b/" count as the same rule whatever
            // their title, package or flags.
            state = ((Rule) obj).getBaseDir().equals(getBaseDir());
        } else {
            // Anything that is not a Rule falls back to the inherited equality.
            state = super.equals(obj);
        }
        return state;
    }

    @Override
    public int hashCode() {
        // Derived from the same normalized path as equals, so rules that are equal also hash
        // alike.
        int code = getBaseDir().hashCode();
        return code;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getJunkType() {
        return junkType;
    }

    public void setJunkType(int junkType) {
        this.junkType = junkType;
    }

    public String getAbsoluteDir() {
        // getBaseDir() gives the one separator after the storage path, whatever slashes dir has.
        return Environment.getExternalStorageDirectory().getPath() + getBaseDir();
    }

    /**
     * A debug string of the main fields; toString returns only dir.
     */
    public String println() {
        return "Rule{" +
                "title='" + title + '\'' +
                ", pkg='" + pkg + '\'' +
                ", dir='" + dir + '\'' +
                ", needUninstall=" + needUninstall +
                ", isFile=" + isFile +
                ", willClean=" + willClean +
                ", notReplace=" + notReplace +
                ", replaced=" + replaced +
                ", supportRegular=" + supportRegular +
                ", ignore=" + ignore +
                '}';
    }

    /**
     * Lets the platform rebuild Rule objects, and arrays of them, from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
            return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the inherited type and check state and these fourteen values
        // in this same order. A new field must go at the same position in both.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.dir);
        dest.writeByte(this.ignore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFile ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needUninstall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notReplace ? (byte) 1 : (byte) 0);
        dest.writeString(this.pkg);
        dest.writeByte(this.replaced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRegular ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeByte(this.willClean ? (byte) 1 : (byte) 0);
        dest.writeInt(this.junkType);
    }

    protected Rule(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.dir = in.readString();
        this.ignore = in.readByte() != 0;
        this.isFile = in.readByte() != 0;
        this.size = in.readLong();
        // This check-state byte matches the second one writeToParcel writes after size. It sets
        // checked again, to the same field value that super(in) already restored.
        this.checked = in.readByte() != 0;
        this.needUninstall = in.readByte() != 0;
        this.notReplace = in.readByte() != 0;
        this.pkg = in.readString();
        this.replaced = in.readByte() != 0;
        this.supportRegular = in.readByte() != 0;
        this.title = in.readString();
        this.willClean = in.readByte() != 0;
        this.junkType = in.readInt();
    }
}
