/*
 * Shows the friends the user has invited, fetched page by page from HappyTribeApi.getInviteList
 * into the inherited dataList and shown through one MyFriendAdapter. onCreate lays out the views,
 * then initLoad requests the current page. Pull-to-refresh resets pageIndex to 1 and reloads,
 * while load-more requests again at whatever pageIndex holds. Each successful reply goes to
 * onDataLoaded, and then the empty-state stub and the refresh layout swap visibility based on
 * dataList. Once the stub inflates, its invite button routes to onClick, which opens the invite
 * share dialog.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMEqualDividerItemDecoration;

import app.api.HappyTribeApi;
import app.api.ShareHelper;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.ui.library.util.CollectionUtils;
import ui.kit.base.common.metrics.DisplayUtils;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.InviteListVo;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.ui.activity.base.AutoRefreshActivity;
import xyz.zendenor.happytribe.ui.adapter.MyFriendAdapter;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class MyHappytribeFriendsActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<InviteListVo>, InviteListVo> {

    /**
     * Empty-state placeholder shown while dataList has no items; its invite button gets this
     * activity as click listener only when the stub inflates.
     */
    private ViewStub emptyStub;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, MyHappytribeFriendsActivity.class);
        context.startActivity(intent);
    }

    private void loadFriends() {
        // Captured when the request is sent, so the reply knows which page it asked for even if
        // pageIndex changes meanwhile. For example, a load-more sent with pageIndex 3 keeps false
        // here even if a refresh sets pageIndex to 1 before the reply arrives.
        final boolean isFirstPage = 1 == pageIndex;
        // Requests pageSize items at the current pageIndex; the callback runs later, so it
        // rechecks the activity state before touching views.
        HappyTribeApi.getInviteList(activity, pageIndex, pageSize, new ResponseCallback<AppResponseDto<PageResponseModel<InviteListVo>>>() {
            @Override
            public void onSuccessResponse(final AppResponseDto<PageResponseModel<InviteListVo>> response) {
                // A null response or an already destroyed activity ends the callback before any
                // list or view is touched.
                if (null == response || isDestroyed()) {
                    return;
                }

                final PageResponseModel<InviteListVo> responseModel = response.data;
                final List<InviteListVo> tmpList = responseModel.getList();
                // Pages are counted from 1, and the swipe refresh resets pageIndex to 1, so this
                // flag is true after every pull-to-refresh. A later page that comes back after
                // that reset is dropped.
                if (!isFirstPage && 1 == pageIndex) {
                    return;
                }
                // Hands the page to the inherited paging logic, along with whether it was
                // requested as page 1.
                onDataLoaded(isFirstPage, tmpList);
                // Visibility follows the accumulated dataList, not only this response's list, so
                // the empty view and the list are never visible together.
                ActivityBarHelper.setVisible(emptyStub, CollectionUtils.isEmpty(dataList));
                ActivityBarHelper.setVisible(swipeRefreshLayout, !CollectionUtils.isEmpty(dataList));
            }

            @Override
            public void onErrorResponse(final ResponseBean responseBean) {
                showError(responseBean);
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // Pushes the whole accumulated dataList into the adapter's data source; getAdapter creates
        // the adapter first if needed.
        getAdapter().getDataSource().setItems(dataList);
        if (null == adapter) {
            adapter = getAdapter();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        // The only handled id is the invite button inside the inflated empty view.
        switch (view.getId()) {
            case R.id.tv_invite_friend: {
                ShareHelper.showInviteShareDialog(activity);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views, and initViews must run
        // before initLoad because the load callback uses emptyStub and swipeRefreshLayout.
        setContentView(R.layout.activity_my_friend);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        initViews();
        initLoad();
    }

    private MyFriendAdapter friendAdapter;

    /**
     * Lazily creates one MyFriendAdapter and returns it on every later call, so the recycler view
     * and notifyDataChanged share the same instance.
     */
    private MyFriendAdapter getAdapter() {
        if (null == friendAdapter) {
            friendAdapter = new MyFriendAdapter();
        }

        return friendAdapter;
    }

    private void initLoad() {
        loadFriends();
    }

    private void initViews() {
        final TitleNavigationbar navigationBar = findViewById(R.id.view_title);
        navigationBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so the request below asks for page 1, and its reply is then treated
                // as a first page.
                pageIndex = 1;
                loadFriends();
            }
        });
        recyclerView = findViewById(R.id.rv_content);
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                loadFriends();
            }
        });

        // 分隔线
        final int decorationHeight = 1;
        // Divider 1 dp high in the divider colour, inset 15 dp from the start edge of each row.
        final XMEqualDividerItemDecoration decoration = new XMEqualDividerItemDecoration(1,
            DisplayUtils.dp2px(decorationHeight),
            AppContext.getColor(R.color.color_my_friend_divider_line));
        decoration.setStartPadding(DisplayUtils.dp2px(15));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(getAdapter());
        emptyStub = findViewById(R.id.vs_none_invite_friend);
        // The invite button exists only after the stub inflates, so its click listener is attached
        // here rather than directly in initViews.
        emptyStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(final ViewStub stub, final View view) {
                view.findViewById(R.id.tv_invite_friend).setOnClickListener(MyHappytribeFriendsActivity.this);
            }
        });
    }
}
