/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and load-more. loadData finds the list
 * and refresh views and wires their listeners. initViews then asks for page 1. requestPage fetches
 * one page through HappyTribeApi.loadGiftList and passes the list, with a refresh flag, to the
 * base class's handleResult. updateView binds the base class's items to the adapter. The fields
 * page, pageSize and items come from UIRecyclerFragment.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import lib.quick.core.base.callback.ResponseCallback;

import app.api.HappyTribeApi;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.ui.adapter.DataAdapter;
import xyz.zendenor.happytribe.ui.fragment.base.UIRecyclerFragment;
import xyz.zendenor.happytribe.ui.widget.ItemDivider;

public class DatasFragment extends UIRecyclerFragment {
    public DataAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recyleview_notitlebar_white;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("type_extra");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadData() {
        // recyclerView and swipeRefreshLayout are base-class fields. They are assigned here from
        // rootView, so loadData must run before any request reaches updateView.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.rv_item_divider1px));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the current one, for example page 3 after page
                // 2, with isRefresh false. This method does not advance the page counter itself.
                requestPage(false, page + 1);
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts again at page 1 with isRefresh true.
                requestPage(true, 1);
            }
        });
    }

    @Override
    public void initViews() {
        // The first page is requested as soon as the views are set up.
        refreshFirstPage();
    }

    public final void refreshFirstPage() {
        // 从第一页开始刷新
        requestPage(true, 1);
    }

    @Override
    public void updateView() {
        // The adapter is created on the first delivery and then reused. Later deliveries only swap
        // its data. super.adapter is set too, so the base class sees the same instance.
        if (adapter == null) {
            adapter = new DataAdapter(items);
            super.adapter = adapter;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(items);
        }
    }

    public final void requestPage(final boolean isRefresh, int page) {
        // Page size comes from the base class, so every request, whether refresh or load-more,
        // asks for the same number of items.
        HappyTribeApi.loadGiftList(context, page, pageSize,
                new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean errorResult) {
                        // The error reply goes unchanged to the base class's showError.
                        showError(errorResult);
                    }
                    @Override
                    public void onSuccessResponse(Object object) {
                        AppResponseDto dto = (AppResponseDto) object;
                        // A null reply still reaches handleResult, with null data and the same
                        // refresh flag.
                        List data = null;
                        if (dto != null) {
                            // The data is the paged reply; its list is delivered.
                            data = ((PageResponseModel) dto.data).getList();
                        }
                        handleResult(isRefresh, data);
                    }
                });
    }
}
