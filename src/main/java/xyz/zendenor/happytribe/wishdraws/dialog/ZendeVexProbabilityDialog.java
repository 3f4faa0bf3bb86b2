/*
 * Shows draw probabilities in a dialog. initData calls loadProbabilityList, which puts the
 * response list into the same lazily created adapter that initViews attached to the RecyclerView.
 * Any click on a view that uses this dialog as its listener closes it.
 */
package xyz.zendenor.happytribe.wishdraws.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.wish.api.WishApi;
import lib.quick.core.base.callback.ResponseCallback;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.ui.adapter.ZendeVexProbabilityAdapter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class ZendeVexProbabilityDialog extends BaseDialog {
    public ZendeVexProbabilityDialog(@NonNull Activity context) {
        super(context);
        showExpressAd("xy_tp007");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View clickedView) {
        // Both the close icon and the operation icon dismiss the dialog, because the clicked view
        // is not checked.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_draw_probability;
    }

    @Override
    public void initViews() {
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setAdapter(getAdapter());

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadProbabilityList();
    }

    public final void loadProbabilityList() {
        WishApi.fetchRewardShowList(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response or an error leaves the list as it was.
                if (response == null) return;
                // The data is cast to a raw List; any other type throws ClassCastException inside
                // the callback.
                List poolInfos = (List) ((AppResponseDto) response).data;
                getAdapter().getDataSource().setItems(poolInfos);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public ZendeVexProbabilityAdapter adapter;

    /**
     * Created on the first call, so initViews and the response callback share one adapter.
     */
    public final ZendeVexProbabilityAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ZendeVexProbabilityAdapter();
        }
        return adapter;
    }
}
