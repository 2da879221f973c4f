/*
 * Tests the tab screen's two lists as a user sees them: the full list right after the first start,
 * the favourites tab filling once hearts are tapped and the screen resumes, the row heart changing
 * both its icon and the database flag, and a row tap starting the detail screen with the recipe's
 * id and the list it came from.
 */
package com.belvetix.summerPartyRecipe;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.belvetix.summerPartyRecipe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private final ActivityController<TabActivity> start = Robolectric.buildActivity(TabActivity.class).setup();
    private final TabActivity tabs = start.get();

    @Test
    public void startCopiesTheDatabaseAndListsEveryRecipe() {
        // Rows keep database order, ids 1 to 6 from top to bottom, which other tests rely on when
        // they read flags by id.
        assertEquals(Arrays.asList("Watermelon Mint Cooler", "Grilled Corn with Lime Butter", "Caprese Skewers",
                "Chicken Souvlaki", "Summer Pasta Salad", "Berry Yogurt Popsicles"), titles(tabs, ALL));
        assertEquals(R.drawable.ic_action_list_unfavourite, heart(rows(tabs, ALL).getChildAt(0)));
    }

    @Test
    public void favouritesTabListsOnlyFavourites() {
        assertEquals(Collections.emptyList(), titles(tabs, FAVOURITES));
        // The rows are tapped in the order 3 then 1 but listed in row order, not in the order
        // tapped.
        rows(tabs, ALL).getChildAt(3).findViewById(R.id.llFavoriteClcik).performClick();
        rows(tabs, ALL).getChildAt(1).findViewById(R.id.llFavoriteClcik).performClick();
        start.pause().resume();
        assertEquals(Arrays.asList("Grilled Corn with Lime Butter", "Chicken Souvlaki"), titles(tabs, FAVOURITES));
        assertEquals(R.drawable.ic_detail_favourite_icon, heart(rows(tabs, FAVOURITES).getChildAt(0)));
    }

    @Test
    public void rowHeartTogglesIconAndDatabase() {
        // Row index 2 holds the recipe with id 3, which is why favouriteFlag reads id 3.
        View row = rows(tabs, ALL).getChildAt(2);
        row.findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, heart(row));
        assertEquals("1", favouriteFlag(tabs, 3));
        row.findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_action_list_unfavourite, heart(row));
        assertEquals("0", favouriteFlag(tabs, 3));
    }

    @Test
    public void rowTapOpensTheDetailScreenOnThatRecipe() {
        rows(tabs, ALL).getChildAt(4).findViewById(R.id.llFavoriteClcik).performClick();
        rows(tabs, ALL).getChildAt(4).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is sent as a String, and the all-recipes list is marked 0 while the favourites
        // list is marked 1.
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals(0, detail.getIntExtra("from", -1));

        start.pause().resume();
        // Only row 4 was made a favourite, so the first row of the favourites tab is that same
        // recipe.
        ItemDetailActivity screen = open(tabs, FAVOURITES, 0).get();
        assertEquals(1, screen.getIntent().getIntExtra("from", -1));
        assertEquals("Summer Pasta Salad", text(screen, R.id.tvTitle));
        assertTrue(text(screen, R.id.tvDesc).startsWith("Cook 400 g of fusilli"));
        assertEquals(R.drawable.ic_detail_favourite_icon, background(screen, R.id.ivFavorite));
    }
}
