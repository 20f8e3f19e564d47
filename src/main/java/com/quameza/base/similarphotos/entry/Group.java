package com.quameza.base.similarphotos.entry;

import com.quameza.base.bean.BaseCheckBean;

import java.util.List;

/**
 * Photos found similar to each other, the first being the one the others were compared with.
 */
public class Group extends BaseCheckBean {
    private List<Photo> photoList;

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
