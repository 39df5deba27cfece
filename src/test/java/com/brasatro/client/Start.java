package com.brasatro.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: does the host's part. With the backend stand-in running, it launches the manifest's launcher activity,
 * lets the splash timer run, follows the app to the first-run guide (and through it, as a user would: to its last
 * page, then skip) or straight to the tabs, and writes a PNG of each screen it reaches to target/start/.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends BackendTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        while (screen != null) {
            snapshot(screen);
            screen = next(screen);
        }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return open(intent);
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the screen's timers run, acts as the user on the first-run guide, and opens what the screen started. */
    static Activity next(Activity screen) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (screen instanceof WelcomeActivity) {
            ViewPager pager = screen.findViewById(R.id.mViewPager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.tv_skip).performClick();
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(screen).getNextStartedActivity(); // the system's own screens, e.g. the permission request
        }
        return started == null ? null : open(started);
    }

    static void snapshot(Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
