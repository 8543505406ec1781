// Stand-in for PersistentCookieJar's ClearableCookieJar (library not served): a CookieJar that can be cleared.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the session cookies, keeps the persisted ones. */
    void clearSession();

    /** Drops all cookies. */
    void clear();
}
