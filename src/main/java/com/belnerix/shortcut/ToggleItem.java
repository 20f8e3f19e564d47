package com.belnerix.shortcut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * A tool with an on/off (or multi-step) state: its label and icon follow that state.
 */
public abstract class ToggleItem {

	public abstract String getLabel(Context context);

	public abstract BitmapDrawable getIcon(Context context);
}
