/*
 * Builds the DAOs for the saved-recipe and shopping-list entities on one Database and registers
 * each with the AbstractDaoSession base, so lookups by entity class reach it. Each DaoConfig from
 * the shared map is cloned and given an identity scope of the requested type before its DAO is
 * built on it. As a result, sessions made from the same map keep separate caches. clear() empties
 * those four scopes, and the getters return the DAOs created once per session.
 */
package com.fensarix.cookwithmands.db.user;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig savedRecipeDaoConfig;
    private final DaoConfig shoppingListRecipeDaoConfig;
    private final DaoConfig shoppingListItemDaoConfig;
    private final DaoConfig shoppingListIngredientItemDaoConfig;

    private final SavedRecipeDao savedRecipeDao;
    private final ShoppingListRecipeDao shoppingListRecipeDao;
    private final ShoppingListItemDao shoppingListItemDao;
    private final ShoppingListIngredientItemDao shoppingListIngredientItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for each of the four DAO classes; a missing one makes get return
        // null and clone throw NullPointerException. Cloning keeps initIdentityScope off the
        // shared config.
        savedRecipeDaoConfig = daoConfigMap.get(SavedRecipeDao.class).clone();
        savedRecipeDaoConfig.initIdentityScope(type);

        shoppingListRecipeDaoConfig = daoConfigMap.get(ShoppingListRecipeDao.class).clone();
        shoppingListRecipeDaoConfig.initIdentityScope(type);

        shoppingListItemDaoConfig = daoConfigMap.get(ShoppingListItemDao.class).clone();
        shoppingListItemDaoConfig.initIdentityScope(type);

        shoppingListIngredientItemDaoConfig = daoConfigMap.get(ShoppingListIngredientItemDao.class).clone();
        shoppingListIngredientItemDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO is
        // built on its config. Passing this links the DAO to this session.
        savedRecipeDao = new SavedRecipeDao(savedRecipeDaoConfig, this);
        shoppingListRecipeDao = new ShoppingListRecipeDao(shoppingListRecipeDaoConfig, this);
        shoppingListItemDao = new ShoppingListItemDao(shoppingListItemDaoConfig, this);
        shoppingListIngredientItemDao = new ShoppingListIngredientItemDao(shoppingListIngredientItemDaoConfig, this);

        registerDao(SavedRecipe.class, savedRecipeDao);
        registerDao(ShoppingListRecipe.class, shoppingListRecipeDao);
        registerDao(ShoppingListItem.class, shoppingListItemDao);
        registerDao(ShoppingListIngredientItem.class, shoppingListIngredientItemDao);
    }
    
    public void clear() {
        // Drops cached entities only; rows in the database are untouched.
        savedRecipeDaoConfig.clearIdentityScope();
        shoppingListRecipeDaoConfig.clearIdentityScope();
        shoppingListItemDaoConfig.clearIdentityScope();
        shoppingListIngredientItemDaoConfig.clearIdentityScope();
    }

    public SavedRecipeDao getSavedRecipeDao() {
        return savedRecipeDao;
    }

    public ShoppingListRecipeDao getShoppingListRecipeDao() {
        return shoppingListRecipeDao;
    }

    public ShoppingListItemDao getShoppingListItemDao() {
        return shoppingListItemDao;
    }

    public ShoppingListIngredientItemDao getShoppingListIngredientItemDao() {
        return shoppingListIngredientItemDao;
    }

}
