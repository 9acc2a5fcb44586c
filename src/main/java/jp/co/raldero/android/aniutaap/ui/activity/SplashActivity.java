/*
 * Holds app start until the phone-state permission is granted, and also write-external-storage
 * when AppUtils.hasPackageDir is true. onCreate checks the current grants; if any is missing it
 * shows a rationale dialog. A positive click on that dialog arrives over the bus and triggers the
 * system request. The results go to handlePermissionResult, which shows a rationale or denied
 * dialog or runs the check again. Once everything is granted, MainActivity opens after one second
 * with the launch intent's data URI, and the splash finishes.
 */
package jp.co.raldero.android.aniutaap.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.squareup.otto.Subscribe;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be set before checkPermissionsAndProceed, which may show a dialog through
        // getDialogHelper().
        dialogHelper = new DialogHelper(this);
        checkPermissionsAndProceed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions, final int[] grantResults) {
        // The handling is posted 500 ms later on a Handler bound to the calling thread's looper,
        // instead of running inline inside the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handlePermissionResult(requestCode, grantResults);
            }
        }, 500);
    }

    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder events) {
        // The values 1 and 2 match the int that the dialogs below pass to showConfirmDialog. The
        // denied dialogs pass 1, so a positive click there closes the task. The rationale dialog
        // passes 2, so a positive click there starts the system request.
        if (events.position == 1) {
            finishAffinity();
        } else if (events.position == 2) {
            requestPermissions();
        }
    }

    //region private
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // An empty result array, which the platform delivers when the request is interrupted,
        // leads to nothing here: no dialog and no navigation.
        if (grantResults.length > 0) {
            // Any other request code skips the grant checks and goes straight to
            // checkPermissionsAndProceed, which reads the actual grants again.
            if (requestCode == 104 || requestCode == 105) {
                boolean phoneGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean storageGranted = true;
                if (AppUtils.hasPackageDir(this)) {
                    // Index 1 is the storage result only because requestPermissions puts storage
                    // second when hasPackageDir is true. This depends on that check giving the
                    // same answer both times.
                    storageGranted = grantResults.length >= 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                // Phone is checked first, so when both are denied only the phone dialog shows.
                // shouldShowRequestPermissionRationale returns false after "don't ask again", so
                // that case gets the denied dialog instead of one that requests again.
                if (!phoneGranted) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionRationale();
                    } else {
                        showPhonePermissionDenied();
                    }
                    return;
                }
                if (!storageGranted) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionRationale();
                    } else {
                        showStoragePermissionDenied();
                    }
                    return;
                }
            }
            // Navigation here depends on checkSelfPermission at this moment, not on the contents
            // of the result array.
            checkPermissionsAndProceed();
        }
    }

    private void checkPermissionsAndProceed() {
        int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int storagePermission = PackageManager.PERMISSION_GRANTED;
        if (AppUtils.hasPackageDir(this)) {
            storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // If either grant is missing, the rationale dialog shows first. The system request is made
        // only after its positive click.
        if (phonePermission != PackageManager.PERMISSION_GRANTED
                || storagePermission != PackageManager.PERMISSION_GRANTED) {
            showPermissionRationale();
        } else {
            navigateToMain();
        }
    }

    private void requestPermissions() {
        // Order matters: phone is index 0 and storage is index 1, which is how
        // handlePermissionResult reads grantResults.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
        if (AppUtils.hasPackageDir(this)) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // 104 is one of the two request codes that handlePermissionResult checks grants for.
        ActivityCompat.requestPermissions(this, permissions, 104);
    }

    private void navigateToMain() {
        // After 1000 ms, MainActivity starts with the splash intent's data URI, which is null if
        // none was given. The splash then finishes, so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setData(SplashActivity.this.getIntent().getData());
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    private void showPhonePermissionDenied() {
        String appName = getString(R.string.app_name);
        // Passes 1, so a positive click ends the app through dialogPositiveClickEvent. The message
        // is formatted with the app name.
        getDialogHelper().showConfirmDialog(
                null,
                getString(R.string.cancel),
                String.format(getString(R.string.message_permission_phone_denied), appName),
                true,
                false,
                1,
                getString(R.string.exit),
                null, false
        );
    }

    private void showStoragePermissionDenied() {
        getDialogHelper().showConfirmDialog(
                null,
                getString(R.string.cancel),
                String.format(getString(R.string.message_permission_storage_denied),
                        getString(R.string.app_name)),
                true,
                false,
                1,
                getString(R.string.exit),
                null, false
        );
    }

    private void showPermissionRationale() {
        // Passes 2, so a positive click leads to requestPermissions and the system dialog.
        getDialogHelper().showConfirmDialog(
                null,
                null,
                getString(R.string.message_permission_rationale),
                true,
                false,
                2,
                getString(R.string.cancel),
                null, false
        );
    }
    //endregion
}
