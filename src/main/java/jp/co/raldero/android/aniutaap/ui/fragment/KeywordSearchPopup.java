/*
 * Manages a dropdown PopupWindow under a search field that lists either keyword suggestions or the
 * stored search history. Suggestions are Realm Keyword rows whose text starts with the query,
 * ignoring case, reduced to distinct first owners. createPopup must run first, because it builds
 * the single RecyclerView both lists share and opens the Realm that suggestion queries use.
 * showSuggestions and showHistory swap adapters in that view and size the popup, updateQuery
 * re-runs the search, and close dismisses the popup and closes that Realm.
 */
package jp.co.raldero.android.aniutaap.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Keyword;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory;
import jp.co.raldero.android.aniutaap.databinding.ClickableTextBinding;
import jp.co.raldero.android.aniutaap.databinding.KeywordItemBinding;
import jp.co.raldero.android.aniutaap.databinding.RecyclerEmptyBinding;
import jp.co.raldero.android.aniutaap.ui.listitem.KeywordItem;
import jp.co.raldero.android.aniutaap.ui.listitem.RealmStringItem;

public class KeywordSearchPopup {

    private PopupWindow popupWindow;
    private KeywordAdapter suggestionAdapter;
    private Context context;
    /**
     * This Realm stays open from createPopup until close and backs every keyword query.
     */
    private Realm realm;
    private RecyclerEmptyBinding binding;
    private LayoutInflater inflater;

    public KeywordSearchPopup(Context context) {
        this.context = context;
    }

