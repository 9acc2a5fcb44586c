/*
 * Shows one message, taken from the arguments bundle, in a title layout whose root swallows taps.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.databinding.TitleLayoutBinding;

public class ErrorMessageFragment extends Fragment {

    /**
     * The message travels under KEY_ERROR_MESSAGE in the arguments, so it survives fragment
     * re-creation.
     */
    public static ErrorMessageFragment newInstance(String message) {

        Bundle bundle = new Bundle();
        bundle.putString("KEY_ERROR_MESSAGE", message);

        ErrorMessageFragment f = new ErrorMessageFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TitleLayoutBinding binding = TitleLayoutBinding.inflate(inflater, container, false);
        // consumes clicks so they do not reach views underneath
        binding.getRoot().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
        // A missing message renders as empty text.
        binding.titleText.setText(getArguments().getString("KEY_ERROR_MESSAGE", ""));

        return binding.getRoot();
    }

}
