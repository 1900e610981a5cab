/*
 * Boots each app as a player would and prints each top-level content view of the activity shown,
 * with either the URL its WebView loaded or the class of its background. For ymzx the splash runs
 * first, and the intent it starts feeds the game activity, so the printout follows the real launch
 * path. ymxt starts straight at its game activity.
 */
package com.torsavo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torsavo.ymzx.StatActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts an app under Robolectric from its launcher activity and prints what its screen holds:
 * mvn -B test -Dtest=Start#ymzx (or #ymxt). Surefire's default test names leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void ymzx() {
        // The player grants the storage permission that the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatActivity splash = Robolectric.setupActivity(StatActivity.class);
        print(splash);
        // The splash starts the game three seconds after it is created, so after this wait
        // getNextStartedActivity holds the game intent.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        print(Robolectric.buildActivity(com.torsavo.ymzx.MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get());
    }

    @Test
    public void ymxt() {
        print(Robolectric.setupActivity(com.torsavo.ymxt.MainActivity.class));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getComponentName().getClassName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // Every child that is not a WebView is assumed to have a background drawable.
            String what = view instanceof WebView ? "loading " + shadowOf((WebView) view).getLastLoadedUrl()
                    : "background " + view.getBackground().getClass().getSimpleName();
            System.out.println("   " + view.getClass().getSimpleName() + ", " + what);
        }
    }
}
