package com.quameza.one.cleaner.app.hot_tools.clipboard;

import com.quameza.base.bean.BaseCheckBean;

/**
 * One text item of the clip, with the clip's time in milliseconds (0 when unknown).
 */
public class ClipBean extends BaseCheckBean {
  private final String content;
  private final long time;

  public ClipBean(String content, long time) {
    this.content = content;
    this.time = time;
  }

  public String getContent() {
    return content;
  }

  public long getTime() {
    return time;
  }
}
