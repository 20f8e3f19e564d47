/*
 * Maps Rule entities to the rule table through greenDAO, with the integer id as primary key in
 * column ID. Writing runs through the two bindValues overloads and reading through the readEntity
 * pair. Both follow one column order: the Properties ordinals 0 to 11, bound one higher at 1 to
 * 12. Booleans are stored as 0 or 1. Only the twelve mapped fields persist, so size and check
 * state are not kept in the table.
 */
package com.quameza.base.utils.junk;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quameza.base.bean.DaoSession;

public class RuleDao extends AbstractDao<Rule, Integer> {

    public static final String TABLENAME = "rule";

    public RuleDao(DaoConfig config) {
        super(config);
    }
    
    public RuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Rule entity) {
        stmt.clearBindings();
 
        // The id is bound from the entity itself; it is not taken from a generated row id.
        stmt.bindLong(1, entity.getId());
 
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(2, dir);
        }
        // Each boolean becomes 1 or 0 in its integer column.
        stmt.bindLong(3, entity.getIgnore() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsFile() ? 1L: 0L);
        stmt.bindLong(5, entity.getNeedUninstall() ? 1L: 0L);
        stmt.bindLong(6, entity.getNotReplace() ? 1L: 0L);
 
        // getPkg turns null into an empty string, so this column always receives a value and never
        // stays NULL.
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(7, pkg);
        }
        stmt.bindLong(8, entity.getReplaced() ? 1L: 0L);
        stmt.bindLong(9, entity.getSupportRegular() ? 1L: 0L);
 
        // A null title leaves column 10 unbound, so it is stored as NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        stmt.bindLong(11, entity.getWillClean() ? 1L: 0L);
        stmt.bindLong(12, entity.getJunkType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Rule entity) {
        // Same layout as the SQLiteStatement overload; the two must change together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(2, dir);
        }
        stmt.bindLong(3, entity.getIgnore() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsFile() ? 1L: 0L);
        stmt.bindLong(5, entity.getNeedUninstall() ? 1L: 0L);
        stmt.bindLong(6, entity.getNotReplace() ? 1L: 0L);
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(7, pkg);
        }
        stmt.bindLong(8, entity.getReplaced() ? 1L: 0L);
        stmt.bindLong(9, entity.getSupportRegular() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        stmt.bindLong(11, entity.getWillClean() ? 1L: 0L);
        stmt.bindLong(12, entity.getJunkType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(Rule entity) {
        // A null entity has no key, so null is returned instead of reading an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Rule readEntity(Cursor cursor, int offset) {
        // Uses the full Rule constructor, which also marks the rule checked and sets its type to
        // APP_JUNK. Size stays 0 because no column holds it. Any non-zero boolean column counts as
        // true, matching the 1 or 0 that bindValues writes.
        Rule entity = new Rule( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dir
            cursor.getShort(offset + 2) != 0, // ignore
            cursor.getShort(offset + 3) != 0, // isFile
            cursor.getShort(offset + 4) != 0, // needUninstall
            cursor.getShort(offset + 5) != 0, // notReplace
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pkg
            cursor.getShort(offset + 7) != 0, // replaced
            cursor.getShort(offset + 8) != 0, // supportRegular
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.getShort(offset + 10) != 0, // willClean
            cursor.getInt(offset + 11) // junkType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Rule entity, int offset) {
        // Refills an existing entity from the same column offsets; unlike the constructor path it
        // leaves checked, type and size as they were.
        entity.setId(cursor.getInt(offset + 0));
        entity.setDir(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIgnore(cursor.getShort(offset + 2) != 0);
        entity.setIsFile(cursor.getShort(offset + 3) != 0);
        entity.setNeedUninstall(cursor.getShort(offset + 4) != 0);
        entity.setNotReplace(cursor.getShort(offset + 5) != 0);
        entity.setPkg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplaced(cursor.getShort(offset + 7) != 0);
        entity.setSupportRegular(cursor.getShort(offset + 8) != 0);
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWillClean(cursor.getShort(offset + 10) != 0);
        entity.setJunkType(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(Rule entity, long rowId) {
        // Returns the id the entity already has and ignores rowId, since the caller supplies the
        // key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range in the cursor.
        return cursor.getInt(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(Rule entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Properties of entity Rule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set, and it maps to column ID.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property Dir = new Property(1, String.class, "dir", false, "dir");
        public final static Property Ignore = new Property(2, boolean.class, "ignore", false, "ignore");
        public final static Property IsFile = new Property(3, boolean.class, "isFile", false, "isfile");
        public final static Property NeedUninstall = new Property(4, boolean.class, "needUninstall", false, "needuninstall");
        public final static Property NotReplace = new Property(5, boolean.class, "notReplace", false, "notreplace");
        public final static Property Pkg = new Property(6, String.class, "pkg", false, "pkg");
        public final static Property Replaced = new Property(7, boolean.class, "replaced", false, "replaced");
        public final static Property SupportRegular = new Property(8, boolean.class, "supportRegular", false, "supportregular");
        public final static Property Title = new Property(9, String.class, "title", false, "title");
        public final static Property WillClean = new Property(10, boolean.class, "willClean", false, "willclean");
        /**
         * The field junkType is stored in a column named type, while the other columns use the
         * lowercase field name.
         */
        public final static Property JunkType = new Property(11, int.class, "junkType", false, "type");
    }

}
