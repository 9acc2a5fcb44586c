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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Start launcher, not a test: Robolectric is the app's host here. It launches the manifest's
 * launcher activity (with the optional deep link of -Dstart.uri as its intent data) with the manifest's
 * runtime permissions allowed, lets the main
 * looper run, follows the app's own activity starts, prints the texts of the visible views and
 * writes a PNG of the screen to -Dstart.png (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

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
        if (!uri.isEmpty()) intent.setData(Uri.parse(uri));

        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + component.getClassName() + " is not in the build yet; the start stops here.");
                break;
            }
            System.out.println("START: " + type.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
            activity = Robolectric.buildActivity(type, intent).setup().get();
            runMainLooper(Integer.getInteger("start.seconds", 8));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && (intent.getComponent() == null
                    || !packageName.equals(intent.getComponent().getPackageName()))) {
                System.out.println("START: the app asks to open " + intent);
                intent = null;
            }
        }
        if (activity == null) return;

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

    /** Runs the main looper for the given time while the app's background threads work. */
    private static void runMainLooper(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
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
