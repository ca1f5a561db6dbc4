/*
 * Holds one int constant for other code to read.
 */
package androidx.lifecycle.y;

public final class a {

    public static final int a = 2131231504;
}
