/*
 * Opens the recipe database and, when the stored seed version is below NEW_SEED_DATABASE_VERSION,
 * replaces the database file with the copy bundled in the app's assets. The check and copy run in
 * the constructor, before any caller opens the database. The version is written to shared
 * preferences only after a copy succeeds, so a failed copy is tried again on the next start.
 * Failures are logged and raised as an Error.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;
import com.fensarix.cookwithmands.db.DaoMaster;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SeedDatabaseHelper extends DaoMaster.OpenHelper {

	/**
	 * The constructor replaces this with its name argument; the same name is used for the asset
	 * and for the database file.
	 */
	private String mDatabaseName = "recipe-db.sqlite";

	public static final int NEW_SEED_DATABASE_VERSION = 20;

	public static final String COOK_WITH_MNS_PREFERENCES = "CookWithMnSPreferences";
	public static final String CURRENT_SEED_DATABASE_VERSION = "CURRENT_SEED_DATABASE_VERSION";

	private final Context mContext;

	public SeedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cf) {
		super(context, name, cf);
		mContext = context;
		mDatabaseName = name;

		try {
			createDatabase();
		} catch (Exception e) {
			Crashlytics.logException(e);
			throw new Error("Unable to create database");
		}
	}

	/**
	 * Left empty: the database changes by replacing the whole file with the seed copy when the
	 * seed version rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void createDatabase() throws IOException {
		if (shouldCopyDatabase()) {
			// Opening the database first makes sure its directory and file exist before they are
			// overwritten. It is closed again, so the next open reads the copied file.
			this.getReadableDatabase();
			this.close();
			try {
				copySeedDatabase(mContext.getDatabasePath(mDatabaseName).toString());
				SharedPreferences.Editor mySharedPreferencesEditor = getSharedPreferences().edit();
				mySharedPreferencesEditor.putInt(CURRENT_SEED_DATABASE_VERSION,
						NEW_SEED_DATABASE_VERSION);
				mySharedPreferencesEditor.commit();

			} catch (IOException e) {
				Crashlytics.logException(e);
				throw new Error("Error copying database");
			}
		}
	}

	private boolean shouldCopyDatabase() {
		// A missing preference reads as 1, so a first install, compared against 20, always copies
		// the seed.
		return getSharedPreferences().getInt(CURRENT_SEED_DATABASE_VERSION, 1) < NEW_SEED_DATABASE_VERSION;
	}

	private SharedPreferences getSharedPreferences() {
		return mContext.getSharedPreferences(COOK_WITH_MNS_PREFERENCES, Context.MODE_PRIVATE);
	}

	private void copySeedDatabase(String dbPath) throws IOException {

		byte[] buffer = new byte[1024];

		try {
			InputStream myInput = mContext.getAssets().open(mDatabaseName);

			OutputStream myOutput = new FileOutputStream(dbPath);
			int length;

			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
				myOutput.flush();
			}

			myInput.close();
			myOutput.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			throw e;
		}
	}
}
