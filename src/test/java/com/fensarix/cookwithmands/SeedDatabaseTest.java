/*
 * Checks when the seed database is copied: each start goes through Screens.startApp, which drops
 * the database singletons as a new process would, and the number of launcher grid cells shows
 * whether a copy ran.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeedDatabaseTest {

    @Test
    public void seedIsCopiedOnFirstStartAndAgainOnlyForANewerSeedVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startApp();
        // Deleting recipe 1 leaves a gap that only a new copy would fill, so four cells on the
        // next start show that no copy ran.
        DatabaseSingleton.getInstance(context).daoSession.getRecipeDao().deleteByKey(1L);

        Activity restarted = Screens.startApp();
        assertEquals(4, Screens.gridCells(restarted).size());

        // Storing one less than the new seed version makes the stored version older, so the next
        // start copies again and the fifth cell returns.
        context.getSharedPreferences(SeedDatabaseHelper.COOK_WITH_MNS_PREFERENCES, 0).edit()
                .putInt(SeedDatabaseHelper.CURRENT_SEED_DATABASE_VERSION, SeedDatabaseHelper.NEW_SEED_DATABASE_VERSION - 1)
                .commit();
        Activity upgraded = Screens.startApp();
        assertEquals(5, Screens.gridCells(upgraded).size());
    }

    @Test
    public void failedSeedCopyIsNotRecordedSoTheNextStartCopiesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A seed file that the copy cannot read makes the constructor throw, and five cells on the
        // next start show that the failed copy stored no version.
        Error error = assertThrows(Error.class, () -> new SeedDatabaseHelper(context, "missing-seed.sqlite", null));
        assertEquals("Error copying database", error.getMessage());

        assertEquals(5, Screens.gridCells(Screens.startApp()).size());
    }
}
