/*
 * Builds and runs a mall tab screen: a resource-site banner, a shuffled marquee, a random search
 * hint, a category strip kept in step with a ViewPager2 of category pages, and several entry icons
 * whose visibility follows flags in AppDataCache and MallConfigCache. onViewCreated creates the
 * MallTabViewHolder before handing over to the superclass, and every refresh method reads views
 * through that holder, so the holder must exist before any of them runs. initData fills the screen
 * from the caches and starts an asynchronous config load only when no categories are cached.
 * Afterwards, events arriving in onMessageEvent re-run the matching refresh method, and each bound
 * entry view sends its clicks to this fragment's onClick.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.HappyTribeApi;
import app.callback.BaseResponseListener;
import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.valnoto.controller.ValnoToManager;
import app.mall.callback.ReminderCallback;
import app.mall.exchange.MallExchangeHelper;
import app.mall.exchange.RewardClaimTask;
import app.mall.exchange.TreasureBoxManager;
import app.mall.marquee.MallMarqueeAdapter;
import app.mall.state.CalendarReminder;
import app.mall.state.MallConfigCache;

import cn.lanlelin.happytribe.uninstall_keep.event.MallPageTriggerUninstallKeepEvent;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.third.verticalbannerview.VerticalBannerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;
import ui.kit.base.common.metrics.DisplayUtils;
import app.welnotia.uninstall.UninstallKeepWelnoTiaManager;

import com.zhang.library.adapter.callback.ItemClickListener;
import f.p.a.anim.builder.ScaleAnimationBuilder;
import com.ui.library.util.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.ValnoToIconEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.data.model.RoundListVo;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.skinmall.activity.SearchMallActivity;
import xyz.zendenor.happytribe.skinmall.adapter.MallCategoryAdapter;
import xyz.zendenor.happytribe.skinmall.adapter.MallFragmentAdapter;
import xyz.zendenor.happytribe.skinmall.dialog.TreasureBigBoxDialog;
import xyz.zendenor.happytribe.skinmall.event.MallBoxCountdownEvent;
import xyz.zendenor.happytribe.skinmall.event.MallCalendarTipsEvent;
import xyz.zendenor.happytribe.skinmall.model.MallCategoryVo;
import xyz.zendenor.happytribe.skinmall.model.MallHotWordVo;
import xyz.zendenor.happytribe.ui.adapter.ResourceSiteBannerAdapter;
import xyz.zendenor.happytribe.ui.fragment.base.BaseEventFragment;
import xyz.zendenor.happytribe.util.WobbleAnimatorHelper;

/**
 * Implements WelnoTiaCallback so that uninstallKeepManager can call back into onComplete, which
 * opens the uninstall-keep dialog on the host activity.
 */
public class MallTabTribeFragment extends BaseEventFragment implements UninstallKeepWelnoTiaManager.WelnoTiaCallback {

    /**
     * Created in onViewCreated and kept as a field, so the refresh methods and event handlers can
     * reach the views without looking them up again.
     */
    public MallTabViewHolder viewHolder;
    public MallCategoryAdapter categoryAdapter;
    public MallFragmentAdapter fragmentAdapter;
    public ResourceSiteBannerAdapter bannerAdapter;
    /**
     * Null means no wobble is running for the current view. startWobbleAnimation sets it, and
     * onDestroyView cancels it and sets it back to null.
     */
    public ValueAnimator wobbleAnimator;
    /**
     * Built on the first call to getRoundAdapter from the list passed then. Later calls return
     * this same instance and ignore their argument.
     */
    public MallMarqueeAdapter roundAdapter;
    /**
     * Assigned near the end of initData. The uninstall-keep click, onComplete and the
     * MallPageTriggerUninstallKeepEvent path all call showUninstallKeepDialog on it, so they
     * depend on initData having run.
     */
    public UninstallKeepWelnoTiaManager uninstallKeepManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    public final void refreshResourceSites() {
        List<ResourceSiteListVo> resourceSiteList = AppDataCache.getInstance().getCurrentResourceSites(3);
        // A null or empty list hides both the entrance card and the banner and returns before the
        // margin step, so mallLayout keeps whatever top margin it already had.
        if (CollectionUtils.isEmpty(resourceSiteList)) {
            viewHolder.entranceCard.setVisibility(View.GONE);
            viewHolder.bannerView.setVisibility(View.GONE);
            return;
        }
        viewHolder.entranceCard.setVisibility(View.VISIBLE);
        viewHolder.bannerView.setVisibility(View.VISIBLE);
        // The 10dp top margin on the mall layout is applied only on the path where sites exist,
        // pushing the mall content below the now-visible entrance card.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.mallLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dp2px(10.0F);
        viewHolder.mallLayout.setLayoutParams(layoutParams);

        // Uses the same lazily created adapter instance that initView bound to bannerView, so
        // setting its data refreshes the banner that is already attached.
        getBannerAdapter().setDatas(resourceSiteList);
    }

