/*
 * Static helpers that take a WelnoTiaCallback together with either a reward and bundle or an
 * integer code.
 */
package app.welnotia.callback;

import android.os.Bundle;

import xyz.zendenor.happytribe.data.model.CommonRewardVo;

public final class WelnoTiaRewards {

    public static void showReward(WelnoTiaCallback callback, CommonRewardVo rewardVo, Bundle bundle) {
    }

    public static void handleCode(WelnoTiaCallback callback, int code) {
    }
}
