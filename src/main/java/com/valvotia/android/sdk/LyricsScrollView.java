/*
 * Lays out a Valvotia's lyrics as one row per line, with one text view per chosen script in each
 * row, and highlights the line being sung. setValvotia takes the lyrics and subscribes to the
 * animation control's position and mode. Each position goes to showPosition, which finds the line
 * in the original script's timing, clears the old line, then scrolls to and paints the new one.
 * Styling lives in a per-script attribute map that falls back to the original script. Every setter
 * stores a value and rebuilds all rows, except inside a batch, which ends with one rebuild.
 * Scrolls asked for before layout wait for onLayout.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Shows the lyrics of a Valvotia (see setValvotia) as a scrolling list of lines, between header and
 * footer views. Each line shows the scripts chosen with showScripts, one text under the other.
 * While the Valvotia's animation control runs, the line sung at the player's position is focused:
 * it is scrolled to the middle, marked activated, and coloured with the animation colour, word by
 * word for word-timed lyrics.
 *
 * Line attributes are kept per script. The plain setLine* methods set the original script's, which
 * the other scripts follow for every attribute not set for them; the methods taking a script set
 * that script's; the *All methods set every script's.
 */
public class LyricsScrollView extends ScrollView {

    /**
     * Keys of the attribute map. Each value is the setter's arguments as an Object[] in call
     * order, and newLineView and newLineLayoutParams cast them back by position.
     */
    private enum Attr {
        LAYOUT_WIDTH, LAYOUT_HEIGHT, LAYOUT_MARGINS, LAYOUT_GRAVITY, GRAVITY, PADDING, BACKGROUND_COLOR, TYPEFACE, TEXT_SIZE, TEXT_COLOR,
        TEXT_SCALE_X, SHADOW, INCLUDE_FONT_PADDING, SPACING, LETTER_SPACING, BREAK_STRATEGY, AUTO_SIZE,
        ANIMATION_COLOR
    }

    /**
     * The first element of an AUTO_SIZE value picks which auto-size setter newLineView calls, and
     * the remaining elements are that setter's arguments.
     */
    private static final int AUTO_SIZE_DEFAULTS = 0;
    private static final int AUTO_SIZE_CONFIGURATION = 1;
    private static final int AUTO_SIZE_PRESETS = 2;

    /**
     * One script's text in one line.
     */
    private static final class LineView extends TextView {
        final Lyrics.Script script;
        final String line;
        /** Characters shown in the animation colour; -1 when the line is not focused. */
        int sung = -1;

        LineView(Context context, Lyrics.Script script, String line) {
            super(context);
            this.script = script;
            this.line = line;
            setText(line);
        }
    }

    /**
     * Holds the header views, then one row per line, then the footers, so row i sits at child
     * index headers.size() + i.
     */
    private final LinearLayout container;
    /**
     * Its size is the child index of the first row in container.
     */
    private final List<View> headers = new ArrayList<View>();
    /**
     * The index is the line index in every script's content, so one line number picks the same row
     * for timing and painting.
     */
    private final List<ViewGroup> rows = new ArrayList<ViewGroup>();
    /**
     * From the constructor on, every script has a map. The original script's map also serves as
     * the fallback for the others.
     */
    private final EnumMap<Lyrics.Script, EnumMap<Attr, Object[]>> attributes =
            new EnumMap<Lyrics.Script, EnumMap<Attr, Object[]>>(Lyrics.Script.class);
    private Lyrics.Script[] scripts = {Lyrics.Script.ORIGINAL};
    private Valvotia valvotia;
    private Lyrics lyrics;
    /**
     * The last position shown, or -1 for none. It is kept so that a repaint can replay it after a
     * rebuild or a mode change.
     */
    private int position = -1;
    /**
     * The row currently focused, or -1.
     */
    private int activeLine = -1;
    /**
     * Set when a scroll had to wait for layout; onLayout then scrolls to activeLine.
     */
    private boolean pendingScroll;
    /** While above 0, attribute changes wait for the end of the batch to rebuild the lines. */
    private int batch;

