/*
 * Runs the mall search screen, where the user types a keyword or taps a hot word and
 * `MallApi.searchGoods` returns malls that replace the list adapter's items. The same callback
 * switches the screen between the hot-word area, the result list, the empty state and a banner ad.
 * Hot words and resource sites are read from in-memory caches at start-up, and the user balance is
 * refreshed on `UserUIEvent`. `binding` must be built before `initViews` and `initData` run,
 * because both reach views through it. Adapters are created lazily by their getters, a single
 * `BannerAd` is reused, and the open join dialog is kept so a picked image can reach it in
 * `onActivityResult`.
 */
package xyz.zendenor.happytribe.skinmall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.fullscreen.BannerAd;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.common.StorageUtil;
import base.library.core.util.bitmap.BitmapUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;

import app.helper.AppDataCache;
import app.mall.exchange.MallExchangeHelper;
import app.mall.api.MallApi;
import app.mall.state.MallConfigCache;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.skinmall.adapter.MallHotWordAdapter;
import xyz.zendenor.happytribe.skinmall.adapter.MallListAdapter;
import xyz.zendenor.happytribe.skinmall.model.MallHotWordVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.adapter.ResourceSiteAdapter;
import xyz.zendenor.happytribe.ui.dialog.JoinMallDialog;

public class SearchMallActivity extends BaseEventActivity {

