/*
 * Adapts the search input layout to the shared editable-text behaviour in
 * AbstractEditableTextItem. The base class receives the initial text, text watcher, key listener
 * and focus listener. It then asks this subclass for the layout and for the edit field, clear
 * button and hint icon inside the binding. Each lookup casts the generic binding to
 * SearchInputBinding, so the holder must have been inflated from the search_input layout.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.SearchInputBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public class SearchFieldAdapter extends AbstractEditableTextItem {

    public SearchFieldAdapter(Context context, String text, TextWatcher watcher,
                              View.OnKeyListener keyChecker, FocusListener focusListener) {
        super(context, text, watcher, keyChecker, focusListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_input;
    }

    /**
     * The cast relies on the holder having been created from the layout that getLayoutId returns.
     */
    @Override
    protected SearchInputBinding getBinding(BaseBindingAdapter.BindingViewHolder holder) {
        return (SearchInputBinding) holder.binding;
    }

    @Override
    protected TextInputEditText findEditText(ViewDataBinding binding) {
        return input((SearchInputBinding) binding);
    }

    @Override
    protected ImageView findClearButton(ViewDataBinding binding) {
        return clearIcon((SearchInputBinding) binding);
    }

    @Override
    protected ImageView findHintIcon(ViewDataBinding binding) {
        return searchIcon((SearchInputBinding) binding);
    }

    /**
     * These accessors are protected, so a subclass that reuses SearchInputBinding can point the
     * base class at different views.
     */
    protected TextInputEditText input(SearchInputBinding binding) {
        return binding.input;
    }

    protected ImageView clearIcon(SearchInputBinding binding) {
        return binding.clearIcon;
    }

    protected ImageView searchIcon(SearchInputBinding binding) {
        return binding.searchIcon;
    }

}
