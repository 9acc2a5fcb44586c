/*
 * Lets the user pick one country from a checkable list built from a CountryCode's entries and
 * confirm it. A row pick arrives over the bus as a TitleCount event; selectCountry stores its
 * index under KEY_SELECT_COUNTRY in the arguments, ticks that row and enables the positive button.
 * On confirm the stored index is turned into an AppInfo and posted as an AppHolder event. The
 * dialog field is set in onCreateDialog and read by onStart and selectCountry, so both depend on
 * onCreateDialog having run first.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppInfo;
import jp.co.raldero.android.aniutaap.application.CountryCode;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.CountrySelectBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.CheckableAdapter;

public class CountryDialog extends DialogFragment {
    private CountrySelectBinding binding;
    private Dialog dialog;

    public static CountryDialog newInstance(CountryCode countryCode) {
        final Bundle bundle = new Bundle();
        // Only the code string is stored, and onCreateDialog() rebuilds the entries with
        // CountryCode.fromCode. countryCode must not be null.
        bundle.putString("KEY_CODE", countryCode.getCode());
        final CountryDialog fragment = new CountryDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 is the default meaning nothing chosen yet; a pick is kept in the arguments bundle, so
        // a recreated dialog keeps its confirm button enabled.
        int selected = getArguments().getInt("KEY_SELECT_COUNTRY", -1);
        // The positive button stays disabled until a country has been chosen
        if (selected == -1) {
            // super.onStart() shows the dialog, and an AlertDialog's buttons can only be fetched
            // once it is shown, so this lookup comes after that call.
            final AlertDialog dialog = (AlertDialog) this.dialog;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause(). selectCountry only receives events while registered.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        binding = CountrySelectBinding.inflate(getActivity().getLayoutInflater());
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final String code = getArguments().getString("KEY_CODE");
        CountryCode countryCode = CountryCode.fromCode(code);
        recyclerView.setAdapter(new CheckableAdapter(getContext(),
                countryCode.getEntries(),
                getArguments().getInt("KEY_SELECT_COUNTRY", -1)));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setView(binding.getRoot());
        builder.setTitle(R.string.country_select_title);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No default is given, so a missing key would read as 0; the button is only
                // enabled after selectCountry has stored a value.
                int selectId = getArguments().getInt("KEY_SELECT_COUNTRY");
                AppInfo appInfo = AppInfo.fromIndex(selectId);
                BusProvider.post(new Events.AppHolder(appInfo));
            }
        });
        dialog = builder.create();
        return dialog;
    }

    @Subscribe
    public void selectCountry(final Events.TitleCount titleCount) {
        // Writing into the arguments keeps the choice for onStart, onCreateDialog and the
        // positive-button handler.
        getArguments().putInt("KEY_SELECT_COUNTRY", titleCount.count);
        CheckableAdapter adapter = ((CheckableAdapter) binding.recyclerView.getAdapter());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        adapter.setSelectedId(titleCount.count);
        // All rows are rebound, so the old tick is cleared while the new one is drawn.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
}
