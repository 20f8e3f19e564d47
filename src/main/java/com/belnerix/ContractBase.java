package com.belnerix;

/**
 * The content authority and table names the favorites provider serves.
 */
public class ContractBase {
    public static final String AUTHORITY = "com.quameza.one.cleaner.app.belnerix.favorites";
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_WHITELIST = "whitelist";
}
