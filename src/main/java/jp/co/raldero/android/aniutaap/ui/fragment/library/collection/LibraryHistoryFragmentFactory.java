/*
 * Shows the library's artists by reusing LibraryArtistFragment. This version adds a white
 * background, a close button and ArtistListAdapter rows. Tapping an artist posts a KeyValue event;
 * openArtistEvent pushes an ArtistTracksFragment for that key onto the activity's fragment stack.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistListAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryArtistFragment;

public class LibraryHistoryFragmentFactory extends LibraryArtistFragment
{
    public static LibraryHistoryFragmentFactory newInstance()
    {
        final Bundle args = new Bundle();
        final LibraryHistoryFragmentFactory fragment = new LibraryHistoryFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent must inflate the view first, because the inherited binding used below is only
        // ready after this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The empty listener makes the root clickable so taps on blank space don't fall through to
        // the screen below.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        v.setBackgroundColor(Color.WHITE);

        binding.toolBar.closeButton.setText(R.string.close);

        if (!UserPrefs.isJapanUser(getContext()))
        {
            // Converts 85 dp to pixels, for example 170 px at density 2.0, and gives both toolbar
            // sides that width outside Japan.
            int width = (int) (85.0f * getResources().getDisplayMetrics().density);

            ViewGroup.LayoutParams paramsLeft = binding.toolBar.leftArea.getLayoutParams();
            paramsLeft.width = width;
            binding.toolBar.leftArea.setLayoutParams(paramsLeft);

            ViewGroup.LayoutParams paramsRight = binding.toolBar.rightArea.getLayoutParams();
            paramsRight.width = width;
            binding.toolBar.rightArea.setLayoutParams(paramsRight);
        }

        binding.toolBar.closeButton.setVisibility(View.VISIBLE);
        binding.toolBar.closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((MainActivity) getActivity()).getFragmentStack().addBackStackEntry("TAG_FRAGMENT_STACK");
            }
        });

        return v;
    }

    @Override
    protected ArtistAdapter createArtistAdapter(RealmList<Artist> artists)
    {
        // Overrides the parent's adapter choice, so this screen lists artists with
        // ArtistListAdapter rows.
        return new ArtistListAdapter(getContext(), artists);
    }

    @Override
    protected String getTitle()
    {
        // The title joins two strings with a colon, for example "Library:Artist".
        return getString(R.string.library) + ":" + getString(R.string.library_artist);
    }

    @Override
    protected void goBack()
    {
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }

    /**
     * event.key is passed on as the artist id that ArtistTracksFragment stores and uses for both
     * its request and its Realm query.
     */
    @Subscribe
    public void openArtistEvent(Events.KeyValue event)
    {
        ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(ArtistTracksFragment.newInstance(event.key), false);
    }
}