    public final void refreshHotWords() {
        List<MallHotWordVo> hotWordVoList = MallConfigCache.getInstance().getHotWords();
        if (CollectionUtils.isEmpty(hotWordVoList)) {
            return;
        }
        // With one word the index is simply 0. Otherwise Random.nextInt(count) picks an index from
        // 0 to count-1: with 4 words, any of indexes 0 to 3 may be shown. An empty or null list
        // returns early and leaves the current hint text unchanged.
        int count = CollectionUtils.size(hotWordVoList);
        if (count == 1) {
            MallHotWordVo hotWordVo = hotWordVoList.get(0);
            viewHolder.searchText.setText(hotWordVo.getHotWord());
        } else {
            int randomIdx = new Random().nextInt(count);
            MallHotWordVo hotWordVo = hotWordVoList.get(randomIdx);
            viewHolder.searchText.setText(hotWordVo.getHotWord());
        }
    }

    public final void refreshTreasureBox() {
        // The box is shown only when there is no big-box quota and NorroRen is not open. When
        // NorroRen is open and there is no quota, the visibility is not touched here;
        // refreshBalance hides the box itself before reaching this method in that case.
        if (!TreasureBoxManager.getInstance().hasBigBoxQuota()) {
            if (!AppDataCache.getInstance().isNorroRenOpen()) {
                viewHolder.treasureBox.setVisibility(View.VISIBLE);
                // Checking isAnimating keeps repeated refreshes from restarting the SVGA playback
                // while it is already running.
                if (!viewHolder.treasureBox.isAnimating()) {
                    viewHolder.treasureBox.startAnimation();
                }
            }
        } else {
            viewHolder.treasureBox.setVisibility(View.GONE);
            // Clearing the animation together with GONE stops any playback left running on the
            // hidden view.
            viewHolder.treasureBox.clearAnimation();
        }
    }

    public final void refreshBalance() {
        // The balance text comes from AppDataCache.getMagicNum. initData calls this method, and so
        // does every UserUIEvent.
        if (isDetached()) return;

        viewHolder.balanceText.setText(String.valueOf(AppDataCache.getInstance().getMagicNum()));

        // duelIcon is visible exactly when NorroRen is open. In that state its pop animation
        // restarts and the treasure box is hidden. Otherwise the pop animation is cleared and
        // refreshTreasureBox decides whether the box shows.
        ActivityBarHelper.setVisible(viewHolder.duelIcon, AppDataCache.getInstance().isNorroRenOpen());
        if (AppDataCache.getInstance().isNorroRenOpen()) {
            playPopAnimation(viewHolder.duelIcon);
            viewHolder.treasureBox.setVisibility(View.GONE);
        } else {
            clearBalanceAnimation();
            refreshTreasureBox();
        }
        //卸载保持入口
        ActivityBarHelper.setVisible(viewHolder.getUninstallKeepIcon(), AppDataCache.getInstance().canShowUninstallKeep());
    }

    public final void applyCategoryOrder(List<MallCategoryVo> categoryVoList) {
        // 默认分类移到首位
        int idx = 0;
        // Finds the first category whose id equals the default id. Example: ids [5, 8, 2] with
        // default 2 match at idx 2 and become [2, 5, 8]. With no match, or a match already at
        // index 0, the order stays as it is.
        for (MallCategoryVo categoryVo : categoryVoList) {
            if (categoryVo.getId() == AppDataCache.getInstance().getDefaultMallCategoryId()) {
                if (idx != 0) {
                    MallCategoryVo target = categoryVoList.get(idx);
                    // The list is changed while the for-each loop is iterating it. This works only
                    // because the loop breaks right after the change and never calls next again.
                    categoryVoList.remove(target);
                    categoryVoList.add(0, target);
                }
                break;
            }
            idx++;
        }
        // Both adapters get the same list object, so strip position N and pager page N always
        // refer to the same category. The click and page-change handlers in this class depend on
        // that.
        getCategoryAdapter().getDataSource().setItems(categoryVoList);
        getFragmentAdapter().setCategories(categoryVoList);
    }

