/*
 * Holds one row of SHOPPING_LIST_ITEM, which has only an id.
 */
package com.fensarix.cookwithmands.db.user;

public class ShoppingListItem {

    public ShoppingListItem() {
    }

    public ShoppingListItem(Long id) {
        this.id = id;
    }

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
