/*
 * Pairs a drawer entry's label text with the id of its icon.
 */
package com.fensarix.cookwithmands;

public class DrawerItem {

    public String text;
    public int icon_id;

    public DrawerItem(String t, int i) {
        text = t;
        icon_id = i;
    }
}
