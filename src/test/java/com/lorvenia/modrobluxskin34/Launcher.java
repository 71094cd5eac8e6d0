/*
 * The test walks the same two-step path a user sees: it resolves the launcher activity, lets it
 * run until it finishes, then builds whichever activity it started. runSplash is shared with
 * PurchaseTest, which uses it to learn where the splash leads without drawing anything.
 */
package com.lorvenia.modrobluxskin34;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: launches the app from its manifest, as Android would, and saves a picture of the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity matching MAIN and LAUNCHER in this package; if none matches,
        // get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Intent next = runSplash(splash);
        // If the splash started nothing within the wait, next is null and this line throws.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        String name = screen.getClass().getSimpleName();
        System.out.println(name);
        View view = screen.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, so the bitmap matches the screen; the
        // NATIVE graphics mode is what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the splash run in real time while the main looper idles; returns the intent of the screen it opens. */
    static Intent runSplash(Activity splash) throws InterruptedException {
        // Polls at most 200 times at 100 ms, about 20 seconds of real time, and stops early once
        // the splash finishes; each pass runs the main looper's due tasks so timers posted by the
        // splash can fire.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null if the splash started no activity.
        return shadowOf(splash).getNextStartedActivity();
    }
}
