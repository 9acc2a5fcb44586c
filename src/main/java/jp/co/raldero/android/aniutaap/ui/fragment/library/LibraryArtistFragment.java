/*
 * Library screen listing artists. It queries LibraryArtist objects asynchronously and, for each
 * bound item, shows that item's artists sorted by name in an ArtistAdapter held inside a
 * ConcatenatedAdapter. The first bind creates and attaches the adapters, and later binds swap the
 * artist list in place and refresh. An artist event from the bus opens that artist's pager screen.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;

public class LibraryArtistFragment extends RealmListFragment {

	private ArtistAdapter artistAdapter;

	@Override
	protected long getItemId(RealmObject item) {
		return getArtistTimeStamp((LibraryArtist) item);
	}

	@Override
	protected RealmList getChildList(RealmObject item) {
		return getArtists((LibraryArtist) item);
	}

	@Override
	protected void bindItem(RealmObject item) {
		updateArtists((LibraryArtist) item);
	}

	@Override
	protected void startDeleteTask() {

	}

	public static LibraryArtistFragment newInstance() {
		Bundle args = new Bundle();

		LibraryArtistFragment fragment = new LibraryArtistFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリ アーティスト");
	}

	@Override
	protected RealmResults<LibraryArtist> queryResults() {
		// findAllAsync returns at once, with results that a background query fills in later.
		return ((MainActivity) getActivity()).getRealm().where(LibraryArtist.class).findAllAsync();
	}

	@Override
	protected String getTitle() {
		return getString(R.string.library_artist);
	}

	protected RealmList<Artist> getArtists(LibraryArtist item) {
		// A new RealmList is unmanaged, so this is a standalone copy of the sorted managed list;
		// for example, artists B, A, C come back as A, B, C.
		final RealmList<Artist> artists = new RealmList<>();
		artists.addAll(item.getList().sort("artistName", Sort.ASCENDING));
		return artists;
	}

	protected long getArtistTimeStamp(LibraryArtist item) {
		return item.getTimeStamp();
	}

	protected void updateArtists(LibraryArtist item) {
		// adapter is the inherited field and is null only before the first bind, which builds the
		// artist adapter, wraps it and attaches it.
		if (adapter == null) {
			adapter = new ConcatenatedAdapter<>();

			RealmList<Artist> artists = new RealmList<>();
			artists.addAll(getArtists(item));

			artistAdapter = createArtistAdapter(artists);
			adapter.addAdapter(artistAdapter);

			getRecyclerView().setAdapter(adapter);

		} else {
			RealmList<Artist> artists = new RealmList<>();
			artists.addAll(getArtists(item));
			artistAdapter.setItems(artists);
			adapter.notifyDataSetChanged();
			// Reattaches the adapter when the view holds none, such as after the view was
			// recreated.
			if (getRecyclerView().getAdapter() == null) {
				getRecyclerView().setAdapter(adapter);
			}
		}
	}

	/**
	 * Creates the artist adapter; subclasses may override it.
	 *
	 * @return the artist adapter
	 */
	protected ArtistAdapter createArtistAdapter(RealmList<Artist> items) {
		return new ArtistAdapter(getContext(), items);
	}

	/**
	 * Replaces the current content with the pager for the artist given by the event's url and
	 * name.
	 */
	@Subscribe
	public void openArtistEvent(Events.UrlRef entry) {
		((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(
				ArtistPagerFragment.newInstance(entry.url, entry.name), false);
	}
}
