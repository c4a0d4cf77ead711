/*
 * Maps Photo entities to the PHOTO table, which stores an id and four URL columns. Recipe.getPhoto
 * loads rows through this DAO by key. Unlike IngredientListDao, it keeps no session and has no
 * attachEntity override, since Photo has no relations to resolve. The read, bind and key methods
 * otherwise follow the same ordinal layout.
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
 * DAO for table "PHOTO".
*/
public class PhotoDao extends AbstractDao<Photo, Long> {

    public static final String TABLENAME = "PHOTO";

    /**
     * Properties of entity Photo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 set both the bind index (ordinal + 1) and the cursor column (offset +
         * ordinal), so they must stay in step with createTable and the read and bind methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url160 = new Property(1, String.class, "url160", false, "URL160");
        public final static Property Url320 = new Property(2, String.class, "url320", false, "URL320");
        public final static Property Url640 = new Property(3, String.class, "url640", false, "URL640");
        public final static Property Url1280 = new Property(4, String.class, "url1280", false, "URL1280");
    }


    public PhotoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed on to AbstractDao but not kept, since nothing in this class uses it.
     */
    public PhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every URL column is nullable TEXT, so a photo may lack any of the four URLs. Because _id
        // is INTEGER PRIMARY KEY, it is the rowid that SQLite fills on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL160\" TEXT," + // 1: url160
                "\"URL320\" TEXT," + // 2: url320
                "\"URL640\" TEXT," + // 3: url640
                "\"URL1280\" TEXT);"); // 4: url1280
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Photo entity) {
        // Each URL is bound only when it is non-null. Clearing the bindings first makes a skipped
        // URL go in as NULL rather than as a value left on this reused statement by the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url160 = entity.getUrl160();
        if (url160 != null) {
            stmt.bindString(2, url160);
        }
 
        String url320 = entity.getUrl320();
        if (url320 != null) {
            stmt.bindString(3, url320);
        }
 
        String url640 = entity.getUrl640();
        if (url640 != null) {
            stmt.bindString(4, url640);
        }
 
        String url1280 = entity.getUrl1280();
        if (url1280 != null) {
            stmt.bindString(5, url1280);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Photo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url160 = entity.getUrl160();
        if (url160 != null) {
            stmt.bindString(2, url160);
        }
 
        String url320 = entity.getUrl320();
        if (url320 != null) {
            stmt.bindString(3, url320);
        }
 
        String url640 = entity.getUrl640();
        if (url640 != null) {
            stmt.bindString(4, url640);
        }
 
        String url1280 = entity.getUrl1280();
        if (url1280 != null) {
            stmt.bindString(5, url1280);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at this entity's offset within the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Photo readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a missing URL comes back as null rather than as an
        // empty string. The arguments follow the column order id, url160, url320, url640, url1280.
        Photo entity = new Photo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url160
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url320
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url640
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url1280
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Photo entity, int offset) {
        // Refills an existing instance in place, with the same null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl160(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl320(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl640(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl1280(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Photo entity, long rowId) {
        // Copies SQLite's new rowid into the entity. For example, rowId 5 makes getId() return 5,
        // and Recipe.setPhoto then takes that value as photoId.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Photo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Photo entity) {
        // A null id marks a photo that was never inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
