/*
 * Holds one row of SHOPPING_LIST_INGREDIENT_ITEM as boxed fields, where null stands for a NULL
 * column.
 */
package com.fensarix.cookwithmands.db.user;

public class ShoppingListIngredientItem {

    public ShoppingListIngredientItem() {
    }

    public ShoppingListIngredientItem(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that ShoppingListIngredientItemDao.readEntity
     * passes.
     */
    public ShoppingListIngredientItem(Long id, String text, java.util.Date createdAt, Boolean bought, Long shoppingListRecipeId) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
        this.bought = bought;
        this.shoppingListRecipeId = shoppingListRecipeId;
    }

    private Long id;
    private String text;
    private java.util.Date createdAt;
    /**
     * A null value is distinct from false. The DAO stores true as 1 and false as 0.
     */
    private Boolean bought;
    /**
     * Holds the id of the ShoppingListRecipe this item belongs to. The to-many query selects items
     * on this value.
     */
    private Long shoppingListRecipeId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public Boolean getBought() {
        return bought;
    }

    public void setBought(Boolean bought) {
        this.bought = bought;
    }

    public Long getShoppingListRecipeId() {
        return shoppingListRecipeId;
    }

    public void setShoppingListRecipeId(Long shoppingListRecipeId) {
        this.shoppingListRecipeId = shoppingListRecipeId;
    }

}
