/*
 * Robolectric tests of the recipe detail screen and the features it drives. These include the info
 * blocks and text, the ingredient and step lists, the font on a step's timer text, blocks that are
 * removed when a recipe lacks the data, and servings rescaling. They also cover the recipe book,
 * the shopping list and the share intent. Tests open recipes from the main activity through
 * Screens and read views by id. Private helpers turn layouts into lists of strings.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.fensarix.cookwithmands.db.RecipeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    /**
     * Title of the seed recipe that most tests open. It serves 6.
     */
    private static final String PIE = "Chicken and leek pie";

    @Test
    public void detailsShowTimesNutritionIngredientsAndNumberedSteps() throws Exception {
        Activity detail = Screens.openRecipe(Screens.startApp(), PIE);

        assertEquals(PIE, Screens.text(detail, R.id.recipe_detail_title));
        // Info blocks are RecipeDetailInfoLayout views, and the info helper reads their inner text
        // view.
        assertEquals("PREP 30m ", info(detail, R.id.recipe_detail_prep_time_info));
        assertEquals("COOK 50m ", info(detail, R.id.recipe_detail_cook_time_info));
        assertEquals("540 CALS / SERVING", info(detail, R.id.recipe_detail_calories_info));
        assertEquals("HARD DIFFICULTY", info(detail, R.id.recipe_detail_difficulty_info));
        assertEquals("A golden pie for a cold evening.", Screens.text(detail, R.id.recipe_detail_summary));
        assertEquals("Take the pastry out of the fridge before you start.", Screens.text(detail, R.id.recipe_detail_preparation));
        assertEquals("Serves 6", Screens.text(detail, R.id.servings_text));
        // Uppercase group headings are listed among the ingredient lines in the same layout.
        assertEquals(Arrays.asList("FOR THE FILLING", "2 chicken breasts", "3 leeks", "1 cup chicken stock",
                "½ tsp salt", "...AND THE REST", "320g Hillside puff pastry", "1 egg"), ingredients(detail));
        // Step numbering starts again at 1 after each heading.
        assertEquals(Arrays.asList("THE FILLING", "1. Soften the leeks in butter for 10 minutes.",
                "2. Add the chicken and stock and simmer.", "...AND THE REST",
                "1. Top with the pastry and brush with egg.", "2. Bake for 30 minutes until golden."), steps(detail));

        // The step's timer text is set in the step font.
        Spanned step = (Spanned) Screens.stepViews(detail).get(1).getText();
        // Finds where "10 minutes" ends in the step's text. The loop then keeps a span ending
        // exactly there.
        int timerEnd = step.toString().indexOf("10 minutes") + "10 minutes".length();
        CustomTypefaceSpan timerSpan = null;
        for (CustomTypefaceSpan span : step.getSpans(0, step.length(), CustomTypefaceSpan.class)) {
            if (step.getSpanEnd(span) == timerEnd) {
                timerSpan = span;
            }
        }
        // Applying the span to a fresh paint shows which typeface it sets.
        TextPaint paint = new TextPaint();
        timerSpan.updateDrawState(paint);
        assertSame(ResourcesCompat.getFont(detail, R.font.ms_london_demibold), paint.getTypeface());
    }

    @Test
    public void detailsRemoveTheBlocksThatARecipeLacks() throws Exception {
        Activity detail = Screens.openRecipe(Screens.startApp(), "Tomato bruschetta");

        assertEquals("COOK 5m ", info(detail, R.id.recipe_detail_cook_time_info));
        // Each of these views must be gone from the hierarchy. The assertion message names the
        // missing resource entry.
        for (int removed : new int[] {R.id.recipe_detail_prep_time_info, R.id.recipe_detail_time_separator,
                R.id.recipe_detail_calories_info, R.id.recipe_detail_nutrition_separator,
                R.id.recipe_detail_difficulty_info, R.id.recipe_detail_preparation_title,
                R.id.recipe_detail_preparation}) {
            assertNull(detail.getResources().getResourceEntryName(removed), detail.findViewById(removed));
        }
    }

    @Test
    public void servingsRescaleIngredientsBetweenOneAndFourTimesTheRecipe() throws Exception {
        Activity detail = Screens.openRecipe(Screens.startApp(), PIE);

        // 6 → 7 servings scales 2 breasts to 2 × 7/6 ≈ 2.33. The nearest quarter is 2.25, shown as
        // 2¼.
        tapTimes(detail, R.id.servings_increment, 1);
        assertEquals("Serves 7", Screens.text(detail, R.id.servings_text));
        assertEquals("2¼ chicken breasts", ingredients(detail).get(1));

        // 7 + 30 would be 37, but servings stop at 24 = 4 × 6. 2 × 4 = 8 breasts.
        tapTimes(detail, R.id.servings_increment, 30);
        assertEquals("Serves 24", Screens.text(detail, R.id.servings_text));
        assertEquals("8 chicken breasts", ingredients(detail).get(1));

        // Decrements stop at 1. 2/6 ≈ 0.33 → ¼, 3/6 = 0.5 → ½, and 1/6 ≈ 0.17 → ¼ cups.
        tapTimes(detail, R.id.servings_decrement, 40);
        assertEquals("Serves 1", Screens.text(detail, R.id.servings_text));
        assertEquals(Arrays.asList("FOR THE FILLING", "¼ chicken breasts", "½ leeks", "¼ cups chicken stock"),
                ingredients(detail).subList(0, 4));
    }

    @Test
    public void recipeBookAddsAndRemovesAndListsMostRecentlySavedFirst() throws Exception {
        Activity main = Screens.startApp();
        Activity pie = Screens.openRecipe(main, PIE);
        MenuItem book = Screens.optionsMenu(pie).findItem(R.id.menu_item_recipe_book);
        // The menu item's title shows what a tap will do next, so it flips on every tap.
        assertEquals("Add to recipe book", book.getTitle());

        Screens.select(pie, book);
        assertEquals("Remove from recipe book", book.getTitle());
        // The icon switches between filled and outline drawables along with the title.
        assertEquals(R.drawable.ic_recipe_book_filled_white, shadowOf(book.getIcon()).getCreatedFromResId());
        Screens.select(pie, book);
        assertEquals("Add to recipe book", book.getTitle());
        assertEquals(R.drawable.ic_recipe_book_white, shadowOf(book.getIcon()).getCreatedFromResId());

        Screens.select(pie, book);
        // Makes the second save get a later timestamp, so the book can order the two without a
        // tie.
        Thread.sleep(5);
        Activity creme = Screens.openRecipe(main, "Crème brûlée");
        Screens.select(creme, Screens.optionsMenu(creme).findItem(R.id.menu_item_recipe_book));

        // Drawer row 4 is the recipe book. Crème brûlée was saved last and shows first.
        Screens.tapDrawerRow(main, 4);
        assertEquals("Recipe book", main.getActionBar().getTitle());
        assertEquals(Arrays.asList("Crème brûlée | 1h ", PIE + " | 1h 20m "), Screens.gridCells(main));

        RecipeDao recipes = DatabaseSingleton.getInstance(main).daoSession.getRecipeDao();
        // Deleting the recipe row drops it from the book, even though it was saved.
        recipes.delete(recipes.queryBuilder().where(RecipeDao.Properties.Title.eq("Crème brûlée")).unique());
        Screens.tapDrawerRow(main, 4);
        assertEquals(Arrays.asList(PIE + " | 1h 20m "), Screens.gridCells(main));

        // Clearing goes through a confirmation dialog. Only its positive button empties the book.
        Screens.select(main, Screens.optionsMenu(main).findItem(R.id.menu_item_clear));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear recipe book", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Settle.idle();
        assertEquals(0, Screens.gridCells(main).size());
        assertEquals("Your recipe book is empty", Screens.text(main, android.R.id.empty));
        // Reopening the book after clearing still shows nothing.
        Screens.tapDrawerRow(main, 4);
        assertEquals(0, Screens.gridCells(main).size());
    }

    @Test
    public void shoppingListTakesIngredientsAtServingsShownAndKeepsTicks() throws Exception {
        Activity main = Screens.startApp();
        Activity pie = Screens.openRecipe(main, PIE);
        // The shopping list takes the servings on screen, here 7 instead of 6.
        tapTimes(pie, R.id.servings_increment, 1);
        MenuItem item = Screens.optionsMenu(pie).findItem(R.id.menu_item_shopping_list);

        // Adding and then removing at once leaves an empty list.
        Screens.select(pie, item);
        assertEquals("Remove from shopping list", item.getTitle());
        Screens.select(pie, item);
        assertEquals("Add to shopping list", item.getTitle());
        Screens.tapDrawerRow(main, 5);
        assertEquals(0, shoppingList(main).size());

        Screens.select(pie, item);
        Screens.tapDrawerRow(main, 5);
        // With 7/6 scaling, 3 → 3½, 1 → 1¼, ½ → ≈0.58 → ½ and 320 → ≈373.3 → 373¼. The recipe
        // title is the header row.
        assertEquals(Arrays.asList(PIE, "2¼ chicken breasts", "3½ leeks", "1¼ cups chicken stock", "½ tsp salt",
                "373¼g Hillside puff pastry", "1¼ eggs"), shoppingList(main));

        ListView list = main.findViewById(android.R.id.list);
        // Row 2 is the leeks line.
        Screens.tap(list, 2);
        assertTicked(list.getChildAt(2), true);
        // Reopening the list rebuilds the rows, so the tick on row 2 must come from stored state.
        // Row 1 stays unticked.
        Screens.tapDrawerRow(main, 5);
        list = main.findViewById(android.R.id.list);
        assertTicked(list.getChildAt(2), true);
        assertTicked(list.getChildAt(1), false);

        Screens.select(main, Screens.optionsMenu(main).findItem(R.id.menu_item_clear));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear shopping list", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settle.idle lets the clear finish before the list is read. The empty view must then be
        // visible.
        Settle.idle();
        assertEquals(0, shoppingList(main).size());
        assertEquals(View.VISIBLE, main.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void shareCarriesTitleAsSubjectAndWebViewAsText() throws Exception {
        Activity detail = Screens.openRecipe(Screens.startApp(), PIE);
        Menu menu = Screens.optionsMenu(detail);

        assertTrue(menu.findItem(R.id.menu_item_share).getActionProvider() instanceof ShareActionProvider);
        // Reads the intent that ShareActionProvider gave to its chooser model under the default
        // history file.
        Intent share = ActivityChooserModel.get(detail, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(PIE, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the recipe's web address.
        assertEquals("https://recipes.example/chicken-and-leek-pie", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String info(Activity detail, int id) {
        return ((RecipeDetailInfoLayout) detail.findViewById(id)).textView.getText().toString();
    }

    private static List<String> ingredients(Activity detail) {
        LinearLayout layout = detail.findViewById(R.id.recipe_detail_ingredients_layout);
        List<String> lines = new ArrayList<String>();
        // Reads every child of the ingredients layout in order, headings included.
        for (int i = 0; i < layout.getChildCount(); i++) {
            lines.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    private static List<String> steps(Activity detail) {
        List<String> lines = new ArrayList<String>();
        for (TextView view : Screens.stepViews(detail)) {
            lines.add(view.getText().toString());
        }
        return lines;
    }

    private static void tapTimes(Activity detail, int button, int times) {
        for (int i = 0; i < times; i++) {
            // Finds the button again on each pass and clicks it once.
            detail.findViewById(button).performClick();
        }
    }

    private static List<String> shoppingList(Activity main) {
        ListView list = main.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        // Builds each row through the adapter rather than reading ListView children, so rows that
        // are off screen are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows that have a header view are read from the header. All other rows are read from
            // the item text.
            rows.add(row.findViewById(R.id.shopping_list_header) != null
                    ? Screens.text(row, R.id.shopping_list_header) : Screens.text(row, R.id.shopping_list_text));
        }
        return rows;
    }

    private static void assertTicked(View row, boolean ticked) {
        TextView text = row.findViewById(R.id.shopping_list_text);
        // A ticked row has strike-through text and a visible tick. An unticked row's tick is
        // INVISIBLE, not GONE.
        assertEquals(ticked, (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(ticked ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.shopping_list_tick).getVisibility());
    }
}
