/*
 * Plain holder for one notification's data: tag, count, title, package name, checked and hidden
 * flags, its content PendingIntent, and its normal and big RemoteViews. There is no logic beyond
 * the getters and setters, so each value is whatever the caller stored. The no-argument
 * constructor leaves every field at its default of null, 0 or false.
 */
package com.quameza.one.cleaner.app.clear_notify.model;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NotificationInfo {

  private String tag;
  private int count;
  private boolean checked;
  private String title;
  private String packageName;
  private PendingIntent contentIntent;
  private RemoteViews contentView;
  private RemoteViews bigContentView;
  /**
   * Neither constructor sets this, so it stays false until setHidden is called.
   */
  private boolean isHidden;


  public NotificationInfo() {
  }

  public RemoteViews getBigContentView() {
    return bigContentView;
  }

  public String getPackageName() {
    return packageName;
  }

  public RemoteViews getContentView() {
    return contentView;
  }

  public int getCount() {
    return count;
  }

  public String getTag() {
    return tag;
  }

  public PendingIntent getContentIntent() {
    return contentIntent;
  }

  public String getTitle() {
    return title;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isHidden() {
    return isHidden;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setBigContentView(RemoteViews bigContentView) {
    this.bigContentView = bigContentView;
  }

  public void setHidden(boolean hidden) {
    isHidden = hidden;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setContentView(RemoteViews contentView) {
    this.contentView = contentView;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setContentIntent(PendingIntent contentIntent) {
    this.contentIntent = contentIntent;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Fills every field except isHidden.
   */
  public NotificationInfo(String tag, int count, boolean checked,
      String title, String packageName, PendingIntent contentIntent,
      RemoteViews contentView, RemoteViews bigContentView) {
    this.tag = tag;
    this.count = count;
    this.checked = checked;
    this.title = title;
    this.packageName = packageName;
    this.contentIntent = contentIntent;
    this.contentView = contentView;
    this.bigContentView = bigContentView;
  }
}
