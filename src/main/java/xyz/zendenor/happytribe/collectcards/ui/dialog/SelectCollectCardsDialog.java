/*
 * Full-screen dialog that lets the user pick one cell of a Collect9CardView and returns that
 * choice through BaseDialog's result notification. setData forwards the activity data to the grid,
 * and initViews turns on the grid's tap selection. The confirm button refuses to close the dialog
 * until a cell is selected.
 */
package xyz.zendenor.happytribe.collectcards.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.ParticipationActivityInfoVo;
import xyz.zendenor.happytribe.collectcards.ui.widget.Collect9CardView;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class SelectCollectCardsDialog extends BaseDialog {

    public TextView confirmButton;
    public Collect9CardView cardView;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_collectcards;
    }

    public SelectCollectCardsDialog(Activity context) {
        super(context, R.style.dialog_40);

    }

    @Override
    public void applyWindow(Window window) {
        //透明背景并铺满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = -1;
        p.width = -1;
        window.setAttributes(p);
    }

    @Override
    public void initViews() {
        TextView textView=findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);

        cardView = findViewById(R.id.collect9CardView);
        // The grid ignores taps until this flag is set, so without it no card could ever be
        // selected here.
        cardView.setClickAble(true);
        confirmButton = findViewById(R.id.tv_yellow);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_yellow:
                // getSelectPostion returns -1 when no overlay is visible; the toast then asks the
                // user to pick a card first, and the dialog stays open.
                if (cardView.getSelectPostion()<0){
                    ToastUtil.show("请先选择卡片哦");
                    break;
                }
                // The result is 1-based: choosing the third cell sends 3.
                notifyResult(cardView.getSelectPostion());
                dismiss();
                break;

        }
    }


    public void setData(ParticipationActivityInfoVo vo) {
        cardView.setDatas(vo);
    }
}
