package com.fensarix.cookwithmands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as its user does: starts the launcher that the manifest names, taps drawer rows
 * and grid cells, and reads what the screen shows.
 */
public class Screens {

    /**
     * Robolectric keeps the app's static fields from one test to the next, so the database
     * singletons, which hold the last test's files, are dropped here as a new process starts
     * without them.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[] {DatabaseSingleton.class, UserDatabaseSingleton.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static Activity startApp() throws ReflectiveOperationException {
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Taps a drawer row: 0 All recipes, 1 Starters, 2 Mains, 3 Desserts, 4 Recipe book, 5 Shopping list. */
    public static void tapDrawerRow(Activity main, int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        tap(drawer, position);
    }

    /** Each grid cell as "title | time", as the cells show them. */
    public static List<String> gridCells(Activity main) {
        GridView grid = main.findViewById(R.id.grid_view);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cells.add(text(cell, R.id.grid_text) + " | " + text(cell, R.id.grid_time_text));
        }
        return cells;
    }

    /** Taps the grid cell that shows the title and opens the screen that the tap starts. */
    public static Activity openRecipe(Activity main, String title) {
        List<String> cells = gridCells(main);
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).startsWith(title + " | ")) {
                tap((GridView) main.findViewById(R.id.grid_view), i);
                return startNextActivity(main);
            }
        }
        throw new AssertionError(title + " not in the grid: " + cells);
    }

    public static Activity startNextActivity(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the activity that the intent names, as the system does, and lets it settle. */
    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Settle.idle();
        return activity;
    }

    /** The recipe screen's step lists' titles and steps, as inserted after the method title. */
    public static List<TextView> stepViews(Activity detail) {
        LinearLayout layout = detail.findViewById(R.id.recipe_detail_layout);
        List<TextView> views = new ArrayList<TextView>();
        for (int i = layout.indexOfChild(detail.findViewById(R.id.recipe_detail_method_title)) + 1; i < layout.getChildCount(); i++) {
            views.add((TextView) layout.getChildAt(i));
        }
        return views;
    }

    /** The options menu as the window builds it: from the activity and its fragments. */
    public static Menu optionsMenu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Selects a menu item as the window does, so that the activity and its fragments see it. */
    public static void select(Activity activity, MenuItem item) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        Settle.idle();
    }

    public static void tap(AdapterView<?> view, int position) {
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position,
                view.getItemIdAtPosition(position));
        Settle.idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
