/*
 * Stand-in for Google Play services (not served in a form that runs here): a scope a client asks
 * for.
 */
package com.google.android.gms.common.api;

public final class Scope {
}