    /**
     * A null position is shown as -1, which clears the focus.
     */
    private final Valvotia.Observer<Integer> positionObserver = new Valvotia.Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {
            showPosition(value != null ? value : -1);
        }
    };
    /**
     * A mode change can switch highlighting on or off, or between whole-line and word colouring,
     * so the current line is painted again.
     */
    private final Valvotia.Observer<Lyrics.Type> animateAsObserver = new Valvotia.Observer<Lyrics.Type>() {
        @Override
        public void onChanged(Lyrics.Type value) {
            refreshHighlight();
        }
    };

    /**
     * Defaults go only into the original script's map, so the other scripts inherit them through
     * get until they are given their own. Example: the 14 sp default becomes 28 px on a display
     * whose scaled density is 2.
     */
    public LyricsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each script gets an empty map, so get and set never meet a missing map.
        for (Lyrics.Script script : Lyrics.Script.values()) {
            attributes.put(script, new EnumMap<Attr, Object[]>(Attr.class));
        }
        EnumMap<Attr, Object[]> base = attributes.get(Lyrics.Script.ORIGINAL);
        base.put(Attr.GRAVITY, new Object[]{Gravity.CENTER_HORIZONTAL});
        base.put(Attr.TEXT_SIZE, new Object[]{TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())});
        base.put(Attr.TEXT_COLOR, new Object[]{ColorStateList.valueOf(0xFFE0E0E0)});
        base.put(Attr.ANIMATION_COLOR, new Object[]{ColorStateList.valueOf(Color.CYAN)});
    }

    // ---- headers, footers and scripts

    public void addHeaderView(View view) {
        // Inserted after the existing headers and before the rows, so headers keep their order and
        // the rows' offset grows with them.
        container.addView(view, headers.size());
        headers.add(view);
    }

    public void addFooterView(View view) {
        // Appended at the end; rebuildLines inserts rows at explicit indices, so footers stay
        // below them.
        container.addView(view);
    }

    /**
     * The scripts each line shows, top to bottom. A script the song has no lyrics in is left out.
     */
    public void showScripts(Lyrics.Script... scripts) {
        // Cloned so later writes to the caller's array change nothing. An empty array leaves no
        // rows.
        this.scripts = scripts.clone();
        rebuildLines();
    }

    // ---- lyrics and animation

    public Valvotia getValvotia() {
        return valvotia;
    }

    /**
     * Shows the Valvotia's lyrics (none when it has none) and follows its animation control.
     */
    public void setValvotia(Valvotia valvotia) {
        // The old control is unsubscribed first, so it stops driving this view.
        if (this.valvotia != null) {
            this.valvotia.getAnimationControl().getPosition().unregisterObserver(positionObserver);
            this.valvotia.getAnimationControl().getAnimateAsObservable().unregisterObserver(animateAsObserver);
        }
        this.valvotia = valvotia;
        // The lyrics are read once here. Null is allowed and gives no rows.
        this.lyrics = valvotia != null ? valvotia.getLyrics() : null;
        // Reset so that the rebuild's repaint focuses nothing until the observers report the real
        // values.
        position = -1;
        activeLine = -1;
        rebuildLines();
        // Goes back to the top, waiting for onLayout if the view is not laid out yet.
        scrollToLine(-1, false);
        if (valvotia != null) {
            // Each registration reports the current value at once.
            valvotia.getAnimationControl().getAnimateAsObservable().registerObserver(animateAsObserver);
            valvotia.getAnimationControl().getPosition().registerObserver(positionObserver);
        }
    }

    /**
     * The lyrics shown, or null.
     */
    public Lyrics getLyrics() {
        return lyrics;
    }

    /**
     * Reads the player's position now and scrolls to the line sung there (to the top when none
     * is), smoothly if asked and smooth scrolling is enabled.
     */
    public void scrollToActiveLine(boolean smooth) {
        if (valvotia != null) {
            // Pulls a fresh position from the control instead of waiting for the observer.
            showPosition(valvotia.getAnimationControl().update());
        }
        // Scrolls even when the line did not change, which showPosition alone does not do.
        scrollToLine(activeLine, smooth);
    }

    private void showPosition(int position) {
        this.position = position;
        LyricsContent timing = lyrics != null ? lyrics.getContent(Lyrics.Script.ORIGINAL) : null;
        Lyrics.Type mode = valvotia != null ? valvotia.getAnimationControl().getAnimateAs() : null;
        int line = -1;
        if (timing != null && 0 <= position && (mode == Lyrics.Type.LINE || mode == Lyrics.Type.WORD)) {
            line = timing.findLineAt(position);
        }
        // When the line changes, the old row is unpainted before activeLine moves, and the view
        // scrolls smoothly to the new line.
        if (line != activeLine) {
            paintLine(activeLine, -1, mode);
            activeLine = line;
            scrollToLine(line, true);
        }
        // Painted on every position, not only on line changes, because word progress moves within
        // a line.
        paintLine(line, position, mode);
    }

    /**
     * Unpaints the current row and clears activeLine so that showPosition sees a change, then
     * paints and scrolls again from scratch. It runs after a rebuild or a mode change.
     */
    private void refreshHighlight() {
        int line = activeLine;
        activeLine = -1;
        paintLine(line, -1, null);
        showPosition(position);
    }

    /**
     * Colours one line for the position, or back to plain text for -1.
     */
    private void paintLine(int line, int position, Lyrics.Type mode) {
        // Ignores -1 and indices past the rows, for example after new lyrics with fewer lines.
        if (line < 0 || rows.size() <= line) {
            return;
        }
        ViewGroup row = rows.get(line);
        // The row stays activated while focused, so drawables keyed on the activated state follow
        // the focus.
        row.setActivated(0 <= position);
        for (int i = 0; i < row.getChildCount(); i++) {
            LineView view = (LineView) row.getChildAt(i);
            // Never null, because a row holds a view for a script only when that script has a line
            // at this index.
            LyricsContent content = lyrics.getContent(view.script);
            int sung = -1;
            if (0 <= position) {
                // Word colouring needs WORD mode and word tags on this script's line, and each
                // script uses its own word times. Otherwise the whole line is coloured.
                boolean byWord = mode == Lyrics.Type.WORD && !content.lines.get(line).words.isEmpty();
                sung = byWord ? content.getSungLength(line, position) : view.line.length();
            }
            // An unchanged view keeps its text, so no new span is made for it.
            if (sung == view.sung) {
                continue;
            }
            view.sung = sung;
            view.setActivated(0 <= sung);
            // With 0 characters sung, for example before the first word starts, the view shows
            // plain text although it is activated.
            if (sung <= 0) {
                view.setText(view.line);
            } else {
                ColorStateList colors = (ColorStateList) get(view.script, Attr.ANIMATION_COLOR)[0];
                SpannableString text = new SpannableString(view.line);
                // The colour is chosen for the view's drawable state after setActivated, so a
                // state list with an activated entry gives that colour.
                text.setSpan(new ForegroundColorSpan(colors.getColorForState(view.getDrawableState(), colors.getDefaultColor())),
                        0, sung, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(text);
            }
        }
    }

    private void scrollToLine(int line, boolean smooth) {
        // Row positions are stale until layout finishes, so the scroll waits for onLayout, which
        // then scrolls to activeLine without animation.
        if (!isLaidOut() || isLayoutRequested()) {
            pendingScroll = true;
            return;
        }
        int y = targetScrollY(line);
        if (smooth && isSmoothScrollingEnabled()) {
            smoothScrollTo(0, y);
        } else {
            scrollTo(0, y);
        }
    }

    /**
     * Centres the line; -1 is the top.
     */
    private int targetScrollY(int line) {
        if (line < 0 || rows.size() <= line) {
            // -1 and missing rows map to the top.
            return 0;
        }
        View row = rows.get(line);
        // Example: container top 0, row top 400, row height 60 and view height 800 give 400 + 30 -
        // 400 = 30. ScrollView clamps values outside its scroll range.
        return container.getTop() + row.getTop() + row.getHeight() / 2 - getHeight() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first, so the rows have their new positions before targetScrollY reads them.
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            scrollTo(0, targetScrollY(activeLine));
        }
    }

    // ---- building the lines

    private void rebuildLines() {
        // Inside a batch the rebuild is skipped, and whoever opened the batch calls rebuildLines
        // once it closes.
        if (0 < batch) {
            return;
        }
        // Removes only the rows and keeps the headers and footers.
        container.removeViews(headers.size(), rows.size());
        rows.clear();
        if (lyrics != null) {
            // The row count is the longest content among the shown scripts. For example, 10
            // original lines and 8 translated lines give 10 rows, and the last two rows have no
            // translation view.
            int count = 0;
            for (Lyrics.Script script : scripts) {
                LyricsContent content = lyrics.getContent(script);
                if (content != null) {
                    count = Math.max(count, content.lines.size());
                }
            }
            for (int i = 0; i < count; i++) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                for (Lyrics.Script script : scripts) {
                    LyricsContent content = lyrics.getContent(script);
                    // A script with no content, or with fewer lines than this index, gets no view
                    // in the row.
                    if (content != null && i < content.lines.size()) {
                        row.addView(newLineView(script, content.lines.get(i).text), newLineLayoutParams(script));
                    }
                }
                container.addView(row, headers.size() + i,
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rows.add(row);
            }
        }
        // The new views start unpainted, so the focus is painted and scrolled again for the last
        // position.
        refreshHighlight();
    }

    /**
     * Width and height default to MATCH_PARENT and WRAP_CONTENT when unset. Margins and gravity
     * are applied only when set.
     */
    private LinearLayout.LayoutParams newLineLayoutParams(Lyrics.Script script) {
        Object[] width = get(script, Attr.LAYOUT_WIDTH);
        Object[] height = get(script, Attr.LAYOUT_HEIGHT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width != null ? (Integer) width[0] : LayoutParams.MATCH_PARENT,
                height != null ? (Integer) height[0] : LayoutParams.WRAP_CONTENT);
        Object[] margins = get(script, Attr.LAYOUT_MARGINS);
        if (margins != null) {
            params.setMargins((Integer) margins[0], (Integer) margins[1], (Integer) margins[2], (Integer) margins[3]);
        }
        Object[] gravity = get(script, Attr.LAYOUT_GRAVITY);
        if (gravity != null) {
            params.gravity = (Integer) gravity[0];
        }
        return params;
    }

    /**
     * Applies each attribute the script has, or its original-script fallback, and leaves unset
     * ones at TextView defaults.
     */
    private LineView newLineView(Lyrics.Script script, String line) {
        LineView view = new LineView(getContext(), script, line);
        Object[] v;
        if ((v = get(script, Attr.PADDING)) != null) {
            view.setPadding((Integer) v[0], (Integer) v[1], (Integer) v[2], (Integer) v[3]);
        }
        if ((v = get(script, Attr.BACKGROUND_COLOR)) != null) {
            view.setBackgroundColor((Integer) v[0]);
        }
        if ((v = get(script, Attr.GRAVITY)) != null) {
            view.setGravity((Integer) v[0]);
        }
        if ((v = get(script, Attr.TYPEFACE)) != null) {
            // A null style means the one-argument setter stored the value.
            if (v[1] == null) {
                view.setTypeface((Typeface) v[0]);
            } else {
                view.setTypeface((Typeface) v[0], (Integer) v[1]);
            }
        }
        if ((v = get(script, Attr.TEXT_SIZE)) != null) {
            // Sizes are stored already converted to pixels, hence COMPLEX_UNIT_PX.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) v[0]);
        }
        if ((v = get(script, Attr.TEXT_COLOR)) != null) {
            view.setTextColor((ColorStateList) v[0]);
        }
        if ((v = get(script, Attr.TEXT_SCALE_X)) != null) {
            view.setTextScaleX((Float) v[0]);
        }
        if ((v = get(script, Attr.SHADOW)) != null) {
            view.setShadowLayer((Float) v[0], (Float) v[1], (Float) v[2], (Integer) v[3]);
        }
        if ((v = get(script, Attr.INCLUDE_FONT_PADDING)) != null) {
            view.setIncludeFontPadding((Boolean) v[0]);
        }
        if ((v = get(script, Attr.SPACING)) != null) {
            view.setLineSpacing((Float) v[0], (Float) v[1]);
        }
        if ((v = get(script, Attr.LETTER_SPACING)) != null) {
            view.setLetterSpacing((Float) v[0]);
        }
        // On API levels that lack the setter, the stored value is ignored.
        if ((v = get(script, Attr.BREAK_STRATEGY)) != null && Build.VERSION.SDK_INT >= 23) {
            view.setBreakStrategy((Integer) v[0]);
        }
        if ((v = get(script, Attr.AUTO_SIZE)) != null && Build.VERSION.SDK_INT >= 26) {
            switch ((Integer) v[0]) {
                case AUTO_SIZE_DEFAULTS:
                    view.setAutoSizeTextTypeWithDefaults((Integer) v[1]);
                    break;
                case AUTO_SIZE_CONFIGURATION:
                    view.setAutoSizeTextTypeUniformWithConfiguration((Integer) v[1], (Integer) v[2], (Integer) v[3], (Integer) v[4]);
                    break;
                default:
                    // AUTO_SIZE_PRESETS takes this branch.
                    view.setAutoSizeTextTypeUniformWithPresetSizes((int[]) v[1], (Integer) v[2]);
                    break;
            }
        }
        return view;
    }

    // ---- attribute storage

    /**
     * The script's value of the attribute, else the original script's, else null (the default).
     */
    private Object[] get(Lyrics.Script script, Attr attr) {
        // The fallback works per attribute. For example, a translation with only TEXT_COLOR set
        // still takes its TEXT_SIZE from the original.
        Object[] value = attributes.get(script).get(attr);
        return value != null ? value : attributes.get(Lyrics.Script.ORIGINAL).get(attr);
    }

    private void set(Lyrics.Script script, Attr attr, Object... value) {
        // Each call rebuilds every row; editAttributes or a batch avoids repeated rebuilds.
        attributes.get(script).put(attr, value);
        rebuildLines();
    }

    private void setAll(Attr attr, Object... value) {
        for (Lyrics.Script script : Lyrics.Script.values()) {
            // Every script gets its own entry, so a later plain setter on the original no longer
            // reaches the other scripts for this attribute.
            attributes.get(script).put(attr, value);
        }
        rebuildLines();
    }

    private void storePadding(Lyrics.Script script, int left, int top, int right, int bottom) {
        // Starts from the script's effective padding: its own, else the original's, else zeros.
        // Example: with original padding 8,8,8,8, setLinePadding(TRANSLATION, -1, 0, -1, -1)
        // stores 8,0,8,8 for the translation.
        Object[] current = get(script, Attr.PADDING);
        if (current == null) {
            current = new Object[]{0, 0, 0, 0};
        }
        // A negative side is "not given" and keeps its value.
        set(script, Attr.PADDING, left < 0 ? current[0] : left, top < 0 ? current[1] : top,
                right < 0 ? current[2] : right, bottom < 0 ? current[3] : bottom);
    }

    private float toPixels(int unit, float size) {
        // Converts with the display metrics of the moment, and the stored pixel value is not
        // converted again later.
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

    /**
     * Changes several attributes of the original script's lines with one rebuild.
     */
    public AttributesEditor editAttributes() {
        // Only gravity, layout gravity, text colour and animation colour can be batched this way.
        return new AttributesEditor();
    }

    public class AttributesEditor {
        /**
         * Null means the attribute is left as it is.
         */
        private Integer lineGravity;
        private Integer lineLayoutGravity;
        private Integer lineTextColor;
        private Integer lineAnimationColor;

        AttributesEditor() {
        }

        public AttributesEditor setLineGravity(int gravity) {
            lineGravity = gravity;
            return this;
        }

        public AttributesEditor setLineLayoutGravity(int gravity) {
            lineLayoutGravity = gravity;
            return this;
        }

        public AttributesEditor setLineTextColor(int color) {
            lineTextColor = color;
            return this;
        }

        public AttributesEditor setLineAnimationColor(int color) {
            lineAnimationColor = color;
            return this;
        }

        public void apply() {
            // The counter makes each setter below skip its rebuild, and finally closes the batch
            // even when a setter throws.
            batch++;
            try {
                if (lineGravity != null) {
                    LyricsScrollView.this.setLineGravity(lineGravity);
                }
                if (lineLayoutGravity != null) {
                    LyricsScrollView.this.setLineLayoutGravity(lineLayoutGravity);
                }
                if (lineTextColor != null) {
                    LyricsScrollView.this.setLineTextColor(lineTextColor);
                }
                if (lineAnimationColor != null) {
                    LyricsScrollView.this.setLineAnimationColor(lineAnimationColor);
                }
            } finally {
                batch--;
            }
            // One rebuild covers every change, and inside an outer batch even this one is skipped.
            rebuildLines();
        }
    }

    /**
     * The original script's text size in pixels.
     */
    public float getLineTextSize() {
        // Never null, because the constructor stores a default and the setters only replace it.
        return (Float) get(Lyrics.Script.ORIGINAL, Attr.TEXT_SIZE)[0];
    }

    // ---- The layout width of each line text (a size in pixels, or MATCH_PARENT/WRAP_CONTENT).

    public void setLineLayoutWidth(int width) {
        set(Lyrics.Script.ORIGINAL, Attr.LAYOUT_WIDTH, width);
    }

    public void setLineLayoutWidth(Lyrics.Script script, int width) {
        set(script, Attr.LAYOUT_WIDTH, width);
    }

    public void setLineLayoutWidthAll(int width) {
        setAll(Attr.LAYOUT_WIDTH, width);
    }

    // ---- The layout height of each line text (a size in pixels, or MATCH_PARENT/WRAP_CONTENT).

    public void setLineLayoutHeight(int height) {
        set(Lyrics.Script.ORIGINAL, Attr.LAYOUT_HEIGHT, height);
    }

    public void setLineLayoutHeight(Lyrics.Script script, int height) {
        set(script, Attr.LAYOUT_HEIGHT, height);
    }

    public void setLineLayoutHeightAll(int height) {
        setAll(Attr.LAYOUT_HEIGHT, height);
    }

    // ---- The margins around each line text, in pixels.

    public void setLineLayoutMargins(int left, int top, int right, int bottom) {
        set(Lyrics.Script.ORIGINAL, Attr.LAYOUT_MARGINS, left, top, right, bottom);
    }

    public void setLineLayoutMargins(Lyrics.Script script, int left, int top, int right, int bottom) {
        set(script, Attr.LAYOUT_MARGINS, left, top, right, bottom);
    }

    public void setLineLayoutMarginsAll(int left, int top, int right, int bottom) {
        setAll(Attr.LAYOUT_MARGINS, left, top, right, bottom);
    }

    // ---- Where each line text sits in its line (layout gravity).

    public void setLineLayoutGravity(int gravity) {
        set(Lyrics.Script.ORIGINAL, Attr.LAYOUT_GRAVITY, gravity);
    }

    public void setLineLayoutGravity(Lyrics.Script script, int gravity) {
        set(script, Attr.LAYOUT_GRAVITY, gravity);
    }

    public void setLineLayoutGravityAll(int gravity) {
        setAll(Attr.LAYOUT_GRAVITY, gravity);
    }

    // ---- How the text is placed inside each line text (gravity).

    public void setLineGravity(int gravity) {
        set(Lyrics.Script.ORIGINAL, Attr.GRAVITY, gravity);
    }

    public void setLineGravity(Lyrics.Script script, int gravity) {
        set(script, Attr.GRAVITY, gravity);
    }

    public void setLineGravityAll(int gravity) {
        setAll(Attr.GRAVITY, gravity);
    }

    // ---- The padding of each line text, in pixels; a negative side keeps its value.

    public void setLinePadding(int left, int top, int right, int bottom) {
        storePadding(Lyrics.Script.ORIGINAL, left, top, right, bottom);
    }

    public void setLinePadding(Lyrics.Script script, int left, int top, int right, int bottom) {
        storePadding(script, left, top, right, bottom);
    }

    public void setLinePaddingAll(int left, int top, int right, int bottom) {
        // Batched so that all scripts cost one rebuild. Each script merges with its own effective
        // padding; the original is updated first, so a script without its own padding merges with
        // the original's new values.
        batch++;
        try {
            for (Lyrics.Script script : Lyrics.Script.values()) {
                storePadding(script, left, top, right, bottom);
            }
        } finally {
            batch--;
        }
        rebuildLines();
    }

    // ---- The background colour of each line text.

    public void setLineBackgroundColor(int color) {
        set(Lyrics.Script.ORIGINAL, Attr.BACKGROUND_COLOR, color);
    }

    public void setLineBackgroundColor(Lyrics.Script script, int color) {
        set(script, Attr.BACKGROUND_COLOR, color);
    }

    public void setLineBackgroundColorAll(int color) {
        setAll(Attr.BACKGROUND_COLOR, color);
    }

    // ---- The typeface (and style) of the lyrics text.

    public void setLineTypeface(Typeface tf, int style) {
        set(Lyrics.Script.ORIGINAL, Attr.TYPEFACE, tf, style);
    }

    public void setLineTypeface(Lyrics.Script script, Typeface tf, int style) {
        set(script, Attr.TYPEFACE, tf, style);
    }

    public void setLineTypefaceAll(Typeface tf, int style) {
        setAll(Attr.TYPEFACE, tf, style);
    }

    /**
     * Stores a null style, which newLineView reads as a call to the one-argument setTypeface.
     */
    public void setLineTypeface(Typeface tf) {
        set(Lyrics.Script.ORIGINAL, Attr.TYPEFACE, tf, null);
    }

    public void setLineTypeface(Lyrics.Script script, Typeface tf) {
        set(script, Attr.TYPEFACE, tf, null);
    }

    public void setLineTypefaceAll(Typeface tf) {
        setAll(Attr.TYPEFACE, tf, null);
    }

    // ---- The text size; without a unit, in scaled pixels (sp).

    public void setLineTextSize(int unit, float size) {
        set(Lyrics.Script.ORIGINAL, Attr.TEXT_SIZE, toPixels(unit, size));
    }

    public void setLineTextSize(Lyrics.Script script, int unit, float size) {
        set(script, Attr.TEXT_SIZE, toPixels(unit, size));
    }

    public void setLineTextSizeAll(int unit, float size) {
        setAll(Attr.TEXT_SIZE, toPixels(unit, size));
    }

    public void setLineTextSize(float size) {
        set(Lyrics.Script.ORIGINAL, Attr.TEXT_SIZE, toPixels(TypedValue.COMPLEX_UNIT_SP, size));
    }

    public void setLineTextSize(Lyrics.Script script, float size) {
        set(script, Attr.TEXT_SIZE, toPixels(TypedValue.COMPLEX_UNIT_SP, size));
    }

    public void setLineTextSizeAll(float size) {
        setAll(Attr.TEXT_SIZE, toPixels(TypedValue.COMPLEX_UNIT_SP, size));
    }

    // ---- The colour of the lyrics text that is not being sung.

    public void setLineTextColor(ColorStateList colors) {
        set(Lyrics.Script.ORIGINAL, Attr.TEXT_COLOR, colors);
    }

    public void setLineTextColor(Lyrics.Script script, ColorStateList colors) {
        set(script, Attr.TEXT_COLOR, colors);
    }

    public void setLineTextColorAll(ColorStateList colors) {
        setAll(Attr.TEXT_COLOR, colors);
    }

    /**
     * A plain colour is wrapped in a single-colour list, so it applies in every state.
     */
    public void setLineTextColor(int color) {
        set(Lyrics.Script.ORIGINAL, Attr.TEXT_COLOR, ColorStateList.valueOf(color));
    }

    public void setLineTextColor(Lyrics.Script script, int color) {
        set(script, Attr.TEXT_COLOR, ColorStateList.valueOf(color));
    }

    public void setLineTextColorAll(int color) {
        setAll(Attr.TEXT_COLOR, ColorStateList.valueOf(color));
    }

    // ---- The horizontal scale of the lyrics text.

    public void setLineTextScaleX(float size) {
        set(Lyrics.Script.ORIGINAL, Attr.TEXT_SCALE_X, size);
    }

    public void setLineTextScaleX(Lyrics.Script script, float size) {
        set(script, Attr.TEXT_SCALE_X, size);
    }

    public void setLineTextScaleXAll(float size) {
        setAll(Attr.TEXT_SCALE_X, size);
    }

    // ---- The shadow of the lyrics text.

    public void setLineShadowLayer(float radius, float dx, float dy, int color) {
        set(Lyrics.Script.ORIGINAL, Attr.SHADOW, radius, dx, dy, color);
    }

    public void setLineShadowLayer(Lyrics.Script script, float radius, float dx, float dy, int color) {
        set(script, Attr.SHADOW, radius, dx, dy, color);
    }

    public void setLineShadowLayerAll(float radius, float dx, float dy, int color) {
        setAll(Attr.SHADOW, radius, dx, dy, color);
    }

    // ---- Whether the lyrics text includes the font padding.

    public void setLineIncludeFontPadding(boolean includepad) {
        set(Lyrics.Script.ORIGINAL, Attr.INCLUDE_FONT_PADDING, includepad);
    }

    public void setLineIncludeFontPadding(Lyrics.Script script, boolean includepad) {
        set(script, Attr.INCLUDE_FONT_PADDING, includepad);
    }

    public void setLineIncludeFontPaddingAll(boolean includepad) {
        setAll(Attr.INCLUDE_FONT_PADDING, includepad);
    }

    // ---- The spacing between the wrapped rows of one line text.

    public void setLineSpacing(float add, float mult) {
        set(Lyrics.Script.ORIGINAL, Attr.SPACING, add, mult);
    }

    public void setLineSpacing(Lyrics.Script script, float add, float mult) {
        set(script, Attr.SPACING, add, mult);
    }

    public void setLineSpacingAll(float add, float mult) {
        setAll(Attr.SPACING, add, mult);
    }

    // ---- The letter spacing of the lyrics text, in ems.

    public void setLineLetterSpacing(float letterSpacing) {
        set(Lyrics.Script.ORIGINAL, Attr.LETTER_SPACING, letterSpacing);
    }

    public void setLineLetterSpacing(Lyrics.Script script, float letterSpacing) {
        set(script, Attr.LETTER_SPACING, letterSpacing);
    }

    public void setLineLetterSpacingAll(float letterSpacing) {
        setAll(Attr.LETTER_SPACING, letterSpacing);
    }

    // ---- How a long line text breaks into rows (API 23 and later).

    public void setLineBreakStrategy(int breakStrategy) {
        set(Lyrics.Script.ORIGINAL, Attr.BREAK_STRATEGY, breakStrategy);
    }

    public void setLineBreakStrategy(Lyrics.Script script, int breakStrategy) {
        set(script, Attr.BREAK_STRATEGY, breakStrategy);
    }

    public void setLineBreakStrategyAll(int breakStrategy) {
        setAll(Attr.BREAK_STRATEGY, breakStrategy);
    }

    // ---- Auto-sizing of the text with the default settings (API 26 and later).

    public void setLineAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        set(Lyrics.Script.ORIGINAL, Attr.AUTO_SIZE, AUTO_SIZE_DEFAULTS, autoSizeTextType);
    }

    public void setLineAutoSizeTextTypeWithDefaults(Lyrics.Script script, int autoSizeTextType) {
        set(script, Attr.AUTO_SIZE, AUTO_SIZE_DEFAULTS, autoSizeTextType);
    }

    public void setLineAutoSizeTextTypeWithDefaultsAll(int autoSizeTextType) {
        setAll(Attr.AUTO_SIZE, AUTO_SIZE_DEFAULTS, autoSizeTextType);
    }

    // ---- Uniform auto-sizing of the text between two sizes (API 26 and later).

    public void setLineAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        set(Lyrics.Script.ORIGINAL, Attr.AUTO_SIZE, AUTO_SIZE_CONFIGURATION, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    public void setLineAutoSizeTextTypeUniformWithConfiguration(Lyrics.Script script, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        set(script, Attr.AUTO_SIZE, AUTO_SIZE_CONFIGURATION, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    public void setLineAutoSizeTextTypeUniformWithConfigurationAll(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        setAll(Attr.AUTO_SIZE, AUTO_SIZE_CONFIGURATION, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    // ---- Uniform auto-sizing of the text among preset sizes (API 26 and later).

    public void setLineAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        set(Lyrics.Script.ORIGINAL, Attr.AUTO_SIZE, AUTO_SIZE_PRESETS, presetSizes.clone(), unit);
    }

    /**
     * Cloned so that later changes to the caller's array do not alter the stored sizes.
     */
    public void setLineAutoSizeTextTypeUniformWithPresetSizes(Lyrics.Script script, int[] presetSizes, int unit) {
        set(script, Attr.AUTO_SIZE, AUTO_SIZE_PRESETS, presetSizes.clone(), unit);
    }

    public void setLineAutoSizeTextTypeUniformWithPresetSizesAll(int[] presetSizes, int unit) {
        setAll(Attr.AUTO_SIZE, AUTO_SIZE_PRESETS, presetSizes.clone(), unit);
    }

    // ---- The colour of the part of the focused line that has been sung.

    public void setLineAnimationColor(ColorStateList colors) {
        set(Lyrics.Script.ORIGINAL, Attr.ANIMATION_COLOR, colors);
    }

    public void setLineAnimationColor(Lyrics.Script script, ColorStateList colors) {
        set(script, Attr.ANIMATION_COLOR, colors);
    }

    public void setLineAnimationColorAll(ColorStateList colors) {
        setAll(Attr.ANIMATION_COLOR, colors);
    }

    /**
     * Wrapped as a single-colour list, so paintLine gets the same colour whatever the view's
     * state.
     */
    public void setLineAnimationColor(int color) {
        set(Lyrics.Script.ORIGINAL, Attr.ANIMATION_COLOR, ColorStateList.valueOf(color));
    }

    public void setLineAnimationColor(Lyrics.Script script, int color) {
        set(script, Attr.ANIMATION_COLOR, ColorStateList.valueOf(color));
    }

    public void setLineAnimationColorAll(int color) {
        setAll(Attr.ANIMATION_COLOR, ColorStateList.valueOf(color));
    }
}
