/*
 * Offers extra health in return for watching a video. initData builds the message with the reward
 * amount from DungeonState and replaces a marker string in it with an inline icon. The operation
 * button plays an ad video and, on success, calls DungeonApi.watchVideo. A non-null reply shows
 * the granted rewards, shows a level-up dialog if the reply says so, applies the reward to
 * AppDataCache and closes the dialog. Close dismisses without any request.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;

import app.callback.BaseResponseListener;
import app.dungeon.api.DungeonApi;
import app.dungeon.state.DungeonState;
import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DungeonIncreaseHealthDialog extends BaseDialog {

    public TextView contentText;

    public DungeonIncreaseHealthDialog(@NonNull Activity owner) {
        super(owner);
    }

    @Override
    public void initViews() {
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        int addNum = DungeonState.getInstance().getDnfRewardNum();
        String iconFlag = AppContext.getString(R.string.dungeon_increase_health_icon);
        String content = AppContext.getString(R.string.dungeon_increase_health_content, iconFlag, addNum);
        // The marker is found inside the formatted text, and exactly its characters are covered by
        // the image. For example, a 3-character marker at index 10 gives a span from 10 to 13.
        int iconStartIndex = content.indexOf(iconFlag);
        int iconEndIndex = iconStartIndex + iconFlag.length();
        ImageSpan ispan = new ImageSpan(getOwnerActivity(), R.mipmap.icon_tili_1);
        SpannableString spannable = new SpannableString(content);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not join it.
        spannable.setSpan(ispan, iconStartIndex, iconEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannable);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_operation:
                claimReward();
                break;
        }
    }

    public final void claimReward() {
        // The server call is made only after the video callback reports success.
        StatisticsHelper.playAdVideo(getOwnerActivity(), "dxc_sp003", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                DungeonApi.watchVideo(getOwnerActivity(), 5, new BaseResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // A null reply leaves the dialog open and grants nothing locally.
                        if (response == null) {
                            return;
                        }
                        AppResponseDto<CommonRewardVo> responseDto = (AppResponseDto<CommonRewardVo>) response;
                        CommonRewardVo commonRewardVo = responseDto.data;
                        RewardHelper.showRewardDialogs(getOwnerActivity(), "banner_default_ad", commonRewardVo.getRewardVos(), null);
                        if (commonRewardVo.isLevelUp()) {
                            VipWelfarePresenter.getInstance().showLevelUpDialog(getOwnerActivity(),
                                    commonRewardVo.getUpgradeVo(), null);
                        }
                        // The local cache is updated with the same reward object whose items the
                        // dialogs display.
                        AppDataCache.getInstance().applyCommonReward(commonRewardVo);
                        // Dismissal happens only on a non-null success reply from watchVideo.
                        dismiss();
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_increase_health;
    }
}
