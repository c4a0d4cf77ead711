/*
 * Maps SavedRecipe objects to the three columns of SAVED_RECIPE: _id, RECIPE_PK and CREATED_AT.
 * The greenDAO base calls bindValues to write an entity, readEntity or readKey to read a cursor
 * row, and updateKeyAfterInsert to copy the new row id back into the entity. Two bindValues
 * overloads do the same work, one for greenDAO's statement wrapper and one for a raw SQLite
 * statement. Column positions have to agree across Properties, createTable, the bind slots and the
 * cursor offsets.
 */
package com.fensarix.cookwithmands.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SAVED_RECIPE".
*/
public class SavedRecipeDao extends AbstractDao<SavedRecipe, Long> {

    public static final String TABLENAME = "SAVED_RECIPE";

    /**
     * Properties of entity SavedRecipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the row and in createTable. The bind slot is
         * the ordinal plus one, so Id uses slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipePk = new Property(1, Long.class, "recipePk", false, "RECIPE_PK");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
    }


    public SavedRecipeDao(DaoConfig config) {
        super(config);
    }
    
    public SavedRecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the statement fail if the table exists, while "IF NOT EXISTS "
        // makes it a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_RECIPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECIPE_PK\" INTEGER," + // 1: recipePk
                "\"CREATED_AT\" INTEGER);"); // 2: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVED_RECIPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedRecipe entity) {
        // Clears earlier bindings first, so a null field leaves its parameter NULL rather than
        // keeping the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots start at 1, so column 0 (_id) goes in slot 1. With a null id the slot
            // stays NULL.
            stmt.bindLong(1, id);
        }
 
        Long recipePk = entity.getRecipePk();
        if (recipePk != null) {
            stmt.bindLong(2, recipePk);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds since the epoch.
            stmt.bindLong(3, createdAt.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedRecipe entity) {
        // Mirrors the DatabaseStatement overload slot for slot, so any column change must be made
        // in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recipePk = entity.getRecipePk();
        if (recipePk != null) {
            stmt.bindLong(2, recipePk);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Writes getTime(); for example, a Date one minute after the epoch is stored as 60000.
            stmt.bindLong(3, createdAt.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. A NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SavedRecipe readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset, offset+1 and offset+2 in constructor order. A stored 60000
        // becomes a Date one minute after the epoch, and a NULL column becomes null.
        SavedRecipe entity = new SavedRecipe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recipePk
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SavedRecipe entity, int offset) {
        // Overwrites the fields of an existing instance instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipePk(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SavedRecipe entity, long rowId) {
        // The inserted row id becomes the entity's id, because an INTEGER PRIMARY KEY column holds
        // the SQLite rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SavedRecipe entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SavedRecipe entity) {
        // Unlike getKey, this calls a method on the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on these entities.
        return true;
    }
    
}
