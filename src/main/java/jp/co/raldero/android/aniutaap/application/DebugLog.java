/*
 * Logging entry points with empty bodies, so calls to them have no effect.
 */
package jp.co.raldero.android.aniutaap.application;

public class DebugLog {
	
	// Intentionally does nothing.
	public static void log(String msg)
	{
	}

    // Intentionally does nothing.
    public static void logEvent(String category, String id) {
    }
}
