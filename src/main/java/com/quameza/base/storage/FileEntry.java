/*
 * Mutable record for one file on storage: its name, absolute path, an int type code, its size in
 * bytes, and two UI flags, selected and hidden. FileUtils.queryFilesByExtension fills in name,
 * path and size. All fields start at Java defaults, so path and name stay null until they are set.
 */
package com.quameza.base.storage;

public class FileEntry {

    private String name;
    private String path;
    private int type;
    private long size;
    private boolean selected;
    private boolean hidden;

    public FileEntry() {
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only name and path appear in the text, for example [ a.jpg, /sdcard/a.jpg ].
        sb.append("[ ").append(name).append(", ").append(path).append(" ]");
        return sb.toString();
    }
}
