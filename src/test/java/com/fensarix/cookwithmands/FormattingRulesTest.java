/*
 * Checks the formatting rules used by the recipe screens, the grid and the timer notification.
 * Ingredient quantities are rounded to quarters, with singular or plural chosen after rounding.
 * Times show only their non-zero parts. A photo URL is chosen by width, and course names are
 * matched exactly. Each test calls the static helpers directly, with no Android runtime.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fensarix.cookwithmands.activities.Course;
import com.fensarix.cookwithmands.db.Ingredient;
import com.fensarix.cookwithmands.db.Photo;

import org.junit.Test;

/** The rules that the recipe screens, the grid and the timer notification format with. */
public class FormattingRulesTest {

    /**
     * Varies only quantity, unit, units, name and names, and keeps the other constructor arguments
     * fixed.
     */
    private static Ingredient ingredient(Double quantity, String unit, String units, String name, String names) {
        return new Ingredient(null, 1, quantity, null, unit, units, name, names, 1);
    }

    @Test
    public void ingredientQuantityRoundsToQuarterAndPicksSingularAfterRounding() {
        Ingredient sugar = ingredient(0.75, " cup", " cups", "spoonful", "spoonfuls");
        // 0.75 × 1 stays 0.75 and prints as ¾ with the plural words. The unit strings carry their
        // own leading space.
        assertEquals("¾ cups spoonfuls", IngredientFormatter.formatIngredient(sugar, 1d));
        // 0.75 × 3 = 2.25, which prints as 2¼.
        assertEquals("2¼ cups spoonfuls", IngredientFormatter.formatIngredient(sugar, 3d));
        // 0.9 rounds to 1, which takes the singular unit and name.
        assertEquals("1 cup spoonful", IngredientFormatter.formatIngredient(ingredient(0.9, " cup", " cups", "spoonful", "spoonfuls"), 1d));
        // No quantity omits the number.
        assertEquals(" salt", IngredientFormatter.formatIngredient(ingredient(null, null, null, "salt", "salt"), 2d));
    }

    @Test
    public void timesShowOnlyTheirNonZeroParts() {
        // 3725 s = 3600 (1h) + 120 (2m) + 5 (5s). The h and m parts end in a space, and the s part
        // does not.
        assertEquals("1h 2m 5s", TimeFormatter.formatSeconds(3725));
        // 3600 s has no minutes or seconds, so only "1h " remains. Zero seconds gives an empty
        // string.
        assertEquals("1h ", TimeFormatter.formatSeconds(3600));
        assertEquals("59s", TimeFormatter.formatSeconds(59));
        assertEquals("", TimeFormatter.formatSeconds(0));
        // 125 min = 2h + 5m.
        assertEquals("2h 5m ", TimeFormatter.formatMinutes(125));
        assertEquals("", TimeFormatter.formatMinutes(0));
    }

    @Test
    public void photoUrlIsTheSmallestSizeAtLeastAsWide() {
        Photo photo = new Photo(1L, "160", "320", "640", "1280");
        // A requested width of 160 is met exactly by the 160 size. 161 needs the next size up.
        assertEquals("160", PhotoUrlHelper.getAppropriateWidthUrl(photo, 160));
        assertEquals("320", PhotoUrlHelper.getAppropriateWidthUrl(photo, 161));
        assertEquals("640", PhotoUrlHelper.getAppropriateWidthUrl(photo, 640));
        // 641 is wider than 640, so the 1280 size is chosen.
        assertEquals("1280", PhotoUrlHelper.getAppropriateWidthUrl(photo, 641));
    }

    @Test
    public void courseNamesMatchExactly() {
        assertEquals(Course.STARTER, Course.courseFromString("starter"));
        assertEquals(Course.DESSERT, Course.courseFromString("dessert"));
        // Matching is case-sensitive, so "Main" gives null.
        assertNull(Course.courseFromString("Main"));
    }
}
