/*
 * Maps ShoppingListItem objects to SHOPPING_LIST_ITEM, a table with a single _id column. It
 * follows the same bind, read and key pattern as the other DAOs in this package, with only one
 * position to keep aligned. Inserting an entity with a null id leaves slot 1 NULL. SQLite then
 * assigns the rowid, and updateKeyAfterInsert writes it back into the entity.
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
 * DAO for table "SHOPPING_LIST_ITEM".
*/
public class ShoppingListItemDao extends AbstractDao<ShoppingListItem, Long> {

    public static final String TABLENAME = "SHOPPING_LIST_ITEM";

    /**
     * Properties of entity ShoppingListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property, at ordinal 0, which is bind slot 1 and cursor offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ShoppingListItemDao(DaoConfig config) {
        super(config);
    }
    
    public ShoppingListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has just the primary key column. A row therefore carries nothing beyond its
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_LIST_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_LIST_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingListItem entity) {
        // Clearing makes sure a null id binds as NULL, so SQLite picks the rowid on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingListItem entity) {
        // Must match the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShoppingListItem readEntity(Cursor cursor, int offset) {
        // Builds the entity from the single column at the offset.
        ShoppingListItem entity = new ShoppingListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShoppingListItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ShoppingListItem entity, long rowId) {
        // Sets the id the database assigned to the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShoppingListItem entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoppingListItem entity) {
        // Calls a method on the entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
