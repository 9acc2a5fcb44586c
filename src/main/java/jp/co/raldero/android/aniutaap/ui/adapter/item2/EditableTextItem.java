/*
 * Concrete editable text row for the input_field layout. It maps the binding's input, leadingIcon
 * and trailingIcon to the base class's edit text, clear button and hint icon; all behavior lives
 * in AbstractEditableTextItem.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.InputFieldBinding;

public class EditableTextItem extends AbstractEditableTextItem<InputFieldBinding> {

    public EditableTextItem(Context context, String text, TextWatcher watcher,
                            View.OnKeyListener listener, FocusListener focusListener) {
        super(context, text, watcher, listener, focusListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_field;
    }

    @Override
    protected InputFieldBinding getBinding(BindingViewHolder holder) {
        // The cast assumes the holder was created for R.layout.input_field, the view type this
        // item reports.
        return (InputFieldBinding) holder.binding;
    }

    @Override
    protected TextInputEditText findEditText(InputFieldBinding binding) {
        return binding.input;
    }

    @Override
    protected ImageView findClearButton(InputFieldBinding binding) {
        // The leading icon plays the clear-button role and the trailing icon the hint-icon role,
        // so the base class shows and hides them under those roles.
        return binding.leadingIcon;
    }

    @Override
    protected ImageView findHintIcon(InputFieldBinding binding) {
        return binding.trailingIcon;
    }
}
