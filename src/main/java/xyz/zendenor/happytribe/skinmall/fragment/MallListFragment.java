/*
 * Shows one category of mall goods as a paged list with pull-to-refresh and load-more. onCreate
 * reads the category from the arguments, loadData binds the views and listeners, and initViews
 * sends the first request. requestList asks MallApi for the inherited page field and passes the
 * items to the base class handleResult, while updateView copies the base items list into the
 * adapter. A MallPageRefreshEvent or a pull-down resets page to 1; item clicks start an exchange,
 * toggle the favourite on the server or open the detail screen.
 */
package xyz.zendenor.happytribe.skinmall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import com.zhang.library.adapter.callback.ItemClickListener;

import app.mall.exchange.MallExchangeHelper;
import app.mall.api.MallApi;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.skinmall.activity.MallGoodDetailActivity;
import xyz.zendenor.happytribe.skinmall.adapter.MallListAdapter;
import xyz.zendenor.happytribe.skinmall.event.MallPageRefreshEvent;
import xyz.zendenor.happytribe.skinmall.model.MallCategoryVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.ui.fragment.base.AutoRefreshFragment;

/**
 * 描述: 金币商城列表Fragment
 */
public class MallListFragment extends AutoRefreshFragment<BaseRecyclerViewHolder<MallInfoVo>, MallInfoVo> {
    public ListViews views;
    public MallListAdapter adapter;
    public MallCategoryVo category;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mall_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments holding a MallCategoryVo under this key, since requestList
        // reads category.getId() on every call.
        category = (MallCategoryVo) getArguments().getSerializable("key_mall_category_info");
    }

    @Override
    public void loadData() {
        // Each request callback touches views.refreshLayout, so views has to be set before any
        // response comes back.
        views = new ListViews(rootView);
        // Hands the views to the inherited AutoRefreshFragment fields so the base class works on
        // the same widgets.
        swipeRefreshLayout = views.refreshLayout;
        recyclerView = views.recyclerView;

        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestList();
            }
        });

        views.recyclerView.setAdapter(getAdapter());
        // Load-more requests whatever page currently holds; this class never increments page
        // itself.
        views.recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                requestList();
            }
        });
    }

    @Override
    public void initViews() {
        requestList();
    }

    public final void requestList() {
        final int requestPage = page;
        MallApi.getPageByCategory(getActivity(), requestPage, pageSize, category.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The refresh spinner is stopped on success, on a null response and on error
                // alike.
                views.refreshLayout.setRefreshing(false);
                if (response == null) {
                    return;
                }
                AppResponseDto<PageResponseModel<MallInfoVo>> model = (AppResponseDto<PageResponseModel<MallInfoVo>>) response;
                List<MallInfoVo> tmp = model.data.getList();
                // Refresh versus append is decided from page at the time the request was sent, not
                // when the response arrives.
                boolean isRefresh = requestPage == 1;
                // Drops a stale load-more result: if page 3 was requested and a pull-down reset
                // page to 1 before the reply, requestPage is 3 and page is 1, so the old rows are
                // not appended to the refreshed list.
                if (!isRefresh && page == 1) {
                    return;
                }
                handleResult(isRefresh, tmp);
            }

            @Override
            public void onErrorResponse(ResponseBean b) {
                views.refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void updateView() {
        // Pushes items into the adapter on every update; the base class adapter is assigned only on the first
        // one.
        getAdapter().getDataSource().setItems(items);
        // This class declares its own adapter field, which hides the inherited one, so
        // super.adapter is the way to reach the base class field.
        if (super.adapter == null) {
            super.adapter = getAdapter();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Restarts at page 1 just like a pull-down; any other BaseEvent is ignored here.
        if (event instanceof MallPageRefreshEvent) {
            page = 1;
            requestList();
        }
    }

    public static class ListViews {
        public MyRecyclerView recyclerView;
        public SwipeRefreshLayout refreshLayout;

        public ListViews(View root) {
            recyclerView = root.findViewById(R.id.rv_content);
            refreshLayout = root.findViewById(R.id.swipe_refresh);
        }
    }

    /**
     * Built on the first call and reused afterwards; the single click listener tells the row's
     * child views apart by view id.
     */
    public MallListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MallListAdapter();
            adapter.getCallbackHolder().addClickListener(new ItemClickListener<MallInfoVo>() {
                @Override
                public void onItemClick(View view, MallInfoVo item, int position) {
                    if (view.getId() == R.id.iv_operation) {
                        MallExchangeHelper.startExchange(activity, item);
                    } else if (view.getId() == R.id.tv_collect) {
                        // The local favourite flag flips only after the server call succeeds, and
                        // a failure leaves the row unchanged. With isCollect 0, a success sets it
                        // to 1 and shows the toast; with 1, it becomes 0 and no toast appears.
                        MallApi.collectOrCancelMall(activity, item.getId(), new ResponseCallback() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                item.toggleFavoriteState();
                                // position is the one captured at click time, so the redraw
                                // targets that row.
                                getAdapter().notifyItemChanged(position);
                                if (item.isFavorite()) {
                                    ToastUtil.show(AppContext.getString(R.string.mall_item_collect_tip));
                                }
                            }

                            @Override
                            public void onErrorResponse(ResponseBean b) {

                            }
                        });
                    } else {
                        // Any other click in the row records the exchange intent before opening
                        // the detail screen.
                        MallExchangeHelper.recordExchangeIntent(activity, item);
                        MallGoodDetailActivity.start(activity, item);
                    }
                }
            });
        }
        return adapter;
    }
}
