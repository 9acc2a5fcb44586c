// Stand-in for RecyclerTabLayout, an outside view library that can't be had here (see the class comment).
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout): a horizontal tab strip made of a
 * RecyclerView, so a pager with very many pages costs only the visible tabs. Each tab shows the
 * pager adapter's page title; tapping a tab selects its page, and the selected page's tab is
 * highlighted. In auto selection mode the strip also scrolls so the selected tab stays centred.
 */
public class RecyclerTabLayout extends RecyclerView {

    private ViewPager viewPager;
    private boolean autoSelection;
    private int selected;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes reach only RecyclerView here: the library's rtl_ styling attributes, such
     * as the indicator colour, are not read, and no indicator is drawn.
     */
    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        setAdapter(new TabAdapter());
        scrollToSelected();
    }

    /**
     * Here the flag only makes the strip follow the pager. In the library's auto selection mode, a
     * hand scroll of the strip that settles also selects the centred tab's page, which never
     * happens in this stub.
     */
    public void setAutoSelectionMode(boolean autoSelect) {
        autoSelection = autoSelect;
        scrollToSelected();
    }

    private void select(int position) {
        int old = selected;
        selected = position;
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(old);
            getAdapter().notifyItemChanged(position);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (!autoSelection || viewPager == null) {
            return;
        }
        final int position = selected;
        final LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        manager.scrollToPositionWithOffset(position, getWidth() / 2);
        // Once the tab is laid out its width is known, and it is centred exactly.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = manager.findViewByPosition(position);
                if (tab != null) {
                    manager.scrollToPositionWithOffset(position, (getWidth() - tab.getWidth()) / 2);
                }
            }
        });
    }

    private class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(viewPager.getAdapter().getPageTitle(position));
            tab.setTextColor(position == selected ? Color.BLACK : Color.GRAY);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
    }
}
