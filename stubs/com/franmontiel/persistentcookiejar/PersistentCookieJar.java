// Stand-in for PersistentCookieJar (com.franmontiel:PersistentCookieJar), which is not served
// here: an okhttp3.CookieJar that keeps cookies in memory and in SharedPreferences.
package com.franmontiel.persistentcookiejar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
    }

    /**
     * Every cookie is kept and persisted, session cookies too.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        // Unlike the library, which persists only persistent cookies, this saves session cookies
        // to storage as well.
        persistor.saveAll(cookies);
    }

    /**
     * The cache is reloaded from storage first, so a clear() through another persistor (logout)
     * takes effect at once. Expired cookies are dropped from both.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // The library reads storage into its cache only once, at construction.
        cache.clear();
        cache.addAll(persistor.loadAll());
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }
}
