/*
 * Shows one recipe from the recipe database in a fragment hosted by an activity, and lets the user
 * save it to a recipe book or add it to a shopping list, both kept in a separate user database.
 * The fragment loads the recipe by the id passed in its arguments during onCreate, then builds the
 * view in onCreateView: photo, title, time and nutrition rows, summary, preparation text, a
 * scalable ingredient list and numbered method steps. The serving count in mServings is shared
 * state: the plus and minus buttons change it, the ingredient list is rebuilt from it, and
 * shopping-list items are written using the same scaling. Menu items read and change the user
 * database and send analytics events, and tapping a step with a timed section starts a timer
 * service.
 */
package com.fensarix.cookwithmands.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fensarix.cookwithmands.CookWithMandsApplication;
import com.fensarix.cookwithmands.CustomTypefaceSpan;
import com.fensarix.cookwithmands.DatabaseSingleton;
import com.fensarix.cookwithmands.IngredientFormatter;
import com.fensarix.cookwithmands.MSLondonDemiBoldTextView;
import com.fensarix.cookwithmands.MSLondonSemiBoldTextView;
import com.fensarix.cookwithmands.PhotoUrlHelper;
import com.fensarix.cookwithmands.R;
import com.fensarix.cookwithmands.RecipeDetailInfoLayout;
import com.fensarix.cookwithmands.RecipeStepFormatter;
import com.fensarix.cookwithmands.TimeFormatter;
import com.fensarix.cookwithmands.TimersService;
import com.fensarix.cookwithmands.UserDatabaseSingleton;
import com.fensarix.cookwithmands.db.Ingredient;
import com.fensarix.cookwithmands.db.IngredientList;
import com.fensarix.cookwithmands.db.NutritionalInformation;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeDao;
import com.fensarix.cookwithmands.db.RecipeStep;
import com.fensarix.cookwithmands.db.RecipeStepList;
import com.fensarix.cookwithmands.db.user.SavedRecipe;
import com.fensarix.cookwithmands.db.user.SavedRecipeDao;
import com.fensarix.cookwithmands.db.user.ShoppingListIngredientItem;
import com.fensarix.cookwithmands.db.user.ShoppingListIngredientItemDao;
import com.fensarix.cookwithmands.db.user.ShoppingListRecipe;
import com.fensarix.cookwithmands.db.user.ShoppingListRecipeDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Hosts a single RecipeDetailFragment and passes the launching intent's extras to it as the
 * fragment arguments.
 */
public class RecipeDetailActivity extends Activity {
    /**
     * Declared here but not assigned in this class; the fragment uses its own local
     * ShareActionProvider instead.
     */
    private ShareActionProvider mShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        // When the activity is recreated, the fragment manager restores the earlier fragment by
        // itself, so adding another one here would stack a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        RecipeDetailFragment fragment = new RecipeDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    /**
     * Depends on onCreate having run before onCreateView and the menu callbacks, because those
     * read mRecipe and the three DAOs that onCreate sets up.
     */
    public static class RecipeDetailFragment extends Fragment {
        /**
         * Argument key whose long value is the recipe primary key looked up in onCreate.
         */
        public static final String ARG_ITEM_ID = "item_id";
        /**
         * Remains null when there are no arguments, the id key is absent, or no recipe matches;
         * onCreateView and onCreateOptionsMenu then skip their recipe-specific work.
         */
        private Recipe mRecipe;
        /**
         * Serving count currently chosen by the user, starting at the recipe's own value and kept
         * between 1 and four times that value by the buttons.
         */
        private Integer mServings;
        private SavedRecipeDao mSavedRecipeDao;
        private ShoppingListRecipeDao mShoppingListRecipeDao;
        private ShoppingListIngredientItemDao mShoppingListIngredientDao;