    /**
     * The other methods dereference the fields set here, so this call must come before them.
     */
    public PopupWindow createPopup(String query) {

        popupWindow = new PopupWindow(context);
        inflater = LayoutInflater.from(context);
        realm = RealmManager.getDefaultRealm();

        // An empty query gives null results, which become an empty suggestion list.
        suggestionAdapter = new KeywordAdapter(queryKeywords(query));
        binding = RecyclerEmptyBinding.inflate(inflater, null, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(suggestionAdapter);

        // clears the whole search history
        binding.label.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The delete uses its own Realm instance, opened and closed around the
                        // transaction.
                        Realm realm = RealmManager.getDefaultRealm();
                        realm.beginTransaction();
                        realm.delete(SearchHistory.class);
                        realm.commitTransaction();
                        realm.close();
                    }
                }
        );

        popupWindow.setContentView(binding.getRoot());

        return popupWindow;
    }

    public void showSuggestions(View searchField, Rect locator) {

        // Nothing happens when there are no suggestions or the popup is already visible.
        if (suggestionAdapter.getItemCount() <= 0 || popupWindow.isShowing()) {
            return;
        }

        // showHistory may have swapped in a history adapter, so the suggestion adapter is put
        // back.
        if (!(binding.recyclerView.getAdapter() instanceof KeywordAdapter)) {
            binding.recyclerView.setAdapter(suggestionAdapter);
        }

        // The label is the clear-history control, so it is shown only with the history list.
        binding.label.setVisibility(View.GONE);

        positionPopup(searchField, locator);
    }

    public void showHistory(View searchField, Rect locator) {

        // A fresh adapter is built on each call, so it reads the history as currently stored.
        HistoryAdapter adapter = new HistoryAdapter();

        if (adapter.getItemCount() <= 0) {
            return;
        }

        binding.recyclerView.setAdapter(adapter);
        binding.label.setVisibility(View.VISIBLE);

        positionPopup(searchField, locator);
    }

    private void positionPopup(View searchField, Rect locator) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Without a locator the height is 190dp, which is 380 px at density 2.0. Otherwise it is a
        // third of the rect, so a height of 1500 gives 500. The width always matches the search
        // field.
        if (locator == null) {
            popupWindow.setHeight((int) (190 * dm.density));
        } else {
            popupWindow.setHeight(locator.height() / 3);
        }

        popupWindow.setWidth(searchField.getWidth());
        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(searchField);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    public void close() {
        // The null check and reset make repeated calls harmless.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            realm.close();
        }
    }

    public void updateQuery(String query) {
        // This replaces the suggestion data and scrolls to the top, but it does not show the
        // popup.
        suggestionAdapter.updateResults(queryKeywords(query));
        binding.recyclerView.getLayoutManager().scrollToPosition(0);
    }

    private RealmResults<Keyword> queryKeywords(String query) {

        // A null or empty query returns null, which toContents treats as no results.
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        RealmResults<Keyword> result =
                realm.where(Keyword.class)
                        .beginsWith("keyword", query, Case.INSENSITIVE)
                        .findAll();

        return result;
    }


    /**
     * This holds a generic binding. Each adapter casts it to the binding type of the layout its
     * getItemViewType names.
     */
    protected class SearchViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        protected SearchViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class KeywordAdapter extends RecyclerView.Adapter {

        private ArrayList<KeywordDictionaryContents> keywords;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SearchViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the layout resource id, so createHolder can inflate it directly.
            return R.layout.keyword_item;
        }

        public KeywordAdapter(RealmResults<Keyword> results) {
            keywords = toContents(results);
        }

        @Override
        public int getItemCount() {
            return keywords.size();
        }

        public SearchViewHolder createHolder(ViewGroup parent, int viewType) {

            ViewDataBinding binding =
                    DataBindingUtil.inflate(
                            KeywordSearchPopup.this.inflater, viewType, parent, false
                    );

            return new SearchViewHolder(binding);
        }

        public void bindHolder(SearchViewHolder holder, int position) {
            KeywordItemBinding binding = (KeywordItemBinding) holder.binding;
            // Each owner entry is wrapped in a KeywordItem for the layout's item variable.
            binding.setItem(new KeywordItem(keywords.get(position)));
        }

        void updateResults(RealmResults<Keyword> keywords) {
            this.keywords = toContents(keywords);
            notifyDataSetChanged();
        }

        // one entry per distinct first owner of the matched keywords
        private ArrayList<KeywordDictionaryContents> toContents(RealmResults<Keyword> results) {

            ArrayList<KeywordDictionaryContents> contentsList = new ArrayList<>();

            if (results != null) {

                // Owners are copied out of Realm so the list outlives this instance's close.
                // Keywords without owners are skipped. Duplicates are found with contains, which
                // means KeywordDictionaryContents.equals decides them.
                Realm realm = RealmManager.getDefaultRealm();

                for (Keyword keyword : results) {
                    if (keyword.getOwners().size() > 0) {
                        KeywordDictionaryContents owner =
                                realm.copyFromRealm(keyword.getOwners().first());
                        if (!contentsList.contains(owner)) {
                            contentsList.add(owner);
                        }
                    }
                }

                realm.close();
            }

            return contentsList;
        }


    }

    /**
     * This is a snapshot of the first stored SearchHistory, taken at construction. It does not
     * follow later changes.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        private SearchHistory history;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SearchViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.clickable_text;
        }

        public HistoryAdapter() {
            Realm realm = RealmManager.getDefaultRealm();
            SearchHistory searchHistory = realm.where(SearchHistory.class).findFirst();

            // With no stored history, an empty SearchHistory is used. getItemCount maps a null
            // list to 0, so showHistory returns early.
            if (searchHistory == null) {
                history = new SearchHistory();
            } else {
                history = realm.copyFromRealm(searchHistory);
            }

            realm.close();
        }

        @Override
        public int getItemCount() {

            if (history == null || history.getList() == null) {
                return 0;
            }

            return history.getList().size();
        }

        public SearchViewHolder createHolder(ViewGroup parent, int viewType) {

            ViewDataBinding binding =
                    DataBindingUtil.inflate(
                            KeywordSearchPopup.this.inflater, viewType, parent, false
                    );

            return new SearchViewHolder(binding);
        }

        public void bindHolder(SearchViewHolder holder, int position) {
            ClickableTextBinding binding = (ClickableTextBinding) holder.binding;
            // Each history string is wrapped in a RealmStringItem for the clickable text layout.
            binding.setItem(new RealmStringItem(history.getList().get(position)));
        }

    }

}
