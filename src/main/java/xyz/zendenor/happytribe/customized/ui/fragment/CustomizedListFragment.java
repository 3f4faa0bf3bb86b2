/*
 * Fragment that shows a paged list of CustomVo entries under a rotating banner, with
 * pull-to-refresh and load-more. loadData creates the views holder and wires the refresh layout,
 * the recycler view, both adapters and their listeners. initViews then requests a page of the list
 * and fills the banner from the app data cache. loadCustomPage reads the inherited page and
 * pageSize fields and passes each result to handleResult. updateView copies the inherited items
 * list into the item adapter. Pull-to-refresh and a MallPageRefreshEvent both reset page to 1
 * before loading, while load-more requests whatever page currently holds.
 */
package xyz.zendenor.happytribe.customized.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;

import java.util.List;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.custom.api.CustomListApi;
import app.helper.AppDataCache;
import app.webview.WebViewUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.customized.model.CustomVo;
import xyz.zendenor.happytribe.customized.ui.adapter.CustomizedItemAdapter;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.skinmall.event.MallPageRefreshEvent;
import xyz.zendenor.happytribe.ui.adapter.ResourceSiteBannerAdapter;
import xyz.zendenor.happytribe.ui.fragment.base.AutoRefreshFragment;

/**
 * Title：定制
 * <p>
 * Description：Tab定制的列表页面
 */
public class CustomizedListFragment extends AutoRefreshFragment<BaseRecyclerViewHolder<CustomVo>, CustomVo> {

    /**
     * 列表适配器对象
     */
    public CustomizedItemAdapter itemAdapter;

    // <editor-fold defaultstate="collapsed" desc="视图组件定义">

    /**
     * Fragment视图对象
     */
    public FragmentViews views;

    /**
     * 页面中的视图组件对象
     */
    public static class FragmentViews {

        /**
         * Banner滚动栏
         */
        public Banner banner;

        /**
         * 数据列表View对象
         */
        public MyRecyclerView recyclerView;

        /**
         * 刷新控件对象
         */
        public SwipeRefreshLayout refreshLayout;

        /**
         * 构造函数
         *
         * @param rootView 根视图对象
         */
        public FragmentViews(View rootView) {
            // All three IDs must exist in the inflated root view, because the methods below
            // dereference these fields without null checks.
            banner = rootView.findViewById(R.id.view_resource_banner);
            recyclerView = rootView.findViewById(R.id.rv_content);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }

    }

    // </editor-fold>

    @Override
    public void onMessageEvent(BaseEvent event) {
        // 商城页面刷新数据
        if (event instanceof MallPageRefreshEvent) {
            // loadCustomPage reads page at the moment it is called, so the reset must come first
            // for the request to go out as page 1.
            page = 1;
            loadCustomPage();
        }
    }

