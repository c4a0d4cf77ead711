/*
 * Downloads a JSON bundle of recipes on an AsyncTask and then, on the main thread, wipes and
 * rebuilds the recipe tables through the shared greenDAO DaoSession. populateDatabase() starts
 * RetrieveJSONTask. Its doInBackground fetches the text through downloadUrl and readIt, and
 * onPostExecute passes it to the private populateDatabase(String). Each recipe is written in its
 * own transaction with its nutrition row, photo, ingredient lists with their ingredients, and step
 * lists with their steps, so one malformed recipe does not stop the others.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.os.AsyncTask;

import com.fensarix.cookwithmands.activities.Course;
import com.fensarix.cookwithmands.db.DaoSession;
import com.fensarix.cookwithmands.db.Ingredient;
import com.fensarix.cookwithmands.db.IngredientList;
import com.fensarix.cookwithmands.db.NutritionalInformation;
import com.fensarix.cookwithmands.db.Photo;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeStep;
import com.fensarix.cookwithmands.db.RecipeStepList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabasePopulator {

    public static final String S3_UPDATE_BUNDLE_JSON_URL = "https://update-bundle.example/production/update_bundle.json";

    /**
     * Taken from DatabaseSingleton, so these writes go to the same database the rest of the app
     * reads.
     */
    private DaoSession mDaoSession;
    private Context mContext;

    public DatabasePopulator(Context context) {
        mDaoSession = DatabaseSingleton.getInstance(context).daoSession;
        mContext = context;
    }

    /**
     * Starts the download. The seven tables are cleared and refilled later, when the background
     * fetch completes with a bundle that holds a "recipes" array.
     */
    public void populateDatabase() {
        new RetrieveJSONTask().execute(S3_UPDATE_BUNDLE_JSON_URL);
    }

    /**
     * Runs from onPostExecute, so all parsing and inserts happen on the main thread. A recipe with
     * a missing required key is skipped, and the rows already inserted for it are rolled back.
     */
    private void populateDatabase(String json) {
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jsonRecipesArray = jObject.getJSONArray("recipes");
            // The deletes run outside the per-recipe transactions and are not undone. If every
            // recipe then fails, the tables end up empty.
            mDaoSession.getRecipeDao().deleteAll();
            mDaoSession.getPhotoDao().deleteAll();
            mDaoSession.getNutritionalInformationDao().deleteAll();
            mDaoSession.getIngredientDao().deleteAll();
            mDaoSession.getIngredientListDao().deleteAll();
            mDaoSession.getRecipeStepDao().deleteAll();
            mDaoSession.getRecipeStepListDao().deleteAll();
            for (int recipeNum = 0; recipeNum < jsonRecipesArray.length(); recipeNum++) {
                JSONObject jsonRecipe = jsonRecipesArray.getJSONObject(recipeNum);
                // Each recipe opens its own transaction. The endTransaction in the finally block
                // commits only if setTransactionSuccessful was reached.
                mDaoSession.getDatabase().beginTransaction();
                try {
                    Boolean hidden = jsonRecipe.getBoolean("hidden");

                    // The continue still passes through the finally block, so the transaction is
                    // closed. Nothing has been inserted yet, so nothing is lost.
                    if (hidden)
                        continue;


                    Recipe recipe = new Recipe();
                    // The bundle's id is stored in pk. Child rows are linked through getId()
                    // instead.
                    recipe.setPk((long) jsonRecipe.getInt("id"));
                    String title = jsonRecipe.getString("title");
                    recipe.setTitle(title);
                    // NFD splits each accented letter into its base letter plus combining marks,
                    // and the regex then drops the marks, so "Crème brûlée" becomes "Creme
                    // brulee".
                    recipe.setNormalizedTitle(Normalizer.normalize(title, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", ""));
                    // Optional text fields read through JSONHelper stay null when they are absent,
                    // and the optInt fields fall back to 0.
                    recipe.setSummary(JSONHelper.optString(jsonRecipe, "summary"));
                    recipe.setWeb_view(jsonRecipe.getString("web_view"));
                    recipe.setCookTimeMins(jsonRecipe.optInt("cook_time_mins"));
                    recipe.setPrepTimeMins(jsonRecipe.optInt("prep_time_mins"));
                    recipe.setDifficulty(jsonRecipe.optInt("difficulty"));
                    recipe.setServings(jsonRecipe.optInt("servings"));
                    recipe.setPreparationInstructions(JSONHelper.optString(jsonRecipe, "preparation_instructions_step"));
                    recipe.setCourse(Course.courseFromString(jsonRecipe.getString("course")));

                    recipe.setPublishedAt(parseDate(jsonRecipe, "published_at"));
                    recipe.setUpdatedAt(parseDate(jsonRecipe, "updated_at"));

                    NutritionalInformation nutritionalInformation = new NutritionalInformation();
                    // If "nutritional_information" is missing, getJSONObject throws before any
                    // setter runs. The untouched object is still inserted and linked, so each
                    // recipe that gets this far has a nutrition row.
                    try {
                        JSONObject jsonNutritionalInformation = jsonRecipe.getJSONObject("nutritional_information");
                        nutritionalInformation.setCalories((float) jsonNutritionalInformation.optDouble("calories", 0));
                        nutritionalInformation.setFat((float) jsonNutritionalInformation.optDouble("fat", 0));
                        nutritionalInformation.setSaturated_fat((float) jsonNutritionalInformation.optDouble("saturated_fat", 0));
                        nutritionalInformation.setSalt((float) jsonNutritionalInformation.optDouble("salt", 0));
                    } catch (JSONException e) {
                        // Nutritional information is optional; keep whatever was set
                    }
                    mDaoSession.getNutritionalInformationDao().insert(nutritionalInformation);
                    recipe.setNutritionalInformation(nutritionalInformation);

                    // "photo" and its "urls" are required, and a missing one rolls back the
                    // recipe, including the nutrition row just inserted. A missing size key gives
                    // an empty string from optString.
                    JSONObject jsonPhotos = jsonRecipe.getJSONObject("photo");
                    JSONObject jsonPhotoUrls = jsonPhotos.getJSONObject("urls");
                    Photo photo = new Photo();
                    photo.setUrl160(jsonPhotoUrls.optString("160"));
                    photo.setUrl320(jsonPhotoUrls.optString("320"));
                    photo.setUrl640(jsonPhotoUrls.optString("640"));
                    photo.setUrl1280(jsonPhotoUrls.optString("1280"));
                    mDaoSession.getPhotoDao().insert(photo);
                    recipe.setPhoto(photo);

                    // The recipe is inserted after its photo and nutrition rows and before its
                    // lists, so that recipe.getId() below returns its row id.
                    mDaoSession.getRecipeDao().insert(recipe);

                    JSONArray jsonIngredientLists = jsonRecipe.getJSONArray("ingredient_lists");
                    for (int ingredientListNum = 0; ingredientListNum < jsonIngredientLists.length(); ingredientListNum++) {
                        JSONObject jsonIngredientList = jsonIngredientLists.getJSONObject(ingredientListNum);
                        IngredientList ingredientList = new IngredientList();
                        // Unlike step lists, an ingredient list's id is optional and defaults to
                        // 0.
                        ingredientList.setPk(jsonIngredientList.optInt("id"));
                        ingredientList.setTitle(JSONHelper.optString(jsonIngredientList, "title"));

                        List<IngredientList> ingredientLists = recipe.getIngredientLists();
                        ingredientList.setRecipe_id(recipe.getId());
                        mDaoSession.getIngredientListDao().insert(ingredientList);
                        ingredientLists.add(ingredientList);

                        // The ingredients array is optional. When it is absent, the null check in
                        // the loop condition skips the inner loop.
                        JSONArray jsonIngredients = jsonIngredientList.optJSONArray("ingredients");
                        for (int ingredientNum = 0; jsonIngredients != null && ingredientNum < jsonIngredients.length(); ingredientNum++) {
                            JSONObject jsonIngredient = jsonIngredients.optJSONObject(ingredientNum);
                            Ingredient ingredient = new Ingredient();
                            ingredient.setPk(jsonIngredient.optInt("id"));
                            // With no default, optDouble stores NaN for a missing quantity.
                            // IngredientFormatter later rounds that to 0 and prints no number.
                            ingredient.setQuantity(jsonIngredient.optDouble("quantity"));
                            ingredient.setBrand(JSONHelper.optString(jsonIngredient, "brand"));

                            // Unit and names are optional, and their fields stay unset when
                            // absent.
                            JSONObject jsonUnit = jsonIngredient.optJSONObject("unit");
                            if (jsonUnit != null) {
                                ingredient.setUnit_singular(JSONHelper.optString(jsonUnit, "singular"));
                                ingredient.setUnit_plural(JSONHelper.optString(jsonUnit, "plural"));
                            }

                            JSONObject jsonNames = jsonIngredient.optJSONObject("names");
                            if (jsonNames != null) {
                                ingredient.setName_singular(JSONHelper.optString(jsonNames, "singular"));
                                ingredient.setName_plural(JSONHelper.optString(jsonNames, "plural"));
                            }

                            List<Ingredient> ingredients = ingredientList.getIngredients();
                            ingredient.setIngredient_list_id(ingredientList.getId());
                            mDaoSession.getIngredientDao().insert(ingredient);
                            ingredients.add(ingredient);
                        }
                    }

                    // Step lists, each list's "id" and "recipe_steps", and each step's "id",
                    // "instructions" and "position" are required. Any one missing rolls back the
                    // whole recipe.
                    JSONArray jsonStepLists = jsonRecipe.getJSONArray("recipe_step_lists");
                    for (int stepListNum = 0; stepListNum < jsonStepLists.length(); stepListNum++) {
                        JSONObject jsonStepList = jsonStepLists.getJSONObject(stepListNum);
                        RecipeStepList stepList = new RecipeStepList();
                        stepList.setPk(jsonStepList.getInt("id"));
                        stepList.setTitle(JSONHelper.optString(jsonStepList, "title"));

                        List<RecipeStepList> recipeStepLists = recipe.getRecipeStepLists();
                        stepList.setRecipe_id(recipe.getId());
                        mDaoSession.getRecipeStepListDao().insert(stepList);
                        recipeStepLists.add(stepList);

                        JSONArray jsonRecipeSteps = jsonStepList.getJSONArray("recipe_steps");
                        for (int stepNum = 0; stepNum < jsonRecipeSteps.length(); stepNum++) {
                            JSONObject jsonStep = jsonRecipeSteps.getJSONObject(stepNum);
                            RecipeStep step = new RecipeStep();
                            step.setPk(jsonStep.getInt("id"));
                            step.setInstructions(jsonStep.getString("instructions"));
                            step.setPosition(jsonStep.getInt("position"));
                            step.setTimerSecondsLowerBound(jsonStep.optInt("timer_seconds_lower_bound", 0));
                            step.setTimerSecondsUpperBound(jsonStep.optInt("timer_seconds_upper_bound", 0));

                            List<RecipeStep> recipeSteps = stepList.getRecipeSteps();
                            // Each step is linked to its list's row id through setRecipe_step_id.
                            step.setRecipe_step_id(stepList.getId());
                            mDaoSession.getRecipeStepDao().insert(step);
                            recipeSteps.add(step);
                        }
                    }
                    // Reached only when every required key of this recipe parsed.
                    mDaoSession.getDatabase().setTransactionSuccessful();
                } catch (JSONException e) {
                    // Skip the problem recipe
                    e.printStackTrace();
                } finally {
                    mDaoSession.getDatabase().endTransaction();
                }
            }
        } catch (JSONException e) {
            // Reached when the body isn't JSON or has no "recipes" array, as with the error text
            // of a failed download. The tables then keep their rows.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent, holds JSON null, or the text does not match the
     * pattern. A ParseException is logged rather than thrown, so a bad date does not skip the
     * recipe.
     */
    private Date parseDate(JSONObject jObj, String key) {
        String dateStr = JSONHelper.optString(jObj, key);
        if (dateStr == null) {
            return null;
        }
        // The trailing Z is matched as a literal and means UTC, so the fields are read in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inner, non-static class so that onPostExecute, which runs on the main thread, can call the
     * outer populateDatabase(String).
     */
    class RetrieveJSONTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // urls comes from the execute() call: urls[0] is the url.
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return "Unable to retrieve web page. URL may be invalid.";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            populateDatabase(result);
        }

        /**
         * Sends a plain GET. An HTTP error status makes getInputStream throw IOException, which
         * doInBackground turns into its error string. The finally block closes the stream even
         * when reading fails.
         */
        private String downloadUrl(String myUrl) throws IOException {
            InputStream is = null;

            try {
                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                is = conn.getInputStream();

                return readIt(is);


            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }

        /**
         * Decodes the body as UTF-8 line by line and appends "\n" after each line, so the text
         * always ends in a newline and "\r\n" endings become "\n". The JSON parser ignores this
         * whitespace.
         */
        public String readIt(InputStream stream) throws IOException, UnsupportedEncodingException {
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            BufferedReader br = new BufferedReader(reader);
            String sCurrentLine;
            StringBuilder sb = new StringBuilder();
            while ((sCurrentLine = br.readLine()) != null) {
                sb.append(sCurrentLine + "\n");
            }
            stream.close();
            return sb.toString();
        }
    }

}
