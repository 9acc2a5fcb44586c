/*
 * Data-binding class for the activity_player layout. It finds the player screen's views once and
 * exposes them as public fields, with the included tool bar exposed as a nested ToolBarBinding.
 * The static block records which layout ids and which include go into which slot of the bindings
 * array, and the constructor casts those slots into fields. Rebinding is tracked by a dirty-flag
 * word guarded by the instance lock: invalidateAll sets it, hasPendingBindings checks it and the
 * tool bar, and executeBindings consumes it. No variables are declared, so setVariable and
 * onFieldChange accept nothing.
 */
package jp.co.raldero.android.aniutaap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.welmerex.sdk.SpLyricsView;

public class PlayerBinding extends ViewDataBinding {
    /**
     * The include table places the layout_tool_bar include under the root view into slot 2.
     */
    private static final IncludedLayouts INCLUDES;
    /**
     * Maps view ids to the slots of the bindings array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout bottomLayout;
    public final LinearLayout controlsLayout;
    public final AppCompatImageButton forwardButton;
    public final LinearLayout infoLayout;
    public final LinearLayout seekLayout;
    public final AppCompatImageButton menuButton;
    public final TextView durationText;
    public final PercentRelativeLayout rootLayout;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton playButton;
    public final FrameLayout frameLayout;
    public final AppCompatImageButton stopButton;
    public final AppCompatImageButton shuffleButton;
    public final TextView timeText;
    public final LinearLayout topLayout;
    public final AppCompatImageButton repeatButton;
    public final AppCompatImageButton rewindButton;
    public final ViewPager pager;
    public final AppCompatImageButton prevButton;
    public final SpLyricsView lyricsView;
    public final SeekBar seekBar;
    public final TextView titleText;
    public final ToolBarBinding toolBar;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1;


    static {
        // 23 matches the slot count passed to mapBindings in the constructor.
        INCLUDES = new IncludedLayouts(23);
        INCLUDES.setIncludes(0,
                new String[]{"layout_tool_bar"},
                new int[]{2},
                new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.lyrics_view, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.frame_layout, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.controls_layout, 8);
        sViewsWithIds.put(R.id.menu_button, 9);
        sViewsWithIds.put(R.id.bottom_layout, 10);
        sViewsWithIds.put(R.id.seek_layout, 11);
        sViewsWithIds.put(R.id.prev_button, 12);
        sViewsWithIds.put(R.id.shuffle_button, 13);
        sViewsWithIds.put(R.id.time_text, 14);
        sViewsWithIds.put(R.id.duration_text, 15);
        sViewsWithIds.put(R.id.play_button, 16);
        sViewsWithIds.put(R.id.repeat_button, 17);
        sViewsWithIds.put(R.id.stop_button, 18);
        sViewsWithIds.put(R.id.next_button, 19);
        sViewsWithIds.put(R.id.info_layout, 20);
        sViewsWithIds.put(R.id.rewind_button, 21);
        sViewsWithIds.put(R.id.forward_button, 22);
    }

    public PlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable local fields the base class reserves.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree from root and stores each tagged or id-listed view in
        // its slot; slot 0 is the root, and a slot whose view is not found stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, INCLUDES, sViewsWithIds);
        this.rootLayout = (PercentRelativeLayout) bindings[6];
        this.seekBar = (SeekBar) bindings[1];
        // Views located through data-binding tags have the tag cleared after mapping, so the tag
        // is free for app use.
        this.seekBar.setTag(null);
        this.frameLayout = (FrameLayout) bindings[12];
        this.shuffleButton = (AppCompatImageButton) bindings[8];
        this.repeatButton = (AppCompatImageButton) bindings[17];
        this.controlsLayout = (LinearLayout) bindings[0];
        this.controlsLayout.setTag(null);
        this.seekLayout = (LinearLayout) bindings[16];
        this.playButton = (AppCompatImageButton) bindings[11];
        this.prevButton = (AppCompatImageButton) bindings[10];
        this.titleText = (TextView) bindings[4];
        this.lyricsView = (SpLyricsView) bindings[5];
        this.infoLayout = (LinearLayout) bindings[20];
        this.nextButton = (AppCompatImageButton) bindings[19];
        this.stopButton = (AppCompatImageButton) bindings[18];
        this.timeText = (TextView) bindings[14];
        this.rewindButton = (AppCompatImageButton) bindings[21];
        this.forwardButton = (AppCompatImageButton) bindings[22];
        this.bottomLayout = (LinearLayout) bindings[13];
        this.topLayout = (LinearLayout) bindings[7];
        this.durationText = (TextView) bindings[15];
        this.menuButton = (AppCompatImageButton) bindings[9];
        this.toolBar = (ToolBarBinding) bindings[2];
        // Registers the tool bar as a child binding, so rebinding this binding also drives the
        // tool bar.
        setContainedBinding(this.toolBar);
        this.pager = (ViewPager) bindings[3];
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class tests, and it replaces the word rather than ORing
            // into it.
            dirtyFlags = 0x2L;
        }
        // The tool bar is invalidated too, so its pending state matches this one.
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the contained tool bar also counts as pending here.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so an invalidate that comes after
            // this point is seen on the next pass and not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after a full invalidate, and clears any click listener on seekBar.
            this.seekBar.setOnClickListener(null);
        }
        // The tool bar's bindings run after this binding's own work.
        executeBindingsOn(toolBar);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Inflates activity_player; the cast relies on that layout producing this binding class.
        return (PlayerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_player, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch is empty because there are no binding variables, so every id returns false,
        // meaning not handled.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
