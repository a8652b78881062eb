/*
 * Opens the player screen on one local file, passing the file in the intent data and the title as
 * an extra.
 */
package net.branoza.mobile.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.herac.tuxguitar.android.activity.TGPlayerActivity;

/**
 * Opens a downloaded GTP file in the player, with the tab's title.
 */
public class ShowGtpAction extends JTSAction {
    private Context mContext;
    private String mFilePath;
    private String mTitle;

    public ShowGtpAction(Context context, String filePath, String title) {
        mContext = context;
        mFilePath = filePath;
        mTitle = title;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(mContext, TGPlayerActivity.class);
        // The path is handed over as a file URI in the intent data, not as an extra; only the
        // title travels as the "title" extra.
        intent.setData(Uri.fromFile(new File(mFilePath)));
        intent.putExtra("title", mTitle);
        // Started from the context given at construction.
        mContext.startActivity(intent);
    }
}
