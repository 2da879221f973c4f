package com.belvetix.summerPartyRecipe;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not part of the test run: Robolectric as the host launches the manifest's
 * launcher activity on a fresh install and prints what each tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher is taken from the manifest rather than named, so whichever activity it
        // declares is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belvetix.summerPartyRecipe");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (String tab : new String[] {Screens.ALL, Screens.FAVOURITES}) {
            System.out.println("[" + tab + "]");
            ViewGroup rows = Screens.rows(activity, tab);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Favourites are told apart by the heart's drawable, not by the database.
                boolean favourite = Screens.heart(rows.getChildAt(i)) == R.drawable.ic_detail_favourite_icon;
                System.out.println("  " + Screens.text(rows.getChildAt(i), R.id.tvTitle) + (favourite ? "  (favourite)" : ""));
            }
        }
    }
}
