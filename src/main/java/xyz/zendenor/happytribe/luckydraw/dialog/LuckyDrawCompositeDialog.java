/*
 * Popup that shows a lucky-draw prize and its compositing progress, fetched from the server.
 * bindPrize fills the icon and name, stores the prize id and starts a load. The callback stores
 * the PrizeProgressVo, and refreshProgress then redraws the bar, the marker Space and the percent
 * label from it. Until a response arrives, the view shows zero and the operation button retries
 * the load instead of closing. Once progress is known, that button reports it through notifyResult
 * and then dismisses, as the close button does.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

import app.helper.ImageLoader;

import app.yoyo.YoyoApi;

import java.math.BigDecimal;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.luckydraw.model.PrizeInfoDto;
import xyz.zendenor.happytribe.luckydraw.model.PrizeProgressVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 幸运抽奖合成弹窗
 */
public class LuckyDrawCompositeDialog extends BaseDialog {

    public ImageView prizeIcon;
    public TextView prizeName;
    public ProgressBar progressBar;
    public Space progressSpace;
    public TextView progressText;
    public PrizeProgressVo prizeProgress;
    /**
     * Stored by bindPrize so the operation button can retry loading while no progress has arrived.
     */
    public int prizeId;

    @SuppressLint("WrongConstant")
    public LuckyDrawCompositeDialog(@NonNull Activity ctx) {
        super(ctx);
        // An express ad is requested as soon as the dialog is built, before any prize is bound.
        showExpressAd("yyl_tp001");
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        prizeIcon = findViewById(R.id.iv_image);
        prizeName = findViewById(R.id.tv_name);
        progressBar = findViewById(R.id.pb_progress);
        progressSpace = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);

        progressBar.setMax(100);

        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        updateProgress(BigDecimal.ZERO);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_operation:
                if (prizeProgress == null) {
                    // 进度未加载时重新请求，弹窗保持显示
                    loadPrizeProgress(prizeId);
                    break;
                }
                notifyResult(prizeProgress);
                // 继续执行关闭
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 绑定奖品数据
     *
     * @param dto 奖品信息
     */
    public void bindPrize(PrizeInfoDto dto) {
        // Must run after initViews, because it uses the cached views, and dto must be non-null.
        ImageLoader.loadImageNoPlaceholder(prizeIcon.getContext(), dto.getIcon(), prizeIcon);
        prizeName.setText(dto.getName());
        prizeId = dto.getId();

        loadPrizeProgress(dto.getId());
    }

    /**
     * 刷新奖品的合成进度
     */
    public final void refreshProgress() {
        if (prizeProgress == null) {
            updateProgress(BigDecimal.ZERO);
        } else {
            BigDecimal progress = prizeProgress.getProgress();
            updateProgress(progress);
        }
    }

    /**
     * 加载奖品进度
     *
     * @param prizeId 奖品ID
     */
    public final void loadPrizeProgress(int prizeId) {
        YoyoApi.getPrizeProgress(getOwnerActivity(), prizeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object any) {
                // A null payload leaves the stored progress and the view unchanged. Errors are
                // ignored too, so the only retry path is the operation button.
                if (any == null) return;
                // The cast expects an AppResponseDto wrapping a PrizeProgressVo. If resp.data is
                // null, refreshProgress draws zero.
                AppResponseDto<PrizeProgressVo> resp = (AppResponseDto<PrizeProgressVo>) any;
                prizeProgress = resp.data;
                refreshProgress();
            }

            @Override
            public void onErrorResponse(ResponseBean baseBean) {

            }
        });
    }

    public final void updateProgress(BigDecimal progress) {
        // A progress of 37.5 draws the bar at 37, places the marker at bias 0.375 and sets the
        // label to 37.5%.
        progressBar.setProgress(progress.intValue());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressSpace.getLayoutParams();
        params.horizontalBias = progress.floatValue() / 100;
        progressSpace.setLayoutParams(params);

        String percent = String.format("%s%%", progress.toPlainString());
        progressText.setText(percent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_draw_composite;
    }
}
