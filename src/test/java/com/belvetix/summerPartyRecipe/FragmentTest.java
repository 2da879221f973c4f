/*
 * Tests ItemDetailFragment alone, with no tab screen, by hosting it in a bare FragmentActivity
 * whose intent carries the recipe id and the list marker. Before each test the database is created
 * and the fragment's static count is set to zero. The tests then check the recipe shown, the
 * arrows and their stops at the ends, the favourite toggle stored in the database, and the share
 * intent.
 */
package com.belvetix.summerPartyRecipe;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;
import com.belvetix.summerPartyRecipe.interfaces.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvetix.summerPartyRecipe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test is the fragment's caller: a plain FragmentActivity whose intent has "id" and "from". */
@RunWith(RobolectricTestRunner.class)
public class FragmentTest {

    @Before
    public void install() {
        // The fragment reads the database on its own, so the database must exist before any host
        // is built.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        // This static field on the fragment is zeroed so that no test starts from a value left by
        // another.
        ItemDetailFragment.count = 0;
    }

    private FragmentActivity host(String id, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("id", id).putExtra("from", from);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ItemDetailFragment()).commit();
        // Running the add now puts the fragment's views in the host before the method returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    @Test
    public void showsTheRecipeWalksTogglesTheFavouriteAndShares() {
        // Id 1 from the all-recipes list is the first recipe, and it starts as not a favourite.
        FragmentActivity host = host("1", Extras.ALL_LIST);
        assertEquals("Watermelon Mint Cooler", text(host, R.id.tvTitle));
        assertEquals(R.drawable.ic_action_list_unfavourite, background(host, R.id.ivFavorite));
        host.findViewById(R.id.ivNext).performClick();
        assertEquals("Grilled Corn with Lime Butter", text(host, R.id.tvTitle));
        host.findViewById(R.id.ivPrev).performClick();
        assertEquals("Watermelon Mint Cooler", text(host, R.id.tvTitle));

        host.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, background(host, R.id.ivFavorite));
        assertEquals("1", favouriteFlag(host, 1));
        host.findViewById(R.id.ivFavorite).performClick();
        assertEquals("0", favouriteFlag(host, 1));

        host.findViewById(R.id.ivShare).performClick();
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Check it out Summer Party Cooking Recipes App! ", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the text is checked: the title, the spaced newline, then the first
        // words of the description.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watermelon Mint Cooler \n Blend 4 cups"));
    }

    @Test
    public void arrowsAreUnclickableAtTheEndsOfTheirList() {
        FragmentActivity last = host("6", Extras.ALL_LIST);
        // Id 6 is the last in the full list, so next cannot be clicked and shows its plain icon,
        // while previous still can.
        assertFalse(last.findViewById(R.id.ivNext).isClickable());
        assertEquals(R.drawable.next_icon, background(last, R.id.ivNext));
        assertTrue(last.findViewById(R.id.ivPrev).isClickable());

        // Favouriting id 3 in one host makes it the only favourite, so in the favourites list
        // neither arrow can be clicked.
        host("3", Extras.ALL_LIST).findViewById(R.id.ivFavorite).performClick();
        FragmentActivity onlyFavourite = host("3", Extras.FAVOURITE_LIST);
        assertFalse(onlyFavourite.findViewById(R.id.ivNext).isClickable());
        assertFalse(onlyFavourite.findViewById(R.id.ivPrev).isClickable());
        assertEquals(R.drawable.prev_icon, background(onlyFavourite, R.id.ivPrev));
    }
}
