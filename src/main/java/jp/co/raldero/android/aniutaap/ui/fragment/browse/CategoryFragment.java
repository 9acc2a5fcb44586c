/*
 * Shows the category browser: a stored CategoryList is read from Realm and each category becomes a
 * title row followed by a grid of its entries in two columns. onResume reuses an already built
 * adapter or, when an access token is stored, starts the category request through
 * RealmListFragment. Request errors become dialogs or a redraw of cached results, and bus events
 * from the list open either a folder or a playlist screen.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.request.CategoryListTask;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Category;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryList;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.CategoryAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TextItemAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PlainRealmFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.base.RecyclerHost;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;

public class CategoryFragment extends PlainRealmFragment implements RecyclerHost {

    private ToolBarRecyclerViewBinding binding;
    private ConcatenatedAdapter<BaseBindingAdapter> categoryAdapter;

    /**
     * No arguments are stored; the Bundle is set so getArguments is non-null.
     */
    public static CategoryFragment newInstance() {
        Bundle args = new Bundle();

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarRecyclerViewBinding.inflate(inflater, container, false);
        ((MainActivity) getActivity()).selectNavigationItem(1);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getRecyclerView() != null) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
            // Sections whose adapter reports the adapter_category_mini layout at section.offset
            // take both columns; all other rows take one, giving two per line. categoryAdapter is
            // read only when the grid lays out rows, and the grid only gets an adapter after
            // showResults has built it.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    ConcatenatedAdapter.AdapterWrapper section = categoryAdapter.findSectionForPosition(i);
                    if (section.adapter.getItemViewType(section.offset) == R.layout.adapter_category_mini) {
                        return 2;
                    }
                    return 1;
                }
            });
            getRecyclerView().setLayoutManager(mLayoutManager);
        }

        binding.toolBarLayout.progressView.setVisibility(View.GONE);
        binding.toolBarLayout.badge.setVisibility(View.GONE);
        binding.toolBarLayout.titleView.setText(R.string.title_category);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics on every resume.
        CutleryApp.getInstance().getAnalytics().sendScreen("カテゴリ画面");

        // An adapter built earlier is reattached as is, so returning to this screen does not
        // refetch; otherwise a request starts only if an access token is stored.
        if (categoryAdapter != null) {
            getRecyclerView().setAdapter(categoryAdapter);
        } else if (!TextUtils.isEmpty(UserPrefs.getAccessToken(getContext()))) {
            startTask();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected ApiTask createTask() {
        return createCategoryTask();
    }

    protected CategoryListTask createCategoryTask() {
        return new CategoryListTask(getContext());
    }

    @Override
    protected RealmResults<CategoryList> queryResults() {
        RealmResults<CategoryList> realmResults = ((MainActivity) getActivity()).getRealm()
                .where(CategoryList.class).findAll();
        // Falls back to an asynchronous query if the synchronous one returns null; async results
        // reach showResults through the change listener once loaded.
        if (realmResults == null) {
            realmResults = ((MainActivity) getActivity()).getRealm()
                    .where(CategoryList.class).findAllAsync();
        }
        return realmResults;
    }

    @Override
    protected void showError(ApiError error, String tag) {
        int errorCode = error.getCode();

        // The listed codes show a code dialog with the server message, 202 and 203 open their own
        // dialogs, 1000 redraws the cached results, and other codes are ignored.
        switch (errorCode) {
            case 1:
            case 3:
            case 23:
            case 404:
            case 100:
            case 101:
            case 200:
            case 201:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
                break;
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                break;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                break;
            case 1000:
                showResults(results);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void showResults(RealmResults results) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Only the first stored CategoryList is shown; an empty result leaves the screen
        // unchanged.
        CategoryList categoryList = results.isEmpty() ? null : (CategoryList) results.first();

        if (categoryList == null) {
            return;
        }
        // A fresh adapter replaces the previous one on each call, so repeated change notices
        // rebuild rather than append.
        categoryAdapter = new ConcatenatedAdapter<>(context);
        List<Category> list = categoryList.getCategoryList();
        for (final Category cg : list) {
            categoryAdapter.addAdapter(new TextItemAdapter(context, cg.getCategoryTitle(), "", false));
            // This local shadows the field for the rest of the loop body, so the field is reached
            // through this; the setAdapter call after the loop uses the field.
            CategoryAdapter categoryAdapter = new CategoryAdapter(context, cg.getList());
            this.categoryAdapter.addAdapter(categoryAdapter);
        }
        getRecyclerView().setAdapter(categoryAdapter);
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest request) {
        super.requestEvent(request);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult result) {
        // The dialog is always dismissed; choosing position 0 also leaves this screen.
        result.dialog.dismiss();
        if (result.position == 0) {
            ((MainActivity) getActivity()).getFragmentStack().popFragment();
        }
    }

    @Subscribe
    public void openCategoryContentEvent(Events.PlaylistEntry playlistEntry) {
        // The entry's title selects the target: the folder value opens PlaylistFolderFragment with
        // url and kind, the playlist value opens PlaylistDetailFragment with url, and anything
        // else is ignored. Both go through replaceContentFragment with false.
        if (playlistEntry.title.equals(Events.PlaylistEntry.PlaylistType.FOLDER.getValue())) {
            PlaylistFolderFragment folderTracksFragment = PlaylistFolderFragment.newInstance(playlistEntry.url, playlistEntry.kind);
            ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(folderTracksFragment, false);
        } else if (playlistEntry.title.equals(Events.PlaylistEntry.PlaylistType.PLAYLIST.getValue())) {
            PlaylistDetailFragment playlistDetailFragment = PlaylistDetailFragment.newInstance(playlistEntry.url);
            ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(playlistDetailFragment, false);
        }
    }
}
