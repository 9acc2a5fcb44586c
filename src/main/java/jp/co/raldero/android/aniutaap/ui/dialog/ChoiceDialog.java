/*
 * Shows a single-choice list dialog whose title, items, preselected index, optional negative
 * button and a caller-chosen code all come from the fragment arguments, so the dialog can be
 * rebuilt from them alone. Any click, on an item or on the negative button, is posted on the bus
 * as a SizePair of the clicked position and the dialog code, and the dialog closes 200 ms later.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

public class ChoiceDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * checked is the index ticked when the list opens; AlertDialog treats -1 as no selection.
     * dialogCode lets a receiver tell apart several ChoiceDialogs posting the same event type.
     */
    public static ChoiceDialog newInstance(final String title,
                                           final String[] items,
                                           int checked,
                                           String negative,
                                           int dialogCode) {
        final ChoiceDialog fragment = new ChoiceDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArray("items", items);
        bundle.putInt("checkedItem", checked);
        bundle.putString("negative", negative);
        bundle.putInt("dialogCode", dialogCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstance) {
        return this.createDialog();
    }

    private AlertDialog createDialog() {
        final String title = getArguments().getString("title");
        final String[] items = getArguments().getStringArray("items");
        final String negative = getArguments().getString("negative");
        final int checked = getArguments().getInt("checkedItem");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        // A null or empty title leaves the dialog untitled.
        if (title != null && !TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (items != null) {
            builder.setSingleChoiceItems(items, checked, this);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // which is the item index for a list click; for the negative button it is
        // DialogInterface.BUTTON_NEGATIVE (-2), so a receiver gets -2 for that button.
        BusProvider.post(new Events.SizePair(which, getArguments().getInt("dialogCode")));
        // Dismiss shortly after the click so the selection is visible
        Handler handler = new Handler();
        // The Handler is created on the thread running onClick, the UI thread, so dismiss() also
        // runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }
}
