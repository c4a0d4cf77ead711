/*
 * Holds one SHOPPING_LIST_RECIPE row and lazily loads its ingredient items through the DaoSession
 * that its DAO attaches. getItems needs that session, and it caches the first list it loads.
 */
package com.fensarix.cookwithmands.db.user;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ShoppingListRecipe {

    public ShoppingListRecipe() {
    }

    public ShoppingListRecipe(Long id) {
        this.id = id;
    }

    public ShoppingListRecipe(Long id, Long recipePk) {
        this.id = id;
        this.recipePk = recipePk;
    }

    private Long id;
    private Long recipePk;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Stays null until the first getItems call, and after that is never reloaded.
     */
    private List<ShoppingListIngredientItem> items;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecipePk() {
        return recipePk;
    }

    public void setRecipePk(Long recipePk) {
        this.recipePk = recipePk;
    }

    /** To-many relationship, resolved on first access. Changes to the list are not persisted. */
    public List<ShoppingListIngredientItem> getItems() {
        if (items == null) {
            // Throws DaoException for an entity that was never attached, for example one built
            // with new and not yet inserted.
            __throwIfDetached();
            ShoppingListIngredientItemDao targetDao = daoSession.getShoppingListIngredientItemDao();
            List<ShoppingListIngredientItem> itemsNew = targetDao._queryShoppingListRecipe_Items(id);
            // The query runs outside the lock, so two threads may both load a list. Only the first
            // one stored is kept.
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    private void __throwIfDetached() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
