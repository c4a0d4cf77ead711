/*
 * Holds one process-wide greenDAO DaoSession over recipe-db.sqlite, opened through
 * SeedDatabaseHelper. getInstance builds it on the first call and returns the same instance
 * afterwards, and callers such as DatabasePopulator use its public daoSession.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensarix.cookwithmands.db.DaoMaster;
import com.fensarix.cookwithmands.db.DaoSession;

public class DatabaseSingleton {

    public static final String RECIPE_DB_NAME = "recipe-db.sqlite";

    public DaoSession daoSession;

    private static DatabaseSingleton sInstance;

    private DaoMaster mDaoMaster;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    private DatabaseSingleton(Context context) {
        helper = new SeedDatabaseHelper(context, RECIPE_DB_NAME, null);
        db = helper.getReadableDatabase();
        mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    public static DatabaseSingleton getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an Activity.
            sInstance = new DatabaseSingleton(context.getApplicationContext());
        }
        return sInstance;
    }
}
