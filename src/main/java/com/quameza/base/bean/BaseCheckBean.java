package com.quameza.base.bean;

/**
 * An entry of a checkable list.
 */
public class BaseCheckBean {
    protected boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
