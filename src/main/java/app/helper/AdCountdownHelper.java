/*
 * Shows the advertising dialog for one ad site after a five-second delay, at most once per day for
 * that site's current resource entry. The site entry and the daily shown flag are checked both
 * before the timer starts and again when it finishes. The singleton's siteId and countDownTimer
 * fields carry state between startCountdown and the timer callback, and each new call cancels any
 * pending countdown.
 */
package app.helper;

import android.app.Activity;
import android.os.CountDownTimer;

import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.ui.dialog.AdDialog;

public class AdCountdownHelper {
    /**
     * One shared instance, so every caller cancels and replaces the same pending timer.
     */
    public static final AdCountdownHelper INSTANCE = new AdCountdownHelper();
    public int siteId;
    /**
     * Null when no countdown is pending; onFinish resets it to null.
     */
    public CountDownTimer countDownTimer;

    public static AdCountdownHelper getInstance() {
        return INSTANCE;
    }

    // Shows the ad dialog for the given site after a 5 second delay
    public void startCountdown(final Activity activity, int adSiteId) {
        siteId = adSiteId;
        ResourceSiteListVo vo = AppDataCache.getInstance().getCurrentResourceSite(siteId);
        if (vo == null) {
            return;
        }
        if (PrefHelper.isTodayDialogShown(activity, siteId, vo.getId())) {
            return;
        }
        // Cancelling the old timer keeps only one countdown alive, so quick repeated calls give
        // one dialog and not one per call.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // A new timer is built for each call, so onFinish uses the siteId and the activity of the
        // latest call.
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    AdCountdownHelper.this.countDownTimer = null;
                    // Looked up again because the site's time window may have ended, or its entry
                    // may have changed, during the five seconds.
                    ResourceSiteListVo vo = AppDataCache.getInstance().getCurrentResourceSite(siteId);
                    if (vo == null) {
                        return;
                    }
                    // A second check, because the dialog may have been marked shown for today
                    // while the timer ran.
                    if (PrefHelper.isTodayDialogShown(activity, siteId, vo.getId())) {
                        return;
                    }
                    // Skips the dialog when the activity was destroyed during the delay.
                    if (!(activity instanceof Activity) || !activity.isDestroyed()) {
                        AdDialog.showAd(activity, vo);
                        PrefHelper.setTodayDialogShown(activity, siteId, vo.getId());
                    }
                }
            };
        }
        this.countDownTimer.start();
    }
}