    public final void clearBalanceAnimation() {
        if (viewHolder.duelIcon != null) {
            viewHolder.duelIcon.clearAnimation();
        }
    }

    public final ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    public final MallCategoryAdapter getCategoryAdapter() {
        if (categoryAdapter == null) {
            categoryAdapter = new MallCategoryAdapter();
            // Builds the adapter on first use and wires its click handling once, so later calls to
            // getCategoryAdapter do not add duplicate listeners.
            categoryAdapter.getSelectManager().addSelectListener(new SelectManager.SelectListener<MallCategoryVo>() {
                @Override
                public void onSelectChanged(MallCategoryVo data, boolean isSelected) {
                }
            });
            categoryAdapter.getCallbackHolder().addClickListener(new ItemClickListener<MallCategoryVo>() {
                @Override
                public void onItemClick(View view, MallCategoryVo data, int adapterPosition) {
                    // A click marks the tapped category as selected, redraws the strip, and jumps
                    // the pager to the same position with no smooth scroll. The pager's
                    // onPageSelected callback then selects that same position again.
                    getCategoryAdapter().getSelectManager().select(data, true);
                    getCategoryAdapter().notifyDataSetChanged();
                    viewHolder.mallPager.setCurrentItem(adapterPosition, false);
                }
            });
        }
        return categoryAdapter;
    }

    public final MallFragmentAdapter getFragmentAdapter() {
        if (fragmentAdapter == null) {
            // The adapter is built with this fragment, so the category pages are hosted as
            // children of this fragment.
            fragmentAdapter = new MallFragmentAdapter(this);
        }
        return fragmentAdapter;
    }

    public final MallMarqueeAdapter getRoundAdapter(List<RoundListVo> voList) {
        if (roundAdapter == null) {
            roundAdapter = new MallMarqueeAdapter(voList);
        }
        return roundAdapter;
    }

    /**
     * Builds a scale around the view's centre that lasts 600 ms and repeats forever in REVERSE
     * mode. initView uses it for addGoldIcon, going from 1 to 1.2, so the icon grows by 20% and
     * shrinks back.
     */
    public final ScaleAnimation createScaleAnimation(float fromX, float fromY, float toX, float toY) {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.setPivot(0.5f, 0.5f);
        builder.setFromX(fromX);
        builder.setToX(toX);
        builder.setFromY(fromY);
        builder.setToY(toY);
        builder.setDuration(600);
        builder.setInfinite(Animation.REVERSE);
        return builder.build();
    }

    public final void playPopAnimation(View iconView) {
        if (iconView == null || isDetached()) return;

        // Clearing first means repeated refreshBalance calls replace the running pulse with a new
        // one rather than stacking animations.
        iconView.clearAnimation();

        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.pivotCenter();
        // Shrinks the icon to 90% around its centre over 600 ms with deceleration, then plays back
        // in reverse, repeating forever.
        builder.setFromX(1f);
        builder.setToX(0.9f);
        builder.setFromY(1f);
        builder.setToY(0.9f);
        builder.setDuration(600);

        builder.setInterpolator(new DecelerateInterpolator());

        builder.setInfinite(Animation.REVERSE);
        iconView.startAnimation(builder.build());
    }

