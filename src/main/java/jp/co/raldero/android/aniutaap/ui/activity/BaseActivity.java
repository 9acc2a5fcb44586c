/*
 * Base for the app's activities: it registers each activity on the shared event bus in onStart and
 * unregisters it in onStop. So @Subscribe methods in subclasses receive events only between those
 * two calls. It also holds a dialog helper that subclasses must create themselves, and it offers a
 * signed-in check.
 */
package jp.co.raldero.android.aniutaap.ui.activity;

import android.support.v7.app.AppCompatActivity;

import jp.co.raldero.android.aniutaap.application.RalderoApplication;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Never assigned here. It stays null unless a subclass sets it, as SplashActivity does in
     * onCreate.
     */
    protected DialogHelper dialogHelper;

    //region lifecycle
    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BusProvider.getBus().unregister(this);
    }
    //endregion

    public DialogHelper getDialogHelper() {
        return this.dialogHelper;
    }

    /**
     * Signed-in state is read from the application object's isMainActivitySaved flag, not from any
     * account data.
     */
    public boolean isSignedIn() {
        return ((RalderoApplication) getApplication()).isMainActivitySaved();
    }
}
