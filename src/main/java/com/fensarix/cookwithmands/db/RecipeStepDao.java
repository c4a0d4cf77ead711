/*
 * Maps RecipeStep objects to the RECIPE_STEP table and supplies the ordered step lookup that
 * RecipeStepList.getRecipeSteps calls. Properties, createTable, the bindValues overloads and the
 * readEntity methods share one column order, with each bind index one above the ordinal. pk and
 * recipe_step_id are primitive longs, so their columns are NOT NULL and are bound and read without
 * null checks, while the other fields stay nullable. It keeps no session and does not override
 * attachEntity, so steps loaded here receive no session reference.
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
 * DAO for table "RECIPE_STEP".
*/
public class RecipeStepDao extends AbstractDao<RecipeStep, Long> {

    public static final String TABLENAME = "RECIPE_STEP";

    /**
     * Properties of entity RecipeStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class rather than Long.class marks a field that cannot be null, matching the NOT
         * NULL column in createTable.
         */
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property Instructions = new Property(2, String.class, "instructions", false, "INSTRUCTIONS");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property TimerSecondsLowerBound = new Property(4, Integer.class, "timerSecondsLowerBound", false, "TIMER_SECONDS_LOWER_BOUND");
        public final static Property TimerSecondsUpperBound = new Property(5, Integer.class, "timerSecondsUpperBound", false, "TIMER_SECONDS_UPPER_BOUND");
        /**
         * Holds the id of the owning RecipeStepList: getRecipeSteps passes that list's id as the
         * filter on this column.
         */
        public final static Property Recipe_step_id = new Property(6, long.class, "recipe_step_id", false, "RECIPE_STEP_ID");
    }

    /**
     * Created on the first call of _queryRecipeStepList_RecipeSteps and reused afterwards;
     * creation is guarded by this DAO's monitor.
     */
    private Query<RecipeStep> recipeStepList_RecipeStepsQuery;

    public RecipeStepDao(DaoConfig config) {
        super(config);
    }
    
    public RecipeStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_STEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PK\" INTEGER NOT NULL ," + // 1: pk
                "\"INSTRUCTIONS\" TEXT," + // 2: instructions
                "\"POSITION\" INTEGER," + // 3: position
                "\"TIMER_SECONDS_LOWER_BOUND\" INTEGER," + // 4: timerSecondsLowerBound
                "\"TIMER_SECONDS_UPPER_BOUND\" INTEGER," + // 5: timerSecondsUpperBound
                "\"RECIPE_STEP_ID\" INTEGER NOT NULL );"); // 6: recipe_step_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeStep entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, since a primitive long cannot be null; a field never set binds 0.
        stmt.bindLong(2, entity.getPk());
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(3, instructions);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        Integer timerSecondsLowerBound = entity.getTimerSecondsLowerBound();
        if (timerSecondsLowerBound != null) {
            stmt.bindLong(5, timerSecondsLowerBound);
        }
 
        Integer timerSecondsUpperBound = entity.getTimerSecondsUpperBound();
        if (timerSecondsUpperBound != null) {
            stmt.bindLong(6, timerSecondsUpperBound);
        }
        stmt.bindLong(7, entity.getRecipe_step_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeStep entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(3, instructions);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        Integer timerSecondsLowerBound = entity.getTimerSecondsLowerBound();
        if (timerSecondsLowerBound != null) {
            stmt.bindLong(5, timerSecondsLowerBound);
        }
 
        Integer timerSecondsUpperBound = entity.getTimerSecondsUpperBound();
        if (timerSecondsUpperBound != null) {
            stmt.bindLong(6, timerSecondsUpperBound);
        }
        stmt.bindLong(7, entity.getRecipe_step_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecipeStep readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull checks, while pk and recipe_step_id are read straight
        // into primitives because their columns are NOT NULL.
        RecipeStep entity = new RecipeStep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // pk
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // instructions
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timerSecondsLowerBound
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timerSecondsUpperBound
            cursor.getLong(offset + 6) // recipe_step_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecipeStep entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setInstructions(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTimerSecondsLowerBound(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimerSecondsUpperBound(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRecipe_step_id(cursor.getLong(offset + 6));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RecipeStep entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so later updates and deletes can locate
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecipeStep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeStep entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "recipeSteps" to-many relationship of RecipeStepList. */
    public List<RecipeStep> _queryRecipeStepList_RecipeSteps(long recipe_step_id) {
        // Only creation of the shared query is locked; without the lock, concurrent first callers
        // could each build one and overwrite the field.
        synchronized (this) {
            if (recipeStepList_RecipeStepsQuery == null) {
                QueryBuilder<RecipeStep> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.Recipe_step_id.eq(null));
                // T is the alias greenDAO's QueryBuilder gives the main table; SQLite sorts NULL
                // first in ascending order, so steps at positions 2, null, 1 come back as null, 1,
                // 2.
                queryBuilder.orderRaw("T.'POSITION' ASC");
                recipeStepList_RecipeStepsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting parameter 0 here
        // cannot change the value another thread is using.
        Query<RecipeStep> query = recipeStepList_RecipeStepsQuery.forCurrentThread();
        query.setParameter(0, recipe_step_id);
        // Queries the database on every call; RecipeStepList caches the result.
        return query.list();
    }

}
