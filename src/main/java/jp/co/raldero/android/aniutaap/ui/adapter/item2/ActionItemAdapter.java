/*
 * Renders one row holding a text label and a button, whose click goes to the listener supplied at
 * construction. The label text is optional and is set through setText before binding. A null list
 * is passed to the base adapter, so the row count is fixed at one instead of following data.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.RealmObject;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.ButtonTextBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;

public class ActionItemAdapter extends RealmBindingAdapter<RealmObject> {

    private ButtonTextBinding binding;
    private Type type;
    private String text;
    private View.OnClickListener clickListener;

    public ActionItemAdapter(Context context, Type type, View.OnClickListener listener) {
        super(context, null);
        this.type = type;
        clickListener = listener;
    }

    /**
     * Takes effect at the next bind. A null or empty value leaves whatever text the layout or an
     * earlier bind already put in the view.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        binding = (ButtonTextBinding) holder.binding;
        if(!TextUtils.isEmpty(text)){
            binding.textView.setText(text);
        }
        switch (type) {
            case PLAYLIST:

                break;
            case TRACK:

                break;
        }
        // Set again on every bind, so a null listener from the constructor clears any click
        // handler left on a reused view.
        binding.button.setOnClickListener(clickListener);
    }

    /**
     * Kind of row chosen at construction; SortOrderAdapter passes PACKAGE.
     */
    public enum Type {
        PLAYLIST,
        TRACK,
        PACKAGE
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.button_text;
    }
}
