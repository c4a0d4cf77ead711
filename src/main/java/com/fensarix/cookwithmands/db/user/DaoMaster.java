/*
 * Registers the four DAO classes for this user database with the greenDAO base class, creates
 * their tables, and hands out sessions that share one database and one DAO config map. The
 * sessions from newSession all use the database and configs gathered in the constructor. The
 * nested OpenHelper creates every table when the database is first created. It leaves upgrades to
 * subclasses.
 */
package com.fensarix.cookwithmands.db.user;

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
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Creates the tables one after another with the same flag. When ifNotExists is false, any
        // table that already exists makes its CREATE TABLE statement fail.
        SavedRecipeDao.createTable(db, ifNotExists);
        ShoppingListRecipeDao.createTable(db, ifNotExists);
        ShoppingListItemDao.createTable(db, ifNotExists);
        ShoppingListIngredientItemDao.createTable(db, ifNotExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Passes SCHEMA_VERSION so that the base records the version these DAOs were built for.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SavedRecipeDao.class);
        registerDaoClass(ShoppingListRecipeDao.class);
        registerDaoClass(ShoppingListItemDao.class);
        registerDaoClass(ShoppingListIngredientItemDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to a session-scoped identity scope. Loading the same key twice in one session
        // can then give back the same object.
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
            // Uses plain CREATE TABLE, which is enough because onCreate runs only for a database
            // that has just been created.
            createAllTables(db, false);
        }
    }

}
