/*
 * Test helpers that drive the app from the tab screen. They switch tabs by tag, read row titles
 * and hearts, open a detail screen from a row, and read text, drawables and a database flag.
 * Drawables are identified by the resource id Robolectric recorded when they were created.
 */
package com.belvetix.summerPartyRecipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app from its start as a user would. */
final class Screens {
    static final String ALL = "All Recipes", FAVOURITES = "Favourites";

    static ViewGroup rows(Activity tabActivity, String tab) {
        TabHost tabs = tabActivity.findViewById(android.R.id.tabhost);
        // Tags are the same as the tab labels, so ALL and FAVOURITES pick the tabs by name.
        tabs.setCurrentTabByTag(tab);
        return (ViewGroup) ((ViewGroup) tabs.getCurrentView()).getChildAt(0);
    }

    static List<String> titles(Activity tabActivity, String tab) {
        List<String> titles = new ArrayList<>();
        ViewGroup rows = rows(tabActivity, tab);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.tvTitle));
        }
        return titles;
    }

    /** Taps a row of a tab and opens the detail screen it starts. */
    static ActivityController<ItemDetailActivity> open(Activity tabActivity, String tab, int row) {
        rows(tabActivity, tab).getChildAt(row).performClick();
        // Under Robolectric a row tap only records the intent; building the detail activity from
        // it, with setup's create, start and resume, is what opens the screen.
        Intent detail = shadowOf(tabActivity).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, detail).setup();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The drawable of a list row's heart. */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window from its decor view, so any id in the screen's layout is
        // found.
        return text(screen.getWindow().getDecorView(), id);
    }

    static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String favouriteFlag(Context context, int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DataBaseHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Opens the app's database file read-only and reads one row's isfavourite column as text,
        // "0" or "1" in these tests; the try block closes the cursor and the finally block closes
        // the database.
        try (Cursor c = db.rawQuery("SELECT isfavourite FROM valentine WHERE valentineid = ?", new String[] {"" + id})) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }
}
