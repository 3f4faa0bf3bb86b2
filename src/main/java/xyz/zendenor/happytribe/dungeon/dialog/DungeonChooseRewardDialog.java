package xyz.zendenor.happytribe.dungeon.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import com.zhang.library.adapter.callback.ItemClickListener;

import java.util.List;

import app.dungeon.api.DungeonApi;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.dungeon.adapter.DungeonChooseRewardAdapter;
import xyz.zendenor.happytribe.dungeon.model.AwardPreviewVo;
import xyz.zendenor.happytribe.dungeon.model.ChooseAwardPreviewVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * desc ：地下城历险选奖励弹窗
 */
public class DungeonChooseRewardDialog extends BaseDialog {

    public DungeonChooseRewardAdapter adapter;

    protected DungeonChooseRewardDialog() {
        super(null);
    }

    /**
     * Builds the adapter once and wires its listeners. Later calls return the same instance.
     */
    public final DungeonChooseRewardAdapter ensureAdapter() {

        if (adapter == null) {
            adapter = new DungeonChooseRewardAdapter();

            adapter.getSelectManager().addSelectListener(new SelectManager.SelectListener<ChooseAwardPreviewVo>() {
                @Override
                public void onSelectChanged(ChooseAwardPreviewVo item, boolean isSelected) {
                    // The changed item is redrawn by its position. An item no longer in the list
                    // (-1) is skipped.
                    int index = ensureAdapter().getDataSource().indexOf(item);
                    if (index != -1) {
                        ensureAdapter().notifyItemChanged(index);
                    }
                }
            });

            adapter.getCallbackHolder().addClickListener(new ItemClickListener<ChooseAwardPreviewVo>() {
                @Override
                public void onItemClick(View v, ChooseAwardPreviewVo data, int position) {
                    // Tapping a row only selects it. Nothing is claimed until the operation button
                    // confirms.
                    ensureAdapter().getSelectManager().setSelected(data, true);
                }
            });
        }

        return adapter;
    }

    @Override
    public void initViews() {

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setAdapter(ensureAdapter());

        findViewById(R.id.iv_operation).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // The cancel is reported before the default back handling runs.
        notifyCancel();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_operation:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * With nothing selected, a toast asks for a choice and no request is sent.
     */
    public final void confirmSelection() {
        ChooseAwardPreviewVo chosenItem = ensureAdapter().getSelectManager().getSelectedItem();
        if (chosenItem == null) {
            ToastUtil.show(AppContext.getString(R.string.dungeon_reward_choose_first));
            return;
        }
        claimReward(chosenItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_choose_reward;
    }

    @Override
    public void initData() {
        loadRewards();
    }

    /**
     * Replaces the whole list with the server data. A null response or an error leaves the current
     * list unchanged.
     */
    public final void loadRewards() {

        DungeonApi.chooseAwardPreview(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object res) {
                if (res == null) {
                    return;
                }
                List data = (List) ((AppResponseDto) res).data;
                ensureAdapter().getDataSource().setItems(data);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });

    }

    /**
     * The result is reported before the dialog is dismissed. On a null response or an error, the
     * dialog stays open with the selection kept.
     */
    public final void claimReward(final ChooseAwardPreviewVo chosenItem) {

        DungeonApi.chooseAward(getOwnerActivity(), chosenItem.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object res) {
                if (res == null) {
                    return;
                }
                AwardPreviewVo data = (AwardPreviewVo) ((AppResponseDto) res).data;

                notifyResult(data);
                dismiss();

            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });


    }
}
