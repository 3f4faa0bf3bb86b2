/*
 * Renders a withdraw task list that mixes day-title rows and task rows, choosing the row kind from
 * each item's isRealTaskItem(). Each holder binds its own item; the adapter-level onBindViewHolder
 * does nothing. Task rows draw connector lines from the row's list position and show progress,
 * reward and an action button whose state follows the received and completed flags. An external
 * caller sets currentNum through setCurrentNum(). Each task row compares it with the item's
 * getNum() to relabel the button and to block its click. Clicks that pass are forwarded to the
 * adapter's callback holder.
 */
package xyz.zendenor.happytribe.withdrawcash.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.ui.library.util.CollectionUtils;
import lib.quick.core.util.common.ToastUtil;

import java.util.List;
import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.withdrawcash.model.WithdrawTaskItemVo;

/**
 * 提现任务适配器
 */
public class WithdrawCashTaskAdapter extends BaseRecyclerAdapter<WithdrawTaskItemVo> {
    /**
     * TaskViewHolder reads this field when it binds and again when the button is clicked. A change
     * after binding therefore affects the click check at once, but the button label only updates
     * once the row is rebound.
     */
    public int currentNum=0;
    @Override
    public int getItemViewType(int position) {
        // 256 marks a real task row and 257 a day title row. onCreateItemHolder() must agree with these values.
        WithdrawTaskItemVo taskItemVo = getDataSource().getItems().get(position);
        // 256: task item, 257: day title item
        if (taskItemVo.isRealTaskItem()) {
            return 256;
        }
        return 257;
    }

