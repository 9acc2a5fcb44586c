/*
 * A linear layout that updates a title, a right-hand text button and a back button, each found
 * among its descendants by id. Each method assumes the matching child is already present.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;

/**
 * ツールバー設定用のカスタムLayoutクラス
 */
public class ToolBarLayout extends LinearLayout {

    public ToolBarLayout(Context context) {
        super(context);
    }

    public ToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitle(String title) {
        TextView text = (TextView) findViewById(R.id.toolbar_center_text);
        text.setText(title);
    }

    public void setupRightButton(String text, OnClickListener listener) {
        TextView tv = (TextView) findViewById(R.id.tool_bar_text);
        // The right-hand text button is made visible only here, so it keeps its layout-defined
        // visibility until this is called.
        tv.setVisibility(VISIBLE);
        tv.setText(text);
        tv.setOnClickListener(listener);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        // Replaces any earlier listener on the back button.
        findViewById(R.id.toolbar_back_button).setOnClickListener(listener);
    }
}
