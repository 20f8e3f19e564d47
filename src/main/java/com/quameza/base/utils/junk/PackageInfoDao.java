/*
 * Maps PackageInfo entities to the package_info table through greenDAO, as two nullable text
 * columns, appname and pkg. Writing goes through the bindValues pair and reading through the
 * readEntity pair. Column positions agree everywhere: appName is index 0 and pkg index 1, bound at
 * 1 and 2. The entity has no primary key, so every key method returns null or false.
 */
package com.quameza.base.utils.junk;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quameza.base.bean.DaoSession;

public class PackageInfoDao extends AbstractDao<PackageInfo, Void> {

    public static final String TABLENAME = "package_info";

    public PackageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"package_info\" (" + //
                "\"appname\" TEXT," + // 0: appName
                "\"pkg\" TEXT);"); // 1: pkg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"package_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PackageInfo entity) {
        stmt.clearBindings();
 
        // The app name goes to column 1 (appname) and the package to column 2 (pkg). Bind
        // indexes are 1-based.
        String appName = entity.getAppName();
        // A null field is left unbound; after clearBindings that column is written as NULL.
        if (appName != null) {
            stmt.bindString(1, appName);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PackageInfo entity) {
        // Same bindings as the SQLiteStatement variant; both must change together if a column is
        // added or moved.
        stmt.clearBindings();
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(1, appName);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public PackageInfo readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so offset + 0 is appname
        // and offset + 1 is pkg; NULL columns become null fields.
        PackageInfo entity = new PackageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // pkg
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PackageInfo entity, int offset) {
        entity.setAppName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPkg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PackageInfo entity, long rowId) {
        // No key exists, so the inserted row id is not stored on the entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    @Override
    public Void getKey(PackageInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(PackageInfo entity) {
        // Always false, as PackageInfo carries no key field.
        return false;
    }
    
    /** Properties of entity PackageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, matching the cursor offset used in readEntity; the
         * last is the column name used in SQL.
         */
        public final static Property AppName = new Property(0, String.class, "appName", false, "appname");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "pkg");
    }

}
