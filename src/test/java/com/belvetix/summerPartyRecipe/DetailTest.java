/*
 * Robolectric tests for the recipe detail screen, which each test reaches as a user would: start
 * the tab screen, tap a row, then launch the detail activity from the intent that tap made. They
 * check the arrows and swipes within the list the row came from, the favourite heart, sharing, the
 * back button's visit counter and interstitial, the settings link, the tablet-only size slider and
 * the banner that depends on the connection. Constant.TEXT_SIZE is static state shared with the
 * app, so it is set back to 0 after each test.
 */
package com.belvetix.summerPartyRecipe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvetix.summerPartyRecipe.utils.Constant;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static com.belvetix.summerPartyRecipe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * setup runs create, start and resume, so onResume has filled both tabs before any test taps a
     * row.
     */
    private final ActivityController<TabActivity> start = Robolectric.buildActivity(TabActivity.class).setup();
    private final TabActivity tabs = start.get();

    @After
    public void resetTextSize() {
        // This stops the static size from carrying into a later test; phoneSliderDoesNothing
        // expects it to be 0.
        Constant.TEXT_SIZE = 0;
    }

    /**
     * Sends a down, one midpoint move and an up, 20 ms apart, so the view sees a whole gesture;
     * drag(v, 400, 200, 100, 220), for example, moves 300 px left and 20 px down.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static float sp(Context context, int size) {
        // Converts sp to pixels with the screen's metrics, since getTextSize reports pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    @Test
    public void arrowsWalkTheListItCameFromAndStopAtItsEnds() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        assertFalse(screen.findViewById(R.id.ivPrev).isEnabled());
        assertEquals(R.drawable.prev_icon, background(screen, R.id.ivPrev));
        // Five steps from index 0 reach index 5, the sixth and last recipe, where next is
        // disabled.
        for (int i = 0; i < 5; i++) {
            screen.findViewById(R.id.ivNext).performClick();
        }
        assertEquals("Berry Yogurt Popsicles", text(screen, R.id.tvTitle));
        assertFalse(screen.findViewById(R.id.ivNext).isEnabled());
        screen.findViewById(R.id.ivPrev).performClick();
        assertEquals("Summer Pasta Salad", text(screen, R.id.tvTitle));
        assertTrue(screen.findViewById(R.id.ivNext).isEnabled());
        assertEquals(R.drawable.next_icon_active, background(screen, R.id.ivNext));

        // This favourites rows 1 and 4, Grilled Corn and Summer Pasta Salad, and the pause and
        // resume rebuild the tab adapters so the favourites tab lists them.
        rows(tabs, ALL).getChildAt(1).findViewById(R.id.llFavoriteClcik).performClick();
        rows(tabs, ALL).getChildAt(4).findViewById(R.id.llFavoriteClcik).performClick();
        start.pause().resume();
        // Opened from the favourites tab, the arrows walk only those two recipes, so one step
        // forward already reaches the end.
        screen = open(tabs, FAVOURITES, 0).get();
        assertEquals("Grilled Corn with Lime Butter", text(screen, R.id.tvTitle));
        assertFalse(screen.findViewById(R.id.ivPrev).isEnabled());
        screen.findViewById(R.id.ivNext).performClick();
        assertEquals("Summer Pasta Salad", text(screen, R.id.tvTitle));
        assertFalse(screen.findViewById(R.id.ivNext).isEnabled());
        screen.findViewById(R.id.ivPrev).performClick();
        assertEquals("Grilled Corn with Lime Butter", text(screen, R.id.tvTitle));
    }

    @Test
    public void swipesOnTheTextTurnPagesButVerticalDragsDoNot() {
        ItemDetailActivity screen = open(tabs, ALL, 2).get();
        View text = screen.findViewById(R.id.nestedscrollview);
        // Starting on row 2, Caprese Skewers, a mostly leftward drag moves to the next recipe and
        // a rightward one moves back.
        drag(text, 400, 200, 100, 220);
        assertEquals("Chicken Souvlaki", text(text, R.id.tvTitle));
        drag(text, 100, 200, 400, 180);
        assertEquals("Caprese Skewers", text(text, R.id.tvTitle));
        // This drag is mostly vertical, 60 px across and 600 px down, so it must leave the page
        // unchanged.
        drag(text, 200, 100, 260, 700);
        assertEquals("Caprese Skewers", text(text, R.id.tvTitle));
    }

    @Test
    public void heartTogglesTheFlagAndTheFavouritesTabShowsIt() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        // Row 0 is the recipe with id 1, so its flag is read straight from that database row; the
        // favourites tab refreshes only on resume.
        screen.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, background(screen, R.id.ivFavorite));
        assertEquals("1", favouriteFlag(tabs, 1));
        start.pause().resume();
        assertEquals(Arrays.asList("Watermelon Mint Cooler"), titles(tabs, FAVOURITES));
        screen.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_action_list_unfavourite, background(screen, R.id.ivFavorite));
        assertEquals("0", favouriteFlag(tabs, 1));
    }

    @Test
    public void shareOffersTitleAndText() {
        ItemDetailActivity screen = open(tabs, ALL, 1).get();
        screen.findViewById(R.id.ivShare).performClick();
        // Share opens a chooser around a plain-text ACTION_SEND whose text is the title, a newline
        // with a space on each side, then the description.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(screen, R.id.tvTitle) + " \n " + text(screen, R.id.tvDesc), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backCountsVisitsAndTheScreenAfterTheFifthShowsAnInterstitialAsItCloses() {
        SharedPreferences prefs = tabs.getSharedPreferences("SummerPartyRecipes", Context.MODE_PRIVATE);
        // Each of five visits ends with the back icon, which finishes the screen and raises the
        // stored count by one, from 1 to 5.
        for (int visit = 1; visit <= 5; visit++) {
            ItemDetailActivity screen = open(tabs, ALL, 0).get();
            screen.findViewById(R.id.imageView2).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(visit, prefs.getInt("Activity_Count", -1));
        }
        // The sixth opening sets the count back to 0, and nothing is logged under InterstitialAd
        // until that screen is paused, stopped and destroyed, after which one entry appears.
        ActivityController<ItemDetailActivity> screen = open(tabs, ALL, 0);
        assertEquals(0, prefs.getInt("Activity_Count", -1));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        screen.pause().stop().destroy();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void settingsSliderSetsTheTextSize() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        // This icon starts SettingActivity, which is built from that intent, so its slider is the
        // only child of the content view.
        screen.findViewById(R.id.imageView3).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        SeekBar slider = (SeekBar) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        // A change made in code still reaches onProgressChanged, which writes the static size.
        slider.setProgress(28);
        assertEquals(28, Constant.TEXT_SIZE);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletSliderSizesTheTextFromTwentyUp() {
        // With the large qualifier the screen counts as a tablet, where the detail screen has its
        // own size slider.
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        TextView desc = screen.findViewById(R.id.tvDesc);
        SeekBar slider = screen.findViewById(R.id.seekBar1);
        float original = desc.getTextSize();
        // A value of 12 leaves the size alone, while 26 sets the description to 26 sp; only these
        // two values are checked.
        slider.setProgress(12);
        assertEquals(original, desc.getTextSize(), 0.01);
        slider.setProgress(26);
        assertEquals(sp(screen, 26), desc.getTextSize(), 0.01);

        // The chosen size outlasts the screen: the next detail screen opens at 26 sp with its
        // slider at 26.
        ItemDetailActivity nextScreen = open(tabs, ALL, 1).get();
        assertEquals(sp(screen, 26), ((TextView) nextScreen.findViewById(R.id.tvDesc)).getTextSize(), 0.01);
        assertEquals(26, ((SeekBar) nextScreen.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void phoneSliderDoesNothing() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        TextView desc = screen.findViewById(R.id.tvDesc);
        float original = desc.getTextSize();
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(30);
        // On a default screen, which is not large, moving the slider changes neither the
        // description size nor the shared value.
        assertEquals(original, desc.getTextSize(), 0.01);
        assertEquals(0, Constant.TEXT_SIZE);
    }

    @Test
    public void bannerAndMarginFollowTheConnection() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        View banner = ((ViewGroup) screen.findViewById(R.id.rl_banner)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With a connection, the banner is a visible AdView and the scrolling text has a 112 dp
        // bottom margin.
        assertEquals(screen.dpToPx(112), ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.nestedscrollview).getLayoutParams()).bottomMargin);

        // Clearing the active network makes the next screen hide the banner and cut the margin to
        // 80 dp.
        shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = open(tabs, ALL, 0).get();
        banner = ((ViewGroup) screen.findViewById(R.id.rl_banner)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(screen.dpToPx(80), ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.nestedscrollview).getLayoutParams()).bottomMargin);
    }
}
