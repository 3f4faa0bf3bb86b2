/*
 * Shows a dungeon event prompt. showEvent fills the icon, description and button text for an event
 * id from DungeonResources, and shows the dice-reward tip only for id 6. initData writes the dice
 * game's minimum reward, read from DungeonState, into that tip. Close and back report cancel, the
 * operation button reports confirm, and both buttons dismiss the dialog.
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
import lib.quick.core.util.bar.ActivityBarHelper;

import app.dungeon.state.DungeonResources;
import app.dungeon.state.DungeonState;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DungeonEventDialog extends BaseDialog {

    public XMAutoHeightImageView eventIcon;
    public TextView eventContent;

    public TextView operationText;

    public ImageView diceTipIcon;
    public TextView diceTipText;

    public DungeonEventDialog(@NonNull Activity owner) {
        super(owner);
        showExpressAd("dxc_tp001");
    }

    @Override
    public void initViews() {
        eventIcon = findViewById(R.id.iv_event_icon);
        eventContent = findViewById(R.id.tv_event_content);
        operationText = findViewById(R.id.tv_operation);
        diceTipIcon = findViewById(R.id.iv_dice_tip);
        diceTipText = findViewById(R.id.tv_dice_tip);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The minimum reward is formatted once, when data loads, not each time showEvent runs.
        String diceTip = AppContext.getString(R.string.dungeon_event_dice_game_free_gold, DungeonState.getInstance()
                .getDiceMinReward());
        diceTipText.setText(diceTip);
    }

    @Override
    public void onBackPressed() {
        // Back is reported to the listener as cancel before the base back handling runs.
        notifyCancel();
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                notifyCancel();
                dismiss();
                break;
            case R.id.iv_operation:
                notifyConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_event;
    }

    /**
     * 显示事件
     */
    public DungeonEventDialog showEvent(int eventId) {
        eventIcon.setImageResource(DungeonResources.diceIcon(eventId));
        eventContent.setText(DungeonResources.eventContent(eventId));
        operationText.setText(DungeonResources.eventOperation(eventId));
        // The icon and the text are both set on every call, shown for id 6 and hidden for any
        // other id, so a reused dialog never keeps a stale tip.
        boolean isDiceGame = eventId == 6;
        ActivityBarHelper.setVisible(diceTipIcon, isDiceGame);
        ActivityBarHelper.setVisible(diceTipText, isDiceGame);
        return this;
    }
}
