/*
 * Panel that forwards taps on its operation button to a caller-supplied callback. The button is
 * looked up and wired in initData, since initViews is empty, so clicks reach onClick only after
 * initData runs.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhang.library.view.XMAutoHeightImageView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

public class CollectCardMineView extends BaseAppView {


    public XMAutoHeightImageView operationButton;
    public CollectCardMineCallback callback;

    public CollectCardMineView(@NonNull Context context) {
        super(context);
    }

    public CollectCardMineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectCardMineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_cards_mining;
    }

    @Override
    public void initData() {
        operationButton=findViewById(R.id.iv_operation);
        operationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==operationButton){
            // Taps before setCallback, or after a null callback is set, are ignored.
            if (callback!=null){
                callback.onOperationClick();
            }
        }
    }

    /**
     * Replaces any earlier callback; only one receiver is held at a time.
     */
    public void setCallback(CollectCardMineCallback callback) {
        this.callback = callback;
    }

    public interface CollectCardMineCallback{
        void onOperationClick();
    }
}
