package jp.co.raldero.android.aniutaap.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Start launcher, not a test: Robolectric is the app's host here. It launches the manifest's
 * launcher activity (with the optional deep link of -Dstart.uri as its intent data) with the manifest's
 * runtime permissions allowed, lets the main
 * looper run, follows the app's own activity starts, prints the texts of the visible views and
 * writes a PNG of the screen to -Dstart.png (target/screen.png by default).
 * With -Dstart.tap=id[,id...] it then taps the views with those resource ids in turn, as a user
 * would, and the deep link of -Dstart.uri comes after the taps, as a link opened while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Map<String, ActivityController<? extends Activity>> running = new HashMap<>();
    private Activity activity;

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(packageName);
        // the user allows the runtime permissions the manifest asks for
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        String uri = System.getProperty("start.uri", "");
        String taps = System.getProperty("start.tap", "");
        if (!uri.isEmpty() && taps.isEmpty()) intent.setData(Uri.parse(uri));

        follow(intent);
        if (activity == null) return;
        if (!taps.isEmpty()) {
            for (String tap : taps.split(",")) {
                int id = activity.getResources().getIdentifier(tap.trim(), "id", packageName);
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                if (view == null || !view.isShown()) {
                    System.out.println("START: no visible view " + tap + " to tap; the taps stop here.");
                    break;
                }
                System.out.println("START: tap " + tap + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
                // performClick calls the click listener directly, so the touch listeners and
                // pressed states that a real tap passes through are not exercised.
                view.performClick();
                runMainLooper();
                follow(shadowOf(activity).getNextStartedActivity());
            }
            // the link is opened while the app runs: the launcher activity takes the manifest's links
            if (!uri.isEmpty()) follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(intent.getComponent()));
        }

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }

    /**
     * Starts the intent's activity, then each activity of this package that the app starts from
     * there, with the lifecycle of the activity below. An activity that runs already comes back with
     * the intent as a new intent (the app's main activity is singleTask).
     */
    private void follow(Intent intent) throws InterruptedException {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // At most five starts are followed per call, with the looper run for a fixed time after
        // each; Android starts every activity the app asks for.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            ComponentName component = intent.getComponent();
            if (component == null || !packageName.equals(component.getPackageName())) {
                System.out.println("START: the app asks to open " + intent);
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + component.getClassName() + " is not in the build yet; the start stops here.");
                return;
            }
            System.out.println("START: " + type.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
            // The activity below is paused and stopped before the next one is created, whereas
            // Android stops it only after the next one resumes.
            if (activity != null) { // the activity below leaves the screen
                ActivityController<? extends Activity> below = running.get(activity.getClass().getName());
                below.pause().stop();
                if (activity.isFinishing()) running.remove(activity.getClass().getName()).destroy();
            }
            ActivityController<? extends Activity> controller = running.get(type.getName());
            if (controller != null) {
                controller.restart().newIntent(intent).resume().postResume();
            } else {
                controller = Robolectric.buildActivity(type, intent).setup();
                running.put(type.getName(), controller);
            }
            activity = controller.get();
            runMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper for -Dstart.seconds (8 by default) while the app's background threads work. */
    private static void runMainLooper() throws InterruptedException {
        for (int i = 0; i < Integer.getInteger("start.seconds", 8) * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
