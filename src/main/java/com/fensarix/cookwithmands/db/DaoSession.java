/*
 * Creates and holds one DAO for each of seven recipe-database entity types over one shared
 * database. The constructor copies each DAO's configuration from the supplied map, gives the copy
 * an identity scope of the requested type, builds the DAO around it with this session, and
 * registers it under its entity class. clear() empties those identity scopes so later reads come
 * from the database rather than from cached entities.
 */
package com.fensarix.cookwithmands.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; cloning keeps this session's identity scopes apart from the template
     * configurations in the map.
     */
    private final DaoConfig recipeDaoConfig;
    private final DaoConfig photoDaoConfig;
    private final DaoConfig nutritionalInformationDaoConfig;
    private final DaoConfig ingredientListDaoConfig;
    private final DaoConfig ingredientDaoConfig;
    private final DaoConfig recipeStepListDaoConfig;
    private final DaoConfig recipeStepDaoConfig;

    private final RecipeDao recipeDao;
    private final PhotoDao photoDao;
    private final NutritionalInformationDao nutritionalInformationDao;
    private final IngredientListDao ingredientListDao;
    private final IngredientDao ingredientDao;
    private final RecipeStepListDao recipeStepListDao;
    private final RecipeStepDao recipeStepDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that all registered DAOs run against.
        super(db);

        // The map must hold an entry for each of the seven DAO classes; a missing one makes get
        // return null and the clone call throw.
        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(type);

        photoDaoConfig = daoConfigMap.get(PhotoDao.class).clone();
        photoDaoConfig.initIdentityScope(type);

        nutritionalInformationDaoConfig = daoConfigMap.get(NutritionalInformationDao.class).clone();
        nutritionalInformationDaoConfig.initIdentityScope(type);

        ingredientListDaoConfig = daoConfigMap.get(IngredientListDao.class).clone();
        ingredientListDaoConfig.initIdentityScope(type);

        ingredientDaoConfig = daoConfigMap.get(IngredientDao.class).clone();
        ingredientDaoConfig.initIdentityScope(type);

        recipeStepListDaoConfig = daoConfigMap.get(RecipeStepListDao.class).clone();
        recipeStepListDaoConfig.initIdentityScope(type);

        recipeStepDaoConfig = daoConfigMap.get(RecipeStepDao.class).clone();
        recipeStepDaoConfig.initIdentityScope(type);

        // Each DAO is given this session so entities it loads can reach related DAOs through it.
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        photoDao = new PhotoDao(photoDaoConfig, this);
        nutritionalInformationDao = new NutritionalInformationDao(nutritionalInformationDaoConfig, this);
        ingredientListDao = new IngredientListDao(ingredientListDaoConfig, this);
        ingredientDao = new IngredientDao(ingredientDaoConfig, this);
        recipeStepListDao = new RecipeStepListDao(recipeStepListDaoConfig, this);
        recipeStepDao = new RecipeStepDao(recipeStepDaoConfig, this);

        // Registration lets the base session's generic entity operations find the right DAO by
        // entity class.
        registerDao(Recipe.class, recipeDao);
        registerDao(Photo.class, photoDao);
        registerDao(NutritionalInformation.class, nutritionalInformationDao);
        registerDao(IngredientList.class, ingredientListDao);
        registerDao(Ingredient.class, ingredientDao);
        registerDao(RecipeStepList.class, recipeStepListDao);
        registerDao(RecipeStep.class, recipeStepDao);
    }
    
    /**
     * Only cached entities are dropped from each identity scope; no database rows are touched.
     */
    public void clear() {
        recipeDaoConfig.clearIdentityScope();
        photoDaoConfig.clearIdentityScope();
        nutritionalInformationDaoConfig.clearIdentityScope();
        ingredientListDaoConfig.clearIdentityScope();
        ingredientDaoConfig.clearIdentityScope();
        recipeStepListDaoConfig.clearIdentityScope();
        recipeStepDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public PhotoDao getPhotoDao() {
        return photoDao;
    }

    public NutritionalInformationDao getNutritionalInformationDao() {
        return nutritionalInformationDao;
    }

    public IngredientListDao getIngredientListDao() {
        return ingredientListDao;
    }

    public IngredientDao getIngredientDao() {
        return ingredientDao;
    }

    public RecipeStepListDao getRecipeStepListDao() {
        return recipeStepListDao;
    }

    public RecipeStepDao getRecipeStepDao() {
        return recipeStepDao;
    }

}
