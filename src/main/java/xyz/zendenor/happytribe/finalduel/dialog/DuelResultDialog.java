/*
 * Dialog that shows the user's avatar and points next to the rival's name, avatar and points after
 * a duel. initViews looks up the views and bindInfo fills them from a FinalDuelInfo, so bindInfo
 * needs initViews to have run first. Both the close button and the again button only dismiss the
 * dialog.
 */
package xyz.zendenor.happytribe.finalduel.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DuelResultDialog extends BaseDialog {
    public ImageView userAvatarView;
    public TextView userIntegralView;
    public TextView rivalNameView;
    public ImageView rivalAvatarView;
    public TextView rivalIntegralView;

    public DuelResultDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_duel_result;
    }

    @Override
    public void initViews() {
        userAvatarView = (ImageView) findViewById(R.id.iv_avatar_user);
        userIntegralView = (TextView) findViewById(R.id.tv_integral_user);

        rivalNameView = (TextView) findViewById(R.id.tv_name_rival);
        rivalAvatarView = (ImageView) findViewById(R.id.iv_avatar_rival);
        rivalIntegralView = (TextView) findViewById(R.id.tv_integral_rival);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_again).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // There is no branch on the view id: both registered buttons end here, so this class does
        // nothing for either of them beyond dismissing.
        dismiss();
    }

    public void bindInfo(FinalDuelInfo duelInfo) {
        // Each avatar loads through ImageLoader with its own view's context. The point totals go
        // through String.valueOf so that setText gets text and does not read an int as a resource
        // id.
        ImageLoader.loadAvatar(userAvatarView.getContext(), duelInfo.getUserAvatar(), userAvatarView);
        userIntegralView.setText(String.valueOf(duelInfo.getUserIntegral()));

        rivalNameView.setText(duelInfo.getRivalName());
        ImageLoader.loadAvatar(rivalAvatarView.getContext(), duelInfo.getRivalAvatar(), rivalAvatarView);
        rivalIntegralView.setText(String.valueOf(duelInfo.getRivalIntegral()));
    }
}
