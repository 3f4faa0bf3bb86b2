/*
 * Lists the user's favorite mall goods page by page. loadFavorites requests the inherited
 * pageIndex: onRefresh resets it to 1 first, and onLoadMore uses its current value. Results go
 * through the inherited onDataLoaded and come back through notifyDataChanged into the adapter's
 * data source. Row taps start an exchange, toggle the favorite and remove the row, or record the
 * tap and open the good's detail. The empty layout shows when the first page is empty or the last
 * row is removed, and its button leads to the mall tab.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import j.a.a.ads.ProbabilityAdPresenter;
import app.helper.EventPoster;
import app.mall.api.MallApi;
import app.mall.exchange.MallExchangeHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.zhang.library.adapter.callback.ItemClickListener;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.skinmall.activity.MallGoodDetailActivity;
import xyz.zendenor.happytribe.skinmall.adapter.MallListAdapter;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.ui.activity.base.AutoRefreshActivity;

/**
 * 收藏快乐步商品界面
 */
public class FavoritesHappytribeActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<MallInfoVo>, MallInfoVo>
        implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created lazily by getAdapter, which also stores it in the inherited adapter field.
     */
    public MallListAdapter mallListAdapter;
    public ConstraintLayout emptyLayout;
    public XMStrokeTextView toMallButton;

    public static void start(Activity context) {
        Intent intent = new Intent(context, FavoritesHappytribeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Calling getAdapter here means the adapter and its click listener exist before any data
     * arrives. The back icon has no case in onClick, so it falls through to the base class.
     */
    public final void initViews() {
        emptyLayout = findViewById(R.id.v_favorites_none);
        toMallButton = findViewById(R.id.tv_to_mall);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_favorite);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.rv_content_favorite);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnLoadingListener(this);

        toMallButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * The position is the one captured at click time; the row is removed only after the server
     * confirms the toggle, and the event carries the good's id so other mall pages can refresh it.
     */
    public final void collectGood(MallInfoVo vo, int position) {
        MallApi.collectOrCancelMall(activity, vo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                vo.toggleFavoriteState();
                mallListAdapter.getDataSource().removeItemAt(position);
                if (mallListAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                EventPoster.postMallPageRefresh(vo.getId());
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public final void loadFavorites() {
        // firstPage is captured before the request. For example, a load for page 3 starts, then a
        // pull refresh sets pageIndex to 1; when page 3 returns, firstPage is false and pageIndex
        // is 1, so that page is discarded.
        final boolean firstPage = pageIndex == 1;
        MallApi.getCollectList(activity, pageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    return;
                }
                AppResponseDto<PageResponseModel<MallInfoVo>> responseDto = (AppResponseDto<PageResponseModel<MallInfoVo>>) data;

                List<MallInfoVo> dataItem = responseDto.data.getList();
                // A later page that comes back after a refresh reset pageIndex is dropped.
                if (!firstPage && pageIndex == 1) {
                    return;
                }
                onDataLoaded(firstPage, dataItem);

                // On the first page the empty layout is shown when it comes back empty, else hidden.
                if (firstPage) {
                    emptyLayout.setVisibility(dataItem.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                showError(responseBean);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadFavorites();
    }

    @Override
    public void notifyDataChanged() {
        // Replaces the adapter's items with the whole accumulated dataList.
        getAdapter().getDataSource().setItems(dataList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_mall) {
            // Opens the main screen on its mall tab and closes this one so it does not stay in
            // the back stack.
            MainHappytribeActivity.startAtMallTab(activity);
            finish();
        } else {
            super.onClick(v);
        }
    }

    /**
     * initViews runs before the first load because the callbacks use the empty layout and the
     * adapter set up there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        initViews();

        loadFavorites();

        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load a first-page load, which replaces the list and
        // re-evaluates the empty layout.
        pageIndex = 1;
        loadFavorites();
    }

    public final MallListAdapter getAdapter() {
        if (mallListAdapter == null) {
            mallListAdapter = new MallListAdapter();
            // Taps are sorted by view id: the operation icon starts an exchange, the collect
            // button toggles the favorite, and anything else records the tap and opens the detail
            // screen.
            mallListAdapter.getCallbackHolder().addClickListener(new ItemClickListener<MallInfoVo>() {
                @Override
                public void onItemClick(View view, MallInfoVo data, int position) {
                    if (view.getId() == R.id.iv_operation) {
                        MallExchangeHelper.startExchange(activity, data);
                    } else if (view.getId() == R.id.tv_collect) {
                        collectGood(data, position);

                    } else {
                        //商品详情
                        MallExchangeHelper.recordExchangeIntent(activity, data);
                        MallGoodDetailActivity.start(activity, data);
                    }

                }
            });
            adapter = mallListAdapter;
        }
        return mallListAdapter;
    }


}