    /**
     * Any view type other than 256 falls through to a title holder.
     */
    @Override
    public BaseRecyclerViewHolder<WithdrawTaskItemVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 256) {
            return new TaskViewHolder(parent);
        }
        return new TitleViewHolder(parent);
    }

    /**
     * Left empty; each holder fills its own views in its bindData().
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<WithdrawTaskItemVo> viewHolder, WithdrawTaskItemVo bean, int position) {

    }
    /**
     * Does not refresh any rows itself.
     */
    public void setCurrentNum(int num){
        currentNum=num;
    }
    /**
     * An inner, non-static class, so it can read the outer adapter's currentNum.
     */
    public class TaskViewHolder extends BaseRecyclerViewHolder<WithdrawTaskItemVo> {
        public View completeStatusFlag;
        public View linkTopView;
        public View linkBottomView;
        public ImageView completedFlagView;
        public TextView taskNameView;
        public ProgressBar progressBar;
        public TextView progressDescView;
        public TextView rewardNumView;
        public TextView operationBtn;

        public TaskViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_withdraw_cash_task);
        }

        @Override
        public void findViews() {
            completeStatusFlag = findView(R.id.view_task_complete_status_flag);
            linkTopView = findView(R.id.view_task_link_top);
            linkBottomView = findView(R.id.view_task_link_bottom);
            completedFlagView = findView(R.id.iv_completed_flag);
            taskNameView = findView(R.id.tv_task_name);
            progressDescView = findView(R.id.tv_progress_desc);
            progressBar = findView(R.id.pb_task);
            rewardNumView = findView(R.id.tv_reward_num);
            operationBtn = findView(R.id.tv_task_operation_btn);
        }

        /**
         * Position indexes the whole list, title rows included, so the connector ends depend on
         * where the row sits among all items.
         */
        @Override
        public void bindData(WithdrawTaskItemVo vo, int position) {
            if (vo == null) {
                Logger.log("WithdrawCashTaskAdapter", "onBindData ----> 任务数据空了");
                return;
            }
            List<WithdrawTaskItemVo> itemVoList = getAdapter().getDataSource().getItems();
            // Connector cases: a first row hides the top line, a last row hides the bottom line,
            // and any row in between shows both.
            if (position == 0 || (!CollectionUtils.isEmpty(itemVoList) && position == itemVoList.size() - 1)) {
                if (position == 0) {
                    linkTopView.setVisibility(View.GONE);
                    // A list with one item is both first and last, so both lines are hidden.
                    linkBottomView.setVisibility(!CollectionUtils.isEmpty(itemVoList) && position == itemVoList.size() - 1 ? View.GONE : View.VISIBLE);
                } else {
                    linkTopView.setVisibility(View.VISIBLE);
                    linkBottomView.setVisibility(View.GONE);
                }
            } else {
                linkTopView.setVisibility(View.VISIBLE);
                linkBottomView.setVisibility(View.VISIBLE);
            }

            ActivityBarHelper.setVisible(completedFlagView, vo.isCompleted());
            completeStatusFlag.setSelected(vo.isCompleted());
            taskNameView.setText(vo.getTaskName());
            progressDescView.setSelected(vo.isCompleted());
            // The text shows done/needed, for example "3/5". The same two numbers set the progress
            // bar's max and progress.
            progressDescView.setText(String.format(Locale.CHINA, "%d/%d", vo.getCompleteNum(), vo.getNeedCompleteNum()));
            progressBar.setMax(vo.getNeedCompleteNum());
            progressBar.setProgress(vo.getCompleteNum());
            // This is integer division, so a reward of 250 shows as "+2" and 99 shows as "+0".
            rewardNumView.setText(String.format(Locale.CHINA, "+%d", vo.getRewardNum() / 100));
            int btnBgResId;
            // Button states take this priority: received gives the completed style, disabled;
            // completed but not received gives the claim style, enabled; anything else gives the
            // selected watch-ad style, enabled.
            if (vo.isReceived()) {
                btnBgResId = R.drawable.bg_task_operation_btn_completed;
                operationBtn.setSelected(false);
                operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_completed));
                operationBtn.setEnabled(false);
            } else {
                if (vo.isCompleted()) {
                    btnBgResId = R.drawable.bg_task_operation_btn;
                    operationBtn.setSelected(false);
                    operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_can_receive));
                    operationBtn.setEnabled(true);
                } else {
                    btnBgResId = R.drawable.bg_task_operation_btn_watch_ad;
                    operationBtn.setSelected(true);
                    operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_watch_ad));
                    operationBtn.setEnabled(true);
                    // For task type 1 with currentNum still below the item's getNum(), the literal
                    // text replaces the watch-ad label.
                    if(currentNum<vo.getNum() &&vo.getTaskType()==1){
                        operationBtn.setText("连续登录");
                    }
                }
            }

            operationBtn.setBackgroundResource(btnBgResId);
            // A disabled button (the received state) gets no click, so this listener only runs for
            // claimable or watch-ad rows. It keeps the vo and position from this bind.
            operationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, currentNum 2 with getNum() 3 shows the toast and dispatches
                    // nothing. This gate applies to every task type, not only type 1.
                    if(currentNum<vo.getNum()){
                        ToastUtil.show("任务暂未开启");
                        return;
                    }
                    // Hands the button, item and position to whatever is registered on the
                    // adapter's callback holder.
                    TaskViewHolder.this.getAdapter().getCallbackHolder().dispatchClick(operationBtn, vo, position);
                }
            });
        }
    }

    /**
     * Static, because it never touches adapter state.
     */
    public static class TitleViewHolder extends BaseRecyclerViewHolder<WithdrawTaskItemVo> {
        public TextView dayNumView;

        public TitleViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_withdraw_cash_task_title);
        }

        @Override
        public void findViews() {
            dayNumView = findView(R.id.tv_day_num);
        }

        @Override
        public void bindData(WithdrawTaskItemVo vo, int position) {
            if (vo == null) {
                Logger.log("WithdrawCashTaskAdapter", "onBindData ----> 标题数据空了");
                return;
            }
            // Title rows show only the item's day title.
            dayNumView.setText(vo.getDayTitle());
        }
    }
}
