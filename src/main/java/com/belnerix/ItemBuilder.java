package com.belnerix;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quameza.base.util.IconConverter;

import java.util.HashMap;

/**
 * Gives an app entry its label and icon from the launcher activity it stands for. Labels are
 * cached by component, since loading them is slow.
 */
public class ItemBuilder {
    private final PackageManager packageManager;

    public ItemBuilder(Context context) {
        packageManager = context.getPackageManager();
    }

    public void fill(AppItem item, ResolveInfo info, HashMap<Object, CharSequence> labelCache) {
        ComponentName key = item.component;
        CharSequence label = labelCache == null ? null : labelCache.get(key);
        if (label == null) {
            label = info.loadLabel(packageManager);
            if (labelCache != null) {
                labelCache.put(key, label);
            }
        }
        item.title = label;
        item.icon = IconConverter.toBitmap(info.loadIcon(packageManager));
    }
}
