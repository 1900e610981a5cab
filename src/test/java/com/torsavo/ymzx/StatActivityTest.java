/*
 * Checks the ymzx splash screen: it shows a bitmap, waits three seconds, and starts MainActivity
 * and finishes once the storage permission is granted or answered. An instance that is gone or
 * replaced must open nothing. Timing is driven by idling the main looper for set spans of fake
 * time.
 */
package com.torsavo.ymzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    @Test
    public void splashShowsAssetThenStartsGameWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatActivity splash = Robolectric.setupActivity(StatActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        BitmapDrawable shown = (BitmapDrawable) content.getChildAt(0).getBackground();
        // The width identifies which bitmap was set as the first content child's background.
        assertEquals(64, shown.getBitmap().getWidth());

        // 2900 ms starts nothing and 100 ms more starts the game, which pins the delay at exactly
        // three seconds.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksForPermissionAndStartsGameOnceAnswered() {
        // No permission is granted in this test, so after the wait the splash asks for it instead
        // of starting the game.
        StatActivity splash = Robolectric.setupActivity(StatActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The test answers with this same code below.
        assertEquals(888666, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The only activity started so far is the system's permission dialog.
        shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // A denial, -1, still starts the game, because the splash needs only an answer, not a
        // grant.
        splash.onRequestPermissionsResult(888666, request.requestedPermissions, new int[]{-1});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StatActivity> left = Robolectric.buildActivity(StatActivity.class).setup();
        // Destroyed before the delay ends, the splash starts nothing when the timer would have
        // fired.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A rotation: only the new instance opens the game.
        ActivityController<StatActivity> rotated = Robolectric.buildActivity(StatActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Recreated after one second, the new instance runs its own full three seconds: nothing
        // two seconds in, the game at three.
        rotated.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(rotated.get()).getNextStartedActivity().getComponent().getClassName());
        // The game is started once, not once per instance.
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
    }
}
