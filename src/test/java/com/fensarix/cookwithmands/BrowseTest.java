/*
 * Robolectric tests of the app's main grid screen. They cover the starting list of seed recipes,
 * narrowing to one course from the drawer, and searching. Each test starts the app through Screens
 * and reads the grid as "title | total time" strings. Settle.idle lets pending work finish before
 * the grid is read.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import com.fensarix.cookwithmands.db.Recipe;

import org.greenrobot.greendao.query.LazyList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void startShowsSeedRecipesNewestFirstWithTotalTimes() throws Exception {
        // Each test starts from a freshly launched app, so the grid shows the seed recipes.
        Activity main = Screens.startApp();

        assertEquals("All recipes", main.getActionBar().getTitle());
        // Each cell reads "title | time". The time keeps the trailing space that formatMinutes
        // leaves after its last part, so 80 minutes reads "1h 20m ".
        assertEquals(Arrays.asList(
                "Pea and mint soup | 25m ",
                "Chicken and leek pie | 1h 20m ",
                "Crème brûlée | 1h ",
                "Tomato bruschetta | 5m ",
                "Beef stew | 2h 15m "), Screens.gridCells(main));
    }

    @Test
    public void courseRowShowsThatCourseOnly() throws Exception {
        Activity main = Screens.startApp();

        // Drawer row 2 shows the main courses and sets the title to "Mains".
        Screens.tapDrawerRow(main, 2);

        assertEquals("Mains", main.getActionBar().getTitle());
        assertEquals(Arrays.asList("Chicken and leek pie | 1h 20m ", "Beef stew | 2h 15m "),
                Screens.gridCells(main));
    }

    @Test
    public void searchMatchesTitleTypedWithoutAccentsAndShowsEmptyText() throws Exception {
        Activity main = Screens.startApp();
        SearchView search = (SearchView) Screens.optionsMenu(main).findItem(R.id.menu_search).getActionView();
        GridView grid = main.findViewById(R.id.grid_view);
        // Keeps the adapter's list from before searching, so the test can check afterwards that
        // the search closed it.
        List<Recipe> allRecipes = ((RecipeGridAdapter) grid.getAdapter()).getRecipes();

        // Typing "creme" without accents still has to match "Crème brûlée".
        search.setQuery("creme", false);
        Settle.idle();
        assertEquals(Arrays.asList("Crème brûlée | 1h "), Screens.gridCells(main));
        // Replacing the grid's list must close the old LazyList.
        assertTrue(((LazyList<Recipe>) allRecipes).isClosed());

        // A query with no match gives an empty grid, and the empty view shows its text instead.
        search.setQuery("pavlova", false);
        Settle.idle();
        assertEquals(0, Screens.gridCells(main).size());
        View empty = main.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No recipes found", Screens.text(main, android.R.id.empty));
    }
}
