/*
 * Builds the display line for one ingredient. The quantity is scaled and rounded to quarters,
 * halves and quarters are shown as fraction signs, and unit, brand and name follow. Singular forms
 * are picked when the rounded quantity is exactly 1.
 */
package com.fensarix.cookwithmands;

import com.fensarix.cookwithmands.db.Ingredient;

import java.text.DecimalFormat;

public class IngredientFormatter {

    public static String formatIngredient(Ingredient ingredient, Double scale) {
        if (ingredient == null) {
            return "lolwat";
        }

        Double qty = ingredient.getQuantity() != null ? ingredient.getQuantity() : 0d;
        qty = qty * 4 * scale;
        // Rounding quantity×4×scale to a whole number and dividing by 4 gives the nearest quarter.
        // For 1.3 at scale 2, that is 10.4, which rounds to 10, giving 2.5 and then "2½".
        qty = Math.round(qty) / 4.0;

        DecimalFormat df = new DecimalFormat("#.##");
        String string = df.format(qty);
        // Only a bare leading zero is folded into the fraction sign
        string = string.replaceFirst("^0\\.5", "½");
        string = string.replace(".5", "½");
        string = string.replaceFirst("^0\\.25", "¼");
        string = string.replace(".25", "¼");
        string = string.replaceFirst("^0\\.75", "¾");
        string = string.replace(".75", "¾");

        // The check uses the rounded, scaled value, so 0.9 at scale 1 becomes 1 and takes the
        // singular unit and name.
        String unit = qty == 1 ? ingredient.getUnit_singular() : ingredient.getUnit_plural();
        String name = qty == 1 ? ingredient.getName_singular() : ingredient.getName_plural();

        String s = new String();
        // A zero quantity prints no number. The unit follows the number with no space between
        // them.
        if (qty > 0) {
            s += string;
        }
        if (unit != null && unit.length() > 0) {
            s += unit;
        }
        s += " ";
        if (ingredient.getBrand() != null && ingredient.getBrand().length() > 0) {
            s += ingredient.getBrand();
            s += " ";
        }
        if (name != null && name.length() > 0){
            s += name;
        }

        return s;
    }
}
