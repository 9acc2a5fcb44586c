/*
 * Turns touch events on a ViewGroup into callbacks about its children. handleTouch feeds each
 * event to a GestureDetector that reports back to this listener. Confirmed single taps and double
 * taps are hit-tested against the parent's children, while a scroll reports the parent itself.
 * Each callback returns its listener's result, or false when no listener is set or no child lies
 * under the point.
 */
package com.valvotia.android.sdk;

import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class ChildGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private final ViewGroup parent;
    private final GestureDetector detector;
    private Func<View, Boolean> scrollListener;
    private Func<Pair<Integer, View>, Boolean> singleTapListener;
    private Func<Pair<Integer, View>, Boolean> doubleTapListener;

    ChildGestureDetector(ViewGroup parent) {
        this.parent = parent;
        this.detector = new GestureDetector(parent.getContext(), this);
        this.detector.setOnDoubleTapListener(this);
    }

    void setScrollListener(Func<View, Boolean> listener) {
        this.scrollListener = listener;
    }

    boolean handleTouch(MotionEvent event) {
        GestureDetector gestureDetector = this.detector;
        return gestureDetector.onTouchEvent(event);
    }

    // Topmost child whose translated bounds contain the point, with its index
    private Pair<Integer, View> findChildAt(float x, float y) {
        // The scan runs from the last child to the first, so where children overlap, the one drawn
        // on top wins. Bounds are shifted by translation and edges count as inside: a child with
        // left 10, right 60 and translationX 20 is hit for x from 30 to 80.
        for(int index = this.parent.getChildCount() - 1; index >= 0; --index) {
            View child = this.parent.getChildAt(index);
            if(child != null) {
                float translationX = child.getTranslationX();
                float translationY = child.getTranslationY();
                if(x >= (float)child.getLeft() + translationX && x <= (float)child.getRight() + translationX && y >= (float)child.getTop() + translationY && y <= (float)child.getBottom() + translationY) {
                    return Pair.create(index, child);
                }
            }
        }

        return null;
    }

    void setSingleTapListener(Func<Pair<Integer, View>, Boolean> listener) {
        this.singleTapListener = listener;
    }

    void setDoubleTapListener(Func<Pair<Integer, View>, Boolean> listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean handled;
        if(this.doubleTapListener != null) {
            Pair<Integer, View> hit = this.findChildAt(event.getX(), event.getY());
            if(hit != null) {
                // A null Boolean from the listener throws NullPointerException when unboxed.
                handled = this.doubleTapListener.apply(hit).booleanValue();
                return handled;
            }
        }

        handled = false;
        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        boolean handled;
        if(this.scrollListener != null) {
            // Only the parent is passed; the scroll distances and events are not used.
            handled = this.scrollListener.apply(this.parent).booleanValue();
        } else {
            handled = false;
        }

       return handled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean handled;
        // GestureDetector confirms a single tap only after the double-tap timeout passes without a
        // second tap, so a double tap does not also produce this callback.
        if(this.singleTapListener != null) {
            Pair<Integer, View> hit = this.findChildAt(event.getX(), event.getY());
            if(hit != null) {
                handled = this.singleTapListener.apply(hit).booleanValue();
                return handled;
            }
        }

        handled = false;
        return handled;
    }
}
