/*
 * Supplies recipe tiles to a grid and loads its list through an Android Filter that queries the
 * recipe database. Callers set the recipe-book flag and course, then call refresh. Refresh copies
 * both settings into the filter and runs it with no search text. The query runs on a worker
 * thread, and publishResults swaps the new list into the adapter and notifies the grid. In
 * recipe-book mode the list is the user's saved recipes, newest save first; otherwise it is all
 * recipes, optionally narrowed by title text and course, newest published first.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fensarix.cookwithmands.activities.Course;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeDao;
import com.fensarix.cookwithmands.db.user.SavedRecipe;
import com.fensarix.cookwithmands.db.user.SavedRecipeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecipeGridAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	/**
	 * The fragment sets this to null to mark the list for reloading; getCount treats null as an
	 * empty grid.
	 */
	private List<Recipe> mRecipes = new ArrayList<Recipe>();
	private RecipeFilter mFilter;
	/**
	 * These settings only take effect when refresh copies them into the filter; setting them alone
	 * does not reload the list.
	 */
	private boolean mIsRecipeBook;
	private Integer mCourse;

	private static class ViewHolder {
		private final MSLondonSemiBoldTextView textView;
		private final PhotoView photoView;
		private final MSLondonSemiBoldTextView timeView;

		public ViewHolder(final View view) {
			textView = (MSLondonSemiBoldTextView) view
					.findViewById(R.id.grid_text);
			photoView = (PhotoView) view
					.findViewById(R.id.grid_image);
			timeView = (MSLondonSemiBoldTextView) view
					.findViewById(R.id.grid_time_text);
		}
	}

	public RecipeGridAdapter(Context context) {
		mContext = context;
	}

	public List<Recipe> getRecipes() {
		return mRecipes;
	}

	public void setRecipes(List<Recipe> recipes){
		mRecipes = recipes;
	}

	public void setIsRecipeBook(boolean isRecipeBook){
		mIsRecipeBook = isRecipeBook;
	}
	
	public void setCourse(Integer course){
		mCourse = course;
	}
	
	/**
	 * Call refresh to update the view, i.e. when changing course.
	 */
	public void refresh(){
		RecipeFilter filter = (RecipeFilter) this.getFilter();
		filter.setIsRecipeBook(mIsRecipeBook);
		filter.setCourse(mCourse);
		// A null constraint means no title search, so outside recipe-book mode this lists every
		// recipe of the course.
		filter.filter(null);
	}

	@Override
	public int getCount() {
		return (mRecipes != null) ? mRecipes.size() : 0;
	}

	@Override
	public Recipe getItem(int position) {
		return mRecipes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (view == null) {
			// Inflated only when the grid has no recycled view to pass in; a recycled view is
			// refilled below.
			view = layoutInflater.inflate(R.layout.recipe_grid_single, null);
		}

		Recipe recipe = getItem(position);

		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.textView.setText(capitalizeFirstLetter(recipe.getTitle()));
		// Shows prep plus cook minutes as one total, e.g. 20 + 45 = 65 is shown as "1h 5m ".
		viewHolder.timeView.setText(TimeFormatter.formatMinutes(recipe.getPrepTimeMins() + recipe.getCookTimeMins()));
		
		viewHolder.photoView.setPhoto(recipe.getPhoto());

		return view;
	}

	@NonNull
	private String capitalizeFirstLetter(String line) {
		// Lowercases the whole title, then uppercases its first character, e.g. "GARLIC Bread"
		// becomes "Garlic bread".
		line = line.toLowerCase();
		return String.valueOf(line.charAt(0)).toUpperCase()
				+ line.subSequence(1, line.length());
	}

	@Override
	public Filter getFilter() {
		// One filter is created lazily and reused, so its course and book settings persist between
		// refreshes.
		if (mFilter == null)
			mFilter = new RecipeFilter();

		return mFilter;
	}

	private class RecipeFilter extends Filter {
		private boolean mIsRecipeBook;
		private final RecipeDao mRecipeDao = DatabaseSingleton.getInstance(mContext).daoSession
				.getRecipeDao();
		private SavedRecipeDao mSavedRecipeDao = UserDatabaseSingleton.getInstance(mContext).daoSession
				.getSavedRecipeDao();
		private Integer mCourse;
		
		public RecipeFilter() {
			
		}

		public void setIsRecipeBook(boolean isRecipeBook){
			mIsRecipeBook = isRecipeBook;
		}

		public void setCourse(Integer course){
			mCourse = course;
		}
		
		public FilterResults performFiltering() {
			return performFiltering(null);
		}

		@Override
		protected FilterResults performFiltering(CharSequence search) {
			FilterResults results = new FilterResults();

			QueryBuilder queryBuilder = mRecipeDao.queryBuilder();
			
			List<Recipe> data;
			if (mIsRecipeBook){
				List<SavedRecipe> savedRecipes = mSavedRecipeDao.queryBuilder().list();
				List<Long> recipePks = new ArrayList<Long>();
				
				// Keyed by save time in milliseconds so the map sorts saves by time; two saves
				// with the same time keep only the last one put.
				TreeMap<Long, Long> savedTimes = new TreeMap<Long,Long>();
				
				for(SavedRecipe savedRecipe : savedRecipes){
					recipePks.add(savedRecipe.getRecipePk());
					savedTimes.put(savedRecipe.getCreatedAt().getTime(), savedRecipe.getRecipePk());
				}
				
				// Loads all saved recipes with one IN query; the order of this result is not used,
				// hence the lookup map by pk below.
				List<Recipe> unsortedData = queryBuilder.where(RecipeDao.Properties.Pk.in(recipePks)).list();
				
				Map<Long, Recipe> recipes = new HashMap<Long, Recipe>();
				for(Recipe recipe : unsortedData){
					recipes.put(recipe.getPk(), recipe);
				}
				
				// Most recently saved recipes first
				data = new ArrayList<Recipe>();
				// Walking the times in descending order puts the newest first, e.g. saves at 100,
				// 300 and 200 ms yield the recipes saved at 300, then 200, then 100.
				for (Map.Entry<Long, Long> entry : savedTimes.descendingMap().entrySet()){
					// A saved pk that no recipe row holds any more is left out.
					if (recipes.containsKey(entry.getValue()))
						data.add(recipes.get(entry.getValue()));
				}
			}else{
				// Matches the search text as a substring, using LIKE against the normalized title
				// column.
				queryBuilder = (search != null && search.length() > 0) ? queryBuilder.where(
							RecipeDao.Properties.NormalizedTitle.like("%" + search
								+ "%")) : queryBuilder;

				queryBuilder = (mCourse != Course.ALL) ? queryBuilder.where(
							RecipeDao.Properties.Course.eq(mCourse)) : queryBuilder;
				
				// listLazy loads rows from the query's cursor as they are read instead of all at
				// once.
				data = queryBuilder
					.orderDesc(RecipeDao.Properties.PublishedAt)
					.listLazy();
			}
			
			results.values = data;
			results.count = data.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// This runs on the UI thread and replaces the list outright, closing the cursor of
			// the lazy list that it replaces.
			if (mRecipes instanceof LazyList)
				((LazyList<Recipe>) mRecipes).close();
			setRecipes((List<Recipe>) results.values);
			notifyDataSetChanged();
		}
	}

}
