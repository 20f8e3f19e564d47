/*
 * Models a launchable app and stores it in the favorites provider. The ResolveInfo constructor
 * builds a MAIN/LAUNCHER intent for the activity, records non-system status and first install time
 * from the package manager, and only then hands the item to an ItemBuilder to fill the rest. Items
 * are written either as type-1 favorites rows with title, serialized intent, rank and a PNG icon,
 * or as whitelist rows holding only the intent URI. The intent field must be set, by configure or
 * that constructor, before the store and delete methods run.
 */
package com.belnerix;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.quameza.base.util.IconConverter;

import java.util.HashMap;

public class AppItem extends BaseItem {
    /**
     * Value written to item_type for app rows; removeByType deletes by the same value.
     */
    static final int TYPE_APP = 1;
    static final int TYPE_SHORTCUT = 2;
    static final String APP_TAG = "ItemApplication";
    public Intent intent;
    public boolean hidden;
    public boolean pinned;
    public Bitmap icon;
    long firstInstallTime;
    /**
     * Set only in the ResolveInfo constructor; stays 0 when the package lookup fails.
     */
    int flags = 0;
    public ComponentName component;

    public AppItem() {
        this.type = TYPE_APP;
    }

    @NonNull
    private Bitmap toBitmap(@NonNull Drawable drawable) {
        return IconConverter.toBitmap(drawable);
    }

    /**
     * Copies this item's component into the caller's intent and overwrites its flags, so the
     * stored URI does not depend on the caller's flags. Returns null when the package is no longer
     * installed.
     */
    public ContentValues buildValues(Context context,final int rank, Intent i, PackageManager pm){

        i.setComponent(intent.getComponent());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        try {
            ApplicationInfo info = pm.getApplicationInfo(intent.getComponent().getPackageName(), 0);
            Drawable iconDrawable = info.loadIcon(pm);

            ContentValues values = new ContentValues();
            values.put("item_title", this.title.toString());
            values.put("item_intent", i.toUri(0));
            values.put("item_index", rank);
            values.put("item_type", TYPE_APP);

            values.put("icon_type", 1);
            // The icon comes from the application rather than the activity, and is stored as PNG
            // bytes.
            values.put("icon_bitmap", toPngBytes(toBitmap(iconDrawable)));
            return values;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertAll(Context context, ContentValues[] values){
        ContentResolver cr = context.getContentResolver();
        cr.bulkInsert(FavoritesContract.Uris.favorites, values);
    }

    public int removeByIntent(Context context){
        ContentResolver cr = context.getContentResolver();
        // Matches on the exact string from toUri(0), so a row is only removed when it was stored
        // from an identically serialized intent.
        return cr.delete(FavoritesContract.Uris.favorites, "item_intent=?", new String[]{intent.toUri(0)});
    }

    public int removeByType(Context context){
        ContentResolver cr = context.getContentResolver();
        return cr.delete(FavoritesContract.Uris.favorites, "item_type=?", new String[]{String.valueOf(TYPE_APP)});
    }

    public int removeAll(Context context){
        ContentResolver cr = context.getContentResolver();
        // A null selection deletes every whitelist row; this is the only method here that targets
        // the whitelist table for removal.
        return cr.delete(FavoritesContract.Uris.whitelist, null, null);
    }

    /**
     * Returns an empty string when the intent is null or names no package or component.
     */
    String getPackage(){
        return packageOf(intent);
    }

    public void insertApp(Context context,final int rank, Intent i, PackageManager pm) {
        ContentResolver cr = context.getContentResolver();

        cr.insert(FavoritesContract.Uris.favorites, buildValues(context,rank, i, pm));
    }

    /**
     * Stores only the intent URI, normalised with the same component and flags as buildValues.
     */
    public void addToWhitelist(Context context, Intent i) {
        ContentResolver cr = context.getContentResolver();
        i.setComponent(intent.getComponent());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        ContentValues values = new ContentValues();
        values.put("item_intent", i.toUri(0));
        cr.insert(FavoritesContract.Uris.whitelist, values);

    }

    /**
     * Replaces any previous intent with a fresh launcher intent and resets the type to app.
     */
    void configure(ComponentName cn, int flags) {
        this.intent = new Intent(Intent.ACTION_MAIN);
        this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.intent.setComponent(cn);
        this.intent.setFlags(flags);
        this.type = TYPE_APP;
    }

    /**
     * Intent and component are shared references with the source; hidden, pinned and flags are not
     * copied.
     */
    public AppItem(AppItem other) {
        super(other);
        this.intent = other.intent;
        this.icon = other.icon;
        this.component = other.component;
        this.firstInstallTime = other.firstInstallTime;
    }

    /**
     * The builder runs last, so it sees the intent, component, flags and install time already set;
     * on a failed package lookup it still runs with flags and firstInstallTime left at 0.
     */
    public AppItem(PackageManager pm, ResolveInfo info,
                   ItemBuilder builder, HashMap<Object, CharSequence> labelCache) {

        String packageName = info.activityInfo.applicationInfo.packageName;
        ComponentName cn = new ComponentName(packageName, info.activityInfo.name);

        configure(cn, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.component = cn;

        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            // bit 1: not a system app; bit 2: additionally an updated system app
            if((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                this.flags |= ApplicationInfo.FLAG_SYSTEM;
                if((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    this.flags |= 2;
                }
            }
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            this.firstInstallTime = pInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        builder.fill(this, info, labelCache);
    }
}
