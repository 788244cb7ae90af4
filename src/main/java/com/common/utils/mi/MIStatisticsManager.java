/*
 * Keeps one eager instance whose show and handleMibiTask both open the same game-center link, plus
 * a fixed statistics switch. No state changes between calls.
 */
package com.common.utils.mi;

import android.app.Activity;

import com.common.R;
import com.common.utils.IntentUtils;

/**
 * The vendor game center's Mi-coin pages and the statistics switch. The statistics SDK is set up
 * at every start (DBApplication), so it is on; Mi-coin pages are handed to the game center app,
 * with a toast when it is not installed.
 */
public class MIStatisticsManager {

    /**
     * Custom-scheme link handled by the game center app, not a web page.
     */
    private static final String MIBI_URL = "migamecenter://backgroundtask?action=mibi";
    private static final MIStatisticsManager instance = new MIStatisticsManager();

    /**
     * Always true, with no condition read.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static MIStatisticsManager getInstance() {
        return instance;
    }

    /**
     * Shows the user's Mi-coin details in the game center.
     */
    public void show(Activity activity) {
        handleMibiTask(activity);
    }

    /**
     * Hands a web page's Mi-coin task to the game center.
     */
    public void handleMibiTask(Activity activity) {
        // The string resource is the failure text openUrl gets for when the link cannot be opened.
        IntentUtils.openUrl(activity, MIBI_URL, activity.getString(R.string.gamecenter_open_failed));
    }
}