    /**
     * Fetches the page held in page, pageSize items long. Both callbacks stop the refresh spinner,
     * and a null response leaves the list unchanged. The first-page flag is the page requested, and
     * a later page that comes back after page was reset to 1 is dropped.
     */
    public final void loadCustomPage() {
        // The requested page is captured before the request, because the shared page field can be
        // reset by a refresh while the request is in flight.
        final int requestPage = page;
        CustomListApi.fetchCustomPage(getActivity(), requestPage, pageSize, new ResponseCallback() {

            @Override
            public void onSuccessResponse(Object object) {
                // The spinner is stopped before the null check, so it stops even when no data
                // arrives.
                views.refreshLayout.setRefreshing(false);
                if (object == null) {
                    return;
                }
                // The cast is unchecked: the callback hands back an Object that is taken to be an
                // AppResponseDto wrapping a list, and any other type throws ClassCastException
                // here. A null data list is passed on as it is.
                List<CustomVo> customVoList = ((AppResponseDto<List<CustomVo>>) object).data;
                // This drops answers that a refresh has overtaken. For example, load-more sends
                // page 3 and then a pull-to-refresh sets page to 1. When page 3's answer arrives,
                // requestPage is 3 and page is 1, so it is discarded.
                if (requestPage != 1 && page == 1) {
                    return;
                }
                // The first-page flag depends only on the page that was requested, not on what
                // page holds now.
                handleResult(requestPage == 1, customVoList);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                // An error only stops the spinner; items and page stay as they were.
                views.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * views is assigned in this method. loadCustomPage, loadBanners and the callbacks all dereference
     * it, so they fail if they run before this.
     */
    @Override
    public void loadData() {

        // 顶部根据状态栏高度预留空间
        ActivityBarHelper.fitStatusBar((views = new FragmentViews(rootView)).banner);

        // 设置SwipeRefreshLayout控件对象
        swipeRefreshLayout = views.refreshLayout;

        // 设置刷新数据监听对象
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                page = 1;
                loadCustomPage();
            }
        });

        // 设置列表的RecyclerView对象
        recyclerView = views.recyclerView;

        // 设置列表适配器
        recyclerView.setAdapter(getItemAdapter());

        // 加载更多数据
        views.recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {

            @Override
            public void onLoadMore() {
                // page is not changed here before the request goes out.
                loadCustomPage();
            }
        });

        // 添加到生命管理器中
        views.banner.addBannerLifecycleObserver(this);

        // 轮播图绑定适配器
        views.banner.setAdapter(getBannerAdapter());
        // Each banner entry handles its own click through ResourceSiteListVo.onClick, using the
        // hosting activity.
        views.banner.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {

            @Override
            public void OnBannerClick(ResourceSiteListVo vo, int position) {
                vo.onClick(activity);
            }
        });

        //开启轮播
        views.banner.start();
    }

    @Override
    public void initViews() {
        // 加载列表数据和Banner数据
        loadCustomPage();
        // loadBanners fills the banner synchronously from the cache, while loadCustomPage answers
        // later through its callback.
        loadBanners();
    }

    @Override
    public void updateView() {
        //设置列表数据
        getItemAdapter().getDataSource().setItems(items);
        // The inherited adapter field is set lazily to the same CustomizedItemAdapter instance
        // that the recycler view already uses.
        if (adapter == null) {
            adapter = getItemAdapter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain the banner, recycler and refresh IDs that FragmentViews looks
        // up.
        return R.layout.fragment_customized_tab;
    }

    /**
     * 获取列表数适配器
     *
     * @return 列表数适配器
     */
    public CustomizedItemAdapter getItemAdapter() {
        // The adapter is built once and reused, so the click listener is registered only when it
        // is first created.
        if (itemAdapter == null) {
            itemAdapter = new CustomizedItemAdapter();
            // Tapping a row opens that item's url in a web view page.
            itemAdapter.getCallbackHolder().addClickListener(new ItemClickListener<CustomVo>() {

                @Override
                public void onItemClick(View view, CustomVo model, int position) {
                    //打开详情页面
                    WebViewUtil.openWebViewActivity(context, model.url);
                }
            });
        }

        // 返回列表数据适配器
        return itemAdapter;
    }

    // <editor-fold defaultstate="collapsed" desc="Banner滚动轮播相关配置">

    /**
     * Banner滚动栏适配器
     */
    public ResourceSiteBannerAdapter bannerAdapter;

    /**
     * 获取Banner滚动栏适配器
     *
     * @return Banner滚动栏适配器
     */
    public final ResourceSiteBannerAdapter getBannerAdapter() {
        // The adapter is created lazily once, so the instance bound in loadData is the one
        // loadBanners later fills with data.
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    /**
     * 加载轮播图Banner图片信息
     */
    public final void loadBanners() {
        // 1.读取Banner配置信息
        List<ResourceSiteListVo> currentBanners = AppDataCache.getInstance().getCurrentResourceSites(15);
        // 2.Banner配置信息为空则隐藏掉Banner载体
        if (CollectionUtils.isEmpty(currentBanners)) {
            // With no cached entries the banner is hidden, and its adapter keeps any data set
            // earlier.
            views.banner.setVisibility(View.GONE);
            return;
        }
        // 3.配置信息则显示Banner栏容器
        views.banner.setVisibility(View.VISIBLE);

        // 4.将配置信息数据设置到轮播图中
        getBannerAdapter().setDatas(currentBanners);
    }

    // </editor-fold>

}