    @Override
    public void initView() {
        // Registering the fragment as a lifecycle observer ties the banner's own lifecycle
        // handling to this fragment's lifecycle.
        viewHolder.bannerView.addBannerLifecycleObserver(this);
        viewHolder.bannerView.setAdapter(getBannerAdapter());
        viewHolder.bannerView.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo data, int position) {
                // Each banner item handles its own click, using the fragment's activity as the
                // context.
                data.onClick(activity);
            }
        });
        viewHolder.bannerView.start();
        viewHolder.categoryList.setAdapter(getCategoryAdapter());
        viewHolder.mallPager.setAdapter(getFragmentAdapter());
        // When the user swipes the pager, the matching category is selected and the strip scrolls
        // to it, so the strip and the pages stay in step in both directions.
        viewHolder.mallPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                getCategoryAdapter().getSelectManager().selectAt(position, true);
                getCategoryAdapter().notifyDataSetChanged();

                viewHolder.categoryList.smoothScrollToPosition(position);
            }
        });
        bindClickListeners();
        // 晒图入口
        if (AppDataCache.getInstance().isNorroRenOpen() && !ValnoToManager.getInstance().isNorroRenOff()) {
            viewHolder.activityCommentsView.setVisibility(View.GONE);
            startWobbleAnimation();
        } else {
            viewHolder.activityCommentsView.setVisibility(View.VISIBLE);
            viewHolder.valnoToLayout.setVisibility(View.GONE);
        }

        viewHolder.addGoldIcon.startAnimation(createScaleAnimation(1, 1, 1.2f, 1.2f));
        // The calendar tips start out visible only while no calendar reminder is enabled.
        refreshCalendarTips();
    }

    @Override
    public void onComplete() {
        // The dialog is skipped when the host activity is missing, finishing or destroyed at the
        // time the callback arrives.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        uninstallKeepManager.showUninstallKeepDialog(activity);
    }

    public final void bindClickListeners() {
        // Every entry view is routed to this fragment's onClick. duelIcon is bound separately,
        // earlier, in onViewCreated.
        viewHolder.activityCommentsView.setOnClickListener(this);
        viewHolder.searchText.setOnClickListener(this);
        viewHolder.treasureBox.setOnClickListener(this);
        viewHolder.valnoToLayout.setOnClickListener(this);
        viewHolder.addGoldIcon.setOnClickListener(this);
        viewHolder.closeCalendarIcon.setOnClickListener(this);
        viewHolder.addCalendarTipsText.setOnClickListener(this);
        viewHolder.getUninstallKeepIcon().setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The holder is built before super.onViewCreated, so any initialisation that the
        // superclass starts already finds every view field filled in.
        viewHolder = new MallTabViewHolder(view);
        viewHolder.duelIcon.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        // refreshBalance already calls refreshTreasureBox when NorroRen is closed, so in that
        // state refreshTreasureBox runs twice during initData. The isAnimating check keeps the
        // second call from restarting the playback.
        refreshBalance();
        refreshResourceSites();
        refreshRoundList();
        refreshHotWords();
        loadCategories();
        refreshTreasureBox();
        // The video entry's visibility is decided once here, from LogUtil.isVideoEnabled for the
        // current context.
        if (LogUtil.isVideoEnabled(context)) {
            viewHolder.getVideoView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getVideoView().setVisibility(View.GONE);
        }

        uninstallKeepManager = new UninstallKeepWelnoTiaManager(getActivity());
        uninstallKeepManager.setCallback(this);
    }

    /**
     * 福袋晃动动画
     */
    public final void startWobbleAnimation() {
        viewHolder.valnoToLayout.setVisibility(View.VISIBLE);

        // The animator is created and started only once per view. Later calls only make the layout visible
        // again.
        if (wobbleAnimator == null) {
            // The wobble is driven on valnoToIcon, the icon inside the bag layout, while the
            // layout itself is what the code above makes visible.
            wobbleAnimator = WobbleAnimatorHelper.create(this).startWobble(viewHolder.valnoToIcon);
            wobbleAnimator.start();
        }
    }

    public final void refreshCalendarTips() {
        // The tips layout is shown only while the reminder is off. Once the reminder is enabled,
        // this hides the tips.
        boolean enabled = CalendarReminder.isReminderEnabled();
        ActivityBarHelper.setVisible(viewHolder.calendarTipsLayout, !enabled);
    }

    public final void loadCategories() {
        List<MallCategoryVo> categoryVoList = MallConfigCache.getInstance().getCategories();
        // A non-empty cached list is ordered and bound at once, with no network request.
        if (!CollectionUtils.isEmpty(categoryVoList)) {
            applyCategoryOrder(categoryVoList);
            return;
        }
        // On success the cache is read again and bound. The error callback does nothing, so the
        // strip stays empty; onHiddenChanged then calls this method again the next time the tab is
        // shown.
        MallExchangeHelper.loadMallConfigAsync(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                List<MallCategoryVo> categoryVoList = MallConfigCache.getInstance().getCategories();
                applyCategoryOrder(categoryVoList);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    public final void refreshRoundList() {
        List<RoundListVo> voList = MallConfigCache.getInstance().getRoundList();
        // INVISIBLE rather than GONE keeps the marquee's space in the layout even when there are
        // no rounds.
        if (CollectionUtils.isEmpty(voList)) {
            viewHolder.marqueeLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // The list is shuffled in place before binding, so the marquee order differs from one call
        // to the next. getRoundAdapter only takes the list on its first call.
        Collections.shuffle(voList);
        viewHolder.marqueeLayout.setVisibility(View.VISIBLE);
        viewHolder.marqueeBanner.setAdapter(getRoundAdapter(voList));
        viewHolder.marqueeBanner.start();
    }

    @Override
    public void onClick(View view) {
        // Most branches match by view identity. The comments and duel branches match by view id
        // instead, and any view not matched here falls through to super.onClick.
        if (view == viewHolder.searchText) {
            SearchMallActivity.start(activity);
        } else if (view == viewHolder.treasureBox) {
            // If the big box can be opened, the big-box dialog is shown; otherwise the
            // treasure-box preview is shown.
            if (TreasureBoxManager.getInstance().canOpenBigBox()) {
                TreasureBigBoxDialog.showDialog(activity);
            } else {
                TreasureBoxManager.getInstance().showTreasureBoxPreview(activity);
            }
        } else if (view.getId() == R.id.iv_activity_comments) {
            // The view is reported through HappyTribeApi before the order-showing screen is
            // opened.
            HappyTribeApi.reportShowSingleData(context);
            ShowTribeOrderActivity.start(context);
        } else if (view == viewHolder.valnoToLayout) {
            ValnoToManager.getInstance().showHiddenBoxIfEligible(activity);
        } else if (view.getId() == R.id.iv_mall_duel_internal) {
            // Returns without fetching when the host activity is already destroyed.
            if (requireActivity().isDestroyed()) return;
            MallExchangeHelper.fetchDuelState(requireActivity());
        } else if (view == viewHolder.addGoldIcon) {
            // The string key and the isShortcutSuperRedDone flag are passed through to
            // RewardClaimTask unchanged.
            RewardClaimTask.create(activity, null, "sc_sp004").startRequest(AppDataCache.getInstance().isShortcutSuperRedDone());
        } else if (view == viewHolder.closeCalendarIcon) {
            // Closing the tips only hides them for now. The next call to refreshCalendarTips shows
            // them again if the reminder is still off.
            viewHolder.calendarTipsLayout.setVisibility(View.GONE);
        } else if (view == viewHolder.addCalendarTipsText) {
            // toggleReminder reports the outcome through the callback. Only onAdded hides the
            // tips; onRemoved leaves the layout as it is.
            CalendarReminder.toggleReminder(activity, new ReminderCallback() {
                @Override
                public void onAdded() {
                    viewHolder.calendarTipsLayout.setVisibility(View.GONE);
                }

                @Override
                public void onRemoved() {
                }
            });
        } else if (view == viewHolder.getUninstallKeepIcon()) {
            uninstallKeepManager.showUninstallKeepDialog(activity);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder outlives the view, so only the looping add-gold and wobble animations are stopped here.
        if (viewHolder.addGoldIcon != null) {
            // Clearing addGoldIcon's animation ends the infinite repeat started in initView.
            viewHolder.addGoldIcon.clearAnimation();
        }
        if (wobbleAnimator != null) {
            wobbleAnimator.cancel();
            // Resetting the animator to null lets startWobbleAnimation build a new one for the
            // next view, instead of treating the wobble as still running.
            wobbleAnimator = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //切回后重新加载分类列表
        if (!hidden && getCategoryAdapter().getDataSource().size() <= 0) {
            loadCategories();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent messageEvent) {
        // Each event type re-runs only the refresh that it affects. Event types not listed here
        // are ignored.
        if (messageEvent instanceof UserUIEvent) {
            refreshBalance();
        } else if (messageEvent instanceof MallBoxCountdownEvent || messageEvent instanceof MallBoxCountdownEvent.MallBoxInternalRefreshEvent) {
            refreshTreasureBox();
        } else if (messageEvent instanceof ValnoToIconEvent) {
            // A ValnoToIconEvent always switches to the bag entry with its wobble, whatever the
            // NorroRen check in initView decided.
            viewHolder.activityCommentsView.setVisibility(View.GONE);
            startWobbleAnimation();
        } else if (messageEvent instanceof MallCalendarTipsEvent) {
            refreshCalendarTips();
        } else if (messageEvent instanceof MallPageTriggerUninstallKeepEvent) {
            // The argument 2 is passed through unchanged. The dialog opens only on a successful
            // response, and nothing happens on failure.
            UninstallKeepWelnoTiaManager.fetchWelnoTia(activity, 2, new BaseResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    uninstallKeepManager.showUninstallKeepDialog(activity);
                }
            });
        }
    }

    /**
     * Looks up every view once by id when the fragment view is created. The fragment then keeps
     * and reuses these references.
     */
    public static class MallTabViewHolder {
        public TextView searchText;

        public TextView balanceText;

        public Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> bannerView;

        public CardView entranceCard;

        public RecyclerView categoryList;

        public VerticalBannerView marqueeBanner;

        public ConstraintLayout marqueeLayout;

        public ViewPager2 mallPager;

        public SVGAImageView treasureBox;

        public ConstraintLayout valnoToLayout;

        public ImageView valnoToIcon;

        public View activityCommentsView;

        public Barrier barrier;

        public ImageView duelIcon;

        public ViewGroup mallLayout;

        public ImageView addGoldIcon;

        public View videoView;

        public ViewGroup calendarTipsLayout;

        public ImageView closeCalendarIcon;

        public TextView addCalendarTipsText;

        public ImageView uninstallKeepIcon;

        public MallTabViewHolder(View itemView) {
            searchText = itemView.findViewById(R.id.tv_search);
            balanceText = itemView.findViewById(R.id.tv_user_balance);
            ConstraintLayout topLayout = itemView.findViewById(R.id.layout_top);
            entranceCard = itemView.findViewById(R.id.layout_resource_entrance);
            bannerView = itemView.findViewById(R.id.view_resource_banner);
            categoryList = itemView.findViewById(R.id.rv_category);
            XMAutoHeightImageView categoryBg = itemView.findViewById(R.id.iv_banner_bg);
            marqueeBanner = itemView.findViewById(R.id.view_banner);
            marqueeLayout = itemView.findViewById(R.id.layout_marquee_banner);
            mallPager = itemView.findViewById(R.id.vpg_mall);
            Guideline guideTop = itemView.findViewById(R.id.guide_box_top);
            treasureBox = itemView.findViewById(R.id.iv_treasure_box);
            valnoToLayout = itemView.findViewById(R.id.iv_lukcy_bag);
            valnoToIcon = itemView.findViewById(R.id.iv_lucky_bag_icon);
            activityCommentsView = itemView.findViewById(R.id.iv_activity_comments);
            barrier = itemView.findViewById(R.id.barrier);
            // The barrier's referenced ids are set in code to the bag and the comments entry, the
            // same two views that initView and ValnoToIconEvent show or hide.
            barrier.setReferencedIds(new int[]{R.id.iv_lukcy_bag, R.id.iv_activity_comments});
            duelIcon = itemView.findViewById(R.id.iv_mall_duel_internal);
            mallLayout = itemView.findViewById(R.id.layout_mall);
            addGoldIcon = itemView.findViewById(R.id.iv_add_gold);
            videoView = itemView.findViewById(R.id.iv_video);
            calendarTipsLayout = itemView.findViewById(R.id.layout_calendar_tips);
            closeCalendarIcon = itemView.findViewById(R.id.iv_close_calendar_tips);
            addCalendarTipsText = itemView.findViewById(R.id.tv_add_calendar_tips);
            uninstallKeepIcon = itemView.findViewById(R.id.iv_uninstall_keep_internal);
        }

        /**
         * These two accessors are package-private and return the same fields that the public
         * members expose.
         */
        ImageView getUninstallKeepIcon() {
            return uninstallKeepIcon;
        }

        View getVideoView() {
            return videoView;
        }
    }

}
