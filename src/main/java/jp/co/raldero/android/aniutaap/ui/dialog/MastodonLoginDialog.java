/*
 * Shows a custom login form in a borderless Dialog and starts LoginTask with the two values
 * entered. onCreateDialog inflates the layout through data binding, keeps the binding in a field
 * and sends both buttons to onClick. onActivityCreated runs after the dialog exists and resizes
 * its window. onResume reports the screen to analytics each time the dialog resumes. A successful
 * login posts Events.LogoutEvent and dismisses the dialog.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.media.LoginTask;
import jp.co.raldero.android.aniutaap.databinding.EditDialogBinding;

/**
 * Mastodonログインダイアログ.
 */
public class MastodonLoginDialog extends DialogFragment implements View.OnClickListener {

    /** メインバインディング. */
    private EditDialogBinding binding;

    /**
     * インスタンスの取得.
     * @return MastodonLoginDialog インスタンス
     */
    public static MastodonLoginDialog newInstance() {
        final Bundle param = new Bundle();
        final MastodonLoginDialog dialog = new MastodonLoginDialog();
        dialog.setArguments(param);
        return dialog;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        // getDialog() is already set here because onCreateDialog runs before onActivityCreated in
        // the DialogFragment lifecycle.
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The width becomes 80 % of the screen width, truncated; for example, 1080 px gives 864
        // px. The height is left as the window had it.
        params.width = (int) (width * 0.8D);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics()
                .sendScreen("Mastodonログインダイアログ");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated without a parent; setContentView attaches it to the dialog below.
        this.binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.edit_dialog, null, false);
        this.binding.cancelButton.setOnClickListener(this);
        this.binding.okButton.setOnClickListener(this);

        // A plain Dialog rather than an AlertDialog, so the inflated layout supplies all buttons
        // and framing.
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, or the window rejects the request.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(this.binding.getRoot());
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The cancel button opens the about page under AppConfig.domainName in a viewer, then
            // calls dismiss().
            case R.id.cancel_button:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + AppConfig.domainName + "/about")));
                this.dismiss();
                break;
            case R.id.ok_button:
                // The first field's text goes to LoginTask as token and the second as mailAddress,
                // in that order; empty strings are passed unchanged.
                final String token = this.binding.inputEdit.getText().toString();
                final String mailAddress = this.binding.confirmEdit.getText().toString();
                new LoginTask(getContext(), token, mailAddress, new LoginTask.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // The dialog stays open while the task runs and closes only through this
                        // success callback.
                        BusProvider.post(new Events.LogoutEvent());
                        MastodonLoginDialog.this.dismiss();
                    }
                }).execute();

                break;
        }
    }

}
