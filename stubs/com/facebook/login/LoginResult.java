/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): a login that succeeded;
 * the token it made is current.
 */
package com.facebook.login;

public final class LoginResult {
    LoginResult() {
    }
}
