/*
 * Shows daily tasks. Each row gets an icon chosen by task key, a title with optional progress, a
 * description, and an operation button whose text, color, enabled and selected state follow the
 * task status. Button clicks go to the adapter's callback holder with the row's task and position.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;

import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.TaskListVo;

public class DailyTaskAdapter extends BaseRecyclerAdapter<TaskListVo> {
    @Override
    public BaseRecyclerViewHolder<TaskListVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(parent);
    }

    /**
     * Left empty; rows are filled in TaskViewHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<TaskListVo> holder, TaskListVo itemData, int position) {

    }

    public static final class TaskViewHolder extends BaseRecyclerViewHolder<TaskListVo> {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public TextView operationView;

        public TaskViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_daily_task);
        }

        @Override
        public void findViews() {
            iconView = (ImageView) findView(R.id.iv_icon);
            titleView = (TextView) findView(R.id.tv_title);
            descView = (TextView) findView(R.id.tv_desc);
            operationView = (TextView) findView(R.id.tv_operation);
        }

        @Override
        public void bindData(final TaskListVo vo, final int position) {
            //设置任务对应的图标
            iconView.setImageResource(RewardIconMapper.getTaskIcon(vo.getTaskKey()));

            //标题
            StringBuilder builder = new StringBuilder();
            builder.append(vo.getName());
            // Progress is appended only when the total is above 1. A task named Share with
            // progress 2 and total 5 becomes Share(2/5), while a total of 1 or less shows the bare
            // name.
            if (vo.getTotalProgress() > 1) {
                builder.append("(");
                builder.append(vo.getProgressNow());
                builder.append("/");
                builder.append(vo.getTotalProgress());
                builder.append(")");
            }
            titleView.setText(builder);
            descView.setText(vo.getDescription());

            //任务状态
            int taskStatus = vo.getTaskStatus();
            switch (taskStatus) {
                case 1:
                    //待完成状态
                    operationView.setTextColor(AppContext.getColor(R.color.white));
                    operationView.setText(R.string.task_operation_todo);
                    operationView.setEnabled(true);
                    operationView.setSelected(false);
                    itemView.setSelected(false);
                    break;
                case 2:
                    //待领取状态
                    operationView.setTextColor(AppContext.getColor(R.color.white));
                    operationView.setText(R.string.task_operation_receive);
                    operationView.setEnabled(true);
                    // The row is unselected first: unselecting a selected row unselects its
                    // children too, the button's receive style with them.
                    itemView.setSelected(false);
                    operationView.setSelected(true);
                    break;
                case 3:
                    //已领取状态
                    operationView.setTextColor(AppContext.getColor(R.color.color_game_task_tv_operation_finished));
                    operationView.setText(R.string.task_operation_complete);
                    operationView.setEnabled(false);
                    // Selecting the row also selects its children, so the disabled button takes on
                    // the selected look in the complete state.
                    itemView.setSelected(true);
                    break;
            }
            // A new listener on each bind captures this row's vo and position, so a reused holder
            // reports the row it now shows.
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAdapter().getCallbackHolder().dispatchClick(view, vo, position);
                }
            });
        }
    }
}
