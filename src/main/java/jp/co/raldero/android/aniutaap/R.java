package jp.co.raldero.android.aniutaap;

public final class R {
}
