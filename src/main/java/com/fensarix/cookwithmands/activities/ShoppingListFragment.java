/*
 * Shows the user's shopping list as a sectioned, tickable list: a header row per stored
 * shopping-list recipe, showing that recipe's title, followed by its ingredient rows. Rows are
 * read from the user database, while header titles are looked up in the separate recipe database.
 * Tapping an ingredient row flips its bought flag, updates strikethrough, tick and checked state,
 * and saves the item. The clear menu item opens a confirmation dialog that deletes three
 * shopping-list tables and then rebuilds the list by finding this fragment under
 * SHOPPING_LIST_FRAGMENT_TAG, so the fragment must be added under that tag.
 */
package com.fensarix.cookwithmands.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fensarix.cookwithmands.CookWithMandsApplication;
import com.fensarix.cookwithmands.DatabaseSingleton;
import com.fensarix.cookwithmands.MSLondonSemiBoldTextView;
import com.fensarix.cookwithmands.R;
import com.fensarix.cookwithmands.UserDatabaseSingleton;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeDao;
import com.fensarix.cookwithmands.db.user.DaoSession;
import com.fensarix.cookwithmands.db.user.ShoppingListIngredientItem;
import com.fensarix.cookwithmands.db.user.ShoppingListIngredientItemDao;
import com.fensarix.cookwithmands.db.user.ShoppingListRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ShoppingListFragment extends ListFragment {
	/**
	 * The clear dialog finds this fragment by this exact tag to refresh it, so the fragment has to
	 * be added to the fragment manager with it.
	 */
	public final static String SHOPPING_LIST_FRAGMENT_TAG = "SHOPPING_LIST_FRAGMENT_TAG";
	/**
	 * Used only to save the bought flag when a row is tapped; assigned in onCreate.
	 */
	private ShoppingListIngredientItemDao mShoppingListIngredientItemDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialise list view
		refreshListView();

		// The field is assigned after the list is built; that order works because addItems fetches
		// its own session rather than using this field.
		DaoSession daoSession = UserDatabaseSingleton.getInstance(getActivity()).daoSession;
		mShoppingListIngredientItemDao = daoSession.getShoppingListIngredientItemDao();
		
		// Without this, onCreateOptionsMenu is not called and the clear item never appears.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shopping_list, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// send google analytics
		Application application = getActivity().getApplication();
    	// The cast requires the app's Application to be CookWithMandsApplication; a screen view
    	// named after this class is sent on every resume.
    	Tracker tracker = ((CookWithMandsApplication) application).getTracker();
    	tracker.setScreenName(getClass().getSimpleName());
    	tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Rebuilds from scratch: a fresh adapter is filled from the database and replaces the old one,
	 * so calling it again after the tables change drops every previous row.
	 */
	public void refreshListView() {
		ShoppingListAdapter adapter = new ShoppingListAdapter(getActivity());
		addItems(adapter);

		setListAdapter(adapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.shopping_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_item_clear:
				// initialise and show clear shopping list dialog fragment
				DialogFragment dialog = new ClearShoppingListDialogFragment();
				// The dialog deletes the data itself and refreshes this fragment from its own
				// click listener.
				dialog.show(getFragmentManager(), "Clear shopping list");
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Header rows are ignored; for an ingredient row the bought flag is inverted and the list
	 * checked state, strikethrough and tick are set to match before the item is saved.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// header view?
		if (getListAdapter().getItemViewType(position) == ShoppingListAdapter.TYPE_HEADER)
			return;
		
		MSLondonSemiBoldTextView text = (MSLondonSemiBoldTextView) v.findViewById(R.id.shopping_list_text);
		ImageView tick = (ImageView) v.findViewById(R.id.shopping_list_tick);
		ShoppingListIngredientItem item = (ShoppingListIngredientItem) getListAdapter().getItem(position);

		// Example: a bought row becomes unchecked, loses its strikethrough and hides its tick;
		// INVISIBLE keeps the tick's space so the text does not shift.
		if (item.getBought()) {
			l.setItemChecked(position, false);
			unstrikethroughText(text);
			item.setBought(false);
			tick.setVisibility(View.INVISIBLE);
		} else {
			l.setItemChecked(position, true);
			strikethroughText(text);
			item.setBought(true);
			tick.setVisibility(View.VISIBLE);
		}

		// Saving the whole entity keeps the bought state for the next rebuild, where getView reads
		// it again.
		mShoppingListIngredientItemDao.update(item);
	}
	
	private void unstrikethroughText(MSLondonSemiBoldTextView text) {
		// Masks out only the strikethrough bit, leaving other paint flags as they were.
		text.setPaintFlags(text.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
	}
	
	private void strikethroughText(MSLondonSemiBoldTextView text) {
		// OR sets the strikethrough bit without clearing any other paint flag.
		text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	/**
	 * Order of adds fixes the layout: each recipe's header is appended, then its items, so
	 * positions run header, items, next header; items dropped by addItem can leave a header with
	 * no rows under it.
	 */
	public void addItems(ShoppingListAdapter adapter) {
		DaoSession daoSession = UserDatabaseSingleton.getInstance(getActivity()).daoSession;
		List<ShoppingListRecipe> shoppingListRecipes = daoSession.getShoppingListRecipeDao().queryBuilder().list();
		for (ShoppingListRecipe shoppingListRecipe : shoppingListRecipes) {
			adapter.addSectionHeaderItem(shoppingListRecipe);
			
			for (ShoppingListIngredientItem item : shoppingListRecipe.getItems()) {
				adapter.addItem(item);
			}
		}
	}

	/**
	 * Headers and items share one flat list, and mSectionHeaders marks which positions are
	 * headers, so getItemViewType and the casts in getView rely on rows only ever being appended.
	 */
	public class ShoppingListAdapter extends BaseAdapter {
		
		public final static int TYPE_ITEM = 0;
		public final static int TYPE_HEADER = 1;
		
		/**
		 * ShoppingListRecipe headers and ShoppingListIngredientItem rows mixed, in display order.
		 */
		private ArrayList<Object> mData = new ArrayList<Object>();
		private LayoutInflater mInflater;
		
		/**
		 * Indices into mData that hold headers; they stay valid because nothing is inserted or
		 * removed.
		 */
		private TreeSet<Integer> mSectionHeaders = new TreeSet<Integer>();
		
		/**
		 * Comes from the recipe database session, a different DaoSession class from the user one,
		 * and is used only for header titles.
		 */
		private final RecipeDao mRecipeDao;

		public ShoppingListAdapter(Context context) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			com.fensarix.cookwithmands.db.DaoSession daoSession = DatabaseSingleton.getInstance(context).daoSession;
			mRecipeDao = daoSession.getRecipeDao();
		}

		public void addItem(final ShoppingListIngredientItem item) {
			// Skips empty text and text that is exactly one space; other blank text, such as two
			// spaces, is still shown.
			if (item.getText().isEmpty())
				return;
			if (item.getText().equals(" "))
				return;
			
			mData.add(item);
			notifyDataSetChanged();
		}
		
		public void addSectionHeaderItem(final ShoppingListRecipe item) {
			mData.add(item);
			// Records the new header's index as size minus one; e.g. after a header and three
			// items (size 4), the next header lands at index 4.
			mSectionHeaders.add(mData.size() - 1);
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemViewType(int position) {
			// Example: with headers recorded at 0 and 4, position 2 is TYPE_ITEM and position 4 is
			// TYPE_HEADER.
			return mSectionHeaders.contains(position) ? TYPE_HEADER : TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the two type constants so the list only recycles a view into a row of the
			// same type.
			return 2;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the ID, so IDs are not stable across rebuilds.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Multiple-choice mode lets several rows be marked checked at once by setItemChecked.
			getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			
			View v = convertView;
			int type = getItemViewType(position);

			// Because two view types are reported, any convertView passed in already has the right
			// layout; inflating is needed only when none is given.
			if (v == null) {
				switch (type) {
				case TYPE_ITEM:
					v = mInflater.inflate(R.layout.shopping_list_layout,
							parent, false);
					break;
				case TYPE_HEADER:
					v = mInflater.inflate(R.layout.shopping_list_header_layout,
							parent, false);
					break;
				}
			}
			
			Object object = getItem(position);
			if (object == null)
				return v;
			
			switch (type) {
			case TYPE_ITEM:
				ShoppingListIngredientItem item = (ShoppingListIngredientItem) object;
				MSLondonSemiBoldTextView text = (MSLondonSemiBoldTextView) v
						.findViewById(R.id.shopping_list_text);
				ImageView tick = (ImageView) v
						.findViewById(R.id.shopping_list_tick);
				text.setText(item.getText());

				// item ticked?
				Boolean bought = item.getBought();
				// Checked state, strikethrough and tick are set in both branches because a
				// recycled view keeps whatever the previous row left on it.
				getListView().setItemChecked(position, bought);
				if (bought) {
					strikethroughText(text);
					tick.setVisibility(View.VISIBLE);
				} else {
					unstrikethroughText(text);
					tick.setVisibility(View.INVISIBLE);
				}

				break;
			case TYPE_HEADER:
				ShoppingListRecipe recipe = (ShoppingListRecipe) object;
				// The title is looked up by the stored recipe key with unique(), one query for
				// each header bind.
				Recipe recipeEntity = mRecipeDao.queryBuilder()
						.where(RecipeDao.Properties.Pk.eq(recipe.getRecipePk()))
						.unique();

				MSLondonSemiBoldTextView header = (MSLondonSemiBoldTextView) v
						.findViewById(R.id.shopping_list_header);
				header.setText(recipeEntity.getTitle());

				break;
			}

			return v;
		}

	}
	
	public static class ClearShoppingListDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			// The cancel button has no listener, so it only dismisses the dialog.
			builder.setTitle(R.string.shopping_list_clear)
					.setMessage(R.string.shopping_list_clear_confirmation)
					.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// clear the shopping list tables
							DaoSession daoSession = UserDatabaseSingleton
									.getInstance(getActivity()).daoSession;
							// Every row of the three shopping-list tables in the user database is
							// deleted before the list is rebuilt.
							daoSession.getShoppingListIngredientItemDao()
									.deleteAll();
							daoSession.getShoppingListRecipeDao().deleteAll();
							daoSession.getShoppingListItemDao()
									.deleteAll();

							((ShoppingListFragment) getActivity()
									.getFragmentManager().findFragmentByTag(
											SHOPPING_LIST_FRAGMENT_TAG))
									.refreshListView();
						}

					}).setNegativeButton(R.string.cancel, null);

			return builder.create();
		}
	}
}
