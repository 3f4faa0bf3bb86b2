/*
 * Lets the player pick a dungeon reward from a horizontal carousel. initData loads choices from
 * DungeonApi.chooseAwardPreview into the adapter, which InfiniteScrollAdapter wraps; every lookup
 * maps the picker's position back through getRealPosition. Scroll callbacks keep isScrolling and
 * the selection highlight up to date. When no scroll is in progress, the operation button sends
 * the chosen id to DungeonApi.chooseAward, and a non-null reply is passed to notifyResult before
 * the dialog closes.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import app.dungeon.api.DungeonApi;
import app.helper.LogUtil;
import app.ui.layout.transform.ScaleTransformer;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.dungeon.adapter.DungeonSlideChooseRewardAdapter;
import xyz.zendenor.happytribe.dungeon.model.AwardPreviewVo;
import xyz.zendenor.happytribe.dungeon.model.ChooseAwardPreviewVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.widget.discreteScrollView.DSVOrientation;
import xyz.zendenor.happytribe.ui.widget.discreteScrollView.DiscreteScrollView;
import xyz.zendenor.happytribe.ui.widget.discreteScrollView.InfiniteScrollAdapter;

public class DungeonSlideChooseRewardDialog extends BaseDialog
        implements DiscreteScrollView.OnItemChangedListener<DungeonSlideChooseRewardAdapter.ViewHolder> {

    public DiscreteScrollView rewardPicker;

    public DungeonSlideChooseRewardAdapter rewardAdapter;
    public InfiniteScrollAdapter<?> scrollAdapter;

    /**
     * True between onScrollStart and onScrollEnd. While it is set, taps on the operation button
     * are ignored, so the item being scrolled past can't be chosen by accident.
     */
    public boolean isScrolling = false;

    public DungeonSlideChooseRewardDialog(@NonNull Activity owner) {
        super(owner);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_operation).setOnClickListener(this);
        rewardPicker = findViewById(R.id.reward_picker);
        rewardPicker.setOffscreenItems(4);
        rewardPicker.setOrientation(DSVOrientation.HORIZONTAL);
        rewardPicker.setSlideOnFling(true);
        rewardPicker.addOnItemChangedListener(this);
        rewardPicker.addScrollStateListener(new DiscreteScrollView.ScrollListener<DungeonSlideChooseRewardAdapter.ViewHolder>() {
            @Override
            public void onScrollStart(DungeonSlideChooseRewardAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                // With no current holder the flag is not raised, so a tap during that scroll is
                // still accepted.
                if (currentItemHolder == null) {
                    return;
                }
                isScrolling = true;
                // Removes the highlight from the item leaving the centre; onCurrentItemChanged
                // sets it on the item that lands there.
                currentItemHolder.setSelected(false);
            }

            @Override
            public void onScrollEnd(@NonNull DungeonSlideChooseRewardAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                isScrolling = false;
            }

            @Override
            public void onScroll(float position, int currentIndex, int newIndex,
                                 @Nullable DungeonSlideChooseRewardAdapter.ViewHolder currentHolder,
                                 @Nullable DungeonSlideChooseRewardAdapter.ViewHolder newCurrentHolder) {
            }
        });
        // Going through getOrCreateAdapter means the adapter wrapped here is the same instance
        // that loadRewards later fills, whichever of the two runs first.
        scrollAdapter = InfiniteScrollAdapter.wrap(getOrCreateAdapter());
        rewardPicker.setAdapter(scrollAdapter);
        rewardPicker.setItemTransitionTimeMillis(150);
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        // Items away from the centre shrink, down to 0.88 of full size.
        transformerBuilder.withMinScale(0.88f);
        rewardPicker.setItemTransformer(transformerBuilder.build());
    }

    @Override
    public void initData() {
        loadRewards();
    }

    @Override
    public void onBackPressed() {
        notifyCancel();
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_operation) {
            selectCurrentReward();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCurrentItemChanged(@Nullable DungeonSlideChooseRewardAdapter.ViewHolder viewHolder, int adapterPosition) {
        // Uses the picker's current item rather than the adapterPosition argument, mapped through
        // the wrapper to an index into the real data list.
        int realPosition = scrollAdapter.getRealPosition(rewardPicker.getCurrentItem());
        ChooseAwardPreviewVo item = getOrCreateAdapter().getDataSource().getItemAt(realPosition);
        if (item != null) {
            // The data item is marked selected in the adapter's select manager even when no view
            // holder is passed.
            getOrCreateAdapter().getSelectManager().select(item, true);
        }
        if (viewHolder == null) {
            return;
        }
        viewHolder.setSelected(true);
    }

    public final void selectCurrentReward() {
        // Any exception raised while looking up the item is logged, and the tap is ignored.
        try {
            if (isScrolling) {
                LogUtil.logMessage("开发测试提示，当前正在滚动 点击无效");
                return;
            }
            // An empty list, or one not loaded yet, makes the tap do nothing.
            if (CollectionUtils.isEmpty(getOrCreateAdapter().getDataSource().getItems())) {
                return;
            }
            int realPosition = scrollAdapter.getRealPosition(rewardPicker.getCurrentItem());
            ChooseAwardPreviewVo chooseItem = getOrCreateAdapter().getDataSource().getItemAt(realPosition);
            // A null item at the mapped index shows a toast asking the player to choose first, and
            // no request is sent.
            if (chooseItem == null) {
                ToastUtil.show(AppContext.getString(R.string.dungeon_reward_choose_first));
                return;
            }
            requestSelectReward(chooseItem);
        } catch (Exception exception) {
            Logger.log(DungeonSlideChooseRewardDialog.class.getSimpleName(), "点击选择奖品时没有数据");
        }
    }

    public final void requestSelectReward(ChooseAwardPreviewVo chooseAwardPreviewVo) {
        DungeonApi.chooseAward(getOwnerActivity(), chooseAwardPreviewVo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AppResponseDto<AwardPreviewVo> responseDto = (AppResponseDto<AwardPreviewVo>) response;
                AwardPreviewVo awardPreviewVo = responseDto.data;
                // Listeners receive the server's AwardPreviewVo, not the tapped
                // ChooseAwardPreviewVo.
                notifyResult(awardPreviewVo);
                dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public final void loadRewards() {
        DungeonApi.chooseAwardPreview(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AppResponseDto<List<ChooseAwardPreviewVo>> responseDto = (AppResponseDto<List<ChooseAwardPreviewVo>>) response;
                List<ChooseAwardPreviewVo> previews = responseDto.data;
                // Fills the adapter that is already attached to the picker through the wrapper.
                getOrCreateAdapter().getDataSource().setItems(previews);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Creates the adapter lazily on first use and returns the same instance on every later call.
     */
    public final DungeonSlideChooseRewardAdapter getOrCreateAdapter() {
        if (rewardAdapter == null) {
            rewardAdapter = new DungeonSlideChooseRewardAdapter();
        }
        return rewardAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_slide_choose_reward;
    }
}
