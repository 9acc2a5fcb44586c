/*
 * Integer ids by which the generated binding classes name their bound variables.
 */
package jp.co.raldero.android.aniutaap;

/**
 * Ids of the binding variables, as the data-binding compiler numbers them.
 */
public class BR {
        public static final int _all = 0;
        public static final int item = 1;
        public static final int presenter = 2;
}
