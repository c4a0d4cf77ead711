/*
 * Maps NutritionalInformation entities to the NUTRITIONAL_INFORMATION SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable run the DDL. bindValues
 * writes an entity into statement parameters 1 to 5, and readKey and readEntity read it back from
 * a cursor at a column offset. Every one of these uses positional indices taken from the
 * Properties ordinals, so the column order must stay identical in all of them.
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
 * DAO for table "NUTRITIONAL_INFORMATION".
*/
public class NutritionalInformationDao extends AbstractDao<NutritionalInformation, Long> {

    public static final String TABLENAME = "NUTRITIONAL_INFORMATION";

    /**
     * Properties of entity NutritionalInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which readEntity adds to the cursor
         * offset, and the last is the SQL column name. Only Id is the primary key, and its column
         * is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Calories = new Property(1, Float.class, "calories", false, "CALORIES");
        public final static Property Fat = new Property(2, Float.class, "fat", false, "FAT");
        public final static Property Salt = new Property(3, Float.class, "salt", false, "SALT");
        public final static Property Saturated_fat = new Property(4, Float.class, "saturated_fat", false, "SATURATED_FAT");
    }


    public NutritionalInformationDao(DaoConfig config) {
        super(config);
    }
    
    public NutritionalInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS
        // "NUTRITIONAL_INFORMATION" (...), so an existing table is left alone instead of raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with no id
        // bound gets a fresh key. The four REAL columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NUTRITIONAL_INFORMATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CALORIES\" REAL," + // 1: calories
                "\"FAT\" REAL," + // 2: fat
                "\"SALT\" REAL," + // 3: salt
                "\"SATURATED_FAT\" REAL);"); // 4: saturated_fat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NUTRITIONAL_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NutritionalInformation entity) {
        // Clearing first is needed because a statement may be reused. A null field skips its bind
        // and must then reach SQLite as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are 1-based, one above each Property ordinal; for example Fat,
            // ordinal 2, binds at index 3.
            stmt.bindLong(1, id);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(2, calories);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(3, fat);
        }
 
        Float salt = entity.getSalt();
        if (salt != null) {
            stmt.bindDouble(4, salt);
        }
 
        Float saturated_fat = entity.getSaturated_fat();
        if (saturated_fat != null) {
            stmt.bindDouble(5, saturated_fat);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NutritionalInformation entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // change both together when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(2, calories);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(3, fat);
        }
 
        Float salt = entity.getSalt();
        if (salt != null) {
            stmt.bindDouble(4, salt);
        }
 
        Float saturated_fat = entity.getSaturated_fat();
        if (saturated_fat != null) {
            stmt.bindDouble(5, saturated_fat);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NutritionalInformation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so with offset 3, salt comes from column 6. The
        // isNull checks turn NULL columns into null fields rather than 0.
        NutritionalInformation entity = new NutritionalInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // calories
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // fat
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // salt
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4) // saturated_fat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NutritionalInformation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCalories(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setFat(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setSalt(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setSaturated_fat(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NutritionalInformation entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so hasKey is true afterwards and later
        // updates address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NutritionalInformation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NutritionalInformation entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
