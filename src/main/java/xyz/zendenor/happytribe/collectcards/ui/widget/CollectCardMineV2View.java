/*
 * Panel around an operation button and an SVGA treasure-box animation that forwards button taps to
 * a caller-supplied callback. Its views are looked up in initData, since initViews is empty.
 * treasureBox and operationButton therefore stay null until initData runs.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

public class CollectCardMineV2View extends BaseAppView {


    public XMAutoHeightImageView operationButton;
    public CollectCardMineV2Callback callback;
    public SVGAImageView treasureBox;

    public CollectCardMineV2View(@NonNull Context context) {
        super(context);
    }

    public CollectCardMineV2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectCardMineV2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_cards_mining_v2;
    }

    @Override
    public void initData() {
        treasureBox = findViewById(R.id.iv_treasure_box);
        operationButton = findViewById(R.id.iv_operation);
        operationButton.setOnClickListener(this);
    }

    public void stopTreasureAnimation() {
        // Null until initData has run, so the check lets callers stop the animation at any time.
        // It stops playback with the clear flag set and then clears the view.
        if (treasureBox != null) {
            treasureBox.stopAnimation(true);
            treasureBox.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == operationButton) {
            // Without a callback, taps are dropped; setCallback can be called at any time,
            // including with null.
            if (callback != null) {
                callback.onOperationClick();
            }
        }
    }

    public void setCallback(CollectCardMineV2Callback callback) {
        this.callback = callback;
    }

    public interface CollectCardMineV2Callback {
        void onOperationClick();
    }
}
