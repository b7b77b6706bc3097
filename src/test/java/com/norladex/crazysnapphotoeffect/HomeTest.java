/*
 * Checks the home screen under Robolectric. The banner ad must be in place, both buttons must be
 * on screen, and the declared permissions must be requested at start. Each button must open its
 * screen, and the first must also create the app folder.
 */
package com.norladex.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A 360 by 640 dp screen at xhdpi, so the visibility checks run against a phone-sized layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeButtonsMakeTheFolderAndOpenGalleryAndStudio() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RelativeLayout adMobView = main.findViewById(R.id.adMobView);
        assertTrue(adMobView.getChildAt(0) instanceof AdView);
        Rect shown = new Rect();
        assertTrue(main.findViewById(R.id.crazy_effect).getGlobalVisibleRect(shown) && !shown.isEmpty());
        assertTrue(main.findViewById(R.id.my_studio).getGlobalVisibleRect(shown) && !shown.isEmpty());
        // The last permission request must name exactly main.permissions, in the same order.
        assertEquals(Arrays.asList(main.permissions), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        main.findViewById(R.id.crazy_effect).performClick();
        assertTrue(AppState.folder.isDirectory());
        // performClick runs the listener at once, so the gallery start is already recorded here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());

        main.findViewById(R.id.my_studio).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedImages.class.getName(), next.getComponent().getClassName());
    }
}
