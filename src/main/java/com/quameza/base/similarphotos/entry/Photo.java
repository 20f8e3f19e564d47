package com.quameza.base.similarphotos.entry;

import com.quameza.base.bean.BaseCheckBean;

/**
 * One image of the media store: its row id, file path and size in bytes, plus the 64-bit
 * fingerprint PhotoSimilarityFinder compares. The bean form lets fastjson carry it between screens.
 */
public class Photo extends BaseCheckBean {
    private long id;
    private String path;
    private long size;
    private long finger;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFinger() {
        return finger;
    }

    public void setFinger(long finger) {
        this.finger = finger;
    }
}
