package com.quameza.base.utils.junk;

/**
 * A row of table package_info: an app's name and its package.
 */
public class JunkItem2 {
    private String name;
    private String path;

    public JunkItem2(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
