/*
 * Shows a paged list of show-order entries from YoyoApi.getShowOrderPage, on the
 * AutoRefreshActivity base that holds pageIndex, pageSize, dataList and the list widgets. onCreate
 * sets the status bar, wires the title bar, list, refresh layout and publish icon, requests the
 * current page, then calls StatisticsHelper.showInterstitialAd. Refresh resets pageIndex to 1 and
 * reloads, and reaching the list end reloads with the current pageIndex. The title bar's right
 * action opens a rule dialog, and the publish icon opens a tip dialog.
 */
package xyz.zendenor.happytribe.luckydraw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.ToastUtil;

import app.yoyo.YoyoApi;
import app.helper.StatisticsHelper;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.luckydraw.adapter.ShowOrderAdapter;
import xyz.zendenor.happytribe.luckydraw.model.ShowOrderVo;
import xyz.zendenor.happytribe.ui.activity.base.AutoRefreshActivity;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * 晒单列表
 */

public class ShowTribeOrderActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<ShowOrderVo>, ShowOrderVo> implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Typed reference to the adapter the base class also holds in adapter; getAdapter creates it
     * on first use.
     */
    public ShowOrderAdapter showOrderAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowTribeOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is set before setContentView inflates the layout.
        setStatusBarDark(true);
        setContentView(R.layout.activity_show_order);
        initViews();
        loadShowOrders();
        StatisticsHelper.showInterstitialAd(activity, "yyl_cp001", null);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the next loadShowOrders capture popupHeader as true.
        pageIndex = 1;
        loadShowOrders();
    }

    public final ShowOrderAdapter getAdapter() {
        // A single lazily built instance, shared by this field and the inherited adapter field.
        if (showOrderAdapter == null) {
            adapter = showOrderAdapter = new ShowOrderAdapter();
        }
        return showOrderAdapter;
    }

    public final void initViews() {
        TitleNavigationbar titleNavigationbar = (TitleNavigationbar) findViewById(R.id.view_title);
        titleNavigationbar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                RuleDialog dialog = new RuleDialog(activity, "yyl_tp001");
                // The rule text resource is a format string whose argument is the app name read
                // through AppUtil.
                String ruleContent = String.format(AppContext.getString(R.string.show_order_rule_content), AppUtil.getAppName(context));
                dialog.setContentText(ruleContent);
                dialog.show();
            }
        });
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
        adapter = getAdapter();
        recyclerView.setOnLoadingListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The publish icon reports to this activity's onClick, which opens the tip dialog.
        findViewById(R.id.iv_publish).setOnClickListener(this);
    }

    public final void loadShowOrders() {
        // Read before the request so the callback knows whether it answers a first-page load.
        final boolean popupHeader = pageIndex == 1;
        YoyoApi.getShowOrderPage(activity, pageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null payload is ignored: no error, no data change and no toast.
                if (data == null) return;
                AppResponseDto<PageResponseModel<ShowOrderVo>> response = (AppResponseDto<PageResponseModel<ShowOrderVo>>) data;
                List<ShowOrderVo> list = response.data.getList();
                // True only when pageIndex was 1 when the request was sent; a later page that
                // comes back after a refresh reset pageIndex is dropped.
                if (!popupHeader && pageIndex == 1) return;
                onDataLoaded(popupHeader, list);
                // Checked after onDataLoaded on every accepted response, so once dataList holds 30
                // or more rows, for example 29 growing to 39, the notice repeats on each later
                // page as well.
                if (dataList != null && dataList.size() >= 30) {
                    ToastUtil.show("仅展示近期30条获奖数据");
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                // Failures go to the base class's showError with the library's ResponseBean.
                showError(bean);
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // Replaces the adapter's items with the base class's dataList.
        getAdapter().getDataSource().setItems(dataList);
    }

    @Override
    public void onLoadMore() {
        loadShowOrders();
    }

    @Override
    public void onClick(View view) {

        // Any other clicked id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_publish:
                showPublishTip();
                break;
        }

    }

    public final void showPublishTip() {
        TipDialog dialog = new TipDialog(activity, "yyl_tp001");
        // The content is start-aligned, and the dialog gets the common title string and a fixed
        // message about who may publish.
        dialog.setContentGravity(Gravity.START);
        dialog.setTitleText(AppContext.getString(R.string.text_common_dialog_title));
        dialog.setContentText("只有在本APP通过皮肤兑换、夺宝中获得过皮肤的用户才能发布晒单");
        dialog.show();
    }
}