        public RecipeDetailFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            // Without arguments only a toast is shown, and mRecipe stays null.
            if (bundle == null) {
                Toast.makeText(getActivity(), "arguments is null ", Toast.LENGTH_LONG).show();
            } else if (bundle.containsKey(ARG_ITEM_ID)) {
                Long recipeId = getArguments().getLong(ARG_ITEM_ID);
                // unique() returns null when nothing matches, and the id is compared as a long.
                mRecipe = DatabaseSingleton.getInstance(getActivity()).daoSession.getRecipeDao().queryBuilder().
                        where(RecipeDao.Properties.Id.eq(recipeId)).unique();
            }
            // These DAOs come from the user database, not the recipe database, so saved recipes
            // and shopping lists are stored apart from the recipe content.
            mSavedRecipeDao = UserDatabaseSingleton.getInstance(getActivity()).daoSession.getSavedRecipeDao();
            mShoppingListRecipeDao = UserDatabaseSingleton.getInstance(getActivity()).daoSession.getShoppingListRecipeDao();
            mShoppingListIngredientDao = UserDatabaseSingleton.getInstance(getActivity()).daoSession.getShoppingListIngredientItemDao();
        }

        @Override
        public void onResume() {
            super.onResume();
            // When mRecipe is null, getTitle throws a NullPointerException; the catch logs it to
            // Crashlytics and no screen hit is sent.
            try {
                Tracker t = ((CookWithMandsApplication) getActivity().getApplication()).getTracker();
                t.setScreenName(getClass().getSimpleName());
                t.send(new HitBuilders.AppViewBuilder()
                        .set("recipe", mRecipe.getTitle())
                        .set("recipe_id", mRecipe.getPk().toString())
                        .build());
            } catch (NullPointerException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Needed so that onCreateOptionsMenu is called and can add the share, recipe book and
            // shopping list items.
            setHasOptionsMenu(true);
            final View rootView = inflater.inflate(R.layout.fragment_recipe_detail, container, false);
            final LinearLayout recipeDetailLayout = ((LinearLayout) rootView.findViewById(R.id.recipe_detail_layout));
            // Without a recipe the inflated layout is returned unfilled.
            if (mRecipe != null) {
                final ImageView imageView = (ImageView) rootView.findViewById(R.id.recipe_detail_image);
                // The layout may contain either or both of the square image and the large image,
                // so each one is checked for null before it is loaded.
                if (imageView != null) {
                    loadPhotoIntoImageView(imageView);
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() { // Keeps the image square, sized to its width
                                @Override
                                public void onGlobalLayout() {
                                    // The width is used as the height too, so a 300-pixel-wide
                                    // image is given 300 by 300 layout params on each layout pass.
                                    int height = imageView.getWidth();
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(height, height));
                                }
                            });
                }
                ImageView largeImage = (ImageView) rootView.findViewById(R.id.recipe_detail_image_large);
                if (largeImage != null) {
                    loadPhotoIntoImageView(largeImage);
                }

                MSLondonDemiBoldTextView title = ((MSLondonDemiBoldTextView) rootView.findViewById(R.id.recipe_detail_title));
                title.setText(mRecipe.getTitle());

                configureCookTimeAndPrepTime(rootView, recipeDetailLayout);

                configureCaloriesAndDifficulty(rootView, recipeDetailLayout);

                MSLondonSemiBoldTextView summary = ((MSLondonSemiBoldTextView) rootView.findViewById(R.id.recipe_detail_summary));
                // Optional sections with no text are removed from the layout rather than left
                // empty.
                if (mRecipe.getSummary() != null && mRecipe.getSummary().length() > 0) {
                    summary.setText(mRecipe.getSummary());
                } else {
                    recipeDetailLayout.removeView(summary);
                }

                MSLondonSemiBoldTextView preparationTitle = (MSLondonSemiBoldTextView) rootView.findViewById(R.id.recipe_detail_preparation_title);
                MSLondonSemiBoldTextView preparation = (MSLondonSemiBoldTextView) rootView.findViewById(R.id.recipe_detail_preparation);
                if (mRecipe.getPreparationInstructions() != null && mRecipe.getPreparationInstructions().length() > 0) {
                    preparation.setText(mRecipe.getPreparationInstructions());
                } else {
                    recipeDetailLayout.removeView(preparationTitle);
                    recipeDetailLayout.removeView(preparation);
                }

                // Servings reset to the recipe's own value each time the view is created.
                mServings = mRecipe.getServings();
                final MSLondonSemiBoldTextView servings = ((MSLondonSemiBoldTextView) rootView.findViewById(R.id.servings_text));
                updateServingsText(servings);

                ((Button) rootView.findViewById(R.id.servings_decrement)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The floor of 1 keeps the multiplier positive; at 1, pressing minus
                        // leaves the value at 1.
                        mServings = Math.max(1, mServings - 1);
                        updateServingsText(servings);
                        addIngredientsToView(rootView);
                    }
                });

                ((Button) rootView.findViewById(R.id.servings_increment)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Capped at four times the base, so a recipe serving 4 can go up to 16, a
                        // multiplier of 4.0.
                        mServings = Math.min(mServings + 1, mRecipe.getServings() * 4);
                        updateServingsText(servings);
                        // The ingredient list is rebuilt on each change so that every quantity
                        // uses the new multiplier.
                        addIngredientsToView(rootView);
                    }
                });

                addIngredientsToView(rootView);

                MSLondonSemiBoldTextView methodTitle = (MSLondonSemiBoldTextView) rootView.findViewById(R.id.recipe_detail_method_title);
                // Method sections are inserted directly after the method title, and positionOffset
                // is increased after each insert so titles and steps appear in order.
                int positionOffset = recipeDetailLayout.indexOfChild(methodTitle) + 1;

                List<RecipeStepList> recipeStepLists = mRecipe.getRecipeStepLists();
                int recipeStepListCount = recipeStepLists.size();
                for (RecipeStepList recipeStepList : recipeStepLists) {
                    String stepListTitle;
                    if (recipeStepList.getTitle() != null && recipeStepList.getTitle().length() > 0) {
                        stepListTitle = recipeStepList.getTitle();
                    } else if (recipeStepListCount > 1) {
                        stepListTitle = "...and the rest";
                    } else {
                        stepListTitle = null;
                    }
                    if (stepListTitle != null) {
                        addTextViewToLayout(recipeDetailLayout, positionOffset++, stepListTitle.toUpperCase());
                    }
                    for (final RecipeStep step : recipeStepList.getRecipeSteps()) {
                        MSLondonSemiBoldTextView textView = addStepTextViewToLayout(recipeDetailLayout, positionOffset++, step);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Steps whose text yields zero timer seconds do nothing on tap.
                                int seconds = RecipeStepFormatter.seconds(step);
                                if (seconds > 0) {
                                    Intent intent = new Intent(getActivity(), TimersService.class);
                                    intent.putExtra(TimersService.EXTRA_TIMER_SECONDS, seconds);
                                    // The two empty strings are passed to formattedInstructions so
                                    // the timer notification text has no extra markup around the
                                    // timed part.
                                    intent.putExtra(TimersService.EXTRA_TIMER_TEXT, RecipeStepFormatter.formattedInstructions(step, "", ""));
                                    intent.putExtra(TimersService.EXTRA_RECIPE_ID, mRecipe.getId());
                                    // Marks this as a new timer request, as opposed to other
                                    // intents the service may receive.
                                    intent.putExtra(TimersService.EXTRA_TIMER_IS_INITIAL_INTENT, true);
                                    getActivity().startService(intent);
                                }
                            }
                        });
                    }
                }
            }
            return rootView;
        }

        /**
         * Both images ask for a photo URL sized for the full screen width in pixels, not the
         * view's own width, because the view may not be measured yet.
         */
        private void loadPhotoIntoImageView(ImageView imageView) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            window.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            String photoUrl = PhotoUrlHelper.getAppropriateWidthUrl(mRecipe.getPhoto(), width);
            ImageLoader.getInstance().displayImage(photoUrl, imageView);
        }

        /**
         * Clears the ingredient container before adding rows, so it can be called again after a
         * servings change without duplicating rows.
         */
        private void addIngredientsToView(View rootView) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.recipe_detail_ingredients_layout);
            linearLayout.removeAllViews();

            int positionOffset = 0;
            List<IngredientList> ingredientLists = mRecipe.getIngredientLists();
            for (IngredientList list : ingredientLists) {
                String title;
                if (list.getTitle() != null && list.getTitle().length() > 0) {
                    title = list.getTitle();
                } else if (ingredientLists.size() > 1) {
                    title = "...and the rest";
                } else {
                    title = null;
                }
                if (title != null) {
                    addTextViewToLayout(linearLayout, positionOffset++, title.toUpperCase());
                }
                for (Ingredient i : list.getIngredients()) {
                    // Each ingredient line is formatted with the current multiplier, so quantities
                    // follow the chosen serving count.
                    addTextViewToLayout(linearLayout, positionOffset++, IngredientFormatter.formatIngredient(i, quantityMultiplier()));
                }
            }
        }

        /**
         * Current servings divided by the recipe's base servings, in floating point; for example 6
         * chosen against a base of 4 gives 1.5. A base of 0 would give an infinite or NaN
         * multiplier.
         */
        private Double quantityMultiplier() {
            return Double.valueOf(mServings) / Double.valueOf(mRecipe.getServings());
        }

        private void updateServingsText(MSLondonSemiBoldTextView servings) {
            servings.setText("Serves " + mServings);
        }

        /**
         * A zero prep or cook time removes that entry; the clock icon is set on the first entry
         * shown, so it appears once.
         */
        private void configureCookTimeAndPrepTime(View rootView, LinearLayout recipeDetailLayout) {
            View separator = rootView.findViewById(R.id.recipe_detail_time_separator);

            RecipeDetailInfoLayout prepTimeLayout = ((RecipeDetailInfoLayout) rootView.findViewById(R.id.recipe_detail_prep_time_info));
            if (mRecipe.getPrepTimeMins() != 0) {
                prepTimeLayout.textView.setText("PREP " + TimeFormatter.formatMinutes(mRecipe.getPrepTimeMins()));
                prepTimeLayout.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_time));
            } else {
                // With no prep time the separator goes with it, because only the cook entry can
                // remain.
                recipeDetailLayout.removeView(prepTimeLayout);
                recipeDetailLayout.removeView(separator);
            }

            RecipeDetailInfoLayout cookTimeLayout = ((RecipeDetailInfoLayout) rootView.findViewById(R.id.recipe_detail_cook_time_info));
            if (mRecipe.getCookTimeMins() != 0) {
                cookTimeLayout.textView.setText("COOK " + TimeFormatter.formatMinutes(mRecipe.getCookTimeMins()));
                // When the prep entry is also shown, the cook icon's margins are zeroed and
                // removeView is called on it, so the clock drawable is set only on the prep entry.
                if (mRecipe.getPrepTimeMins() != 0) {
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.setMargins(0, 0, 0, 0);
                    cookTimeLayout.icon.setLayoutParams(iconParams);
                    recipeDetailLayout.removeView(cookTimeLayout.icon);
                } else {
                    // With no prep entry before it, the separator is hidden and the cook entry
                    // gets the clock icon itself.
                    separator.setVisibility(View.GONE);
                    cookTimeLayout.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_time));
                }
            } else {
                recipeDetailLayout.removeView(cookTimeLayout);
            }
        }

        private void configureCaloriesAndDifficulty(View rootView, LinearLayout recipeDetailLayout) {
            boolean noNutritionInfo = false;
            View separator = rootView.findViewById(R.id.recipe_detail_nutrition_separator);

            RecipeDetailInfoLayout caloriesLayout = ((RecipeDetailInfoLayout) rootView.findViewById(R.id.recipe_detail_calories_info));
            // A null nutritional information object throws on getCalories, and the catch is what
            // removes the calories entry and its separator.
            try {
                NutritionalInformation info = mRecipe.getNutritionalInformation();
                // A zero calorie count leaves the calories layout as inflated, with no text or
                // icon set here.
                if (info.getCalories() != 0) {
                    // The "#.##" pattern prints at most two decimals and drops trailing zeros, so
                    // 412.5 shows as "412.5 CALS / SERVING".
                    caloriesLayout.textView.setText(new DecimalFormat("#.##").format(info.getCalories()) + " CALS / SERVING");
                    caloriesLayout.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_calories_chart));
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                noNutritionInfo = true;
                recipeDetailLayout.removeView(caloriesLayout);
                recipeDetailLayout.removeView(separator);
            }

            RecipeDetailInfoLayout difficultyLayout = ((RecipeDetailInfoLayout) rootView.findViewById(R.id.recipe_detail_difficulty_info));
            Integer difficulty = mRecipe.getDifficulty();
            // Difficulty 0 means none and removes the entry; 1, 2 and 3 map to Easy, Medium and
            // Hard.
            if (difficulty != 0) {
                String difficultyText = null;
                switch (difficulty) {
                    case 1:
                        difficultyText = "Easy";
                        break;
                    case 2:
                        difficultyText = "Medium";
                        break;
                    case 3:
                        difficultyText = "Hard";
                        break;
                }
                difficultyLayout.textView.setText(difficultyText.toUpperCase() + " DIFFICULTY");
                difficultyLayout.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chef_hat));
                // When the calories entry was removed, the separator before difficulty is hidden
                // too, so no divider is left next to a single entry.
                if (noNutritionInfo) {
                    separator.setVisibility(View.GONE);
                }
            } else {
                recipeDetailLayout.removeView(difficultyLayout);
            }
        }

        /**
         * Inserts a plain text row at the given index, with the same horizontal and vertical
         * margins used for step rows.
         */
        private void addTextViewToLayout(LinearLayout linearLayout, int positionOffset, String text) {
            MSLondonSemiBoldTextView tv = newTextView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginHorizontal = (int) getResources().getDimension(R.dimen.recipe_detail_margin_horizontal);
            int marginVertical = (int) getResources().getDimension(R.dimen.recipe_detail_list_margin_vertical);
            params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
            tv.setLayoutParams(params);
            tv.setText(text);
            linearLayout.addView(tv, positionOffset);
        }

        /**
         * Shared by plain and step rows: black text at a pixel size taken from a dimension
         * resource, so setTextSize is given COMPLEX_UNIT_PX to avoid scaling it a second time.
         */
        private MSLondonSemiBoldTextView newTextView() {
            MSLondonSemiBoldTextView tv = new MSLondonSemiBoldTextView(getActivity());
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.recipe_detail_text_size));
            return tv;
        }

        /**
         * Builds a step row whose number, and any timed section, are set in the demibold font
         * loaded here, then inserts it at the given index and returns it so the caller can attach
         * the timer tap handler.
         */
        private MSLondonSemiBoldTextView addStepTextViewToLayout(LinearLayout linearLayout, int positionOffset, RecipeStep step) {
            MSLondonSemiBoldTextView tv = newTextView();
            Typeface font = ResourcesCompat.getFont(getActivity(), R.font.ms_london_demibold);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginHorizontal = (int) getResources().getDimension(R.dimen.recipe_detail_margin_horizontal);
            int marginVertical = (int) getResources().getDimension(R.dimen.recipe_detail_list_margin_vertical);
            params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
            tv.setLayoutParams(params);
            formatRecipeInstructionsAndSetText(step, tv, font);
            linearLayout.addView(tv, positionOffset);
            return tv;
        }

        /**
         * Formats "position. instructions", with the number in the bold font and the marker tags
         * stripped out. Only instructions with zero or one <timer> marker are handled, since split
         * gives one or two pieces for those; any other count returns without setting text.
         */
        private void formatRecipeInstructionsAndSetText(RecipeStep step, MSLondonSemiBoldTextView tv, Typeface font) {
            Integer position = step.getPosition();
            String instructions = step.getInstructions();
            String positionText = position + ". ";
            int positionLength = positionText.length();
            // Splitting on "<timer>" gives one piece when there is no marker and two when there is
            // a single marker.
            String[] instructionSplit = instructions.split("<timer>");
            int instructionSplitLength = instructionSplit.length;
            String beforeTimer = instructionSplit[0];
            int beforeTimerLength = beforeTimer.length();
            switch (instructionSplitLength) {
                default:
                    return;
                case 1:
                    // With no marker the whole instruction is shown and only the "N. " prefix is
                    // bold.
                    SpannableStringBuilder spannable = new SpannableStringBuilder(positionText + instructions);
                    spannable.setSpan(new CustomTypefaceSpan("", font), 0, positionLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(spannable);
                    return;
                case 2:
                    // The second piece holds the timer text and, after "</timer>", the remainder;
                    // if nothing follows the closing tag, split drops the empty trailing piece and
                    // afterTimer stays empty.
                    String[] timerSplit = instructionSplit[1].split("</timer>");
                    int timerSplitLength = timerSplit.length;
                    String timerText = timerSplit[0];

                    int timerTextLength = timerText.length();
                    String afterTimer = "";
                    if (timerSplitLength > 1) {
                        afterTimer = timerSplit[1];
                    }
                    // Example: step 3 with "Simmer for <timer>10 minutes</timer> until thick"
                    // gives "3. Simmer for 10 minutes until thick"; the prefix length is 3,
                    // beforeTimer is 11 characters and timerText is 10, so the second span runs
                    // from 13 to 24 and covers " 10 minutes".
                    SpannableStringBuilder timerSpannable = new SpannableStringBuilder(positionText + beforeTimer + timerText + afterTimer);
                    timerSpannable.setSpan(new CustomTypefaceSpan("", font), 0, positionLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Emphasise the timer text, starting one character before it
                    timerSpannable.setSpan(new CustomTypefaceSpan("", font), positionLength + beforeTimerLength - 1, positionLength + beforeTimerLength + timerTextLength,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(timerSpannable);
                    return;
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Inflate the menu; this adds items to the action bar if it is present.
            inflater.inflate(R.menu.recipe_detail, menu);

            MenuItem shareItem = menu.findItem(R.id.menu_item_share);
            // The provider is fetched before the null check, but the share intent is set only when
            // a recipe is loaded.
            ShareActionProvider shareActionProvider = (ShareActionProvider) shareItem.getActionProvider();

            if (mRecipe == null)
                return;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mRecipe.getTitle());
            // The shared text is the recipe's web view value, and the title is sent as the
            // subject.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mRecipe.getWeb_view());
            sharingIntent.setType("text/plain");
            shareActionProvider.setShareIntent(sharingIntent);

            // Both toggle items reflect what the user database holds for this recipe when the menu
            // is created.
            updateRecipeBookItem(menu.findItem(R.id.menu_item_recipe_book));
            updateShoppingListItem(menu.findItem(R.id.menu_item_shopping_list));
        }

        /**
         * Shows a tick and a remove label when the recipe is already on the shopping list,
         * otherwise a plus and an add label.
         */
        private void updateShoppingListItem(MenuItem item) {
            int iconResourceId;
            int stringResourceId;
            if(recipeInShoppingList()) {
                iconResourceId = R.drawable.ic_shopping_list_tick;
                stringResourceId = R.string.remove_from_shopping_list;
            } else {
                iconResourceId = R.drawable.ic_shopping_list_plus;
                stringResourceId = R.string.add_to_shopping_list;
            }
            item.setIcon(iconResourceId);
            item.setTitle(stringResourceId);
        }

        /**
         * A recipe counts as listed when a ShoppingListRecipe row exists with its primary key;
         * unique() would throw if more than one row matched.
         */
        private boolean recipeInShoppingList() {
            return getShoppingListRecipe() != null;
        }

        /**
         * Same toggle pattern as the shopping list item, based on whether a SavedRecipe row exists
         * for this recipe.
         */
        private void updateRecipeBookItem(MenuItem item) {
            int iconResourceId;
            int stringResourceId;
            if(recipeInRecipeBook()) {
                iconResourceId = R.drawable.ic_recipe_book_filled_white;
                stringResourceId = R.string.remove_from_recipe_book;
            } else {
                iconResourceId = R.drawable.ic_recipe_book_white;
                stringResourceId = R.string.add_to_recipe_book;
            }
            item.setIcon(iconResourceId);
            item.setTitle(getString(stringResourceId));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            String action;
            String category;
            switch (item.getItemId()) {
                case R.id.menu_item_recipe_book:
                    // Each tap toggles the current database state, then updates the same menu item
                    // so its icon and label match the new state.
                    if (recipeInRecipeBook()) {
                        SavedRecipe savedRecipe = getSavedRecipe();
                        mSavedRecipeDao.delete(savedRecipe);
                        action = "Removed";
                        Toast.makeText(getActivity(), "Removed from recipe book", Toast.LENGTH_SHORT).show();
                    } else {
                        SavedRecipe savedRecipe = createSavedRecipe();
                        mSavedRecipeDao.insert(savedRecipe);
                        action = "Added";
                        Toast.makeText(getActivity(), "Added to recipe book", Toast.LENGTH_SHORT).show();
                    }
                    category = "Recipe Book";
                    // The analytics event is sent after the database change, with category and
                    // action describing the toggle.
                    sendEventAnalytics(category, action);
                    updateRecipeBookItem(item);
                    return true;
                case R.id.menu_item_shopping_list:
                    if (recipeInShoppingList()) {
                        removeRecipeFromShoppingList();
                        action = "Removed";
                        Toast.makeText(getActivity(), "Removed from shopping list", Toast.LENGTH_SHORT).show();
                    } else {
                        addRecipeToShoppingList();
                        action = "Added";
                        Toast.makeText(getActivity(), "Added to shopping list", Toast.LENGTH_SHORT).show();
                    }
                    category = "Shopping list";
                    sendEventAnalytics(category, action);
                    updateShoppingListItem(item);
                    return true;
            }
            // Items other than the two toggles, including share, are left to the default handling.
            return super.onOptionsItemSelected(item);
        }

        private void sendEventAnalytics(String category, String action) {
            Tracker tracker = ((CookWithMandsApplication) getActivity().getApplication()).getTracker();
            // The event label is the recipe title and its value is the recipe primary key.
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(mRecipe.getTitle()).setValue(mRecipe.getPk()).build());
        }

        /**
         * The parent row is inserted first so that it has an id to assign to each ingredient item;
         * items are stored as already-formatted text scaled to the current serving count, with
         * bought set to false.
         */
        private void addRecipeToShoppingList() {
            ShoppingListRecipe shoppingListRecipe = new ShoppingListRecipe();
            shoppingListRecipe.setRecipePk(mRecipe.getPk());
            mShoppingListRecipeDao.insert(shoppingListRecipe);
            for (IngredientList l : mRecipe.getIngredientLists()) {
                for (Ingredient i : l.getIngredients()) {
                    ShoppingListIngredientItem shoppingListIngredientItem = new ShoppingListIngredientItem();
                    shoppingListIngredientItem.setText(IngredientFormatter.formatIngredient(i, quantityMultiplier()));
                    shoppingListIngredientItem.setCreatedAt(new Date());
                    shoppingListIngredientItem.setBought(false);
                    shoppingListIngredientItem.setShoppingListRecipeId(shoppingListRecipe.getId());
                    mShoppingListIngredientDao.insert(shoppingListIngredientItem);
                }
            }

        }

        /**
         * Deletes each ingredient item before the parent row, so no item is left pointing at a
         * deleted recipe entry. This runs only after recipeInShoppingList returned true, so the
         * lookup here is not null.
         */
        private void removeRecipeFromShoppingList() {
            ShoppingListRecipe shoppingListRecipe = getShoppingListRecipe();
            for (ShoppingListIngredientItem item : shoppingListRecipe.getItems()) {
                mShoppingListIngredientDao.delete(item);
            }
            mShoppingListRecipeDao.delete(shoppingListRecipe);
        }

        private ShoppingListRecipe getShoppingListRecipe() {
            // Matched on the recipe primary key (getPk), not on the local id used by the timer
            // intent.
            return mShoppingListRecipeDao.queryBuilder().where(ShoppingListRecipeDao.Properties.RecipePk.eq(mRecipe.getPk())).unique();
        }

        private boolean recipeInRecipeBook() {
            SavedRecipe savedRecipe = getSavedRecipe();
            return savedRecipe != null;
        }

        private SavedRecipe getSavedRecipe() {
            return mSavedRecipeDao.queryBuilder().where(SavedRecipeDao.Properties.RecipePk.eq(mRecipe.getPk())).unique();
        }

        /**
         * Builds an unsaved SavedRecipe keyed by the recipe primary key and stamped with the
         * current time; the caller inserts it.
         */
        private SavedRecipe createSavedRecipe() {
            SavedRecipe savedRecipe = new SavedRecipe();
            savedRecipe.setRecipePk(mRecipe.getPk());
            savedRecipe.setCreatedAt(new Date());
            return savedRecipe;
        }
    }

}
