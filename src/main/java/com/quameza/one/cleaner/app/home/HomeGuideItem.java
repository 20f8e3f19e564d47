/*
 * Data for one guide row. The five-argument constructor makes a content item, while the
 * no-argument one makes a custom-view item whose other fields stay 0 or null. HomeGuideAdapter
 * picks its branch from type.
 */
package com.quameza.one.cleaner.app.home;

public class HomeGuideItem {

  /**
   * Only these two values have a branch in HomeGuideAdapter.
   */
  public static final int TYPE_CONTENT = 1;
  public static final int TYPE_CUSTOM_VIEW = 2;

  /**
   * Passed to the row's setBackgroundColor, so it is a color int, not a resource id.
   */
  private int backgroundColor;
  /**
   * Passed to setImageResource as a drawable resource id.
   */
  private int imageResource;
  private String title;
  private String description;
  private String buttonText;

  private int type;

  public HomeGuideItem(int backgroundColor, int imageResource, String title, String description, String buttonText) {
    this.type = TYPE_CONTENT;
    this.backgroundColor = backgroundColor;
    this.imageResource = imageResource;
    this.title = title;
    this.description = description;
    this.buttonText = buttonText;

  }

  public HomeGuideItem() {
    this.type = TYPE_CUSTOM_VIEW;
  }

  public String getButtonText() {
    return buttonText;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public String getDescription() {
    return description;
  }

  public int getImageResource() {
    return imageResource;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImageResource(int imageResource) {
    this.imageResource = imageResource;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Can turn a content item into a custom-view item or back; the other fields are kept either way.
   */
  public void setType(int type) {
    this.type = type;
  }
}
