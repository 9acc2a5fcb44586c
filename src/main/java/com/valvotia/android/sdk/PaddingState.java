/*
 * Holds one set of padding and one background drawable that can be applied to views. start and end
 * padding are mapped to left and right only when a view's layout direction is first needed.
 * loadAttributes fills the state from styled attributes, the setters report whether anything
 * changed, and applyTo writes the padding and a per-view copy of the background to a view.
 * Replacing the shared drawable clears the per-view copies, so each view gets a fresh copy on its
 * next applyTo.
 */
package com.valvotia.android.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import java.util.WeakHashMap;

final class PaddingState {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int start;
    private int end;
    private Drawable drawable;
    /**
     * While false, left and right have not yet been derived from start and end.
     */
    private boolean resolved = false;
    // 1 = color, 2 = resource, 3 = drawable
    private int drawableType = 0;
    /**
     * Meaningful only while drawableType is 2; it lets setResourceDrawable skip reloading an id
     * that is already shown.
     */
    private int resourceId = 0;
    /**
     * Weak keys let a view that is otherwise unreachable drop out of the cache along with its
     * copy.
     */
    private WeakHashMap<View, Drawable> drawableCache = new WeakHashMap<>();

    /**
     * Drawables are compared by identity. Passing the instance already held returns false and
     * leaves the type, resource id and cache as they were.
     */
    private boolean setDrawableInternal(Drawable drawable, int type) {
        boolean changed;
        if(this.drawable != drawable) {
            changed = true;
        } else {
            changed = false;
        }

        if(changed) {
            // Moving away from a resource drawable resets resourceId, so a later
            // setResourceDrawable with the same id loads it again instead of returning early.
            switch(type) {
                case 0:
                    if(this.drawableType == 2) {
                        this.resourceId = 0;
                    }
                    break;
                case 1:
                    if(this.drawableType == 2) {
                        this.resourceId = 0;
                    }
                    break;
                case 3:
                    if(this.drawableType == 2) {
                        this.resourceId = 0;
                    }
            }

            this.drawableType = type;
            this.drawable = drawable;
            this.drawableCache.clear();
        }

        return changed;
    }

    /**
     * resolved is set even when nothing changed, so explicit left and right values replace any
     * pending start and end.
     */
    private boolean setPaddingInternal(int left, int top, int right, int bottom) {
        boolean changed;
        if(this.left == left && this.top == top && this.right == right && this.bottom == bottom) {
            changed = false;
        } else {
            changed = true;
        }

        if(changed) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        this.resolved = true;
        return changed;
    }

    // Maps start/end to left/right once the layout direction of the view is known
    private void resolve(View view) {
        // Resolution happens once, for the first view passed; any later view gets the same left
        // and right whatever its direction. Example: RTL with start 8 and end 16 gives left 16 and
        // right 8.
        if(!this.resolved) {
            if(LyricsUtils.isRtl(view)) {
                this.left = this.end;
                this.right = this.start;
            } else {
                this.left = this.start;
                this.right = this.end;
            }

            this.resolved = true;
        }

    }

    PaddingState() {
        ValueAnimator.getFrameDelay();
    }

    int getTop() {
        return this.top;
    }

    int getLeft(View view) {
        this.resolve(view);
        return this.left;
    }

    /**
     * attrIndexes maps each key to an index in attrs; a missing key gives -1, and that attribute
     * is then ignored.
     */
    void loadAttributes(Context context, TypedArray attrs, SparseIntArray attrIndexes) {
        Resources resources = context.getResources();
        int paddingAttr = attrIndexes.get(0x10000, -1);
        // padding stays -1 when absent, so any value of 0 or more means the attribute was given.
        int padding = paddingAttr < 0 || !attrs.hasValue(paddingAttr) ? -1 : attrs.getDimensionPixelSize(paddingAttr, -1);
        int leftAttr = attrIndexes.get(0x10001, -1);
        int left = 0;
        boolean leftDefined = false;
        if (leftAttr >= 0 && attrs.hasValue(leftAttr)) {
            left = attrs.getDimensionPixelSize(leftAttr, 0);
            leftDefined = true;
        }

        int topAttr = attrIndexes.get(0x10002, -1);
        int top = topAttr < 0 || !attrs.hasValue(topAttr) ? 0 : attrs.getDimensionPixelSize(topAttr, 0);
        int rightAttr = attrIndexes.get(0x10003, -1);
        int right = 0;
        boolean rightDefined = false;
        if (rightAttr >= 0 && attrs.hasValue(rightAttr)) {
            right = attrs.getDimensionPixelSize(rightAttr, 0);
            rightDefined = true;
        }

        int bottomAttr = attrIndexes.get(0x10004, -1);
        int bottom = bottomAttr < 0 || !attrs.hasValue(bottomAttr) ? 0 : attrs.getDimensionPixelSize(bottomAttr, 0);
        int startAttr = attrIndexes.get(0x10005, -1);
        int start = 0;
        boolean startDefined = false;
        if (startAttr >= 0 && attrs.hasValue(startAttr)) {
            start = attrs.getDimensionPixelSize(startAttr, 0);
            startDefined = true;
        }

        int endAttr = attrIndexes.get(0x10006, -1);
        int end = 0;
        boolean endDefined = false;
        if (endAttr >= 0 && attrs.hasValue(endAttr)) {
            end = attrs.getDimensionPixelSize(endAttr, 0);
            endDefined = true;
        }

        // The all-sides padding wins outright. When RTL is unsupported, start and end fill left
        // and right only where those were not set themselves. Otherwise resolution is deferred
        // whenever start or end was given.
        if (padding >= 0) {
            this.resolved = true;
            left = padding;
            top = padding;
            right = padding;
            bottom = padding;
        } else if (LyricsUtils.isRtlUnsupported(context)) {
            // start and end map directly to left and right
            if (!leftDefined && startDefined) {
                left = start;
            }

            if (!rightDefined && endDefined) {
                right = end;
            }

            this.resolved = true;
        } else {
            // When deferred, resolve later replaces both left and right from start and end.
            // Example: start 8 and right 12 in an LTR view gives left 8 and right 0, because end
            // is 0.
            this.resolved = !startDefined && !endDefined;
        }

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (!this.resolved) {
            this.start = start;
            this.end = end;
        }

        int drawableAttr = attrIndexes.get(0x10009, -1);
        // resId stays -1 when the attribute is absent.
        int resId = drawableAttr < 0 || !attrs.hasValue(drawableAttr) ? -1 : attrs.getResourceId(drawableAttr, -1);

        if (resId >= 0) {
            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so the type checked below is the type of the final value rather
            // than of a reference to it.
            resources.getValue(resId, typedValue, true);
            // A reference or a drawable file loads a drawable from the resource id, and a color
            // value becomes a ColorDrawable. Any other value type sets no background.
            if (typedValue.type == TypedValue.TYPE_REFERENCE || typedValue.type == TypedValue.TYPE_STRING) {
                this.setResourceDrawable(resId, context);
                return;
            }

            if (TypedValue.TYPE_FIRST_COLOR_INT <= typedValue.type && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                this.setColor(attrs.getColor(drawableAttr, 0));
            }
        }
    }

