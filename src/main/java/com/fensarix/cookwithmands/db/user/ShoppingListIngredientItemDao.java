/*
 * Maps ShoppingListIngredientItem objects to the five columns of SHOPPING_LIST_INGREDIENT_ITEM. It
 * binds entities into statements and reads them back from cursor rows at a given offset. It also
 * owns the query behind ShoppingListRecipe.getItems, which picks the rows whose
 * SHOPPING_LIST_RECIPE_ID equals a recipe's id and orders them by _id. That query is built once
 * per DAO and then reused, with a per-thread copy taking the parameter on each call.
 */
package com.fensarix.cookwithmands.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "SHOPPING_LIST_INGREDIENT_ITEM".
*/
public class ShoppingListIngredientItemDao extends AbstractDao<ShoppingListIngredientItem, Long> {

    public static final String TABLENAME = "SHOPPING_LIST_INGREDIENT_ITEM";

    /**
     * Properties of entity ShoppingListIngredientItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 4 are the column positions in createTable and the cursor offsets. Bind
         * slots are the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property Bought = new Property(3, Boolean.class, "bought", false, "BOUGHT");
        public final static Property ShoppingListRecipeId = new Property(4, Long.class, "shoppingListRecipeId", false, "SHOPPING_LIST_RECIPE_ID");
    }

    /**
     * Stays null until the first relationship lookup, then holds the built query for the life of
     * this DAO.
     */
    private Query<ShoppingListIngredientItem> shoppingListRecipe_ItemsQuery;

    public ShoppingListIngredientItemDao(DaoConfig config) {
        super(config);
    }
    
    public ShoppingListIngredientItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both this and the drop statement quote the table name, matching TABLENAME.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_LIST_INGREDIENT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"CREATED_AT\" INTEGER," + // 2: createdAt
                "\"BOUGHT\" INTEGER," + // 3: bought
                "\"SHOPPING_LIST_RECIPE_ID\" INTEGER);"); // 4: shoppingListRecipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_LIST_INGREDIENT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingListIngredientItem entity) {
        // Clearing first keeps a null field from inheriting a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            // Text is the only column bound as a string. Every other column is bound as a long.
            stmt.bindString(2, text);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds since the epoch, the same way as SavedRecipe.
            stmt.bindLong(3, createdAt.getTime());
        }
 
        Boolean bought = entity.getBought();
        if (bought != null) {
            // Booleans are stored as 1 or 0.
            stmt.bindLong(4, bought ? 1L: 0L);
        }
 
        Long shoppingListRecipeId = entity.getShoppingListRecipeId();
        if (shoppingListRecipeId != null) {
            stmt.bindLong(5, shoppingListRecipeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingListIngredientItem entity) {
        // Must stay slot for slot in step with the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }
 
        Boolean bought = entity.getBought();
        if (bought != null) {
            // Uses the same 1/0 encoding as the other overload, so both write paths agree.
            stmt.bindLong(4, bought ? 1L: 0L);
        }
 
        Long shoppingListRecipeId = entity.getShoppingListRecipeId();
        if (shoppingListRecipeId != null) {
            stmt.bindLong(5, shoppingListRecipeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShoppingListIngredientItem readEntity(Cursor cursor, int offset) {
        // Bought is read as getShort(...) != 0, so 1 gives true, 0 gives false, any other non-zero
        // value gives true, and NULL gives null.
        ShoppingListIngredientItem entity = new ShoppingListIngredientItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // bought
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // shoppingListRecipeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShoppingListIngredientItem entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setBought(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setShoppingListRecipeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ShoppingListIngredientItem entity, long rowId) {
        // Copies the SQLite rowid of the new row into the entity, because _id is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShoppingListIngredientItem entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoppingListIngredientItem entity) {
        // Calls a method on the entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored items.
        return true;
    }
    
    /** Internal query to resolve the "items" to-many relationship of ShoppingListRecipe. */
    public List<ShoppingListIngredientItem> _queryShoppingListRecipe_Items(Long shoppingListRecipeId) {
        // Locks on the DAO so that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (shoppingListRecipe_ItemsQuery == null) {
                QueryBuilder<ShoppingListIngredientItem> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. The real recipe id is set into it on each
                // call below.
                queryBuilder.where(Properties.ShoppingListRecipeId.eq(null));
                // T is the table alias that greenDAO's QueryBuilder gives the main table, so items
                // come back in ascending _id order.
                queryBuilder.orderRaw("T.'_id' ASC");
                shoppingListRecipe_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance. Setting a parameter here then
        // does not disturb another thread using the shared query.
        Query<ShoppingListIngredientItem> query = shoppingListRecipe_ItemsQuery.forCurrentThread();
        query.setParameter(0, shoppingListRecipeId);
        // Loads every matching row at once. A recipe with no items gives an empty list.
        return query.list();
    }

}