    /**
     * Launches with a plain intent carrying no extras, since the screen loads its data from caches
     * and search requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMallActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds every view reference found once in `onCreate`; listeners, the ad and the balance code
     * all read views through it.
     */
    public SearchViews binding;
    /**
     * Each adapter is created on the first call to its getter, which also attaches its click
     * listener, so code should go through the getters because these fields stay null until then.
     */
    public MallHotWordAdapter hotWordAdapter;
    public MallListAdapter listAdapter;
    /**
     * One instance is reused for every ad position; `showExpressAd` creates it on first use, and
     * the lifecycle methods forward pause, resume and destroy only once it exists.
     */
    public BannerAd expressAdManager;
    public ResourceSiteAdapter resourceSiteAdapter;
    /**
     * Replaced each time a join entry is tapped, so `onActivityResult` hands picked images to the
     * most recently opened dialog.
     */
    public JoinMallDialog joinMallDialog;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent so one root view can go to both `SearchViews` and
        // `setContentView`; the lint warning about the missing parent is suppressed above.
        View rootView = getLayoutInflater().inflate(R.layout.activity_search, null);
        binding = new SearchViews(rootView);
        setContentView(rootView);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        // `initViews` runs first because it puts the adapters on the lists, and `initData` then
        // fills those same adapter instances through the getters.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // The ad only exists after `showExpressAd` has run, so it is checked before being
        // destroyed.
        if (expressAdManager != null) {
            expressAdManager.destroy();
        }
        if (joinMallDialog != null) {
            joinMallDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only user UI events matter here, and each one re-reads the balance from `AppDataCache`;
        // other event types are ignored.
        if (event instanceof UserUIEvent) {
            refreshBalance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (expressAdManager != null) {
            expressAdManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (expressAdManager != null) {
            expressAdManager.resume();
        }
    }

    public final void initData() {
        // Starts with the default ad position, the one used while hot words are showing; the clear
        // button uses the same position.
        showExpressAd("sc_tp007");
        loadHotWords();
        loadResourceSites();
    }

    public final void initViews() {
        binding.hotWordList.setAdapter(getHotWordAdapter());
        binding.contentList.setAdapter(getListAdapter());
        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.resourceSiteButton.setOnClickListener(this);
        // A `ViewStub` only creates its real view when it is first shown, so the click listener is
        // attached in the inflate callback, routing clicks to this activity's `onClick`.
        binding.joinSearchStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(SearchMallActivity.this);
            }
        });
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the back button while the input has focus; a hot-word tap clears focus, so
                // the button returns after that search.
                ActivityBarHelper.setVisible(binding.backButton, !hasFocus);
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(binding.searchInput.getText().toString(), null);
                return true;
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while there is text; the clear handler sets empty
                // text, so this watcher hides the button again.
                boolean empty = TextUtils.isEmpty(s);
                ActivityBarHelper.setVisible(binding.clearButton, !empty);
            }
        });
        // Looked up on the activity because `SearchViews` does not hold this list.
        RecyclerView resourceSiteRecyclerView = (RecyclerView) findViewById(R.id.rv_resource_site);
        resourceSiteRecyclerView.setAdapter(getResourceSiteAdapter());
        findViewById(R.id.iv_shop_join_hot_key).setOnClickListener(this);
        // Shows the balance at once; later changes arrive through `onMessageEvent`.
        refreshBalance();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear: {
                // Returns the screen to its initial state: hot words and banner are shown, and the
                // result, empty and join views are hidden. The default ad is reloaded because an
                // empty search may have switched it to another position.
                binding.searchInput.setText("");
                binding.hotWordLayout.setVisibility(View.VISIBLE);
                binding.bannerAdLayout.setVisibility(View.VISIBLE);
                showExpressAd("sc_tp007");
                binding.emptyLayout.setVisibility(View.GONE);
                binding.contentList.setVisibility(View.GONE);
                binding.joinSearchStub.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_resource_site: //资源站
            case R.id.iv_mall_join_search: //入驻搜索
            case R.id.iv_shop_join_hot_key: { //入驻热词
                // All three join entries share this path: any showing dialog is dismissed before a
                // new one is created and shown.
                if (joinMallDialog != null && joinMallDialog.isShowing()) {
                    joinMallDialog.dismiss();
                }
                joinMallDialog = new JoinMallDialog(activity);
                joinMallDialog.show();
                break;
            }
            default: {
                // Other ids, such as the back button, go to the base class handler.
                super.onClick(v);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent there is no image URI to read.
        if (data == null) {
            return;
        }
        // picked image for the join dialog
        if (requestCode == 1003) {
            Bitmap userImageBitmap = BitmapUtil.decodeUri(activity, data.getData());
            // If decoding the URI fails, nothing is saved or attached.
            if (userImageBitmap == null) return;
            // The save path is named by the timestamp. The same string is passed to the
            // dialog so that it refers to the saved file.
            final String imageUrl = StorageUtil.getImagePath(System.currentTimeMillis());
            BitmapUtil.saveBitmap(userImageBitmap, imageUrl);
            // If no join dialog is open, the image is still saved but is not attached anywhere.
            if (joinMallDialog != null) {
                joinMallDialog.addImage(imageUrl);
            }
        }
    }

    //热词
    public final void loadHotWords() {
        // Hot words come from the in-memory config cache with no network request; setting the data
        // source items updates the list.
        List<MallHotWordVo> hotWordList = MallConfigCache.getInstance().getHotWords();
        getHotWordAdapter().getDataSource().setItems(hotWordList);
    }

    //资源站
    public final void loadResourceSites() {
        // Resource sites are read from `AppDataCache` rather than fetched here.
        List<ResourceSiteListVo> resourceSiteList = AppDataCache.getInstance().getCurrentResourceSites(1);
        getResourceSiteAdapter().getDataSource().setItems(resourceSiteList);
    }

    /**
     * Called either with typed text and a null category (editor action) or with a null keyword and
     * the hot word's id (hot-word tap). On an error response nothing changes, so the previous view
     * stays on screen.
     */
    public final void search(String keyword, String categoryId) {
        MallApi.searchGoods(activity, keyword, categoryId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // The response is cast to `AppResponseDto`, whose data is a `PageResponseModel`;
                // only this one page's list is shown, and no further pages are requested here.
                PageResponseModel pageModel = (PageResponseModel) ((AppResponseDto) response).data;
                List mallList = pageModel.getList();
                getListAdapter().getDataSource().setItems(mallList);
                binding.hotWordLayout.setVisibility(View.GONE);
                // For example, with three results the list and join entry are shown while the
                // empty layout and banner are hidden; with zero results the empty layout and
                // banner are shown and the ad switches to the empty-result position.
                boolean empty = CollectionUtils.isEmpty(mallList);
                ActivityBarHelper.setVisible(binding.emptyLayout, empty);
                ActivityBarHelper.setVisible(binding.contentList, !empty);
                ActivityBarHelper.setVisible(binding.joinSearchStub, !empty);
                ActivityBarHelper.setVisible(binding.bannerAdLayout, empty);
                if (empty) {
                    showExpressAd("sc_tp006");
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public final MallHotWordAdapter getHotWordAdapter() {
        if (hotWordAdapter == null) {
            hotWordAdapter = new MallHotWordAdapter();
            hotWordAdapter.getCallbackHolder().addClickListener(new ItemClickListener<MallHotWordVo>() {
                @Override
                public void onItemClick(View view, MallHotWordVo value, int position) {
                    // The hot word is copied into the input so the text watcher shows the clear
                    // button, and focus is cleared so the back button returns; the search itself
                    // uses only the hot word's id.
                    binding.searchInput.setText(value.getHotWord());
                    binding.searchInput.clearFocus();
                    search(null, value.getId());
                }
            });
        }
        return hotWordAdapter;
    }

    public final MallListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new MallListAdapter();
            listAdapter.getCallbackHolder().addClickListener(new ItemClickListener<MallInfoVo>() {
                @Override
                public void onItemClick(View view, MallInfoVo info, int position) {
                    // Child views of a row report through this same listener and are told apart by
                    // view id; each branch returns so it does not also open the detail screen.
                    if (view.getId() == R.id.iv_operation) { //运营
                        MallExchangeHelper.startExchange(
                                activity,
                                info
                        );
                        return;
                    }
                    if (view.getId() == R.id.tv_collect) { //收藏
                        MallApi.collectOrCancelMall(
                                activity,
                                info.getId(),
                                new ResponseCallback() {
                                    @Override
                                    public void onSuccessResponse(Object response) {
                                        // On success the item's favorite flag is toggled locally
                                        // and only its row is rebound, using the position captured
                                        // at click time.
                                        info.toggleFavoriteState();
                                        getListAdapter().notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onErrorResponse(ResponseBean response) {

                                    }
                                }
                        );
                        return;
                    }
                    //点击查看店铺
                    MallExchangeHelper.recordExchangeIntent(
                            activity,
                            info
                    );
                    // Any tap outside the operation and collect views records the exchange intent
                    // first and then opens the mall's detail screen.
                    MallGoodDetailActivity.start(activity, info);
                }
            });
        }
        return listAdapter;
    }

    public ResourceSiteAdapter getResourceSiteAdapter() {
        if (resourceSiteAdapter == null) {
            resourceSiteAdapter = new ResourceSiteAdapter();
            resourceSiteAdapter.getCallbackHolder().addClickListener(new ItemClickListener<ResourceSiteListVo>() {
                @Override
                public void onItemClick(View view, ResourceSiteListVo value, int position) {
                    // The site item handles its own click, given the activity as context.
                    value.onClick(activity);
                }
            });
        }
        return resourceSiteAdapter;
    }

    public final void showExpressAd(final String adPosition) {
        if (expressAdManager == null) {
            expressAdManager = new BannerAd();
        }
        // Each call shows the given position in the same container, replacing the previous ad
        // position.
        expressAdManager.show(activity, binding.expressContainer, adPosition);
    }

    public final void refreshBalance() {
        // Shows the cached number as text; it changes only when this method runs again.
        binding.userBalanceText.setText(String.valueOf(AppDataCache.getInstance().getMagicNum()));
    }


    /**
     * Looks up each view by id once from the given root, which must be the inflated search layout,
     * because `findViewById` returns null for ids it cannot find.
     */
    public static class SearchViews {
        public View rootView;

        public ImageView backButton;
        public EditText searchInput;
        public ImageView clearButton;
        public FrameLayout expressContainer;
        public ConstraintLayout bannerAdLayout;
        public RecyclerView hotWordList;
        public LinearLayout hotWordLayout;
        public RecyclerView contentList;
        public LinearLayout emptyLayout;
        public ImageView resourceSiteButton;
        public ViewStub joinSearchStub;
        public TextView userBalanceText;

        public SearchViews(View rootView) {
            this.rootView = rootView;
            backButton = rootView.findViewById(R.id.iv_back);
            searchInput = rootView.findViewById(R.id.et_input);
            clearButton = rootView.findViewById(R.id.iv_clear);
            final ConstraintLayout topLayout = rootView.findViewById(R.id.layout_top);
            expressContainer = rootView.findViewById(R.id.express_container);
            final RelativeLayout bannerFeedContainer = rootView.findViewById(R.id.banner_feed_ad_contain);
            bannerAdLayout = rootView.findViewById(R.id.layout_banner_ad);
            hotWordList = rootView.findViewById(R.id.rv_hot_word);
            hotWordLayout = rootView.findViewById(R.id.layout_hot_word);
            contentList = rootView.findViewById(R.id.rv_content);
            final TextView emptyText = rootView.findViewById(R.id.tv_result_empty);
            emptyLayout = rootView.findViewById(R.id.layout_result_empty);
            resourceSiteButton = rootView.findViewById(R.id.iv_resource_site);
            // After inflation, `ViewStub` forwards `setVisibility` to the view it created, so
            // later show and hide calls on this same reference still work.
            joinSearchStub = rootView.findViewById(R.id.vs_mall_join_search);
            userBalanceText = rootView.findViewById(R.id.tv_user_balance);
        }
    }

}
