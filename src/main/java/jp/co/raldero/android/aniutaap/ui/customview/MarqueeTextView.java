/*
 * A TextView that shows one line scrolling sideways as a marquee without needing focus. It resets
 * any manual scroll to the start on each layout and leaves all touches to its parents.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation, so these settings apply to instances built from layouts;
        // setSelected(true) lets the marquee run without focus.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMovementMethod(new ScrollingMovementMethod());
        setSelected(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After each layout, the scroll offset that ScrollingMovementMethod may leave is reset so
        // the text starts at position 0.
        super.onLayout(changed, left, top, right, bottom);
        // スクロール位置を先頭に戻す
        Touch.scrollTo(this, this.getLayout(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false; // Don't consume touch events so parents can see them
    }
}
