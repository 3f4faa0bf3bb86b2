/*
 * Shows a paged list from HappyTribeApi.loadGiftList in a RecyclerView with pull to refresh and
 * load more, relying on the base class for page state, dataList and onDataLoaded. fetchData is the
 * single entry point: the first load and a refresh ask for page 1 with clear set, while load more
 * asks for the page after pageIndex without it. Each result is passed to onDataLoaded, and
 * notifyDataChanged then moves dataList into the adapter.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.HappyTribeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import java.util.List;

import lib.quick.core.base.callback.ResponseCallback;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.ui.activity.base.UIRecyclerViewActivity;
import xyz.zendenor.happytribe.ui.adapter.DataAdapter;
import xyz.zendenor.happytribe.ui.widget.ItemDivider;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class DatasActivity extends UIRecyclerViewActivity {

    public TitleNavigationbar titleBar;

    public DataAdapter dataAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DatasActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates the adapter on the first call and also stores it in the base field, so base code
     * that reads adapter sees it. Later calls only hand the new list to the existing adapter.
     */
    @Override
    public void notifyDataChanged() {
        if (this.dataAdapter == null) {
            this.dataAdapter = new DataAdapter(dataList);
            this.adapter = this.dataAdapter;
            recyclerView.setAdapter(dataAdapter);
        } else {
            dataAdapter.setData(dataList);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyleview);
        // Runs before initViews assigns recyclerView and swipeRefreshLayout in this class.
        onViewsReady();
        initViews();
        // Runs after initViews so that the list widgets exist when the response arrives.
        loadFirstPage();
    }

    public final void fetchData(boolean clear, final int nextPageIndex) {
        HappyTribeApi.loadGiftList(context, nextPageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                showError(responseBean);
            }

            @Override
            public void onSuccessResponse(Object obj) {
                AppResponseDto responseBean = (AppResponseDto) obj;
                // A missing response or missing data yields a null list, which is still passed on
                // together with the clear flag.
                List list = responseBean == null || responseBean.data == null ? null : ((PageResponseModel) responseBean.data).getList();
                onDataLoaded(clear, list);
            }
        });
    }

    public final void loadFirstPage() {
        fetchData(true, 1);
    }

    public final void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText("广告列表");
        titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onCloseClick() {
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.rv_item_divider));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the current one: with pageIndex 2, the request is for
                // page 3.
                fetchData(false, pageIndex + 1);
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and passes clear as true.
                fetchData(true, 1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Snaps the list so that one item settles at the centre after a fling.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
    }

    public final void onViewsReady() {
    }


}
