/*
 * Tests the promotion dialog that the detail screen fetches from the promoter server in the
 * background. Each test points the static BelvetixUtils.WEB_URL at a server on the loopback
 * interface and holds every AsyncTask on a paused executor. A fetch then runs only at
 * tasks.runAll(), and its result reaches the screen only once the main looper is idled. The tests
 * cover the dialog's three exits, a fetch that ends after the screen is recreated, a non-zero
 * error field, an HTTP failure, a refused connection and a missing network.
 */
package com.belvetix.summerPartyRecipe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvetix.summerPartyRecipe.utils.BelvetixUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import promoter.PromoterServer;

import static com.belvetix.summerPartyRecipe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoterTest {
    /**
     * %s fills the error field; anErrorOtherThanZeroShowsNoDialog sets it to 1.
     */
    private static final String AD = "{\"error\":\"%s\",\"message\":[{\"Advertisement\":"
            + "{\"app_name\":\"Picnic Planner\",\"app_desc\":\"Plan every picnic.\",\"url\":\"https://example.com/picnic\"}}]}";
    /**
     * This is read when the test instance is built, before any test changes it, so stopServer can
     * restore it.
     */
    private final String defaultUrl = BelvetixUtils.WEB_URL;
    private final TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
    private final PausedExecutorService tasks = new PausedExecutorService();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void holdTasks() {
        // Queued background work waits here until the test lets it run.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @After
    public void stopServer() {
        BelvetixUtils.WEB_URL = defaultUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private void pointAt(HttpServer server) {
        this.server = server;
        // The port is taken from the bound server, so any free port works.
        BelvetixUtils.WEB_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** A test promoter that answers every request with the given status and body, counting them. */
    private void serve(final int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server on
        // this host.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Each request is counted first, then gets the same status and body whatever its path.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        pointAt(server);
    }

    private ItemDetailActivity openAndFetch() {
        ItemDetailActivity screen = open(tabs, ALL, 0).get();
        // Runs the queued fetch, then idles the main looper so its result is delivered on the main
        // thread.
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void promotionDialogOffersTheAdvertisedApp() throws IOException {
        pointAt(PromoterServer.start(0, "Picnic Planner", "Plan every \"summer\" picnic.", "https://example.com/picnic"));
        ItemDetailActivity screen = openAndFetch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Picnic Planner", shadowOf(dialog).getTitle());
        assertEquals("Plan every \"summer\" picnic.", shadowOf(dialog).getMessage());
        // The positive button opens the advertised link with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://example.com/picnic"), download.getData());

        // Each new screen fetches again and shows a new dialog instead of reusing the old one.
        openAndFetch();
        AlertDialog notNow = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, notNow);
        notNow.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notNow.isShowing());

        openAndFetch();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(notNow, back);
        // Back closes the dialog, just as the negative button does.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(back.isShowing());
    }

    @Test
    public void aFetchThatEndsAfterRotationShowsItsDialogOnlyOnTheNewScreen() throws IOException {
        pointAt(PromoterServer.start(0, "Picnic Planner", "Plan every picnic.", "https://example.com/picnic"));
        // The screen is recreated before its fetch runs, so the result comes after the first
        // instance is gone and exactly one dialog may be shown.
        open(tabs, ALL, 0).recreate();
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void anErrorOtherThanZeroShowsNoDialog() throws IOException {
        serve(200, String.format(AD, "1"));
        openAndFetch();
        // The request did reach the server, so it is only the error value in the response that
        // stops the dialog.
        assertEquals(1, requests.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedFetchShowsNoDialogAndTheScreenGoesOn() throws IOException {
        serve(500, String.format(AD, "0"));
        ItemDetailActivity screen = openAndFetch();
        assertEquals(1, requests.get());
        // With the server stopped, the next fetch cannot connect, and the screen must still work
        // afterwards.
        server.stop(0);
        openAndFetch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.ivNext).performClick();
        assertEquals("Grilled Corn with Lime Butter", text(screen, R.id.tvTitle));
    }

    @Test
    public void withoutANetworkNothingIsFetched() throws IOException {
        serve(200, String.format(AD, "0"));
        shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openAndFetch();
        // With no active network, the server counts no request at all.
        assertEquals(0, requests.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
