/*
 * Checks that DatabasePopulator fetches the update bundle and replaces the recipe tables with its
 * contents, using a local Python server that is started once for the whole class. The fetch runs
 * on the calling thread, but its result takes effect only when the main looper runs. Each test
 * therefore reads the tables before and after that step. When the server is down, the seeded
 * recipes stay.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensarix.cookwithmands.activities.Course;
import com.fensarix.cookwithmands.db.DaoSession;
import com.fensarix.cookwithmands.db.IngredientList;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateBundleTest {

    /**
     * Shared by every test; the failed-download test stops it and starts it again.
     */
    private static Process server;

    /** Starts the update bundle host's stand-in, which the test JVM's hosts file points at. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new ProcessBuilder("python3", "stubs/update-bundle/serve.py")
                .redirectErrorStream(true).redirectOutput(new File("target/update-bundle-server.log")).start();
        // Polls local port 443 every 100 ms and gives up after 101 refused tries, about ten
        // seconds.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (java.io.IOException notYet) {
                if (tries == 100) {
                    throw new AssertionError("The update bundle stand-in did not start: see target/update-bundle-server.log");
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopStandIn() {
        // Process.destroy only ends the process; it does not wait for it to exit.
        server.destroy();
    }

    @Test
    public void populateDatabaseReplacesTablesWithTheBundleOnceItArrives() throws Exception {
        DaoSession session = fetchInTheCallingThread();

        new DatabasePopulator(RuntimeEnvironment.getApplication()).populateDatabase();
        // Still the five seeded recipes: the bundle's rows are not written until the main looper
        // runs the result handed to it.
        assertEquals(5, session.getRecipeDao().count());

        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the session drops the entities it already holds, so the query below reads the
        // replaced tables.
        session.clear();
        List<Recipe> recipes = session.getRecipeDao().queryBuilder().orderAsc(RecipeDao.Properties.Pk).list();
        assertEquals(3, recipes.size());

        Recipe gateau = recipes.get(0);
        assertEquals("Gâteau au chocolat", gateau.getTitle());
        // The normalized title is the title with the accent removed.
        assertEquals("Gateau au chocolat", gateau.getNormalizedTitle());
        assertEquals(Course.DESSERT, gateau.getCourse());
        assertEquals("assets://photos/beef-stew.png", gateau.getPhoto().getUrl640());
        assertEquals(410.5f, gateau.getNutritionalInformation().getCalories(), 0);
        List<IngredientList> lists = gateau.getIngredientLists();
        assertEquals("For the cake", lists.get(0).getTitle());
        assertEquals("200g Hillside dark chocolate", IngredientFormatter.formatIngredient(lists.get(0).getIngredients().get(0), 1d));
        // At scale 1, half a tablespoon is written with the ½ glyph.
        assertEquals("½ tbsp cocoa", IngredientFormatter.formatIngredient(lists.get(1).getIngredients().get(0), 1d));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(
                gateau.getRecipeStepLists().get(0).getRecipeSteps().get(0).getPosition(),
                gateau.getRecipeStepLists().get(0).getRecipeSteps().get(1).getPosition()));
        // 2100 seconds, that is 35 minutes, read from the second step.
        assertEquals(2100, RecipeStepFormatter.seconds(gateau.getRecipeStepLists().get(0).getRecipeSteps().get(1)));

        Recipe soup = recipes.get(1);
        assertEquals("Leek and potato soup", soup.getTitle());
        assertEquals("To serve", soup.getIngredientLists().get(1).getTitle());
        assertEquals(0, soup.getIngredientLists().get(1).getIngredients().size());
        // This recipe's calories come back as null, not as zero.
        assertNull(soup.getNutritionalInformation().getCalories());
        assertEquals("Lamb tagine", recipes.get(2).getTitle());
        // 5400 seconds, that is 90 minutes, from the tagine's first step.
        assertEquals(5400, RecipeStepFormatter.seconds(recipes.get(2).getRecipeStepLists().get(0).getRecipeSteps().get(0)));
    }

    @Test
    public void failedDownloadKeepsTheRecipes() throws Exception {
        server.destroy();
        // Waiting for the process to exit makes sure the port is closed before the fetch, so the
        // connection is refused.
        server.waitFor();
        try {
            DaoSession session = fetchInTheCallingThread();

            new DatabasePopulator(RuntimeEnvironment.getApplication()).populateDatabase();
            shadowOf(Looper.getMainLooper()).idle();
            session.clear();
            assertEquals(5, session.getRecipeDao().count());
            assertEquals("Chicken and leek pie", session.getRecipeDao().load(2L).getTitle());
        } finally {
            // Restarted whatever the outcome, so tests that run after this one still find the
            // server.
            startStandIn();
        }
    }

    /**
     * Drops the singletons and makes AsyncTask work run inline before the session is built, so
     * that both are in place before populateDatabase starts its fetch.
     */
    private static DaoSession fetchInTheCallingThread() throws ReflectiveOperationException {
        Screens.freshProcess();
        // The fetch runs on the calling thread; its result is handed to the main looper as usual.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return DatabaseSingleton.getInstance(RuntimeEnvironment.getApplication()).daoSession;
    }
}
