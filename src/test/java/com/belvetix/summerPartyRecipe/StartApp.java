package com.belvetix.summerPartyRecipe;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not part of the test run: Robolectric as the host launches the manifest's
 * launcher activity on a fresh install and prints what each tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belvetix.summerPartyRecipe");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        for (String tab : new String[] {"All Recipes", "Favourites"}) {
            tabs.setCurrentTabByTag(tab);
            System.out.println("[" + tabs.getCurrentTabTag() + "]");
            ViewGroup rows = (ViewGroup) ((ViewGroup) tabs.getCurrentView()).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tvTitle);
                ImageView heart = rows.getChildAt(i).findViewById(R.id.ivFavorite);
                boolean favourite = shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_detail_favourite_icon;
                System.out.println("  " + title.getText() + (favourite ? "  (favourite)" : ""));
            }
        }
    }
}
