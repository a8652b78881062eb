/*
 * Lazily made singleton on the application context. File entries live only in SharedPreferences
 * and are checked against the disk on every read. Object entries are read through a HashMap: a
 * miss falls back to the file named by the key's MD5, and every write updates the map first, then
 * mirrors the value to disk or deletes the disk copy.
 */
package net.branoza.mobile.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.branoza.mobile.util.StringUtil;

/**
 * Two caches that outlive the screens using them:
 * files, indexed key → path in the "cache" SharedPreferences (a tab's gtp.aid, the MD5 of an
 * image URL), and objects, kept in memory and, when Serializable, in a file under
 * <cache dir>/obj named by the MD5 of the key.
 */
public class CacheManager {
    private static final String PREFS_NAME = "cache";
    private static CacheManager mInstance;
    private Context mContext;
    private SharedPreferences mPrefs;
    /**
     * In-memory layer for objects; it is never emptied, so a key read once is served from here
     * afterwards.
     */
    private Map<String, Object> mObjs = new HashMap<>();

    private CacheManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application context is kept, so any context will do.
     */
    public static CacheManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheManager.class) {
                if (mInstance == null) {
                    mInstance = new CacheManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when nothing is stored under key or the stored file is gone.
     */
    public String getCacheFilePath(String key) {
        String path = mPrefs.getString(key, null);
        // A stale entry, whose file was removed from the cache dir, returns null but stays in the
        // prefs until overwritten.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return path;
    }

    /**
     * Stores the file's path under key; the key need not be the file name.
     */
    public void addCache(File file, String key) {
        // apply updates the in-memory prefs at once and writes to disk later, so getCacheFilePath
        // sees the new path straight away.
        mPrefs.edit().putString(key, file.getAbsolutePath()).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public Object getCacheObj(String key) {
        if (mObjs.containsKey(key)) {
            return mObjs.get(key);
        }
        File file = getObjFile(key);
        if (!file.exists()) {
            return null;
        }
        // A failed read leaves value null.
        Object value = null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                value = in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // Stores even a null from a failed read, so later calls return null without touching the
        // file until setCacheObj replaces it.
        mObjs.put(key, value);
        return value;
    }

    /**
     * A null value, or one that is not Serializable, is kept in memory only and removes the
     * stored file.
     */
    public void setCacheObj(String key, Object value) {
        // Memory is updated first, so the value is returned even if the disk write below fails.
        mObjs.put(key, value);
        File file = getObjFile(key);
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        // The obj directory may not exist yet on the first write.
        file.getParentFile().mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            // A failed write deletes the partial file, so a later cold read finds no file rather
            // than a broken one.
            file.delete();
        }
    }

    private File getObjFile(String key) {
        // Hashing the key gives a valid file name for any key string.
        return new File(new File(mContext.getCacheDir(), "obj"), StringUtil.getMD5(key));
    }
}
