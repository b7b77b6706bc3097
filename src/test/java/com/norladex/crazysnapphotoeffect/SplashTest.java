/*
 * Runs the splash screen against a local backend on the backend.port system property. The screen
 * must fetch the ad config, set AdsConfig.message, open MainActivity after a delay and post the
 * Firebase token once. Volley answers on its own threads and hands results to the main looper, so
 * idleUntil polls while idling that looper. Other tests cover a token post that hangs or fails, no
 * network, a reply without success, and no backend at all.
 */
package com.norladex.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Idles the main looper until the condition holds, so replies from Volley's threads get in. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of wall time, failing the test; each 10 ms sleep lets network
        // threads make progress before the looper runs what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static BackendStub startBackend(File config, File tokens) throws Exception {
        // Integer.getInteger reads the port from the backend.port system property, which the test
        // run must set.
        return new BackendStub(Integer.getInteger("backend.port"), config, tokens);
    }

    @Before
    public void clearConfig() {
        // message is static, so a value left from an earlier test would satisfy the waits below at
        // once.
        AdsConfig.message = null;
    }

    @Test
    public void onlineSplashReadsTheConfigPostsTheTokenOnceAndOpensMain() throws Exception {
        BackendStub backend = startBackend(new File("stubs/backend/ads.properties"), new File(temp.getRoot(), "tokens"));
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            idleUntil(() -> "Success!".equals(AdsConfig.message));
            assertEquals("ca-app-pub-0000000000000000/1000000072", new AdsConfig().getBanner());
            assertEquals("ca-app-pub-0000000000000000/2000000072", new AdsConfig().getInterstitial());

            // Three looper seconds pass before MainActivity opens and the splash finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two seconds later the token has been posted: firstTime becomes true, and the backend
            // records one line, a fixed prefix followed by the current Firebase token.
            idleUntil(() -> prefs().getBoolean("firstTime", false));
            assertEquals(Collections.singletonList("72 " + FirebaseInstanceId.getInstance().getToken()), backend.tokens());

            AdsConfig.message = null;
            // A second start with firstTime already true fetches the config again but posts no
            // second token.
            Robolectric.setupActivity(SplashActivity.class);
            idleUntil(() -> "Success!".equals(AdsConfig.message));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(1, backend.tokens().size());
        } finally {
            backend.stop();
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTokenPostThatHangsLeavesTheScreenRunningAndOneThatFailsIsSentAtTheNextStart() throws Exception {
        File tokens = new File(temp.getRoot(), "tokens");
        BackendStub backend = startBackend(new File("stubs/backend/ads.properties"), tokens);
        Robolectric.setupActivity(SplashActivity.class);
        idleUntil(() -> "Success!".equals(AdsConfig.message));
        // Stopping the backend frees its port for a one-slot socket that accepts the token post
        // and never replies; five looper seconds must then pass in under three real ones, so the
        // main thread never waits on that post.
        backend.stop();
        // Takes the connection and never answers, then closes it
        try (ServerSocket silent = new ServerSocket(Integer.getInteger("backend.port"), 1, InetAddress.getByName("127.0.0.1"))) {
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(System.currentTimeMillis() - start < 3000);
        }
        Thread.sleep(500);
        // The unanswered post leaves firstTime false, so the next start with a working backend
        // sends the token, and the shared tokens file ends with one entry.
        assertFalse(prefs().getBoolean("firstTime", false));

        BackendStub next = startBackend(new File("stubs/backend/ads.properties"), tokens);
        try {
            AdsConfig.message = null;
            Robolectric.setupActivity(SplashActivity.class);
            idleUntil(() -> "Success!".equals(AdsConfig.message));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            idleUntil(() -> next.tokens().size() == 1);
        } finally {
            next.stop();
        }
    }

    @Test
    public void offlineShowsTheDialogWhoseOkCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows its offline dialog instead of fetching
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Collage Effects", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, six looper seconds pass without MainActivity starting, and no config request
        // was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(AdsConfig.message);
    }

    @Test
    public void aReplyWithoutSuccessToastsFailed() throws Exception {
        File config = temp.newFile("ads.properties");
        // Only keys prefixed 7. are served; the reply then counts as failed, and Failed is both
        // stored and toasted.
        Files.write(config.toPath(), "7.banner=b\n7.interstitial=i\n".getBytes());
        BackendStub backend = startBackend(config, new File(temp.getRoot(), "tokens"));
        try {
            Robolectric.setupActivity(SplashActivity.class);
            idleUntil(() -> "Failed".equals(AdsConfig.message));
            assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anUnreachableBackendToastsVolleysErrorAndStillOpensMain() throws Exception {
        // No backend is started, so Volley's error is toasted; MainActivity still opens after
        // three seconds, and message stays null.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(AdsConfig.message);
    }
}
