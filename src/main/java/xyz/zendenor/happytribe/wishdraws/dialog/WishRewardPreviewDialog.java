/*
 * Shows reward previews in a dialog. initViews attaches a lazily created WishRewardPreviewAdapter
 * to the RecyclerView, and showRewards puts a list into that same adapter's data source. Because
 * getAdapter creates the adapter on first use, the view setup and showRewards reach one instance
 * whichever runs first.
 */
package xyz.zendenor.happytribe.wishdraws.dialog;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.wishdraws.adapter.WishRewardPreviewAdapter;
import xyz.zendenor.happytribe.wishdraws.model.RewardPreviewVo;

public class WishRewardPreviewDialog extends BaseDialog {

    public WishRewardPreviewDialog(@NonNull Activity context) {
        super(context, R.style.dialog_40);
        showExpressAd("xy_tp001");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_reward_preview;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setAdapter(getAdapter());

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    public void showRewards(List<RewardPreviewVo> rewards) {
        getAdapter().getDataSource().setItems(rewards);
    }

    public WishRewardPreviewAdapter adapter;

    /**
     * Returns the field and creates it only on the first call. If code elsewhere assigns the
     * public field first, that instance is used instead.
     */
    public final WishRewardPreviewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WishRewardPreviewAdapter();
        }
        return adapter;
    }
}
