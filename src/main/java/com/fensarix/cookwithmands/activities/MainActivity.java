/*
 * Hosts a navigation drawer whose six rows each swap one fragment into R.id.container: rows 0 to 4
 * put a RecipeGridFragment there, built from a course and a flag that only row 4 sets, and the
 * last row puts a ShoppingListFragment. selectItem is the single path from a tap, or from a first
 * launch, to the fragment transaction, the checked row, the title and the closed drawer. Every
 * recipe grid goes in under one shared tag. The search box's listener uses that tag to find
 * whichever grid is shown, so while the shopping list is shown, search finds no grid and does
 * nothing.
 */
package com.fensarix.cookwithmands.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fensarix.cookwithmands.DrawerItem;
import com.fensarix.cookwithmands.R;
import com.fensarix.cookwithmands.RecipeGridFragment;

/**
 * The launcher: a drawer of courses, the recipe book and the shopping list, each shown in the
 * container, and a search box that filters the shown recipe grid by title.
 */
public class MainActivity extends Activity {

    /**
     * Row order is fixed. selectItem's switch maps these indexes to fragments and also reads the
     * title from the same index, so reordering or inserting a row means changing both.
     */
    private static final DrawerItem[] DRAWER_ITEMS = {
            new DrawerItem("All recipes", R.drawable.knife_and_fork_menu),
            new DrawerItem("Starters", R.drawable.knife_and_fork_menu),
            new DrawerItem("Mains", R.drawable.knife_and_fork_menu),
            new DrawerItem("Desserts", R.drawable.knife_and_fork_menu),
            new DrawerItem("Recipe book", R.drawable.recipe_book_menu),
            new DrawerItem("Shopping list", R.drawable.ic_shopping_list_menu)
    };

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // ArrayAdapter's own getView only fills a single TextView, so it is overridden to fill
        // both the icon and the label of each row. A recycled view passed in is reused, and a new
        // one is inflated only when view is null.
        mDrawerList.setAdapter(new ArrayAdapter<DrawerItem>(this, R.layout.drawer_list_item, DRAWER_ITEMS) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.drawer_row_icon)).setImageResource(getItem(position).icon_id);
                ((TextView) view.findViewById(R.id.drawer_row_text_view)).setText(getItem(position).text);
                return view;
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // The Up affordance is replaced with the drawer icon; taps on it arrive in
        // onOptionsItemSelected as android.R.id.home.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_navigation_drawer);

        // Row 0 (All recipes) is selected only on a fresh start. After recreation the fragment
        // manager restores the fragment that was in the container, and replacing it here would
        // throw it away.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    private void selectItem(int position) {
        Fragment fragment;
        String tag = RecipeGridFragment.RECIPE_GRID_FRAGMENT_TAG;
        // Positions 0 to 4 build grids under the shared grid tag. The default branch catches
        // position 5 and switches to the shopping list's own tag; for example, tapping Desserts
        // (3) yields a DESSERT grid tagged as a grid.
        switch (position) {
            case 0:
                fragment = RecipeGridFragment.newInstance(Course.ALL, false);
                break;
            case 1:
                fragment = RecipeGridFragment.newInstance(Course.STARTER, false);
                break;
            case 2:
                fragment = RecipeGridFragment.newInstance(Course.MAIN, false);
                break;
            case 3:
                fragment = RecipeGridFragment.newInstance(Course.DESSERT, false);
                break;
            case 4:
                fragment = RecipeGridFragment.newInstance(Course.ALL, true);
                break;
            default:
                fragment = new ShoppingListFragment();
                tag = ShoppingListFragment.SHOPPING_LIST_FRAGMENT_TAG;
                break;
        }
        // replace first removes whatever fragment is in the container, so at most one fragment
        // holds the grid tag at any time.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();

        mDrawerList.setItemChecked(position, true);
        // position also indexes DRAWER_ITEMS here, so it must lie within 0 to 5.
        setTitle(DRAWER_ITEMS[position].text);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browse, menu);
        // Submitting and typing both go through onQueryTextChange, so every keystroke filters the
        // grid again.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                RecipeGridFragment fragment = (RecipeGridFragment) getFragmentManager()
                        .findFragmentByTag(RecipeGridFragment.RECIPE_GRID_FRAGMENT_TAG);
                // While the shopping list is shown, no fragment carries the grid tag; returning
                // false reports the query as unhandled.
                if (fragment == null) {
                    return false;
                }
                // The filtering runs through the grid adapter's Filter, which Android performs off
                // the UI thread and publishes later, so the grid updates after this returns.
                fragment.getAdapter().getFilter().filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, and it always opens the drawer from the start
        // edge; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
