/*
 * Shows the sharing-rules web page with an extra toolbar button. Pressing the button pops this
 * screen, records the PREF_KEY_TWEET_RULE flag, and after 300 ms posts a bus event chosen by the
 * SNS_TYPE argument. newInstance packs the title, URL, share text, bitmap and type into the
 * arguments that this handler reads.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.playlist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.WebPageFragment;

/**
 * SNSシェア用フラグメント
 */
public class SnsShareFragment extends WebPageFragment {

    /**
     * Each label is compared against the SNS_TYPE argument in the button handler.
     */
    public enum SnsType {
        TWITTER("twitter"),
        MASTODON("mastodon"),
        ;

        String label;

        SnsType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * type should be the label of an SnsType constant, because any other value makes the button
     * post nothing.
     */
    public static SnsShareFragment newInstance(String title, String url, String text, Bitmap bitmap, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("NAVIGATION_TITLE", title);
        bundle.putString("LOAD_URL", url);
        bundle.putString("SNS_TEXT", text);
        bundle.putParcelable("SNS_BITMAP", bitmap);
        bundle.putString("SNS_TYPE", type);

        SnsShareFragment fragment = new SnsShareFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The right button belongs to the base class binding, so it exists only after
        // super.onCreateView has run.
        binding.toolBar.rightButton.setVisibility(View.VISIBLE);
        binding.toolBar.rightButton.setText(getString(R.string.i_understand));
        binding.toolBar.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        binding.toolBar.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();

                // Saves that the user acknowledged the rules.
                PreferenceStore.putBoolean(getContext(), "PREF_KEY_TWEET_RULE", true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The "" default prevents a null comparison. An unknown type posts no
                        // event.
                        String type = getArguments().getString("SNS_TYPE", "");

                        if (type.equals(SnsType.TWITTER.getLabel())) {
                            // The TWITTER label posts the saved text and bitmap, and the MASTODON
                            // label posts a DialogCancel.
                            BusProvider.post(new Events.BitmapItem(
                                    getArguments().getString("SNS_TEXT"),
                                    (Bitmap) getArguments().getParcelable("SNS_BITMAP")));
                        } else if (type.equals(SnsType.MASTODON.getLabel())) {
                            BusProvider.post(new Events.DialogCancel());
                        }
                    }
                }, 300);
            }
        });

        return view;
    }
}
