/*
 * Holds the content URIs of the favorites provider: one table of favorite rows and one whitelist
 * table, used by the item classes.
 */
package com.belnerix;

import android.net.Uri;

public class FavoritesContract extends ContractBase{
    public static class Uris{
        public static final Uri favorites = Uri.parse("content://com.quameza.one.cleaner.app.belnerix.favorites/favorites");
        public static final Uri whitelist = Uri.parse("content://com.quameza.one.cleaner.app.belnerix.favorites/whitelist");
    }
}
