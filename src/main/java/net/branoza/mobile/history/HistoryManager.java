/*
 * Keeps up to ten recent history records, newest first, in one shared list and persists them as a
 * single string in the history SharedPreferences file. getInstance creates the only instance with
 * the first context passed and loads from storage right away. addRecord moves or inserts a record
 * at the front, trims the oldest, and saves immediately. Records are written with
 * HistoryRecord.toString joined by SEPARATOR and restored with HistoryRecord.buildFromText.
 * getHistoryRecordList returns the live internal list, so callers see later loads and additions.
 */
package net.branoza.mobile.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.branoza.mobile.download.DownloadManager;

public class HistoryManager
{
    /**
     * Cap on stored records; addRecord drops the last entry once the list holds this many.
     */
    private static final int HISTORY_QUEUE_SIZE = 10;
    private static final String TAG = "HistoryManager";
    private static HistoryManager mInstance;
    private Context mContext;
    private List<HistoryRecord> mHistoryRecordQueue = new ArrayList<>(HISTORY_QUEUE_SIZE);
    private static final String SEPARATOR="⊙﹏⊙";

    private HistoryManager(Context context)
    {
        this.mContext = context;
        loadFromDisk();
    }

    public static HistoryManager getInstance(Context context)
    {
        // Double-checked creation: every later call ignores its context and returns the first
        // instance.
        if (mInstance == null)
        {
            synchronized (DownloadManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new HistoryManager(context);
                }
            }
        }
        return mInstance;
    }

    public void cleanHistory()
    {
        // Only the in-memory list is emptied; storage keeps the old string until the next save.
        mHistoryRecordQueue.clear();
    }

    public void addRecord(HistoryRecord record)
    {
        // getSameId returns null when no record shares the id, and removing null leaves a list
        // without null entries unchanged.
        removeRecord(getSameId(record));
        // The old copy goes first, so the oldest (last) entry is dropped only when the list is
        // still full. Example: with 10 records, re-adding an id already present keeps 10.
        if (mHistoryRecordQueue.size() == HISTORY_QUEUE_SIZE)
        {
            mHistoryRecordQueue.remove(HISTORY_QUEUE_SIZE - 1);
        }
        // Index 0 always holds the newest record.
        mHistoryRecordQueue.add(0,record);
        saveToDisk();
    }

    public void removeRecord(HistoryRecord record)
    {
        mHistoryRecordQueue.remove(record);
    }

    public void saveToDisk()
    {
        saveToSharePreference();
    }

    public void loadFromDisk()
    {
        loadFromSharePreference();
    }

    private void saveToSharePreference()
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (HistoryRecord r : mHistoryRecordQueue)
        {
            stringBuilder.append(r.toString());
            // Every record is followed by SEPARATOR, the last one included.
            stringBuilder.append(SEPARATOR);
        }

        SharedPreferences preferences = mContext.getSharedPreferences("history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("history", stringBuilder.toString());
        // commit writes synchronously before returning.
        editor.commit();
    }

    private void loadFromSharePreference()
    {
        // Clearing first makes a reload replace the current entries instead of appending to them.
        mHistoryRecordQueue.clear();
        SharedPreferences preferences = mContext.getSharedPreferences("history", Context.MODE_PRIVATE);
        String history = preferences.getString("history", "");
        // Example: stored text A, SEPARATOR, B, SEPARATOR splits into A and B, because split drops
        // trailing empty strings; an empty stored value yields one empty string, which the blank
        // check below skips.
        String[] records = history.split(SEPARATOR);
        for (String r : records)
        {
            if (!isNull(r))
            {
                Log.d(TAG, "[loadFromSharePreference] raw " + r);
                HistoryRecord record = HistoryRecord.buildFromText(r);
                Log.d(TAG, "[loadFromSharePreference] " + record);
                mHistoryRecordQueue.add(record);
            }
        }
    }

    public List<HistoryRecord> getHistoryRecordList()
    {
        return mHistoryRecordQueue;
    }

    /**
     * True for null, for the empty string, or for a string of only whitespace.
     */
    private boolean isNull(String str)
    {
        if (str == null) return true;
        boolean isNull = false;
        Pattern p = Pattern.compile("\\s*");
        Matcher m = p.matcher(str);
        isNull = m.matches();
        return isNull;
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        // Saves the current list one more time when the instance is finalized.
        saveToDisk();
    }

    /**
     * Linear search by id equality; returns the first match, or null when none matches.
     */
    private HistoryRecord getSameId(HistoryRecord record)
    {
        HistoryRecord rtn=null;
        for(HistoryRecord r:mHistoryRecordQueue)
        {
            if(r.id.equals(record.id))
            {
                rtn=r;
                break;
            }
        }
        return rtn;
    }


}
