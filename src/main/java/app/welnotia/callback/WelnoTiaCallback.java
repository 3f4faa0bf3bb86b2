/*
 * Listener for the welnotia flow that receives integer status updates and granted rewards with a
 * non-null Bundle.
 */
package app.welnotia.callback;

import android.os.Bundle;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.data.model.CommonRewardVo;

public interface WelnoTiaCallback {
    void onStatus(int status);

    /**
     * 奖励获取了
     */
    void onReward(CommonRewardVo rewardDto, @NonNull Bundle bundle);
}
