/*
 * Popup that shows one debris reward: an image set from a drawable resource, plus a name and a
 * description built from string resources. It uses BaseDialog's default window setup, and either
 * of its two click targets simply dismisses it.
 */
package xyz.zendenor.happytribe.collectcards.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 碎片奖励弹窗
 */
public class DebrisRewardDialog extends BaseDialog {

    public ImageView rewardImage;
    public TextView nameText;
    public TextView descText;

    public DebrisRewardDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_debris_reward;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        rewardImage = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the operation and close views have this listener, and both just dismiss; no result
        // reaches the caller.
        dismiss();
    }

    /**
     * Call only after initViews has bound the views. The title format gets debrisName and the
     * image argument, the description gets count and then debrisName, and debrisResId sets the
     * picture. For example, count 3 fills the description's first argument with 3.
     */
    public void showReward(String debrisName, int count, int image, int debrisResId) {
        nameText.setText(AppContext.getString(R.string.collect_debris_reward_title, debrisName, image));
        descText.setText(AppContext.getString(R.string.collect_debris_reward_desc, count, debrisName));
        rewardImage.setImageResource(debrisResId);
    }

}
