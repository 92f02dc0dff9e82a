/*
 * Stand-in for Google Play services (not served in a form that runs here): an API a client
 * connects to.
 */
package com.google.android.gms.common.api;

public final class Api {
}
