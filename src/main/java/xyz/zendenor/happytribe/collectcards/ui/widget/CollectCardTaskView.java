/*
 * Drives a two-row task panel (share the app, watch a video) whose action buttons carry their task
 * state as a view tag. setData fills titles, counts and descriptions from a
 * ParticipationActivityInfoVo and calls setTaskStatus, which writes the tag (0 to do, 1 reward
 * ready, 2 done today) along with the button text and its enabled and selected look. The click
 * handlers read that tag back: 2 is refused with a toast, 1 asks the delegate to pay the reward
 * for task 1 or 2, and anything else starts the share or video flow. setData relies on the text
 * view fields that initData assigns.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.ParticipationActivityInfoVo;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * 集卡部落-任务
 * 分享应用，看视频
 */
@SuppressLint("NewApi")
public class CollectCardTaskView extends BaseAppView implements View.OnClickListener {

    /**
     * Receives every button action; it may be null, and then clicks do nothing after the
     * done-today check.
     */
    public Delegate delegate;

    /**
     * Row 1 (share) and row 2 (video) views, assigned in initData and null until then.
     */
    public TextView tvName1;
    public TextView tvName2;
    public TextView tvDesc1;
    public TextView tvDesc2;
    public TextView tvNext1;
    public TextView tvNext2;

    public CollectCardTaskView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Both rows reuse one row layout, so child ids repeat and must be looked up inside each
        // row view, not on this view.
        View view1 = findViewById(R.id.task_1);
        ((ImageView) view1.findViewById(R.id.iv_content)).setImageResource(R.mipmap.iocn_fxyy);
        // 隐藏金币view
        view1.findViewById(R.id.tv_coins).setVisibility(INVISIBLE);
        view1.findViewById(R.id.iv_coins).setVisibility(INVISIBLE);
        tvName1 = view1.findViewById(R.id.tv_name);
        tvDesc1 = view1.findViewById(R.id.tv_desc);
        tvNext1 = view1.findViewById(R.id.tv_next);
        tvName1.setText("分享应用");
        // Starting at status 0 means the int cast of the tag in the click handler never unboxes
        // null before setData runs.
        tvNext1.setTag(0);
        tvNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of 2 (done today) stops here with a toast.
                if (!checkCanClick(CollectCardTaskView.this, v)) {
                    return;
                }
                // Tag 1 means the reward can be claimed; the argument 1 tells the delegate it is
                // the share task.
                if  ((int) v.getTag() == 1) {
                    // 领取奖励
                    if (getDelegate(CollectCardTaskView.this) != null) {
                        getDelegate(CollectCardTaskView.this).onRewardClick(1);
                    }
                } else {
                    // 分享
                    if (getDelegate(CollectCardTaskView.this) != null) {
                        getDelegate(CollectCardTaskView.this).onShareClick();
                    }
                }
            }
        });

        View view2 = findViewById(R.id.task_2);
        ((ImageView) view2.findViewById(R.id.iv_content)).setImageResource(R.mipmap.iocn_cysp);
        // 隐藏金币view
        view2.findViewById(R.id.tv_coins).setVisibility(INVISIBLE);
        view2.findViewById(R.id.iv_coins).setVisibility(INVISIBLE);
        tvName2 = view2.findViewById(R.id.tv_name);
        tvDesc2 = view2.findViewById(R.id.tv_desc);
        tvNext2 = view2.findViewById(R.id.tv_next);
        tvName2.setText("看视频");
        tvNext2.setTag(0);
        tvNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCanClick(CollectCardTaskView.this, v)) {
                    return;
                }
                // Same dispatch as row 1, with task id 2 for the video reward.
                if  ((int) v.getTag() == 1) {
                    // 领取奖励
                    if (getDelegate(CollectCardTaskView.this) != null) {
                        getDelegate(CollectCardTaskView.this).onRewardClick(2);
                    }
                } else {
                    // 看视频
                    if (getDelegate(CollectCardTaskView.this) != null) {
                        getDelegate(CollectCardTaskView.this).onVideoClick();
                    }
                }
            }
        });

        // When video is off globally the whole video row leaves the layout, though its views stay
        // wired and setData still writes to them.
        if (!AdGlobalConfig.videoEnabled) {
            view2.setVisibility(GONE);
        }
    }

    /**
     * Returns false only for status 2; the tag must already hold an Integer or the cast throws.
     */
    public final boolean isTaskClickable(View view) {
        if ((int) view.getTag() == 2) {
            ToastUtil.show("今天任务已完成，试试挖矿吧~~");
            return false;
        }
        return true;
    }

    /**
     * Status 1 marks the button selected to show a claimable reward; 0 and any unknown value fall
     * to the default to-do look.
     */
    public final void setTaskStatus(TextView tvNext, int status) {
        tvNext.setTag(status);
        switch (status) {
            default:
                tvNext.setText("去完成");
                tvNext.setEnabled(true);
                tvNext.setSelected(false);
                break;
            case 1:
                tvNext.setText("领取奖励");
                tvNext.setEnabled(true);
                tvNext.setSelected(true);
                break;
            case 2:
                tvNext.setText("明天再来");
                tvNext.setEnabled(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Example: hasShareNum 1 and shareNum 3 give the title 分享应用（1/3）, replacing the plain name set
     * in initData. On the first share or video the description is the must-get text with that
     * task's reward filled in; later ones show the plain get text.
     */
    public void setData(ParticipationActivityInfoVo vo) {
        ParticipationActivityInfoVo.ActivityInfoVo activityInfoVo = vo.getActivityInfoVo();
        StringBuilder sb = new StringBuilder();
        tvName1.setText(String.format("分享应用（%s/%s）", vo.getHasShareNum(), activityInfoVo.getShareNum()));
        if (vo.isFirstShare()) {
            sb.append(String.format(AppContext.getString(R.string.text_collect_card_must_get),
                    activityInfoVo.getShareTaskReward()));
        } else {
            sb.append(AppContext.getString(R.string.text_collect_card_get));
        }
        tvDesc1.setText(sb);
        // One builder serves both descriptions, so it is emptied before the video text is built.
        sb.delete(0, sb.length());
        setTaskStatus(tvNext1, vo.getShareTaskRewardStatus());
        tvName2.setText(String.format("看视频（%s/%s）", vo.getHasViewVedioNum(), activityInfoVo.getVedioNum()));
        if (vo.isFirstVideo()) {
            sb.append(String.format(AppContext.getString(R.string.text_collect_card_must_get),
                    activityInfoVo.getVedioTaskReward()));
        } else {
            sb.append(AppContext.getString(R.string.text_collect_card_get));
        }
        tvDesc2.setText(sb);
        sb.delete(0, sb.length());
        setTaskStatus(tvNext2, vo.getVedioTaskRewardStatus());
    }

    /**
     * These static accessors let the anonymous listeners reach the outer instance's check and
     * delegate.
     */
    public static boolean checkCanClick(CollectCardTaskView taskView, View v) {
        return taskView.isTaskClickable(v);
    }

    public static Delegate getDelegate(CollectCardTaskView taskView) {
        return taskView.delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public CollectCardTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectCardTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_tasks;
    }

    public interface Delegate {
        void onRewardClick(int taskId);
        void onShareClick();
        void onVideoClick();
    }

}
