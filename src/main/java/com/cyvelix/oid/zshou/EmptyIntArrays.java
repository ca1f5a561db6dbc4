/*
 * Shares one zero-length int array, so callers need not allocate their own.
 */
package com.cyvelix.oid.zshou;

public final class EmptyIntArrays {

    public static final int[] EMPTY = new int[0];
}
