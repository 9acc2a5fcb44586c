package jp.co.raldero.android.aniutaap.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.BindException;

import jp.co.raldero.android.aniutaap.server.StandInServer;

/**
 * Robolectric host wiring, not app code: Robolectric runs this in place of RalderoApplication for the
 * tests and the start launcher. Before the app starts it brings up the stand-in server (on the ports
 * of -Daniutaap.server.port / -Daniutaap.server.tls.port, or on free ones it then sets there, so
 * AppConfig points at it), makes the run trust the server's certificate by setting, and registers the
 * Google Play billing stand-in for the intent MainActivity binds. Each start in the JVM hands CutleryApp
 * the JVM's crash handler, not the previous start's CutleryApp. The app's own services bind for real
 * (-Drobolectric.bindRealServices=true in the pom).
 */
public class TestRalderoApplication extends RalderoApplication {

    private static boolean serverStarted;
    /** The JVM's crash handler, handed back before each app start (CutleryApp chains to the one it finds). */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler() != null
            ? Thread.getDefaultUncaughtExceptionHandler() : (thread, e) -> e.printStackTrace();

    @Override
    public void onCreate() {
        startStandInServer();
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName(this, InAppBillingService.class),
                Robolectric.setupService(InAppBillingService.class).onBind(billing));
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.onCreate();
    }

    private static void startStandInServer() {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", "stubs/server/standin.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        if (serverStarted) return;
        serverStarted = true;
        try {
            StandInServer.start(Integer.getInteger("aniutaap.server.port", 0), Integer.getInteger("aniutaap.server.tls.port", 0));
            System.setProperty("aniutaap.server.port", String.valueOf(StandInServer.getPort()));
            System.setProperty("aniutaap.server.tls.port", String.valueOf(StandInServer.getTlsPort()));
        } catch (BindException alreadyServed) {
            // another run's stand-in server already listens on the given ports
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
