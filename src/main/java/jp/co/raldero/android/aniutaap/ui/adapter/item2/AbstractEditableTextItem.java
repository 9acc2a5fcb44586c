/*
 * Single-row adapter for a text input whose layout and view lookups come from subclasses. On bind
 * it takes the edit text, clear button and hint icon from the binding and fills in the starting
 * text. It also attaches the caller's text watcher, key listener and focus callback. Gaining focus
 * switches the field to a left-aligned look with no hint; losing focus calls restoreHintState,
 * which centers the text, hides the clear button and shows the hint icon. The view fields are set
 * only during binding, so the public accessors return null before the first bind.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;

public abstract class AbstractEditableTextItem<ViewBinding extends ViewDataBinding> extends BaseBindingAdapter<Object> {

    protected final String text;
    protected final TextWatcher textWatcher;
    protected final View.OnKeyListener keyListener;
    /**
     * May be null; onFocusChange checks for that. text must not be null, because onBindViewHolder
     * calls text.length().
     */
    protected final FocusListener focusListener;
    protected TextInputEditText editText;
    protected ImageView clearButton;
    protected ImageView hintIcon;

    protected abstract ViewBinding getBinding(BindingViewHolder holder);

    protected abstract TextInputEditText findEditText(ViewBinding binding);

    protected abstract ImageView findClearButton(ViewBinding binding);

    protected abstract ImageView findHintIcon(ViewBinding binding);

    protected abstract int getLayoutId();

    public AbstractEditableTextItem(Context context, String text, TextWatcher watcher,
                                    View.OnKeyListener listener, FocusListener focusListener) {
        super(context);
        this.text = text;
        this.textWatcher = watcher;
        this.keyListener = listener;
        this.focusListener = focusListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so the view type differs for each
        // subclass layout.
        return getLayoutId();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ViewBinding binding = getBinding(holder);

        clearButton = findClearButton(binding);
        // The clear button only posts a StopEvent on the bus. It does not empty the field itself.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.StopEvent());
            }
        });
        hintIcon = findHintIcon(binding);

        editText = findEditText(binding);
        // Non-empty starting text begins in the focused look: left-aligned, hint hidden, clear
        // button shown. With empty text the views keep whatever state the layout or an earlier
        // bind left.
        if (text.length() > 0) {
            hintIcon.setVisibility(View.GONE);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            clearButton.setVisibility(View.VISIBLE);
        }
        editText.setText(text);
        // Puts the cursor at the end; for "abc" the selection is 3.
        editText.setSelection(text.length());
        // Removing before adding stops the same watcher from being attached twice when this
        // EditText is bound again. On a first bind setText runs before the watcher is attached. On
        // a rebind the earlier watcher is still attached when setText runs.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        editText.setOnKeyListener(keyListener);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    hintIcon.setVisibility(View.GONE);
                    if (focusListener != null) {
                        focusListener.onFocused();
                    }
                } else {
                    restoreHintState();
                }
            }
        });
    }

    public TextInputEditText getEditText() {
        return this.editText;
    }

    public void setClearButtonVisibility(int visibility) {
        // Throws NullPointerException if called before the first bind, since clearButton is set
        // only in onBindViewHolder.
        clearButton.setVisibility(visibility);
    }

    public void restoreHintState() {
        // Does nothing until a bind has set all three views.
        if (editText != null && clearButton != null && hintIcon != null) {
            editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            clearButton.setVisibility(View.GONE);
            hintIcon.setVisibility(View.VISIBLE);
        }
    }

    public interface FocusListener {
        void onFocused();
    }
}
