/*
 * A recipe row with its scalar fields and four relations, resolved on demand through the
 * DaoSession attached when a DAO loads or stores the recipe. Nutritional information and photo are
 * to-one relations, looked up by the foreign ids nutritionalInformationId and photoId. The
 * ingredient lists and step lists are to-many relations, queried by this recipe's id. The to-one
 * getters reload whenever the foreign id has changed since the last load, while the to-many
 * getters load once and keep the list. Any lazy getter called on an entity that was never attached
 * throws a DaoException.
 */
package com.fensarix.cookwithmands.db;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Recipe {

    public Recipe() {
    }

    /**
     * Creates an instance with only the key set; every other field stays null.
     */
    public Recipe(Long id) {
        this.id = id;
    }

    public Recipe(Long id, Long pk, String title, String normalizedTitle, String summary, String web_view, Integer cookTimeMins, Integer prepTimeMins, Integer difficulty, Integer servings, String preparationInstructions, Integer course, java.util.Date publishedAt, java.util.Date updatedAt, Long nutritionalInformationId, Long photoId) {
        this.id = id;
        this.pk = pk;
        this.title = title;
        this.normalizedTitle = normalizedTitle;
        this.summary = summary;
        this.web_view = web_view;
        this.cookTimeMins = cookTimeMins;
        this.prepTimeMins = prepTimeMins;
        this.difficulty = difficulty;
        this.servings = servings;
        this.preparationInstructions = preparationInstructions;
        this.course = course;
        this.publishedAt = publishedAt;
        this.updatedAt = updatedAt;
        this.nutritionalInformationId = nutritionalInformationId;
        this.photoId = photoId;
    }

    private Long id;
    /**
     * Boxed here, so it may be null, unlike the primitive pk of IngredientList and Ingredient.
     */
    private Long pk;
    private String title;
    private String normalizedTitle;
    private String summary;
    private String web_view;
    private Integer cookTimeMins;
    private Integer prepTimeMins;
    private Integer difficulty;
    private Integer servings;
    private String preparationInstructions;
    private Integer course;
    private java.util.Date publishedAt;
    private java.util.Date updatedAt;
    private Long nutritionalInformationId;
    private Long photoId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private NutritionalInformation nutritionalInformation;
    /**
     * The foreign id that the cached nutritionalInformation was loaded for; null means nothing has
     * been resolved yet.
     */
    private Long nutritionalInformation__resolvedKey;

    private Photo photo;
    /**
     * The foreign id that the cached photo was loaded for; null means nothing has been resolved
     * yet.
     */
    private Long photo__resolvedKey;

    /**
     * Both lists stay null until first requested, then remain cached for the life of this object.
     */
    private List<IngredientList> ingredientLists;
    private List<RecipeStepList> recipeStepLists;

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

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWeb_view() {
        return web_view;
    }

    public void setWeb_view(String web_view) {
        this.web_view = web_view;
    }

    public Integer getCookTimeMins() {
        return cookTimeMins;
    }

    public void setCookTimeMins(Integer cookTimeMins) {
        this.cookTimeMins = cookTimeMins;
    }

    public Integer getPrepTimeMins() {
        return prepTimeMins;
    }

    public void setPrepTimeMins(Integer prepTimeMins) {
        this.prepTimeMins = prepTimeMins;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getServings() {
        return servings;
    }

    public void setServings(Integer servings) {
        this.servings = servings;
    }

    public String getPreparationInstructions() {
        return preparationInstructions;
    }

    public void setPreparationInstructions(String preparationInstructions) {
        this.preparationInstructions = preparationInstructions;
    }

    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public java.util.Date getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(java.util.Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getNutritionalInformationId() {
        return nutritionalInformationId;
    }

    public void setNutritionalInformationId(Long nutritionalInformationId) {
        this.nutritionalInformationId = nutritionalInformationId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /** To-one relationship, resolved on first access. */
    public NutritionalInformation getNutritionalInformation() {
        Long __key = this.nutritionalInformationId;
        // Reloads when nothing is cached or when the id has changed since the last load. For
        // example, after a load for key 3 and then setNutritionalInformationId(7), the resolved
        // key 3 differs from 7, so key 7 is loaded. With a null foreign id the resolved key stays
        // null, so every call goes back to the DAO.
        if (nutritionalInformation__resolvedKey == null || !nutritionalInformation__resolvedKey.equals(__key)) {
            __throwIfDetached();
            NutritionalInformationDao targetDao = daoSession.getNutritionalInformationDao();
            // The load happens outside the lock; only the cached object and its key are swapped
            // together under the object's lock.
            NutritionalInformation nutritionalInformationNew = targetDao.load(__key);
            synchronized (this) {
                nutritionalInformation = nutritionalInformationNew;
                nutritionalInformation__resolvedKey = __key;
            }
        }
        return nutritionalInformation;
    }

    public void setNutritionalInformation(NutritionalInformation nutritionalInformation) {
        synchronized (this) {
            this.nutritionalInformation = nutritionalInformation;
            // Sets the object, the foreign id and the resolved key together, so the getter returns
            // this object without a query. If the object's id is still null, the foreign id stays
            // null and the getter will query again instead of returning the object.
            nutritionalInformationId = nutritionalInformation == null ? null : nutritionalInformation.getId();
            nutritionalInformation__resolvedKey = nutritionalInformationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Photo getPhoto() {
        Long __key = this.photoId;
        if (photo__resolvedKey == null || !photo__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PhotoDao targetDao = daoSession.getPhotoDao();
            Photo photoNew = targetDao.load(__key);
            synchronized (this) {
                photo = photoNew;
                photo__resolvedKey = __key;
            }
        }
        return photo;
    }

    public void setPhoto(Photo photo) {
        synchronized (this) {
            this.photo = photo;
            // Works like setNutritionalInformation. For example, a Photo with id 12 sets both
            // photoId and photo__resolvedKey to 12, so getPhoto returns it without a load.
            photoId = photo == null ? null : photo.getId();
            photo__resolvedKey = photoId;
        }
    }

    /** To-many relationship, resolved on first access. Changes to the list are not persisted. */
    public List<IngredientList> getIngredientLists() {
        // Loads once; the list is not refreshed afterwards. id unboxes to the query's long
        // parameter, so the recipe must have an id from being stored or loaded before this call,
        // or a NullPointerException results.
        if (ingredientLists == null) {
            __throwIfDetached();
            IngredientListDao targetDao = daoSession.getIngredientListDao();
            List<IngredientList> ingredientListsNew = targetDao._queryRecipe_IngredientLists(id);
            synchronized (this) {
                if (ingredientLists == null) {
                    ingredientLists = ingredientListsNew;
                }
            }
        }
        return ingredientLists;
    }

    /** To-many relationship, resolved on first access. Changes to the list are not persisted. */
    public List<RecipeStepList> getRecipeStepLists() {
        // Same lazy pattern, querying RecipeStepListDao by this recipe's id; the first stored
        // result wins and stays cached.
        if (recipeStepLists == null) {
            __throwIfDetached();
            RecipeStepListDao targetDao = daoSession.getRecipeStepListDao();
            List<RecipeStepList> recipeStepListsNew = targetDao._queryRecipe_RecipeStepLists(id);
            synchronized (this) {
                if (recipeStepLists == null) {
                    recipeStepLists = recipeStepListsNew;
                }
            }
        }
        return recipeStepLists;
    }

    private void __throwIfDetached() {
        // Guards every lazy getter: an entity that no DAO has attached has no session to load
        // through.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
