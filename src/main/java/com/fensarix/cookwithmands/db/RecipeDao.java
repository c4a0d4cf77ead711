/*
 * Maps Recipe objects to rows of the RECIPE table through greenDAO's AbstractDao. The nested
 * Properties describe the sixteen columns, and createTable and dropTable manage the schema. The
 * bindValues overloads write an entity's fields into statements, and the readEntity methods build
 * or refresh entities from cursor rows. All of these share one column order: a Property ordinal,
 * its place in the CREATE statement and its cursor offset must agree, with each bind index one
 * higher. The row id SQLite assigns on insert is written back through updateKeyAfterInsert, and
 * attachEntity hands each managed Recipe the session kept by the two-argument constructor.
 */
package com.fensarix.cookwithmands.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECIPE".
*/
public class RecipeDao extends AbstractDao<Recipe, Long> {

    /**
     * Kept equal to the quoted table name that createTable and dropTable write literally into
     * their SQL.
     */
    public static final String TABLENAME = "RECIPE";

    /**
     * Properties of entity Recipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the primary key, and it maps to the _id column rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every type in this table is a boxed or reference type, so every column is nullable and
         * each field is bound or read only when it is non-null.
         */
        public final static Property Pk = new Property(1, Long.class, "pk", false, "PK");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property NormalizedTitle = new Property(3, String.class, "normalizedTitle", false, "NORMALIZED_TITLE");
        public final static Property Summary = new Property(4, String.class, "summary", false, "SUMMARY");
        public final static Property Web_view = new Property(5, String.class, "web_view", false, "WEB_VIEW");
        public final static Property CookTimeMins = new Property(6, Integer.class, "cookTimeMins", false, "COOK_TIME_MINS");
        public final static Property PrepTimeMins = new Property(7, Integer.class, "prepTimeMins", false, "PREP_TIME_MINS");
        public final static Property Difficulty = new Property(8, Integer.class, "difficulty", false, "DIFFICULTY");
        public final static Property Servings = new Property(9, Integer.class, "servings", false, "SERVINGS");
        public final static Property PreparationInstructions = new Property(10, String.class, "preparationInstructions", false, "PREPARATION_INSTRUCTIONS");
        public final static Property Course = new Property(11, Integer.class, "course", false, "COURSE");
        /**
         * Date properties live in INTEGER columns as epoch milliseconds; bindValues converts with
         * getTime and readEntity with new Date(long).
         */
        public final static Property PublishedAt = new Property(12, java.util.Date.class, "publishedAt", false, "PUBLISHED_AT");
        public final static Property UpdatedAt = new Property(13, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property NutritionalInformationId = new Property(14, Long.class, "nutritionalInformationId", false, "NUTRITIONAL_INFORMATION_ID");
        public final static Property PhotoId = new Property(15, Long.class, "photoId", false, "PHOTO_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each Recipe.
     */
    private DaoSession daoSession;


    public RecipeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it to every Recipe this DAO attaches.
     */
    public RecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "RECIPE" (...),
        // leaving an existing table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid: an insert that leaves it
        // unbound (NULL) gets a fresh row id, which updateKeyAfterInsert then copies into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PK\" INTEGER," + // 1: pk
                "\"TITLE\" TEXT," + // 2: title
                "\"NORMALIZED_TITLE\" TEXT," + // 3: normalizedTitle
                "\"SUMMARY\" TEXT," + // 4: summary
                "\"WEB_VIEW\" TEXT," + // 5: web_view
                "\"COOK_TIME_MINS\" INTEGER," + // 6: cookTimeMins
                "\"PREP_TIME_MINS\" INTEGER," + // 7: prepTimeMins
                "\"DIFFICULTY\" INTEGER," + // 8: difficulty
                "\"SERVINGS\" INTEGER," + // 9: servings
                "\"PREPARATION_INSTRUCTIONS\" TEXT," + // 10: preparationInstructions
                "\"COURSE\" INTEGER," + // 11: course
                "\"PUBLISHED_AT\" INTEGER," + // 12: publishedAt
                "\"UPDATED_AT\" INTEGER," + // 13: updatedAt
                "\"NUTRITIONAL_INFORMATION_ID\" INTEGER," + // 14: nutritionalInformationId
                "\"PHOTO_ID\" INTEGER);"); // 15: photoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Recipe entity) {
        // Statements can be reused for many entities, so all bindings are reset to NULL first;
        // without this, a field that is null now would keep the previous entity's value, because
        // null fields are simply skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, one above the Property ordinal: id (ordinal 0) goes to
            // parameter 1 and photoId (ordinal 15) to parameter 16.
            stmt.bindLong(1, id);
        }
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(2, pk);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String normalizedTitle = entity.getNormalizedTitle();
        if (normalizedTitle != null) {
            stmt.bindString(4, normalizedTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String web_view = entity.getWeb_view();
        if (web_view != null) {
            stmt.bindString(6, web_view);
        }
 
        Integer cookTimeMins = entity.getCookTimeMins();
        if (cookTimeMins != null) {
            // Integer fields are widened to long for bindLong and read back with getInt in
            // readEntity.
            stmt.bindLong(7, cookTimeMins);
        }
 
        Integer prepTimeMins = entity.getPrepTimeMins();
        if (prepTimeMins != null) {
            stmt.bindLong(8, prepTimeMins);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(9, difficulty);
        }
 
        Integer servings = entity.getServings();
        if (servings != null) {
            stmt.bindLong(10, servings);
        }
 
        String preparationInstructions = entity.getPreparationInstructions();
        if (preparationInstructions != null) {
            stmt.bindString(11, preparationInstructions);
        }
 
        Integer course = entity.getCourse();
        if (course != null) {
            stmt.bindLong(12, course);
        }
 
        java.util.Date publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            // Dates are stored as milliseconds since the epoch.
            stmt.bindLong(13, publishedAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Same millisecond conversion as publishedAt: a Date of 1500 ms is stored as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(14, updatedAt.getTime());
        }
 
        Long nutritionalInformationId = entity.getNutritionalInformationId();
        if (nutritionalInformationId != null) {
            stmt.bindLong(15, nutritionalInformationId);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(16, photoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(2, pk);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String normalizedTitle = entity.getNormalizedTitle();
        if (normalizedTitle != null) {
            stmt.bindString(4, normalizedTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String web_view = entity.getWeb_view();
        if (web_view != null) {
            stmt.bindString(6, web_view);
        }
 
        Integer cookTimeMins = entity.getCookTimeMins();
        if (cookTimeMins != null) {
            stmt.bindLong(7, cookTimeMins);
        }
 
        Integer prepTimeMins = entity.getPrepTimeMins();
        if (prepTimeMins != null) {
            stmt.bindLong(8, prepTimeMins);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(9, difficulty);
        }
 
        Integer servings = entity.getServings();
        if (servings != null) {
            stmt.bindLong(10, servings);
        }
 
        String preparationInstructions = entity.getPreparationInstructions();
        if (preparationInstructions != null) {
            stmt.bindString(11, preparationInstructions);
        }
 
        Integer course = entity.getCourse();
        if (course != null) {
            stmt.bindLong(12, course);
        }
 
        java.util.Date publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            stmt.bindLong(13, publishedAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(14, updatedAt.getTime());
        }
 
        Long nutritionalInformationId = entity.getNutritionalInformationId();
        if (nutritionalInformationId != null) {
            stmt.bindLong(15, nutritionalInformationId);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(16, photoId);
        }
    }

    @Override
    protected final void attachEntity(Recipe entity) {
        // The base attachment runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; offset is where this entity's columns begin in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Recipe readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 the title comes from cursor
        // column 5; each isNull check turns SQL NULL into a null field instead of a default such
        // as 0.
        Recipe entity = new Recipe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pk
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // normalizedTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // web_view
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // cookTimeMins
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // prepTimeMins
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // difficulty
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // servings
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // preparationInstructions
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // course
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // publishedAt
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // updatedAt
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // nutritionalInformationId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // photoId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Recipe entity, int offset) {
        // Refreshes an existing instance in place using the same layout as the two-argument
        // readEntity; every field is overwritten, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNormalizedTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeb_view(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCookTimeMins(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPrepTimeMins(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDifficulty(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setServings(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPreparationInstructions(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourse(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPublishedAt(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUpdatedAt(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setNutritionalInformationId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPhotoId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Recipe entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so a Recipe inserted with a null id reports
        // hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Recipe entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Recipe entity) {
        // Unlike getKey this dereferences entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares that Recipe instances can be changed in place, as the three-argument readEntity
        // does through the setters.
        return true;
    }
    
}
