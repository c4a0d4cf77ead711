/*
 * Shows one recipe grid as a fragment, either for a single course or, in recipe-book mode, for the
 * user's saved recipes. The course and mode arrive as arguments set by newInstance, and onCreate
 * reads them before the view is built. configureGridView attaches the shared adapter and starts a
 * reload. In recipe-book mode, opening a recipe or clearing the book sets the adapter's list to
 * null, and onResume reloads when it finds that null. The grid's scroll state is saved with the
 * instance state and restored once the activity exists.
 */
package com.fensarix.cookwithmands;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fensarix.cookwithmands.activities.RecipeDetailActivity;

public class RecipeGridFragment extends Fragment {

	private RecipeGridAdapter mAdapter;
	private boolean mIsRecipeBook;
	/**
	 * Course value handed to the adapter; read from the arguments in onCreate.
	 */
	private int mCourse;
	public static final String RECIPE_GRID_FRAGMENT_TAG = "RECIPE_GRID_FRAGMENT_TAG";
	private static final String RECIPE_GRID_COURSE = "RECIPE_GRID_COURSE";
	private static final String RECIPE_GRID_IS_RECIPE_BOOK = "RECIPE_GRID_IS_RECIPE_BOOK";
	private Parcelable mListState = null;

	private static final String LIST_STATE = "listState";

	public static RecipeGridFragment newInstance(int course, boolean isRecipeBook){
		RecipeGridFragment fragment = new RecipeGridFragment();
		Bundle args = new Bundle();
		args.putInt(RECIPE_GRID_COURSE, course);
		args.putBoolean(RECIPE_GRID_IS_RECIPE_BOOK, isRecipeBook);
		
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		mCourse = args.getInt(RECIPE_GRID_COURSE);
		mIsRecipeBook = args.getBoolean(RECIPE_GRID_IS_RECIPE_BOOK);
		// Only the recipe book gets the options menu with the clear action.
		setHasOptionsMenu(mIsRecipeBook);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recipe_grid, container,
				false);

		GridView gridView = (GridView) view.findViewById(R.id.grid_view);
		configureGridView(gridView);

		MSLondonSemiBoldTextView emptyView = (MSLondonSemiBoldTextView) view
				.findViewById(android.R.id.empty);
		// The grid shows this view whenever the adapter reports zero items, including when its
		// list is null.
		gridView.setEmptyView(emptyView);

		if (mIsRecipeBook) {
			emptyView
					.setText(getResources().getString(R.string.empty_recipe_book));
		}

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.recipe_book, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_clear:
			DialogFragment dialog = new ClearRecipeBookDialogFragment();
			dialog.show(getFragmentManager(), getActivity().getString(R.string.recipe_book_clear));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public static class ClearRecipeBookDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(R.string.recipe_book_clear)
					.setMessage(R.string.recipe_book_clear_confirmation)
					.setPositiveButton(R.string.clear,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Deletes every saved recipe row, then empties the visible
									// grid without running a new query.
									UserDatabaseSingleton.getInstance(getActivity()).daoSession
											.getSavedRecipeDao().deleteAll();
									// Finds the grid by its fragment tag, so the recipe book
									// fragment must have been added under RECIPE_GRID_FRAGMENT_TAG
									// for this lookup to find it.
									RecipeGridFragment currentFragment = (RecipeGridFragment) getActivity()
											.getFragmentManager()
											.findFragmentByTag(RECIPE_GRID_FRAGMENT_TAG);

									// A null list makes getCount return 0, so the grid shows its
									// empty view.
									currentFragment.getAdapter().setRecipes(
											null);
									currentFragment.getAdapter()
											.notifyDataSetInvalidated();
								}
							})
					.setNegativeButton(R.string.cancel, null);
			return builder.create();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (mIsRecipeBook){
			// A null list marks the book as out of date, set by the clear dialog or by opening a
			// recipe, so the grid is rebound and queried again.
			if (mAdapter.getRecipes() == null) {
				configureGridView(getGridView());
			}

			// Records a recipe book screen view with the application's analytics tracker.
			Tracker tracker = ((CookWithMandsApplication)getActivity().getApplication()).getTracker();
			tracker.setScreenName("RecipeBookFragment");
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
		
	}

	private void configureGridView(GridView recipeGridView) {
		// The adapter is created once and reused, so the calls from onCreateView and from onResume
		// share its state.
		if (mAdapter == null) {
			mAdapter = new RecipeGridAdapter(getActivity());
		}

		mAdapter.setIsRecipeBook(mIsRecipeBook);
		mAdapter.setCourse(mCourse);
		
		recipeGridView.setAdapter(mAdapter);
		// Starts the filter asynchronously; the grid fills when the results are published.
		mAdapter.refresh();

		recipeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								RecipeDetailActivity.class);
						// Passes the recipe's id, not its pk, to the detail screen as "item_id".
						intent.putExtra("item_id", mAdapter.getItem(position).getId());
						startActivity(intent);

						// Recipe book contents may change in the detail screen; reload on resume
						if (mIsRecipeBook) {
							mAdapter.setRecipes(null);
						}
					}
				});
	}

	private GridView getGridView() {
		return (GridView) getView().findViewById(R.id.grid_view);
	}

	public RecipeGridAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state exists only when the fragment is recreated; it holds the grid position
		// stored by onSaveInstanceState.
		if (savedInstanceState != null) {
			this.mListState = savedInstanceState
					.getParcelable(LIST_STATE);
			getGridView().onRestoreInstanceState(this.mListState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		try{
			// getView returns null when the fragment has no view, and the resulting exception is
			// logged by the catch below instead of ending the app.
			this.mListState = getGridView().onSaveInstanceState();
			savedInstanceState.putParcelable(LIST_STATE, mListState);
		}catch(NullPointerException e){
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}
}
