/*
 * A WebView that caps its height at half the largest height spec it has received. It does this by
 * replacing its layout params with LinearLayout params once an earlier measurement came out taller
 * than that half.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * 購入確認画面のカスタムWebViewクラス
 */
public class PurchaseWebView extends WebView {
    /**
     * Starts at -1 so the first height spec, even 0, is always recorded.
     */
    private int maxHeight = -1;

    public PurchaseWebView(Context context) {
        super(context);
    }

    public PurchaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Runs only when the spec is at least the largest seen; with a spec of 1600 and a previous
        // measured height of 1000, 1000 > 800, so the height becomes 800.
        if (h >= maxHeight) {
            maxHeight = h;
            if (getMeasuredHeight() > 0) {
                if (getMeasuredHeight() > maxHeight / 2) {
                    int w = MeasureSpec.getSize(widthMeasureSpec);
                    setLayoutParams(new LinearLayout.LayoutParams(w, maxHeight / 2));
                }
            }
        }
        // The new params take effect on the layout pass they request; this pass still measures
        // with the given specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
