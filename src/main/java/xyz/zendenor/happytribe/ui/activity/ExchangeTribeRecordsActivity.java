/*
 * Paged list of exchange records built on the recycler base activity. requestPage posts a page
 * query and passes each returned list, with its refresh flag, to the inherited onDataLoaded.
 * onCreate and pull-to-refresh load page 1, and reaching the end of the list asks for pageIndex +
 * 1. notifyDataChanged builds the adapter on its first call and later only swaps in new data.
 * Submitting a record opens the commit dialog for it and reloads page 1 on success; the title's
 * right button opens the address list.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.HappyTribeApi;
import j.a.a.ads.ProbabilityAdPresenter;
import app.mall.exchange.MallExchangeHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.bar.ActivityBarHelper;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.GoodsCompoundRecordListVo;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.ui.activity.base.UIRecyclerViewActivity;
import xyz.zendenor.happytribe.ui.adapter.CombindRecordAdapter;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class ExchangeTribeRecordsActivity extends UIRecyclerViewActivity {
    /**
     * Also assigned to the inherited adapter field when it is created.
     */
    public CombindRecordAdapter recordAdapter;

    public TitleNavigationbar titleBar;
    public View emptyView;//空界面

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeTribeRecordsActivity.class);
        context.startActivity(intent);
    }


    /**
     * The first call creates the adapter, attaches it to the list and sets its submit listener;
     * later calls only replace its data.
     */
    @Override
    public void notifyDataChanged() {
        if (recordAdapter == null) {
            recordAdapter = new CombindRecordAdapter(dataList);
            adapter = recordAdapter;

            recyclerView.setAdapter(recordAdapter);

            recordAdapter.setListener(new CombindRecordAdapter.OnItemSubmitListener() {
                @Override
                public void onSubmit(int position, GoodsCompoundRecordListVo data) {
                    List<Integer> ids = new ArrayList<>();
                    // The dialog takes a list of ids; here it always holds the one submitted
                    // record.
                    ids.add(data.id);
                    MallExchangeHelper.showCommitInfoDialog(activity, ids, new ResponseCallback() {
                        @Override
                        public void onSuccessResponse(Object data) {
                            // Reloads from page 1 so the submitted record shows its new state.
                            refreshFirstPage();
                        }

                        @Override
                        public void onErrorResponse(ResponseBean responseBean) {
                        }
                    });
                }
            });
        } else {
            recordAdapter.setData(dataList);
        }
    }

    /**
     * initViews must run before initData, because the request callbacks use the list and the empty
     * view found there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combind_records);

        initViews();
        initData();

        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
    }

    /**
     * pageSize and pageIndex come from the base activity. The request is tagged with this
     * activity's string form, which ties it to this instance.
     */
    public final void requestPage(final boolean isRefresh, int page) {
        ParameterDto parameterDto = new ParameterDto();
        PageBean pageBean = new PageBean();
        parameterDto.pageQueryReq = pageBean;

        pageBean.page = page;
        pageBean.pageSize = pageSize;

        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.setRefresh(isRefresh);

        request.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                showError(responseBean);
            }

            @Override
            public void onSuccessResponse(Object data) {
                // A null response, or one without data, is ignored and leaves the list as it was.
                AppResponseDto<PageResponseModel<GoodsCompoundRecordListVo>> response = (AppResponseDto<PageResponseModel<GoodsCompoundRecordListVo>>) data;
                if (response == null || response.data == null) {
                    return;
                }

                boolean empty = response.data.getList().isEmpty();
                List list = response.data.getList();
                onDataLoaded(isRefresh, list);

                // The empty view is shown only when a refresh returns nothing. An empty later page
                // leaves it as it is, so records already loaded stay visible, and any non-empty
                // page hides it.
                if (empty && isRefresh) {
                    emptyView.setVisibility(View.VISIBLE);
                } else if (!empty) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        HappyTribeApi.getExchangeList(request);

    }

    public void initData() {
        refreshFirstPage();
    }

    public void initViews() {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // 收货地址
                AddressListActivity.start(activity);
            }
        });

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        emptyView = findViewById(R.id.layout_result_empty);

        //加载监听
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // The next page number is worked out from pageIndex, which this listener does not
                // change itself.
                requestPage(false, pageIndex + 1);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
            }
        });

    }

    public final void refreshFirstPage() {
        requestPage(true, 1);
    }
}
