package com.fensarix.cookwithmands;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensarix.cookwithmands.db.user.DaoMaster;
import com.fensarix.cookwithmands.db.user.DaoSession;

/**
 * A process-wide holder for the user database (recipe book and shopping list), created on first
 * use and never released. Its tables are created by DaoMaster.OpenHelper, not copied from a seed.
 */
public class UserDatabaseSingleton {

    public static final String USER_DB_NAME = "user-db.sqlite";

    public DaoSession daoSession;

    private static UserDatabaseSingleton sInstance;

    private DaoMaster mDaoMaster;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    private UserDatabaseSingleton(Context context) {
        helper = new DaoMaster.OpenHelper(context, USER_DB_NAME, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    public static UserDatabaseSingleton getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDatabaseSingleton(context.getApplicationContext());
        }
        return sInstance;
    }
}
