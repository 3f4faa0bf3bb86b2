/*
 * Shows a question event with two answers and reports the first answer picked. bindEvent writes
 * the question and both answer texts into the views that createContentView inflated. initViews
 * sends the close button and both answers to onClick. Picking an answer sets the answered flag and
 * marks the chosen view and its result icon. One second later notifyResult receives the option and
 * the dialog dismisses; until then close and back do nothing. Closing or pressing back before any
 * answer calls notifyCancel instead.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.constant.AnswerOption;
import xyz.zendenor.happytribe.dungeon.model.AnswerEventVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * desc ： 地下城答题事件弹窗
 */
public class DungeonAnswerEventDialog extends BaseDialog {

    /**
     * Null until createContentView runs, so bindEvent and initViews need that call to have
     * happened first.
     */
    public AnswerEventViews views;

    public AnswerEventVo event;

    /**
     * Set by chooseAnswer and cleared by bindEvent. While it is true, close, back and further
     * answer taps do nothing, so one result is reported for each bound event.
     */
    private boolean answered;

    public DungeonAnswerEventDialog(@NonNull Activity activity) {
        super(activity);
    }

    public DungeonAnswerEventDialog bindEvent(AnswerEventVo event) {
        this.event = event;
        this.answered = false;

        views.name.setText(event.getName());
        views.firstAnswer.setText(event.getAContent());
        views.secondAnswer.setText(event.getBContent());

        return this;
    }

    @Override
    public void initViews() {

        views.close.setOnClickListener(this);
        views.firstAnswer.setOnClickListener(this);
        views.secondAnswer.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Once an answer waits for its delayed result, back is swallowed so the dialog is not
        // cancelled while notifyResult is still due.
        if (answered) {
            return;
        }
        notifyCancel();
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_close:
                if (answered) {
                    break;
                }
                notifyCancel();
                dismiss();
                break;
            case R.id.tv_answer_first:
                chooseAnswer(v, AnswerOption.A);
                break;
            case R.id.tv_answer_second:
                chooseAnswer(v, AnswerOption.B);
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once when no event is bound or an answer was already taken.
     */
    public final void chooseAnswer(View v, AnswerOption option) {
        if (event == null || answered) {
            return;
        }
        answered = true;
        final boolean isRight = event.isRightChoice(option);

        ImageView correctView;
        // Option B marks the second result icon and every other option falls back to the first, so
        // A marks firstResult.
        switch (option) {
            case B:
                correctView = views.secondResult;
                break;
            default:
                correctView = views.firstResult;
                break;
        }

        v.setSelected(true);
        correctView.setVisibility(View.VISIBLE);
        // The icon's selected state records whether the chosen option was right.
        correctView.setSelected(isRight);

        // Turns off dialog cancelling so the one-second wait cannot be cut short before
        // notifyResult runs.
        setCancelable(false);
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyResult(option);
                dismiss();
            }
        }, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_answer_event;
    }

    @Override
    public View createContentView() {
        // The view is inflated without a parent, and its root becomes the dialog content.
        views = new AnswerEventViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    @Override
    public void initData() {

    }

    public static final class AnswerEventViews {
        public View root;
        public ImageView close;
        public TextView name;
        public TextView firstAnswer;
        public ImageView firstResult;
        public TextView secondAnswer;
        public ImageView secondResult;

        public AnswerEventViews(View root) {
            this.root = root;
            Guideline guideTop = root.findViewById(R.id.guide_body_top);
            XMAutoHeightImageView body = root.findViewById(R.id.iv_body);
            this.close = root.findViewById(R.id.iv_close);
            XMAutoHeightImageView icon = root.findViewById(R.id.iv_event_icon);
            this.name = root.findViewById(R.id.tv_event_content);
            this.firstAnswer = root.findViewById(R.id.tv_answer_first);
            this.firstResult = root.findViewById(R.id.iv_result_first);
            this.secondAnswer = root.findViewById(R.id.tv_answer_second);
            this.secondResult = root.findViewById(R.id.iv_result_second);
        }
    }
}
