/*
 * Drives the app's launch under Robolectric against a local backend stub: SplashActivity is set
 * up, the main looper is advanced while real time passes, and the activity the splash started is
 * then built from the intent it sent. The ad ids left in AdsConfig are printed and the stub's
 * recorded tokens are checked. Stopping the stub in finally shuts its server down even when a step
 * throws.
 */
package com.norladex.crazysnapphotoeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import backend.BackendStub;

/**
 * The app's start in its host here: the backend stand-in, then SplashActivity with the app's clock
 * running, then the activity it starts. Run it alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File tokens = new File("target/backend-tokens.txt");
        // Clears tokens from an earlier run; the result of delete is ignored, so a missing file is
        // fine.
        tokens.delete();
        BackendStub backend = SplashTest.startBackend(new File("stubs/backend/ads.properties"), tokens);
        try {
            Activity screen = Robolectric.setupActivity(SplashActivity.class);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // There are 60 rounds of a 20 ms real sleep plus 100 ms of looper time: about 1.2 s
            // for other threads and 6 s for delayed posts.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            System.out.println("ad config: " + AdsConfig.message + " banner=" + AdsConfig.banner + " interstitial=" + AdsConfig.interstitial);
            SplashTest.idleUntil(() -> !backend.tokens().isEmpty());
            System.out.println("backend received tokens: " + backend.tokens());
        } finally {
            backend.stop();
        }
    }
}
