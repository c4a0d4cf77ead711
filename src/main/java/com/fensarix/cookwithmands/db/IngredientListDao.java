/*
 * Maps IngredientList entities to the INGREDIENT_LIST table for greenDAO. Properties fix each
 * field's column and position, bindValues writes an entity into a statement, and readEntity builds
 * or refills an entity from a cursor. updateKeyAfterInsert copies the generated row id back into
 * the entity. The DAO also runs the query behind Recipe.getIngredientLists, which returns a
 * recipe's lists ordered by PK. It attaches the session to each entity it handles so that the
 * entity's own ingredient list can load.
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
 * DAO for table "INGREDIENT_LIST".
*/
public class IngredientListDao extends AbstractDao<IngredientList, Long> {

    public static final String TABLENAME = "INGREDIENT_LIST";

    /**
     * Properties of entity IngredientList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position: bind indexes are ordinal + 1 and cursor
         * reads use offset + ordinal. The order must therefore stay the same here, in createTable,
         * in bindValues and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Recipe_id = new Property(3, long.class, "recipe_id", false, "RECIPE_ID");
    }

    /**
     * Kept so that attachEntity can give each entity the session; it stays null when the DAO is
     * built with the one-argument constructor.
     */
    private DaoSession daoSession;

    private Query<IngredientList> recipe_IngredientListsQuery;

    public IngredientListDao(DaoConfig config) {
        super(config);
    }
    
    public IngredientListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid and assigns a value when
        // it is inserted as NULL. PK and RECIPE_ID are NOT NULL, matching their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"INGREDIENT_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PK\" INTEGER NOT NULL ," + // 1: pk
                "\"TITLE\" TEXT," + // 2: title
                "\"RECIPE_ID\" INTEGER NOT NULL );"); // 3: recipe_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INGREDIENT_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IngredientList entity) {
        // Statements are reused between entities. Clearing first means a null id or title goes in
        // as NULL rather than as the value the previous entity left.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getRecipe_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IngredientList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getRecipe_id());
    }

    @Override
    protected final void attachEntity(IngredientList entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IngredientList readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets one cursor carry
        // other tables' columns too. PK and RECIPE_ID are read without a null check because the
        // schema forbids NULL there.
        IngredientList entity = new IngredientList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // pk
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3) // recipe_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IngredientList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecipe_id(cursor.getLong(offset + 3));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(IngredientList entity, long rowId) {
        // Writes the generated row id back into the entity. For example, an insert that gets rowId
        // 17 leaves entity.getId() at 17, so hasKey then treats the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IngredientList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IngredientList entity) {
        // A null id means the entity was never inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ingredientLists" to-many relationship of Recipe. */
    public List<IngredientList> _queryRecipe_IngredientLists(long recipe_id) {
        synchronized (this) {
            // The query is built once, under the DAO's lock, and then reused. eq(null) only
            // reserves parameter 0, which setParameter fills on each call; T is greenDAO's alias
            // for this table.
            if (recipe_IngredientListsQuery == null) {
                QueryBuilder<IngredientList> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Recipe_id.eq(null));
                queryBuilder.orderRaw("T.'PK' ASC");
                recipe_IngredientListsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // change another thread's query. For example, recipe_id 42 returns every row whose
        // RECIPE_ID is 42, lowest PK first, or an empty list if there are none.
        Query<IngredientList> query = recipe_IngredientListsQuery.forCurrentThread();
        query.setParameter(0, recipe_id);
        return query.list();
    }

}
