// Stand-in for TuxGuitar Android's ScreenManager: keeps the screen on while a tab is read, and
// turns the screen between portrait and landscape.
package org.herac.tuxguitar.android.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    public static ScreenManager getInstance(Context context) {
        return instance;
    }

    public void keepBrightness(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Requests the other orientation: portrait after landscape and landscape after portrait. While
     * none has been requested yet, the screen's current orientation decides.
     */
    public void switchOrientation(Activity activity) {
        int requested = activity.getRequestedOrientation();
        boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                ? activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                : requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
