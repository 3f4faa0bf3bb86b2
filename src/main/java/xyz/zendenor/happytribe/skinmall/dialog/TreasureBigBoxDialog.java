/*
 * Offers the reward of a big treasure box: the operation button passes this dialog to
 * TreasureBoxManager's receiveBoxReward, and the close area dismisses. The constructor always
 * requests the express ad at position sc_tp010, and the video icon is shown only when LogUtil
 * reports video enabled. showDialog builds and shows one in a single call.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import app.mall.exchange.TreasureBoxManager;
import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class TreasureBigBoxDialog extends BaseDialog {

    public View videoView;

    public TreasureBigBoxDialog(@NonNull Activity owner) {
        super(owner, R.style.dialog_40);
        showExpressAd("sc_tp010");
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_operation).setOnClickListener(this);
        findViewById(R.id.view_close).setOnClickListener(this);

        videoView = findViewById(R.id.iv_video);
        // Visibility is decided once when the views are set up.
        if (LogUtil.isVideoEnabled(this.context)) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_treasure_big_box;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_close) {
            dismiss();
        } else if (viewId == R.id.tv_operation) {
            // The dialog is not dismissed here; it is handed to the manager, which receives the
            // reward for it.
            TreasureBoxManager.getInstance().receiveBoxReward(this);
        }
    }

    /**
     * Each call builds a new dialog instance and shows it.
     */
    public static void showDialog(Activity activity) {
        TreasureBigBoxDialog dialog = new TreasureBigBoxDialog(activity);
        dialog.show();
    }
}
