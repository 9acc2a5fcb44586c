/*
 * A ViewPager that pages endlessly over a fixed number of views from a PageProvider and advances
 * by itself every five seconds. setup must run first: it installs an adapter whose count is
 * Integer.MAX_VALUE (or 1 for a single view), maps each adapter position to a real index by
 * modulo, and starts near the middle so the user can swipe far in both directions. A page-change
 * listener cancels the pending advance while the pager is between pages, reports the settled real
 * index to the provider, and reschedules the advance. release stops all of this.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

public class LoopedViewPager extends ViewPager {

    /**
     * Supplies page views and receives settle events; it is set only in setup, before the adapter
     * and listener that use it.
     */
    private PageProvider pageProvider;

    private int centerPosition;
    private int realCount;
    /**
     * The real index of the last selected page, handed to the provider once scrolling goes idle.
     */
    private int realPosition;
    private int adapterCount;
    private PageChangeListener pageChangeListener;

    private final int autoScrollDelay = 5000;
    /**
     * Non-null exactly while auto-scroll is on; the runnable and the listener check it to decide
     * whether to reschedule.
     */
    private Handler autoScrollHandler;

    public LoopedViewPager(Context context) {
        super(context);
    }

    public LoopedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();

        if (UserPrefs.isJapanUser(getContext())) {
            // The height is the width × 18.5/62, rounded; a width of 1240 gives 370, and the other
            // branch with 23/62 gives 460.
            setMeasuredDimension(measuredWidth, (int) ((float) (measuredWidth / 62.0) * 18.5 + 0.5));
        } else {
            setMeasuredDimension(measuredWidth, (int) ((float) (measuredWidth / 62.0) * 23 + 0.5));
        }
    }

    /**
     * ループするカスタムViewPager に対する初期化処理を行う
     */
    public void setup(Context context, int realCount, PageProvider provider) {
        if (context == null || provider == null) {
            throw new RuntimeException();
        }
        // カルーセルに含まれる画像の総数を取得
        this.realCount = realCount;

        // With no pages, setup returns before installing the adapter or listener, so
        // toRealPosition is never reached with a zero divisor.
        if (this.realCount == 0) return;

        // 画像が一枚の場合はループさせない
        this.adapterCount = realCount == 1 ? 1 : Integer.MAX_VALUE;

        this.pageProvider = provider;
        super.setAdapter(new LoopPagerAdapter());

        this.pageChangeListener = new PageChangeListener();
        super.addOnPageChangeListener(pageChangeListener);

        // 表示中の画像数が1の場合
        if (this.adapterCount == 1) {
            setCurrentItem(1);
        } else {
            // 表示中の画像数が複数の場合
            // 無限ループ実現のため、中央付近にあるrealCountの倍数の位置を最初の表示位置とする
            this.centerPosition = (Integer.MAX_VALUE / this.realCount / 2) * this.realCount;
            // The one-argument setCurrentItem also starts auto-scroll.
            setCurrentItem(this.centerPosition);
        }
    }

    public void release() {
        stopAutoScroll();
        removeOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument overload restarts auto-scroll; the runnable uses the two-argument
        // overload, so its own moves do not go through startAutoScroll.
        super.setCurrentItem(item);

        // 手動で画面が変更された場合は自動スクロールの再起動
        startAutoScroll();
    }

    public void startAutoScroll() {
        if (!UserPrefs.isJapanUser(getContext()) && this.realCount <= 1) {
            return;
        }
        // A second call while auto-scroll is running does nothing, so repeated calls never stack
        // two timers.
        if (this.autoScrollHandler == null) {
            // 新しいインスタンスの割り当て
            this.autoScrollHandler = new Handler();
            // 古いCallbackがだぶるのを防ぐ
            this.autoScrollHandler.removeCallbacksAndMessages(null);
            this.autoScrollHandler.postDelayed(getRunnable(), this.autoScrollDelay);
        }
    }

    public void stopAutoScroll() {
        if (this.autoScrollHandler != null) {
            // Clearing the callbacks and nulling the handler also stops the runnable and the
            // listener from rescheduling, since both check for null.
            this.autoScrollHandler.removeCallbacksAndMessages(null);
            this.autoScrollHandler = null;
        }
    }

    private Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Adds one to the adapter position; the modulo mapping turns this into the next
                // real page, wrapping from the last page to index 0.
                int nextPosition = getCurrentItem() + 1;
                setCurrentItem(nextPosition, true);
                if (autoScrollHandler != null) {
                    // 古いCallbackが溜まるのを防ぐ
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    // 再設定
                    autoScrollHandler.postDelayed(this, autoScrollDelay);
                }
            }
        };
    }

    private int toRealPosition(int position) {
        // Maps an adapter position to a page index; with 3 pages, position 1073741825 gives 2.
        return position % this.realCount;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // A non-zero offset means the pager is between pages, so the pending advance is
            // cancelled; the handler itself is kept so the idle state can reschedule.
            if (autoScrollHandler != null && v != 0) {
                // スクロール中は自動スクロールを止める
                autoScrollHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onPageSelected(int position) {
            realPosition = toRealPosition(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                // 指定されたIndexの画像の切り替え後の表示処理を実施
                pageProvider.onPageSettled(realPosition);
                if (autoScrollHandler != null) {
                    // 古いCallbackが溜まるのを防ぐ
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    // 再設定
                    autoScrollHandler.postDelayed(getRunnable(), autoScrollDelay);
                }
            }
        }
    }

    private class LoopPagerAdapter extends  PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The provider may return the same View for positions that share a real index; a view
            // that is already attached is returned without being added again.
            View v = pageProvider.getView(toRealPosition(position));
            // 親Viewがセットされていない場合
            if ((ViewGroup) v.getParent() == null) {
                // 表示処理
                container.addView(v);
            }
            return  v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 非表示処理
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Either 1 or Integer.MAX_VALUE, fixed by setup.
            return adapterCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view object itself, because instantiateItem returns the
            // view.
            return view.equals(object);
        }
    }

    /**
     * Implemented by the owner: getView receives a real index from 0 to realCount−1, and
     * onPageSettled receives the index shown once scrolling stops.
     */
    public interface PageProvider {

        public View getView(int position);

        public void onPageSettled(int position);
    }
}