    /**
     * Only padding, the resolved flag and the drawable are copied; drawableType, resourceId and
     * the cache stay as they were, and both states now hold the same drawable instance.
     */
    void copyFrom(PaddingState other) {
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
        this.start = other.start;
        this.end = other.end;
        this.resolved = other.resolved;
        this.drawable = other.drawable;
    }

    boolean setColor(int color) {
        boolean changed;
        ColorDrawable colorDrawable;
        // An existing ColorDrawable is recolored in place. Because it is the same instance,
        // setDrawableInternal returns false and does not clear the cache.
        if(this.drawable instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable)this.drawable;
            colorDrawable.mutate();
            colorDrawable.setColor(color);
            changed = this.setDrawableInternal(colorDrawable, 1);
        } else {
            colorDrawable = new ColorDrawable(color);
            changed = this.setDrawableInternal(colorDrawable, 1);
        }

        return changed;
    }

    boolean setPaddings(int left, int top, int right, int bottom) {
        return this.setPaddingInternal(left, top, right, bottom);
    }

    /**
     * The arguments are read in start/end order: in an RTL view, (4, 0, 10, 0) stores left 10 and
     * right 4.
     */
    boolean setPaddingsForView(int left, int top, int right, int bottom, View view) {
        boolean changed;
        if(LyricsUtils.isRtl(view)) {
            changed = this.setPaddingInternal(right, top, left, bottom);
        } else {
            changed = this.setPaddingInternal(left, top, right, bottom);
        }

        return changed;
    }

    boolean setResourceDrawable(int resId, Context context) {
        boolean changed;
        Drawable resDrawable;
        // The same resource id that is already loaded returns false without reloading the
        // drawable.
        if(this.drawableType == 2 && this.resourceId == resId) {
            return false;
        }

        // Id 0 clears the background but still records type 2 with resourceId 0.
        if(resId == 0) {
            resDrawable = null;
        } else if(Build.VERSION.SDK_INT >= 21) {
            resDrawable = context.getDrawable(resId);
        } else {
            resDrawable = context.getResources().getDrawable(resId);
        }

        this.resourceId = resId;
        changed = this.setDrawableInternal(resDrawable, 2);
        return changed;
    }

    boolean setDrawable(Drawable drawable) {
        boolean changed = this.setDrawableInternal(drawable, 3);
        return changed;
    }

    int getBottom() {
        return this.bottom;
    }

    int getRight(View view) {
        this.resolve(view);
        return this.right;
    }

    int getEnd(View view) {
        this.resolve(view);
        int padding;
        if(LyricsUtils.isRtl(view)) {
            // After resolving, end is the left side in RTL and the right side otherwise.
            padding = this.left;
        } else {
            padding = this.right;
        }

        return padding;
    }

    Drawable getDrawable2() {
        return this.drawable;
    }

    int getStart(View view) {
        this.resolve(view);
        int padding;
        if(LyricsUtils.isRtl(view)) {
            padding = this.right;
        } else {
            padding = this.left;
        }

        return padding;
    }

    void applyTo(View view) {
        view.setPadding(this.getLeft(view), this.getTop(), this.getRight(view), this.getBottom());
        Drawable background = this.drawableCache.get(view);
        // Once a view has a cached copy, it keeps that copy until the shared drawable is
        // replaced.
        if(background == null && this.drawable != null) {
            // each view gets its own copy of the shared drawable
            Drawable.ConstantState constantState = this.drawable.mutate().getConstantState();
            // A drawable without a constant state cannot be copied. The view then gets the shared
            // instance and nothing is cached, so the copy is attempted again on the next call.
            if(constantState != null) {
                background = constantState.newDrawable();
            } else {
                background = null;
            }

            if(background != null) {
                this.drawableCache.put(view, background);
            }
        }

        if(background == null) {
            background = this.drawable;
        }

        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }

    }
}
