/*
 * Maps Ingredient entities to rows of the INGREDIENT table: it creates and drops the table, binds
 * an entity's nine fields to statement parameters for inserts and updates, and reads cursor rows
 * into new or existing entities. The Properties ordinals, the column order in createTable, the
 * bind indices (ordinal plus one) and the cursor offsets must all agree. It also answers the
 * to-many lookup of ingredients that belong to one ingredient list, ordered by PK.
 */
package com.fensarix.cookwithmands.db;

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
 * DAO for table "INGREDIENT".
*/
public class IngredientDao extends AbstractDao<Ingredient, Long> {

    public static final String TABLENAME = "INGREDIENT";

    /**
     * Properties of entity Ingredient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give the column order used everywhere below; only Id is the primary key,
         * stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Pk and Ingredient_list_id use primitive long and NOT NULL columns, so they are always
         * bound and read without a null check.
         */
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property Quantity = new Property(2, Double.class, "quantity", false, "QUANTITY");
        public final static Property Brand = new Property(3, String.class, "brand", false, "BRAND");
        public final static Property Unit_singular = new Property(4, String.class, "unit_singular", false, "UNIT_SINGULAR");
        public final static Property Unit_plural = new Property(5, String.class, "unit_plural", false, "UNIT_PLURAL");
        public final static Property Name_singular = new Property(6, String.class, "name_singular", false, "NAME_SINGULAR");
        public final static Property Name_plural = new Property(7, String.class, "name_plural", false, "NAME_PLURAL");
        public final static Property Ingredient_list_id = new Property(8, long.class, "ingredient_list_id", false, "INGREDIENT_LIST_ID");
    }

    /**
     * Cached relation query, built on first use and shared afterwards.
     */
    private Query<Ingredient> ingredientList_IngredientsQuery;

    public IngredientDao(DaoConfig config) {
        super(config);
    }
    
    public IngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of SQLite's rowid, so an insert without
        // an id gets a fresh rowid, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"INGREDIENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PK\" INTEGER NOT NULL ," + // 1: pk
                "\"QUANTITY\" REAL," + // 2: quantity
                "\"BRAND\" TEXT," + // 3: brand
                "\"UNIT_SINGULAR\" TEXT," + // 4: unit_singular
                "\"UNIT_PLURAL\" TEXT," + // 5: unit_plural
                "\"NAME_SINGULAR\" TEXT," + // 6: name_singular
                "\"NAME_PLURAL\" TEXT," + // 7: name_plural
                "\"INGREDIENT_LIST_ID\" INTEGER NOT NULL );"); // 8: ingredient_list_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "INGREDIENT".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INGREDIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ingredient entity) {
        // Clearing first means a null field leaves its parameter NULL instead of keeping a value
        // bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally; parameter numbers are the property ordinals
        // plus one.
        stmt.bindLong(2, entity.getPk());
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(3, quantity);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }
 
        String unit_singular = entity.getUnit_singular();
        if (unit_singular != null) {
            stmt.bindString(5, unit_singular);
        }
 
        String unit_plural = entity.getUnit_plural();
        if (unit_plural != null) {
            stmt.bindString(6, unit_plural);
        }
 
        String name_singular = entity.getName_singular();
        if (name_singular != null) {
            stmt.bindString(7, name_singular);
        }
 
        String name_plural = entity.getName_plural();
        if (name_plural != null) {
            stmt.bindString(8, name_plural);
        }
        stmt.bindLong(9, entity.getIngredient_list_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ingredient entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(3, quantity);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }
 
        String unit_singular = entity.getUnit_singular();
        if (unit_singular != null) {
            stmt.bindString(5, unit_singular);
        }
 
        String unit_plural = entity.getUnit_plural();
        if (unit_plural != null) {
            stmt.bindString(6, unit_plural);
        }
 
        String name_singular = entity.getName_singular();
        if (name_singular != null) {
            stmt.bindString(7, name_singular);
        }
 
        String name_plural = entity.getName_plural();
        if (name_plural != null) {
            stmt.bindString(8, name_plural);
        }
        stmt.bindLong(9, entity.getIngredient_list_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row; an SQL NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Ingredient readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so the entity's columns can sit after others in the
        // row; each nullable column turns SQL NULL into Java null.
        Ingredient entity = new Ingredient( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // pk
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // quantity
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brand
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit_singular
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit_plural
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name_singular
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name_plural
            cursor.getLong(offset + 8) // ingredient_list_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Ingredient entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order as
        // the constructor-based read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setQuantity(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setBrand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnit_singular(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit_plural(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName_singular(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName_plural(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIngredient_list_id(cursor.getLong(offset + 8));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Ingredient entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id, since _id is the rowid alias.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Ingredient entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ingredient entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for Ingredient entities.
        return true;
    }
    
    /** Internal query to resolve the "ingredients" to-many relationship of IngredientList. */
    public List<Ingredient> _queryIngredientList_Ingredients(long ingredient_list_id) {
        // The query is built once, with eq(null) as a placeholder for the list id, and cached; the
        // lock keeps two threads from building it at the same time.
        synchronized (this) {
            if (ingredientList_IngredientsQuery == null) {
                QueryBuilder<Ingredient> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Ingredient_list_id.eq(null));
                // Rows come back in ascending PK order; T is the table alias used in the generated
                // query.
                queryBuilder.orderRaw("T.'PK' ASC");
                ingredientList_IngredientsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0, the
        // list-id placeholder, does not affect other threads using the cached query.
        Query<Ingredient> query = ingredientList_IngredientsQuery.forCurrentThread();
        query.setParameter(0, ingredient_list_id);
        return query.list();
    }

}
