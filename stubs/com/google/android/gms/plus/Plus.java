/*
 * Stand-in for Google+ sign-in (not served): only its options type is named.
 */
package com.google.android.gms.plus;

public final class Plus {
    public static final class PlusOptions {
    }
}
