/*
 * Shows the library's packages by reusing LibraryPackageFragment, with a white background, a close
 * button and PackageListAdapter rows. A tapped package arrives as an IndexedName event, and
 * openPackageEvent pushes AlbumTracksFragment with event.name as the package id. A sort event
 * replaces the parent's sortOrder, then re-runs updateResults on every stored LibraryPackage from
 * the default Realm, then calls startDeleteTask.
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
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.library.LibraryPackageFragment;

public class LibraryPlaylistFragmentFactory extends LibraryPackageFragment
{
    public static LibraryPlaylistFragmentFactory newInstance()
    {
        final Bundle args = new Bundle();
        final LibraryPlaylistFragmentFactory fragment = new LibraryPlaylistFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent inflates the view and sets binding; the toolbar changes below depend on that,
        // so this call must come first.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Registering a listener makes the root clickable, so taps on blank areas stop here.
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
            // 85 dp becomes pixels by multiplying by density, for example 255 px at 3.0, and both
            // toolbar sides get that width for non-Japan users.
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
    protected String getTitle()
    {
        return getString(R.string.library) + ":" + getString(R.string.library_package);
    }

    @Override
    protected PackageListAdapter2 createAdapter(RealmList<jp.co.raldero.android.aniutaap.cutlery.api.entity.Package> packageList)
    {
        // The return type is PackageListAdapter2, yet a PackageListAdapter is returned, so this
        // screen's rows come from PackageListAdapter.
        return new PackageListAdapter(getContext(), packageList);
    }

    @Override
    protected void goBack()
    {
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }

    @Subscribe
    public void openPackageEvent(Events.IndexedName event)
    {
        ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(AlbumTracksFragment.newInstance(event.name), false);
    }

    @Override
    @Subscribe
    public void libraryPackageSortEvent(Events.ListenerHolder event)
    {
        // sortOrder is set before updateResults so the refreshed list uses the new key.
        this.sortOrder = event.sortKey;

        // This reads from RealmManager's default Realm, not the activity's, and passes every
        // LibraryPackage record.
        updateResults(RealmManager.getDefaultRealm().where(LibraryPackage.class).findAll(), true);
        startDeleteTask();
    }
}
