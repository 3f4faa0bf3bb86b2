/*
 * Previews the reward for a dungeon level. setPreview stores the item, fills the level line from
 * its player count and the level, loads its image and shows its name. Close and the background
 * area report cancel and dismiss. The operation button only shows a toast with the player count.
 * Reselect opens a DungeonReselectConfirmDialog, and confirming it makes this dialog report
 * confirm. Views are found once in createContentView, so setPreview must come after it.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.model.AwardPreviewVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DungeonRewardPreviewDialog extends BaseDialog {

    public RewardPreviewViews views;
    public AwardPreviewVo previewItem;

    public DungeonRewardPreviewDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * previewItem must be non-null: it is read here and again when the operation button is tapped.
     */
    public DungeonRewardPreviewDialog setPreview(@NonNull AwardPreviewVo previewItem, int dungeonLevel) {
        this.previewItem = previewItem;
        int playerNum = previewItem.getPlayerNum();
        // The player count fills two placeholders and the level fills the one between them. For
        // example, count 3 and level 2 pass 3, 2, 3.
        String levelInfoText = AppContext.getString(R.string.dungeon_reward_preview_level_info,
                playerNum, dungeonLevel, playerNum);
        views.levelInfoText.setText(levelInfoText);
        ImageLoader.loadImageNoPlaceholder(views.itemImage.getContext(),
                previewItem.getImage(), views.itemImage);
        views.nameText.setText(previewItem.getName());
        return this;
    }

    @Override
    public View createContentView() {
        View rootView = getLayoutInflater().inflate(getLayoutId(), null);
        views = new RewardPreviewViews(rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        views.closeButton.setOnClickListener(this);
        views.background.setOnClickListener(this);
        views.reselectButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        notifyCancel();
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
            // A tap on the background behaves exactly like the close button.
            case R.id.view_bg:
                notifyCancel();
                dismiss();
                break;
            // This button does not confirm or dismiss; it only tells the player the player-count
            // requirement.
            case R.id.iv_operation:
                String receiveTip = AppContext.getString(R.string.dungeon_reward_preview_receive_tip, previewItem.getPlayerNum());
                ToastUtil.show(receiveTip);
                break;
            case R.id.iv_reselect:
                showReselectConfirm();
                break;
        }
    }

    public final void showReselectConfirm() {
        BaseDialog reselectDialog = new DungeonReselectConfirmDialog(getOwnerActivity());
        // Only onConfirm is overridden on the reselect dialog's callback.
        reselectDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                // Qualified with the outer class, so the confirm reaches this preview's own
                // listener rather than the reselect dialog's.
                DungeonRewardPreviewDialog.this.notifyConfirm();
                dismiss();
            }
        });
        reselectDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_reward_preview;
    }

    /**
     * Holds the clickable and filled widgets, each looked up once from the inflated root.
     */
    public static final class RewardPreviewViews {

        public View rootView;

        public View background;
        public ImageView closeButton;

        public TextView levelInfoText;
        public ImageView itemImage;
        public ImageView reselectButton;
        public TextView nameText;

        public XMAutoHeightImageView operationButton;

        public RewardPreviewViews(View itemView) {
            this.rootView = itemView;
            background = itemView.findViewById(R.id.view_bg);
            XMAutoHeightImageView bgImage = itemView.findViewById(R.id.iv_bg);
            closeButton = itemView.findViewById(R.id.iv_close);
            levelInfoText = itemView.findViewById(R.id.tv_level_info);
            itemImage = itemView.findViewById(R.id.iv_image);
            reselectButton = itemView.findViewById(R.id.iv_reselect);
            nameText = itemView.findViewById(R.id.tv_name);
            operationButton = itemView.findViewById(R.id.iv_operation);
        }
    }
}
