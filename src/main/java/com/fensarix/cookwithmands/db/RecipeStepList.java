/*
 * Entity for one list of recipe steps: a nullable id, pk, title and recipe_id, plus a steps
 * collection loaded lazily through the DaoSession that RecipeStepListDao.attachEntity sets.
 * getRecipeSteps needs both that session and a non-null id.
 */
package com.fensarix.cookwithmands.db;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class RecipeStepList {

    public RecipeStepList() {
    }

    public RecipeStepList(Long id) {
        this.id = id;
    }

    public RecipeStepList(Long id, long pk, String title, long recipe_id) {
        this.id = id;
        this.pk = pk;
        this.title = title;
        this.recipe_id = recipe_id;
    }

    private Long id;
    private long pk;
    private String title;
    private long recipe_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<RecipeStep> recipeSteps;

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

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(long recipe_id) {
        this.recipe_id = recipe_id;
    }

    /** To-many relationship, resolved on first access. Changes to the list are not persisted. */
    public List<RecipeStep> getRecipeSteps() {
        // Loads at most once per instance: the query runs outside the lock, so two threads may
        // both query, but only the first result is stored and later calls return it. id is unboxed
        // to long here, so a list with a null id cannot resolve its steps.
        if (recipeSteps == null) {
            __throwIfDetached();
            RecipeStepDao targetDao = daoSession.getRecipeStepDao();
            List<RecipeStep> recipeStepsNew = targetDao._queryRecipeStepList_RecipeSteps(id);
            synchronized (this) {
                if (recipeSteps == null) {
                    recipeSteps = recipeStepsNew;
                }
            }
        }
        return recipeSteps;
    }

    private void __throwIfDetached() {
        if (daoSession == null) {
            // Reached when the list was created with new and never attached, or attached by a DAO
            // built without a session.
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
