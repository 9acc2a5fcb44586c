/*
 * Shows the library's albums from the stored LibraryPackage row as a sort-order header followed by
 * the package list, sorted by the chosen key. RealmListFragment passes the first result row to
 * bindItem, which builds the concatenated adapter once and afterwards only refreshes its items.
 * The row's timestamp serves as the change key, and it stays the same when only the order changes.
 * A sort event therefore stores the new key and forces a rebind, and each sort also sends an
 * analytics screen name for that key.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SortOrderAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;

public class LibraryPackageFragment extends RealmListFragment<LibraryPackage, Package> {

    /**
     * The current sort key, NAME by default; getSortedPackages sorts by its field and the header
     * shows it.
     */
    protected SortOrderAdapter.SortKey sortOrder = SortOrderAdapter.SortKey.NAME;
    /**
     * packageAdapter holds the SortOrderAdapter header, and sortAdapter holds the
     * PackageListAdapter2 of packages.
     */
    protected SortOrderAdapter packageAdapter;
    private PackageListAdapter2 sortAdapter;

    @Override
    protected void bindItem(LibraryPackage item) {
        bindPackage(item);
    }

    @Override
    protected long getItemId(LibraryPackage item) {
        return getPackageTimestamp(item);
    }

    @Override
    protected RealmList<Package> getChildList(LibraryPackage result) {
        return getPackageList(result);
    }

    public static LibraryPackageFragment newInstance() {
        Bundle args = new Bundle();

        LibraryPackageFragment fragment = new LibraryPackageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    protected RealmList<Package> getPackageList(LibraryPackage playHistory) {
        return playHistory.getList();
    }

    protected long getPackageTimestamp(LibraryPackage playHistory) {
        return playHistory.getTimeStomp();
    }

    @Override
    protected RealmResults<LibraryPackage> queryResults() {
        return ((MainActivity)getActivity()).getRealm().where(LibraryPackage.class).findAll();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.library_package_title);
    }

    protected void bindPackage(LibraryPackage libraryPackage) {
        // The first bind adds the header and then the list to the concatenated adapter. Later
        // binds keep both and only swap the list items and the header key.
        if (adapter == null) {
            adapter = new ConcatenatedAdapter<>();

            packageAdapter = new SortOrderAdapter(getContext(), sortOrder);
            adapter.addAdapter(packageAdapter);

            RealmList<Package> sorted = getSortedPackages(libraryPackage);
            sortAdapter = createAdapter(sorted);
            adapter.addAdapter(sortAdapter);

            getRecyclerView().setAdapter(adapter);

        } else {
            packageAdapter.setSortKey(sortOrder);

            RealmList<Package> sorted = getSortedPackages(libraryPackage);
            sortAdapter.setItems(sorted);
            adapter.notifyDataSetChanged();

            // The adapter may have been detached from the RecyclerView, so it is reattached here.
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            }
        }
    }

    @Subscribe
    public void openPackageEvent(final Events.IndexedTitle tuple) {
        MainActivity activity = (MainActivity)getActivity();
        activity.getFragmentStack().replaceContentFragment(PackageTracksFragment.newInstance(tuple.title), false);
    }

    protected PackageListAdapter2 createAdapter(RealmList<Package> packages) {
        return new PackageListAdapter2(getContext(), packages);
    }

    @Subscribe
    public void libraryPackageSortEvent(Events.ListenerHolder listener) {
        sortOrder = listener.sortKey;

        // All LibraryPackage rows are queried again, and true is passed so updateResults rebinds
        // even though the timestamp has not changed.
        RealmResults<LibraryPackage> result = RealmManager.getDefaultRealm().where(LibraryPackage.class).findAll();
        updateResults(result, true);

        startDeleteTask();
    }

    @Override
    protected void startDeleteTask() {
        // Here this override only reports the screen for the current sort key; a key outside these
        // three cases sends nothing.
        switch (sortOrder) {
            case NAME:
                CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリアルバム　(アルバムタイトル順)");
                break;

            case ARTIST:
                CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリアルバム　(アルバムアーティスト順)");
                break;

            case RELEASE:
                CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリアルバム　(アルバムリリース順)");
                break;
        }
    }

    protected RealmList<Package> getSortedPackages(LibraryPackage libraryPackage) {
        // The packages are sorted ascending by the key's field and copied into an unmanaged
        // RealmList, because the adapter takes a RealmList while sort returns RealmResults.
        RealmResults<Package> sorted = libraryPackage.getList().sort(sortOrder.getSortField(), Sort.ASCENDING);

        RealmList<Package> list = new RealmList<>();
        list.addAll(sorted);

        return list;
    }

}
