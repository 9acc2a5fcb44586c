/*
 * Shows an untitled dialog, 80% of the screen wide, where the user edits a status text seeded from
 * the arguments, sees how many of 500 characters are left, and then cancels or posts. With an
 * image path, posting first runs a MediaUploadTask and hands the returned media id to postTweet;
 * without one, postTweet gets null. postTweet takes the text from the binding and the application
 * context captured in onClick, so it relies on onClick having set that field first.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.media.MediaUploadTask;
import jp.co.raldero.android.aniutaap.cutlery.media.StatusPostTask;
import jp.co.raldero.android.aniutaap.databinding.ConfirmDialogBinding;

/**
 * Editable status text with an optional image. Posting runs in tasks started after dismiss(), and
 * completion is announced with DialogDismissal.
 */
public class MastodonPostDialog extends DialogFragment implements TextWatcher, View.OnClickListener {
    private ConfirmDialogBinding binding;
    private Context appContext;

    public static MastodonPostDialog newInstance(String text, final String spId, final String imagePath) {
        final Bundle bundle = new Bundle();
        bundle.putString("KEY_TEXT", text);
        bundle.putString("KEY_SP_ID", spId);
        bundle.putString("KEY_IMAGE_PATH", imagePath);
        final MastodonPostDialog fragment = new MastodonPostDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; this runs after
        // onCreateDialog, so getDialog() returns the dialog built there.
        params.width = (int) (metrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("Mastodon投稿ダイアログ");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_confirm, null, false);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.inputEdit.addTextChangedListener(this);
        // The text watcher is attached before the initial text is set, so the remaining-count
        // label is filled in from the start; the cursor is then placed at the end of the text.
        binding.inputEdit.setText(getArguments().getString("KEY_TEXT"));
        binding.inputEdit.setSelection(binding.inputEdit.getText().length());
        final Dialog dialog = new Dialog(getActivity());
        // A window feature must be requested before any content is added, so this precedes
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(binding.getRoot());
        // With a transparent window background, only the inflated layout draws the visible area of
        // the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_button:
                dismiss();
                break;
            case R.id.second_button:
                final CutleryApp cutleryApp = CutleryApp.getInstance();
                // The application context outlives this fragment; postTweet uses it after
                // dismissal and, with an image, after the upload finishes.
                appContext = getContext().getApplicationContext();
                cutleryApp.getAnalytics().sendEvent("Mastodon投稿ダイアログ",
                        "PlaylistShare",
                        "ShareMastodon",
                        this.getArguments().getString("KEY_SP_ID"));
                // dismiss() is called before the upload or post starts. postTweet still reads the
                // message from binding later.
                dismiss();
                final String imagePath = this.getArguments().getString("KEY_IMAGE_PATH");
                if (TextUtils.isEmpty(imagePath)) {
                    this.postTweet(null);
                } else {
                    // Upload the image first, then post the status with the returned media id
                    final String[] values = imagePath.split("image/");
                    final MediaUploadTask task = new MediaUploadTask(this.getContext()
                            , values[1], imagePath
                            , new MediaUploadTask.MediaUploadCallback() {
                        @Override
                        public void onUploaded(String idNumber) {
                            // The id from the upload is passed on as the path argument of
                            // StatusPostTask.
                            MastodonPostDialog.this.postTweet(idNumber);
                        }
                    });
                    task.execute();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Remaining characters out of 500
        binding.messageView.setText(String.valueOf(500 - charSequence.length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void postTweet(final String path) {
        // The text is read at post time, so every edit made before the send click is included.
        final String message = binding.inputEdit.getText().toString();
        final StatusPostTask task = new StatusPostTask(appContext, message, path, new StatusPostTask.OnPostedListener() {
            @Override
            public void onPosted() {
                BusProvider.post(new Events.DialogDismissal());
            }
        });
        task.execute();
    }

}
