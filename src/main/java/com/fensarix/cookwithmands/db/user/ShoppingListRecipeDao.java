/*
 * Maps ShoppingListRecipe objects to the two columns of SHOPPING_LIST_RECIPE. It keeps the
 * DaoSession it was given and passes it into every entity the base class attaches. That session
 * lets ShoppingListRecipe.getItems reach ShoppingListIngredientItemDao. Binding, reading and key
 * handling follow the same column order as Properties and createTable.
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
 * DAO for table "SHOPPING_LIST_RECIPE".
*/
public class ShoppingListRecipeDao extends AbstractDao<ShoppingListRecipe, Long> {

    public static final String TABLENAME = "SHOPPING_LIST_RECIPE";

    /**
     * Properties of entity ShoppingListRecipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipePk = new Property(1, Long.class, "recipePk", false, "RECIPE_PK");
    }

    /**
     * Set only by the two-argument constructor. With the single-argument constructor it stays
     * null, and getItems on attached entities then throws DaoException.
     */
    private DaoSession daoSession;


    public ShoppingListRecipeDao(DaoConfig config) {
        super(config);
    }
    
    public ShoppingListRecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Holds the row id and a RECIPE_PK value, and no column for the items. The items point
        // back through their own SHOPPING_LIST_RECIPE_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_LIST_RECIPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECIPE_PK\" INTEGER);"); // 1: recipePk
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_LIST_RECIPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingListRecipe entity) {
        // Clearing keeps a null recipePk from reusing an earlier entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recipePk = entity.getRecipePk();
        if (recipePk != null) {
            stmt.bindLong(2, recipePk);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingListRecipe entity) {
        // Must match the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recipePk = entity.getRecipePk();
        if (recipePk != null) {
            stmt.bindLong(2, recipePk);
        }
    }

    @Override
    protected final void attachEntity(ShoppingListRecipe entity) {
        // Runs the base attach first, then gives the entity the session its getItems lookup needs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShoppingListRecipe readEntity(Cursor cursor, int offset) {
        // Builds the entity with id and recipePk read from offset and offset+1.
        ShoppingListRecipe entity = new ShoppingListRecipe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // recipePk
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShoppingListRecipe entity, int offset) {
        // Refreshes an existing instance in place with the same column offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipePk(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ShoppingListRecipe entity, long rowId) {
        // Stores the SQLite rowid assigned to the new row as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShoppingListRecipe entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoppingListRecipe entity) {
        // Calls a method on the entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows.
        return true;
    }
    
}
