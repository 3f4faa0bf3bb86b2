/*
 * Keeps the level-up data from the video report on the task when the reply says the level went up,
 * then starts claimReward with the carried flag, even for an empty reply. A failed report stops
 * the chain before any claim is made.
 */
package app.mall.exchange;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.UpgradeVo;

public class UpgradeResponseCallback implements ResponseCallback {

    private final UpgradeCallback callback;

    public UpgradeResponseCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccessResponse(Object responseDto) {
        if (responseDto != null) {
            UpgradeVo upgradeVo = ((AppResponseDto<UpgradeVo>) responseDto).data;
            if (upgradeVo != null && upgradeVo.isLevelUp()) {
                RewardClaimTask.setUpgradeVo(callback.task, upgradeVo);
            }
        }
        RewardClaimTask.claimRewardFor(callback.task, callback.isDialogMode);
    }

    @Override
    public void onErrorResponse(ResponseBean bean) {
    }

}
