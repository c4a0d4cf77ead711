/*
 * Builds greenDAO sessions over one database for the seven recipe-content entities. The
 * constructor registers a config for each DAO class, and each newSession hands those configs to a
 * DaoSession that creates the DAOs. OpenHelper opens the database at SCHEMA_VERSION and creates
 * every table through createAllTables on first open.
 */
package com.fensarix.cookwithmands.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper; raising it makes the helper call
     * onUpgrade for existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RecipeDao.createTable(db, ifNotExists);
        PhotoDao.createTable(db, ifNotExists);
        NutritionalInformationDao.createTable(db, ifNotExists);
        IngredientListDao.createTable(db, ifNotExists);
        IngredientDao.createTable(db, ifNotExists);
        RecipeStepListDao.createTable(db, ifNotExists);
        RecipeStepDao.createTable(db, ifNotExists);
    }
    
    /**
     * Wraps a raw Android database in greenDAO's Database interface so that both constructors
     * share one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecipeDao.class);
        registerDaoClass(PhotoDao.class);
        registerDaoClass(NutritionalInformationDao.class);
        registerDaoClass(IngredientListDao.class);
        registerDaoClass(IngredientDao.class);
        registerDaoClass(RecipeStepListDao.class);
        registerDaoClass(RecipeStepDao.class);
    }
    
    /**
     * With the Session identity scope, loading the same key twice within one session returns the
     * same entity instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** Creates all tables on first open; subclasses decide what onUpgrade does. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate only runs for a newly created database, which
            // has no tables yet.
            createAllTables(db, false);
        }
    }

}
