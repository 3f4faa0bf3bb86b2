/*
 * After the ad statistic call succeeds, reports a video watch with code 114 for the task's
 * activity and passes the reply and the carried flag on to UpgradeResponseCallback; failures end
 * the chain silently.
 */
package app.mall.exchange;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

import app.api.HappyTribeApi;

public class UpgradeCallback implements ResponseCallback {

    final RewardClaimTask task;
    final boolean isDialogMode;

    public UpgradeCallback(RewardClaimTask task, boolean isDialogMode) {
        this.task = task;
        this.isDialogMode = isDialogMode;
    }

    @Override
    public void onSuccessResponse(Object statDto) {
        HappyTribeApi.watchVideoV2(RewardClaimTask.getActivity(task), 114, new UpgradeResponseCallback(this));
    }

    @Override
    public void onErrorResponse(ResponseBean bean) {
    }

}
