/*
 * Shows lyrics by extending LyricsScrollView: the constructor reads XML attributes once and routes
 * each one through TextView-like setters that forward to the superclass line-styling API. Mode,
 * media player and position offset are kept both in fields of this view and in the animation
 * control of the current Valvotia. Their setters write the field and, when a Valvotia is present,
 * the control too. Their getters read the control when one exists and otherwise the field.
 * setValvotia copies all three fields into the new control, so these setters work whether they are
 * called before or after results are attached.
 */
package jp.welmerex.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.valvotia.android.sdk.Lyrics;
import com.valvotia.android.sdk.LyricsScrollView;
import com.valvotia.android.sdk.Valvotia;

/**
 * 歌詞表示用のView
 *
 */
public class SpLyricsView extends LyricsScrollView {

    /**
     * Cached here so a mode set before any Valvotia exists can be pushed to it later in
     * setValvotia.
     */
    private Lyrics.Type animateAs = Lyrics.Type.WORD;
    /**
     * Cached copy of the player given to setMediaPlayer. setValvotia hands it to each new
     * animation control, even while it is still null.
     */
    private MediaController.MediaPlayerControl mediaPlayer = null;
    /**
     * Position offset, cached like animateAs and reapplied in setValvotia. Its unit is whatever
     * setPositionOffset expects.
     */
    private int refreshPosition = 0;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public SpLyricsView(Context context) {
        // Passes null attributes, so the constructor below runs with no XML values from a layout
        // and relies on its coded fallbacks.
        this(context, null);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public SpLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallback text size is 14 sp converted to whole pixels with the display's scaled density.
        // For example, a scaled density of 2.0 gives 28 px, and 2.625 gives 36.75, which the cast
        // truncates to 36.
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, getResources().getDisplayMetrics());
        // Every read below checks hasValue first, so the defaults passed to the getters are never
        // what decides an absent attribute; the value after the colon of each ternary is.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpLyricsView);
        // Gravity is applied only when the layout gives it. Otherwise setGravity is not called at
        // all, and the START|TOP fallback inside getInt is never reached.
        if (a.hasValue(R.styleable.SpLyricsView_android_gravity)) {
            setGravity(a.getInt(R.styleable.SpLyricsView_android_gravity,
                    Gravity.START | Gravity.TOP));
        }
        // Each shadow value comes from its own attribute: radius and both offsets fall back to 0
        // and the color to black. A layout that gives only shadowColor still passes radius 0.
        setShadowLayer(
                a.hasValue(R.styleable.SpLyricsView_android_shadowRadius)
                        ? a.getFloat(R.styleable.SpLyricsView_android_shadowRadius, 0.0f) : 0.0f,
                a.hasValue(R.styleable.SpLyricsView_android_shadowDx)
                        ? a.getFloat(R.styleable.SpLyricsView_android_shadowDx, 0.0f) : 0.0f,
                a.hasValue(R.styleable.SpLyricsView_android_shadowDy)
                        ? a.getFloat(R.styleable.SpLyricsView_android_shadowDy, 0.0f) : 0.0f,
                a.hasValue(R.styleable.SpLyricsView_android_shadowColor)
                        ? a.getColor(R.styleable.SpLyricsView_android_shadowColor, Color.BLACK) : Color.BLACK);
        // The size is read as whole pixels and applied with COMPLEX_UNIT_PX, so it is not
        // converted a second time. This call must stay before setAutoFitEnabled, which derives its
        // upper bound from the current text size.
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                a.hasValue(R.styleable.SpLyricsView_android_textSize)
                        ? a.getDimensionPixelSize(R.styleable.SpLyricsView_android_textSize, defaultTextSize) : defaultTextSize);
        // A missing typeface or textStyle passes -1. setTypefaceByIndex turns any typeface index
        // outside 1 to 3 into a null Typeface and forwards the style unchanged, -1 included.
        setTypefaceByIndex(
                a.hasValue(R.styleable.SpLyricsView_android_typeface)
                        ? a.getInt(R.styleable.SpLyricsView_android_typeface, -1) : -1,
                a.hasValue(R.styleable.SpLyricsView_android_textStyle)
                        ? a.getInt(R.styleable.SpLyricsView_android_textStyle, -1) : -1);
        // Base and over colors each fall back to a fixed ARGB value when their attribute is
        // missing. setTextColorPair commits both through a single editor apply().
        setTextColorPair(
                a.hasValue(R.styleable.SpLyricsView_baseTextColor)
                        ? a.getColor(R.styleable.SpLyricsView_baseTextColor, 0xFFE0E0E0) : 0xFFE0E0E0,
                a.hasValue(R.styleable.SpLyricsView_overTextColor)
                        ? a.getColor(R.styleable.SpLyricsView_overTextColor, 0xFF00FFFF) : 0xFF00FFFF);
        // -1 falls through to WSY in setLyricsModeByIndex. At this point no Valvotia is set, so
        // only animateAs is updated.
        setLyricsModeByIndex(a.hasValue(R.styleable.SpLyricsView_lyricsMode) ? a.getInt(R.styleable.SpLyricsView_lyricsMode, -1) : -1);
        // getLayoutDimension accepts either a size or a layout constant. Without the attribute,
        // WRAP_CONTENT is passed to setLineLayoutHeight.
        setLineHeight(
                a.hasValue(R.styleable.SpLyricsView_lineHeight)
                        ? a.getLayoutDimension(R.styleable.SpLyricsView_lineHeight, ViewGroup.LayoutParams.WRAP_CONTENT) : ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 marks a side the layout left unset. It is passed to setLinePadding as is, and only a
        // linePadding of 0 or more replaces it.
        int pdAll = -1;
        int pdLeft = -1;
        int pdRight = -1;
        int pdTop = -1;
        int pdBottom = -1;
        if (a.hasValue(R.styleable.SpLyricsView_linePadding)) {
            pdAll = a.getDimensionPixelSize(R.styleable.SpLyricsView_linePadding, -1);
        }
        if (a.hasValue(R.styleable.SpLyricsView_linePaddingLeft)) {
            pdLeft = a.getDimensionPixelSize(R.styleable.SpLyricsView_linePaddingLeft, -1);
        }
        if (a.hasValue(R.styleable.SpLyricsView_linePaddingRight)) {
            pdRight = a.getDimensionPixelSize(R.styleable.SpLyricsView_linePaddingRight, -1);
        }
        if (a.hasValue(R.styleable.SpLyricsView_linePaddingTop)) {
            pdTop = a.getDimensionPixelSize(R.styleable.SpLyricsView_linePaddingTop, -1);
        }
        if (a.hasValue(R.styleable.SpLyricsView_linePaddingBottom)) {
            pdBottom = a.getDimensionPixelSize(R.styleable.SpLyricsView_linePaddingBottom, -1);
        }
        // linePaddingが有効な値なら個別指定より優先する
        if (pdAll >= 0) {
            // Example: linePadding=8px together with linePaddingLeft=20px gives 8 on all four
            // sides. With linePaddingLeft=20px alone, the call below receives (20, -1, -1, -1).
            pdLeft = pdRight = pdTop = pdBottom = pdAll;
        }
        // The argument order is left, top, right, bottom, which differs from the order the
        // variables are declared in above; keep this in mind when editing either.
        setLinePadding(pdLeft, pdTop, pdRight, pdBottom);
        // Auto-fit defaults to off, and even then setAutoFitEnabled runs, calling
        // setLineAutoSizeTextTypeWithDefaults with 0.
        setAutoFitEnabled(
                a.hasValue(R.styleable.SpLyricsView_autoFit)
                        ? a.getBoolean(R.styleable.SpLyricsView_autoFit, false) : false);
        // Recycled only after the last attribute read, because a TypedArray must not be read once
        // it has been recycled.
        a.recycle();
        // Scroll behavior is fixed here rather than read from attributes: smooth scrolling is on
        // and the vertical scroll bar is hidden.
        setSmoothScrollingEnabled(true);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
    }

    /**
     * 歌詞の表示位置を設定します。
     * {@link LyricsScrollView#setLineLayoutGravity(int)}と {@link LyricsScrollView#setLineGravity(int)}のエイリアスです。
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        // One editor carries both the text gravity and the layout gravity of the lines, and
        // apply() is called once after both are set, so the two always receive the same value.
        editAttributes()
                .setLineGravity(gravity)
                .setLineLayoutGravity(gravity)
                .apply();
    }

    /**
     * 基本の歌詞のテキストサイズを設定します。
     *
     * @param size
     */
    public void setTextSize(float size) {
        // No unit is given here, so the unit is whatever LyricsScrollView's single-argument
        // setLineTextSize uses.
        setLineTextSize(size);
    }

    /**
     * {@link LyricsScrollView#setLineTextSize(int, float)}のエイリアスです。
     */
    public void setTextSize(int unit, float size) {
        setLineTextSize(unit, size);
    }

    /**
     * {@link LyricsScrollView#getLineTextSize()}のエイリアスです。
     *
     * @return 基本の歌詞のテキストサイズ
     */
    public float getTextSize() {
        // setAutoFitEnabled divides this value by scaledDensity, so the code treats it as pixels.
        return getLineTextSize();
    }

    /**
     * Maps the typeface index 1 to sans, 2 to serif and 3 to monospace. Any other index, including
     * -1 from the constructor, leaves tf null before setTypeface is called.
     */
    private void setTypefaceByIndex(int index, int style) {
        Typeface tf = null;
        switch (index) {
            case 1: // sans
                tf = Typeface.SANS_SERIF;
                break;
            case 2: // serif
                tf = Typeface.SERIF;
                break;
            case 3: // monospace
                tf = Typeface.MONOSPACE;
                break;
        }
        setTypeface(tf, style);
    }

    /**
     * {@link LyricsScrollView#setLineTypeface(Typeface, int)}のエイリアスです。
     *
     * @param tf
     * @param style
     */
    public void setTypeface(Typeface tf, int style) {
        setLineTypeface(tf, style);
    }

    /**
     * {@link LyricsScrollView#setLineTypeface(Typeface)}のエイリアスです。
     *
     * @param tf
     */
    public void setTypeface(Typeface tf) {
        setLineTypeface(tf);
    }

    /**
     * 基本の歌詞のテキストカラーと 歌いだし位置の手前にある歌詞のテキストカラーを設定します。
     *
     * @param baseColor
     * @param overColor
     */
    public void setTextColorPair(int baseColor, int overColor) {
        // The base color becomes the line text color and the over color becomes the line animation
        // color. Both are committed by one apply(), so changing one means passing both.
        editAttributes()
                .setLineTextColor(baseColor)
                .setLineAnimationColor(overColor)
                .apply();
    }

    /**
     * 歌詞テキストにドロップシャドウを設定します。
     *
     * @param radius
     * @param dx
     * @param dy
     * @param color
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        setLineShadowLayer(radius, dx, dy, color);
    }

    /**
     * Enabling sets uniform auto-size from 12 sp up to the current text size in sp, in steps of 1
     * sp; disabling calls the defaults variant with 0. Example: a text size of 42 px at
     * scaledDensity 3.0 gives a range of 12 to 14 sp.
     */
    public void setAutoFitEnabled(boolean enabled) {
        if (enabled) {
            setLineAutoSizeTextTypeUniformWithConfiguration(
                    12,
                    (int) (getTextSize()
                            / getResources().getDisplayMetrics().scaledDensity),
                    1,
                    TypedValue.COMPLEX_UNIT_SP);
        } else {
            setLineAutoSizeTextTypeWithDefaults(0);
        }
    }

    /**
     * {@link LyricsScrollView#setLineLayoutHeight(int)}のエイリアスです。
     *
     * @param height
     */
    public void setLineHeight(int height) {
        // The constructor passes either a pixel size or a layout constant such as WRAP_CONTENT.
        setLineLayoutHeight(height);
    }

    /**
     * {@link LyricsScrollView#setLinePadding(int, int, int, int)}のエイリアスです。
     */
    @Override
    public void setLinePadding(int left, int top, int right, int bottom) {
        super.setLinePadding(left, top, right, bottom);
    }

    /**
     * Indexes follow the lyricsMode attribute: 1 is TXT, 2 is LSY and 3 is WSY. Any other value
     * keeps the initial WSY, so case 3 and the default give the same result.
     */
    private void setLyricsModeByIndex(int index) {
        SpLyricsFormat type = SpLyricsFormat.WSY;
        switch (index) {
            case 1: // txt
                type = SpLyricsFormat.TXT;
                break;
            case 2: // lsy
                type = SpLyricsFormat.LSY;
                break;
            case 3: // wsy
                type = SpLyricsFormat.WSY;
                break;
        }
        setLyricsMode(type);
    }

    /**
     * 表示モードを設定します。
     *
     * @param type
     */
    public void setLyricsMode(SpLyricsFormat type) {
        // Null is treated as WSY. The value is always cached, and it reaches the animation control
        // immediately only when a Valvotia is already set.
        animateAs = Lyrics.Type.from((type == null ? SpLyricsFormat.WSY : type).getCode());
        Valvotia p = getValvotia();
        if (p != null) {
            p.getAnimationControl().setAnimateAs(animateAs);
        }
    }

    /**
     * 表示モードを取得します。
     *
     * @return 表示モード
     */
    public SpLyricsFormat getLyricsMode() {
        // Converts back from Lyrics.Type with fromType, the reverse of the getCode and from
        // conversion in setLyricsMode.
        Valvotia p = getValvotia();
        if (p != null) {
            // When a Valvotia exists, the live value from its animation control wins over the
            // cached field.
            return SpLyricsFormat.fromType(p.getAnimationControl().getAnimateAs());
        }
        // The constructor always calls setLyricsModeByIndex, so by this point the field holds the
        // value derived there unless a later call changed it.
        return SpLyricsFormat.fromType(animateAs);
    }

    /**
     * 表示されている歌詞の種類を取得します。
     *
     * @return 歌詞の種類
     */
    public SpLyricsFormat getLyricsType() {
        // Reads the type of the loaded lyrics, a different source from the display mode that
        // getLyricsMode returns. Returns null when no lyrics are loaded.
        Lyrics l = getLyrics();
        if (l != null) {
            return SpLyricsFormat.fromType(l.getType());
        }
        return null;
    }

    /**
     * 表示されている曲の情報を取得します。
     *
     * @return SpSong
     */
    public SpSong getSong() {
        // Each call wraps the current Song in a new SpSong, so two calls return distinct objects.
        // Returns null when no lyrics are loaded.
        Lyrics l = getLyrics();
        if (l != null) {
            return new SpSong((l.getSong()));
        }
        return null;
    }

    /**
     * 歌詞の流し込み演出を開始します。
     */
    public void startLyricsAnimation() {
        // Unlike mode, player and offset, a start request is not remembered. Calling this before
        // setValvotia has no effect.
        Valvotia p = getValvotia();
        if (p != null) {
            p.getAnimationControl().start();
        }
    }

    /**
     * 歌詞の流し込み演出を停止します。
     */
    public void stopLyricsAnimation() {
        // Does nothing while no Valvotia is set.
        Valvotia p = getValvotia();
        if (p != null) {
            p.getAnimationControl().stop();
        }
    }

    /**
     * lsy/wsyの文字単位での歌詞の流し込み演出において、設定した再生インスタンスの再生位置を使って自動的に歌詞を流し込みます。
     *
     * @param mp
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl mp) {
        // The player is cached even when no Valvotia exists, so setValvotia can attach it
        // later.
        mediaPlayer = mp;
        Valvotia p = getValvotia();
        if (p != null) {
            p.getAnimationControl().setMediaPlayerControl(mediaPlayer);
        }
    }

    /**
     * 再生インスタンスを取得します。
     *
     * @return 再生インスタンス
     */
    public MediaController.MediaPlayerControl getMediaPlayer() {
        // Prefers the control's current player over the cached field once a Valvotia is set.
        Valvotia p = getValvotia();
        if (p != null) {
            return p.getAnimationControl().getMediaPlayerControl();
        }
        return mediaPlayer;
    }

    /**
     * This setter and the three deprecated ones after it have empty bodies, so their arguments are
     * ignored and nothing is cached or forwarded.
     */
    @Deprecated
    public void setRefreshWhileNotPlayingEnabled(boolean enabled) {
    }

    @Deprecated
    public void setLsyRefreshInterval(long interval) {
    }

    @Deprecated
    public void setWsyRefreshInterval(long interval) {
    }

    @Deprecated
    public void setPosition(int pos) {
    }

    /**
     * lsy/wsyの文字単位での歌詞の流し込み演出における、歌詞の流し込みが行われる再生位置のオフセット値を設定します。
     *
     * @param pos オフセット値
     */
    public void setAdditionalRefreshPosition(int pos) {
        // The offset is cached so it survives until setValvotia and is reapplied there.
        refreshPosition = pos;
        Valvotia p = getValvotia();
        if (p != null) {
            p.getAnimationControl().setPositionOffset(refreshPosition);
        }
    }

    /**
     * lsy/wsyの文字単位での歌詞の流し込み演出における、歌詞の流し込みが行われる再生位置のオフセット値を取得します。
     *
     * @return オフセット値
     */
    public int getAdditionalRefreshPosition() {
        Valvotia p = getValvotia();
        if (p != null) {
            // Prefers the control's current offset over the cached field once a Valvotia is
            // set.
            return p.getAnimationControl().getPositionOffset();
        }
        return refreshPosition;
    }

    /**
     * 歌詞取得結果をセットします。
     *
     * @param l
     */
    @Override
    public void setValvotia(Valvotia l) {
        super.setValvotia(l);
        // Reads back getValvotia instead of using l, so the pushes below target whatever the
        // superclass now holds. They are skipped when it holds nothing.
        Valvotia p = getValvotia();
        if (p != null) {
            // This runs after super.setValvotia so the new control receives mode, player and
            // offset. Without it, settings made before the results arrived would be lost.
            p.getAnimationControl().setAnimateAs(animateAs);
            p.getAnimationControl().setMediaPlayerControl(mediaPlayer);
            p.getAnimationControl().setPositionOffset(refreshPosition);
        }
    }

    /**
     * 再生位置に最も近い行にフォーカスします。
     */
    public void setFocusOnCurrentLine() {
        // Passes true to scrollToActiveLine; what that flag selects is up to LyricsScrollView.
        scrollToActiveLine(true);
    }

    @Override
    public void showScripts(Lyrics.Script... scripts) {
        super.showScripts(scripts);
    }

    /**
     * setGravity and setTextColorPair chain their changes on the editor returned here and finish
     * each chain with apply().
     */
    @Override
    public LyricsScrollView.AttributesEditor editAttributes() {
        return super.editAttributes();
    }

    /**
     * This override and each one after it only calls the superclass method with the same
     * arguments, adding no logic of its own.
     */
    @Override
    public void setLineLayoutWidth(int width) {
        super.setLineLayoutWidth(width);
    }

    @Override
    public void setLineLayoutWidth(Lyrics.Script script, int width) {
        super.setLineLayoutWidth(script, width);
    }

    @Override
    public void setLineLayoutWidthAll(int width) {
        super.setLineLayoutWidthAll(width);
    }

    @Override
    public void setLineLayoutHeight(int height) {
        super.setLineLayoutHeight(height);
    }

    @Override
    public void setLineLayoutHeight(Lyrics.Script script, int height) {
        super.setLineLayoutHeight(script, height);
    }

    @Override
    public void setLineLayoutHeightAll(int height) {
        super.setLineLayoutHeightAll(height);
    }

    @Override
    public void setLineLayoutMargins(int left, int top, int right, int bottom) {
        super.setLineLayoutMargins(left, top, right, bottom);
    }

    @Override
    public void setLineLayoutMargins(Lyrics.Script script, int left, int top, int right, int bottom) {
        super.setLineLayoutMargins(script, left, top, right, bottom);
    }

    @Override
    public void setLineLayoutMarginsAll(int left, int top, int right, int bottom) {
        super.setLineLayoutMarginsAll(left, top, right, bottom);
    }

    /**
     * setGravity sets the layout gravity through the editor, not through this override.
     */
    @Override
    public void setLineLayoutGravity(int gravity) {
        super.setLineLayoutGravity(gravity);
    }

    @Override
    public void setLineLayoutGravity(Lyrics.Script script, int gravity) {
        super.setLineLayoutGravity(script, gravity);
    }

    @Override
    public void setLineLayoutGravityAll(int gravity) {
        super.setLineLayoutGravityAll(gravity);
    }

    @Override
    public void setLineGravity(int gravity) {
        super.setLineGravity(gravity);
    }

    @Override
    public void setLineGravity(Lyrics.Script script, int gravity) {
        super.setLineGravity(script, gravity);
    }

    @Override
    public void setLineGravityAll(int gravity) {
        super.setLineGravityAll(gravity);
    }

    @Override
    public void setLinePadding(Lyrics.Script script, int left, int top, int right, int bottom) {
        super.setLinePadding(script, left, top, right, bottom);
    }

    @Override
    public void setLinePaddingAll(int left, int top, int right, int bottom) {
        super.setLinePaddingAll(left, top, right, bottom);
    }

    @Override
    public void setLineBackgroundColor(int color) {
        super.setLineBackgroundColor(color);
    }

    @Override
    public void setLineBackgroundColor(Lyrics.Script script, int color) {
        super.setLineBackgroundColor(script, color);
    }

    @Override
    public void setLineBackgroundColorAll(int color) {
        super.setLineBackgroundColorAll(color);
    }

    /**
     * setTypeface(Typeface, int) and setTypefaceByIndex arrive here, possibly with a null Typeface
     * and a style of -1.
     */
    @Override
    public void setLineTypeface(Typeface tf, int style) {
        super.setLineTypeface(tf, style);
    }

    @Override
    public void setLineTypeface(Lyrics.Script script, Typeface tf, int style) {
        super.setLineTypeface(script, tf, style);
    }

    @Override
    public void setLineTypefaceAll(Typeface tf, int style) {
        super.setLineTypefaceAll(tf, style);
    }

    @Override
    public void setLineTypeface(Typeface tf) {
        super.setLineTypeface(tf);
    }

    @Override
    public void setLineTypeface(Lyrics.Script script, Typeface tf) {
        super.setLineTypeface(script, tf);
    }

    @Override
    public void setLineTypefaceAll(Typeface tf) {
        super.setLineTypefaceAll(tf);
    }

    /**
     * setTextSize(int, float) forwards here, and the constructor calls it with COMPLEX_UNIT_PX.
     */
    @Override
    public void setLineTextSize(int unit, float size) {
        super.setLineTextSize(unit, size);
    }

    @Override
    public void setLineTextSize(Lyrics.Script script, int unit, float size) {
        super.setLineTextSize(script, unit, size);
    }

    @Override
    public void setLineTextSizeAll(int unit, float size) {
        super.setLineTextSizeAll(unit, size);
    }

    @Override
    public void setLineTextSize(float size) {
        super.setLineTextSize(size);
    }

    @Override
    public void setLineTextSize(Lyrics.Script script, float size) {
        super.setLineTextSize(script, size);
    }

    @Override
    public void setLineTextSizeAll(float size) {
        super.setLineTextSizeAll(size);
    }

    @Override
    public void setLineTextColor(ColorStateList colors) {
        super.setLineTextColor(colors);
    }

    @Override
    public void setLineTextColor(Lyrics.Script script, ColorStateList colors) {
        super.setLineTextColor(script, colors);
    }

    @Override
    public void setLineTextColorAll(ColorStateList colors) {
        super.setLineTextColorAll(colors);
    }

    @Override
    public void setLineTextColor(int color) {
        super.setLineTextColor(color);
    }

    @Override
    public void setLineTextColor(Lyrics.Script script, int color) {
        super.setLineTextColor(script, color);
    }

    @Override
    public void setLineTextColorAll(int color) {
        super.setLineTextColorAll(color);
    }

    @Override
    public void setLineTextScaleX(float size) {
        super.setLineTextScaleX(size);
    }

    @Override
    public void setLineTextScaleX(Lyrics.Script script, float size) {
        super.setLineTextScaleX(script, size);
    }

    @Override
    public void setLineTextScaleXAll(float size) {
        super.setLineTextScaleXAll(size);
    }

    /**
     * setShadowLayer forwards here, including the constructor's values read from the four shadow
     * attributes.
     */
    @Override
    public void setLineShadowLayer(float radius, float dx, float dy, int color) {
        super.setLineShadowLayer(radius, dx, dy, color);
    }

    @Override
    public void setLineShadowLayer(Lyrics.Script script, float radius, float dx, float dy, int color) {
        super.setLineShadowLayer(script, radius, dx, dy, color);
    }

    @Override
    public void setLineShadowLayerAll(float radius, float dx, float dy, int color) {
        super.setLineShadowLayerAll(radius, dx, dy, color);
    }

    @Override
    public void setLineIncludeFontPadding(boolean includepad) {
        super.setLineIncludeFontPadding(includepad);
    }

    @Override
    public void setLineIncludeFontPadding(Lyrics.Script script, boolean includepad) {
        super.setLineIncludeFontPadding(script, includepad);
    }

    @Override
    public void setLineIncludeFontPaddingAll(boolean includepad) {
        super.setLineIncludeFontPaddingAll(includepad);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setLineSpacing(Lyrics.Script script, float add, float mult) {
        super.setLineSpacing(script, add, mult);
    }

    @Override
    public void setLineSpacingAll(float add, float mult) {
        super.setLineSpacingAll(add, mult);
    }

    @Override
    public void setLineLetterSpacing(float letterSpacing) {
        super.setLineLetterSpacing(letterSpacing);
    }

    @Override
    public void setLineLetterSpacing(Lyrics.Script script, float letterSpacing) {
        super.setLineLetterSpacing(script, letterSpacing);
    }

    @Override
    public void setLineLetterSpacingAll(float letterSpacing) {
        super.setLineLetterSpacingAll(letterSpacing);
    }

    @Override
    public void setLineBreakStrategy(int breakStrategy) {
        super.setLineBreakStrategy(breakStrategy);
    }

    @Override
    public void setLineBreakStrategy(Lyrics.Script script, int breakStrategy) {
        super.setLineBreakStrategy(script, breakStrategy);
    }

    @Override
    public void setLineBreakStrategyAll(int breakStrategy) {
        super.setLineBreakStrategyAll(breakStrategy);
    }

    /**
     * setAutoFitEnabled(false) reaches this method with 0.
     */
    @Override
    public void setLineAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        super.setLineAutoSizeTextTypeWithDefaults(autoSizeTextType);
    }

    @Override
    public void setLineAutoSizeTextTypeWithDefaults(Lyrics.Script script, int autoSizeTextType) {
        super.setLineAutoSizeTextTypeWithDefaults(script, autoSizeTextType);
    }

    @Override
    public void setLineAutoSizeTextTypeWithDefaultsAll(int autoSizeTextType) {
        super.setLineAutoSizeTextTypeWithDefaultsAll(autoSizeTextType);
    }

    /**
     * setAutoFitEnabled(true) reaches this method with a minimum of 12, a maximum derived from
     * getTextSize, a step of 1 and COMPLEX_UNIT_SP.
     */
    @Override
    public void setLineAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        super.setLineAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    @Override
    public void setLineAutoSizeTextTypeUniformWithConfiguration(Lyrics.Script script, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        super.setLineAutoSizeTextTypeUniformWithConfiguration(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    @Override
    public void setLineAutoSizeTextTypeUniformWithConfigurationAll(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        super.setLineAutoSizeTextTypeUniformWithConfigurationAll(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    @Override
    public void setLineAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        super.setLineAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
    }

    @Override
    public void setLineAutoSizeTextTypeUniformWithPresetSizes(Lyrics.Script script, int[] presetSizes, int unit) {
        super.setLineAutoSizeTextTypeUniformWithPresetSizes(script, presetSizes, unit);
    }

    @Override
    public void setLineAutoSizeTextTypeUniformWithPresetSizesAll(int[] presetSizes, int unit) {
        super.setLineAutoSizeTextTypeUniformWithPresetSizesAll(presetSizes, unit);
    }

    @Override
    public void setLineAnimationColor(ColorStateList colors) {
        super.setLineAnimationColor(colors);
    }

    @Override
    public void setLineAnimationColor(Lyrics.Script script, ColorStateList colors) {
        super.setLineAnimationColor(script, colors);
    }

    @Override
    public void setLineAnimationColorAll(ColorStateList colors) {
        super.setLineAnimationColorAll(colors);
    }

    /**
     * setTextColorPair sets the animation color through the editor, so it does not pass through
     * this override.
     */
    @Override
    public void setLineAnimationColor(int color) {
        super.setLineAnimationColor(color);
    }

    @Override
    public void setLineAnimationColor(Lyrics.Script script, int color) {
        super.setLineAnimationColor(script, color);
    }

    @Override
    public void setLineAnimationColorAll(int color) {
        super.setLineAnimationColorAll(color);
    }

}
