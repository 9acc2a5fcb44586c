/*
 * A vertical strip of index labels that lets the user jump by touching or sliding over it.
 * setIndexArray supplies the labels; onDraw stacks them 13dp apart, shrinks the view to fit them,
 * and draws the touched label in black. dispatchTouchEvent maps the touch y to a label index and
 * notifies the OnIndexClickListener each time that index changes while the finger is down.
 * Releasing the finger clears the highlight.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;

public class SideIndexView extends View {

    /**
     * Labels in display order; the list passed to setIndexArray is held directly, so later changes
     * to it appear on the next draw.
     */
    ArrayList<String> indexes = new ArrayList<String>();
    /**
     * -1 means nothing is highlighted; it is reset on every ACTION_UP.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    private OnIndexClickListener listener;
    boolean touching = false;

    public SideIndexView(Context context) {
        super(context);

    }

    public SideIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideIndexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // タッチ中は背景を透明色で塗る
        if(touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        int width = getWidth();
        if (indexes.size() > 0) {
            int itemHeight;
            // The row height is 13dp converted to pixels and rounded; at density 2 it is 26.
            final float scale = getResources().getDisplayMetrics().density;
            itemHeight = (int)(13 * scale + 0.5);

            // インデックスで表示したいViewの総高さよりも
            // フレームの高さが大きい場合、Viewの高さをインデックス分に合わせる
            if (height > indexes.size() * itemHeight) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // 3dp分の余白と総インデックスの高さを足して、インデックス部分の高さを決め打ち
                params.height = indexes.size() * itemHeight + (int)(3 * scale);
                setLayoutParams(params);
            }
            // インデックス文字リスト部分
            for (int i = 0; i < indexes.size(); i++) {
                // インデックス文字列の色
                paint.setColor(getResources().getColor(R.color.text_default));
                // paint is reset at the end of each row, so color, size and antialiasing are set
                // again for every label.
                paint.setTextSize(13 * scale);
                paint.setAntiAlias(true);
                String previewText = indexes.get(i);
                if (i == selectedIndex) {
                    paint.setColor(Color.parseColor("#000000"));
                }
                // インデックス文字列を中央位置に表示する為に、指定のテキスト幅の半分文左からずらす
                float centerX = width / 2 - paint.measureText(previewText) / 2;
                // Each label's baseline sits at the bottom of its own row, at (i + 1) ×
                // itemHeight.
                canvas.drawText(previewText, centerX, itemHeight * i + itemHeight, paint);
                paint.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        // Scales y over the current height; with height 266, 10 labels and y 133, the index is 5,
        // and a y at or past the bottom gives 10 or more, which the range check drops.
        int newSelectedIndex = (int) (y / getHeight() * indexes.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ここでタッチ中にする
                touching = true;
                // もう一回同じもので投げることはしないからね
                if (oldSelectedIndex != newSelectedIndex) {
                    if (0 <= newSelectedIndex && newSelectedIndex < indexes.size()) {
                        selectIndex(newSelectedIndex);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // もう一回同じもので投げることはしないからね
                if (oldSelectedIndex != newSelectedIndex) {
                    if (0 <= newSelectedIndex && newSelectedIndex < indexes.size()) {
                        selectIndex(newSelectedIndex);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //ここでタッチじゃなくする
                touching = false;
                // 選択位置をリセット
                selectedIndex = -1;
                // Redraw
                invalidate();
                break;

        }

        // Consumes every event and never calls super, so onTouchEvent and normal click handling
        // never run for this view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Holds only one listener; a later call replaces it, and passing null stops callbacks.
     */
    public void setOnItemClickListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    /**
     * インデックス表記をタッチして選択された場合の個別処理
     * @param position
     */
    private void selectIndex(int position) {
        if (this.listener != null) {
            this.listener.onIndexClick(indexes.get(position));
        }
    }

    /**
     * インデックス表示用の配列をセットする
     * @param array
     */
    public void setIndexArray(ArrayList<String> array) {
        this.indexes = array;
        invalidate();
    }

    /**
     * インデックス選択時の挙動定義用
     * インデックスをタッチされた場合には、コールされるメソッドを定義
     */
    public interface OnIndexClickListener {
        void onIndexClick(String item);
    }
}
