/*
 * Runs a slot-machine lucky-draw screen. A tap spins three marquee columns, and later taps or a
 * countdown stop them one at a time. The stopped numbers are joined into a digit string, sent to
 * the server, and the reward reply is shown as a queue of dialogs. The screen also loads a
 * prize-fragment list paged three at a time with page indicators, one show-order item and a list
 * of direct-draw cards; the cards and the prize exchange each chain an ad video, a server call and
 * a dialog. Shared state sits in fields: isSpinning, a pending UpgradeVo, the countdown timer and
 * the hidden flag. The fragment is also a Runnable posted on the app handler, and with
 * playLeverAnimation it forms a hint loop that ticks about once a second; lifecycle callbacks stop
 * and restart that loop.
 */
package xyz.zendenor.happytribe.luckydraw.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.HappyTribeApi;
import app.http.ApiCallback;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.yoyo.YoyoApi;
import app.slotmachine.SlotMachineRewards;
import app.slotmachine.YoyoManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMSlideMarqueeView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import lib.quick.core.util.bar.ActivityBarHelper;
import lib.quick.core.util.common.ToastUtil;

import com.zhang.library.adapter.callback.ItemClickListener;
import f.p.a.anim.builder.TranslateAnimationBuilder;
import com.ui.library.util.CollectionUtils;
import ui.kit.base.common.metrics.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.luckydraw.activity.DebrisTribeRecordActivity;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.luckydraw.adapter.DirectShakyCardAdapter;
import xyz.zendenor.happytribe.luckydraw.adapter.PrizeDebrisAdapter;
import xyz.zendenor.happytribe.luckydraw.adapter.PrizeIndicatorAdapter;
import xyz.zendenor.happytribe.luckydraw.adapter.ShowOrderAdapter;
import xyz.zendenor.happytribe.luckydraw.adapter.SlotMachineAdapter;
import xyz.zendenor.happytribe.luckydraw.dialog.CompositeProgressDialog;
import xyz.zendenor.happytribe.luckydraw.dialog.LuckyDrawCompositeDialog;
import xyz.zendenor.happytribe.luckydraw.dialog.LuckyDrawGuideDialog;
import xyz.zendenor.happytribe.luckydraw.model.DirectLotteryVo;
import xyz.zendenor.happytribe.luckydraw.model.PrizeIndicatorModel;
import xyz.zendenor.happytribe.luckydraw.model.PrizeInfoDto;
import xyz.zendenor.happytribe.luckydraw.model.PrizeProgressVo;
import xyz.zendenor.happytribe.luckydraw.model.ShowOrderVo;
import xyz.zendenor.happytribe.luckydraw.model.SlotMachineNumberModel;
import xyz.zendenor.happytribe.luckydraw.model.YoyoInfoDto;
import xyz.zendenor.happytribe.luckydraw.model.YoyoRewardDto;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.fragment.base.BaseEventFragment;

/**
 * Implements Runnable so the fragment instance itself is the hint-loop token on AppContext's
 * handler; every removeCallbacks(this) relies on the same instance being the one posted.
 */
public class LuckyTribeDrawFragment extends BaseEventFragment implements Runnable {

    /**
     * Holds the last value passed to onHiddenChanged; onResume and the lever-animation callback
     * read it so the hint loop is not restarted while the fragment is hidden.
     */
    public boolean hidden;

    /**
     * Caches the view references the fragment uses, looked up by id once for each inflated view;
     * it is built in onViewCreated, so its fields always belong to the current view hierarchy.
     */
    public static final class Views {
        public XMAutoHeightImageView ivRule;
        public XMAutoHeightImageView ivDebrisDetail;
        public RecyclerView rvIndicator;
        public RecyclerView rvPrize;
        public TextView tvCountTime;
        public LinearLayout layoutCountdown;
        public XMSlideMarqueeView rvColumnFirst;
        public XMSlideMarqueeView rvColumnSecond;
        public XMSlideMarqueeView rvColumnThird;
        public ImageView ivRocker;
        public XMAutoHeightImageView ivOperation;
        public ImageView ivFinger;
        public XMAutoHeightImageView ivShowMore;
        public RecyclerView rvShowOrder;
        public ConstraintLayout layoutShowOrder;
        public SwipeRefreshLayout swipeRefresh;
        public RecyclerView rvDirectShakyCard;

        /**
         * The layout must contain every id stored in a field here, because later code dereferences
         * these fields without null checks.
         */
        public Views(View view) {
            final Guideline guideRuleTop = view.findViewById(R.id.guide_rule_top);
            ivRule = view.findViewById(R.id.iv_rule);
            XMAutoHeightImageView guideMyPrizeBg = view.findViewById(R.id.iv_my_prize_bg);
            ivDebrisDetail = view.findViewById(R.id.iv_debris_detail);
            rvIndicator = view.findViewById(R.id.rv_indicator);
            final Guideline guidePrizeTop = view.findViewById(R.id.guide_prize_top);
            Guideline guidePrizeBottom = view.findViewById(R.id.guide_prize_bottom);
            rvPrize = view.findViewById(R.id.rv_prize);
            Guideline guideTimeTop = view.findViewById(R.id.guide_time_top);
            tvCountTime = view.findViewById(R.id.tv_count_time);
            layoutCountdown = view.findViewById(R.id.layout_countdown);
            Guideline guideBodyTop = view.findViewById(R.id.guide_body_top);
            rvColumnFirst = view.findViewById(R.id.rv_column_first);
            rvColumnSecond = view.findViewById(R.id.rv_column_second);
            rvColumnThird = view.findViewById(R.id.rv_column_third);
            final ConstraintLayout bodyLayout = view.findViewById(R.id.layout_slot_machine_body);
            final Space rockerSpace = view.findViewById(R.id.space_rocker);
            ivRocker = view.findViewById(R.id.iv_rocker);
            Guideline guideOperationTop = view.findViewById(R.id.guide_operation_top);
            ivOperation = view.findViewById(R.id.iv_operation);
            ivFinger = view.findViewById(R.id.iv_finger);
            ConstraintLayout layoutHeader = view.findViewById(R.id.layout_header);
            XMAutoHeightImageView ivGuideShowBg = view.findViewById(R.id.iv_show_bg);
            ivShowMore = view.findViewById(R.id.iv_show_more);
            rvShowOrder = view.findViewById(R.id.rv_show_order);
            layoutShowOrder = view.findViewById(R.id.layout_show_order);
            swipeRefresh = view.findViewById(R.id.swipe_refresh);
            rvDirectShakyCard = view.findViewById(R.id.rv_direct_shaky_card);
        }
    }

    /**
     * Null until onViewCreated; every loader callback and listener below dereferences it.
     */
    public Views views;

    /**
     * Created lazily and never replaced, so the adapters outlive a destroyed view and are
     * reattached by bindListeners; populateColumns gives all three the same number list.
     */
    public SlotMachineAdapter columnAdapterOne;
    public SlotMachineAdapter columnAdapterTwo;
    public SlotMachineAdapter columnAdapterThree;

    /**
     * Has one item per page of three prizes; its selection follows the scroll position of rvPrize.
     */
    public PrizeIndicatorAdapter prizeIndicatorAdapter;
    public PrizeDebrisAdapter prizeDebrisAdapter;

    public ShowOrderAdapter showOrderAdapter;

    public DirectShakyCardAdapter directShakyCardAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lucky_draw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before bindListeners, which sets adapters and click listeners on them.
        views = new Views(view);
        bindListeners();
    }

    /**
     * Creates the adapter on first use and registers the select listener only then, so repeated
     * calls never stack listeners.
     */
    public final PrizeIndicatorAdapter obtainPrizeIndicatorAdapter() {
        if (prizeIndicatorAdapter == null) {
            prizeIndicatorAdapter = new PrizeIndicatorAdapter();
            prizeIndicatorAdapter.getSelectManager().addSelectListener(new SelectManager.SelectListener<PrizeIndicatorModel>() {
                @Override
                public void onSelectChanged(PrizeIndicatorModel itemBean, boolean isSelected) {
                    // Only the row whose selection changed is redrawn; a model no longer in the
                    // data source gives index -1 and is ignored.
                    int i = obtainPrizeIndicatorAdapter().getDataSource().indexOf(itemBean);
                    if (i == -1) return;
                    obtainPrizeIndicatorAdapter().notifyItemChanged(i);
                }
            });
        }
        return prizeIndicatorAdapter;
    }

    /**
     * A click on a prize without enough fragments opens the not-enough dialog; otherwise a
     * composite dialog opens, and its result decides between the daily-limit tip and
     * requestExchange.
     */
    public final PrizeDebrisAdapter obtainPrizeDebrisAdapter() {
        if (prizeDebrisAdapter == null) {
            prizeDebrisAdapter = new PrizeDebrisAdapter();
            prizeDebrisAdapter.getCallbackHolder().addClickListener(new ItemClickListener<PrizeInfoDto>() {
                @Override
                public void onItemClick(View view, final PrizeInfoDto prize, int position) {
                    if (!prize.isDebrisEnough()) {
                        showDebrisNotEnoughDialog();
                        return;
                    }
                    LuckyDrawCompositeDialog dialog = new LuckyDrawCompositeDialog(activity);
                    dialog.bindPrize(prize);
                    dialog.setListener(new BaseDialog.DialogCallback() {
                        @Override
                        public void onResult(Object... args) {
                            // The composite dialog must pass a PrizeProgressVo as its first result
                            // argument; a null value ends the flow with neither a tip nor a
                            // request.
                            PrizeProgressVo progressVo = (PrizeProgressVo) args[0];
                            if (progressVo == null) return;
                            if (progressVo.isTodayCompositeLimited()) {
                                showDailyLimitTip();
                            } else {
                                requestExchange(prize.getId());
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
        return prizeDebrisAdapter;
    }

    /**
     * Any click on a show-order item opens the show-order list screen, whatever the item or
     * position.
     */
    public final ShowOrderAdapter obtainShowOrderAdapter() {
        if (showOrderAdapter == null) {
            showOrderAdapter = new ShowOrderAdapter();
            showOrderAdapter.getCallbackHolder().addClickListener(new ItemClickListener<ShowOrderVo>() {
                @Override
                public void onItemClick(View view, ShowOrderVo showOrderVo, int position) {
                    ShowTribeOrderActivity.start(activity);
                }
            });
        }
        return showOrderAdapter;
    }

    /**
     * Only a click on a card's operation button acts: an ad video plays, then watchVideoV3 reports
     * the card id, and a non-null reward updates the card and shows the rewards.
     */
    public final DirectShakyCardAdapter obtainDirectShakyCardAdapter() {
        if (directShakyCardAdapter == null) {
            directShakyCardAdapter = new DirectShakyCardAdapter();
            directShakyCardAdapter.getCallbackHolder().addClickListener(new ItemClickListener<DirectLotteryVo>() {
                @Override
                public void onItemClick(View view, final DirectLotteryVo item, final int position) {
                    switch (view.getId()) {
                        case R.id.tv_operation_btn:
                            StatisticsHelper.playAdVideo(activity, "yyl_sp002", new ResponseCallback() {
                                        @Override
                                        public void onSuccessResponse(Object response) {
                                            HappyTribeApi.watchVideoV3(activity, 18, String.valueOf(item.getId()), new ApiCallback<CommonRewardVo>() {
                                                @Override
                                                public void onData(CommonRewardVo entity) {
                                                    if (entity == null) {
                                                        return;
                                                    }
                                                    // Drops the reply when the host activity is already
                                                    // destroyed, so no row update or dialog is aimed at
                                                    // a dead window.
                                                    if (activity != null && activity.isDestroyed()) {
                                                        return;
                                                    }
                                                    // Marks the card received locally and redraws only
                                                    // its row, showing the new state without reloading
                                                    // the list.
                                                    item.setIsReceive(1);
                                                    obtainDirectShakyCardAdapter().notifyItemChanged(position);
                                                    List<RewardVo> rewardVos = entity.getRewardVos();
                                                    if (!CollectionUtils.isEmpty(rewardVos)) {
                                                        // Each reward name is replaced with the card's
                                                        // icon-count text, so the reward dialog shows the
                                                        // card's own label.
                                                        for (RewardVo rewardVo : rewardVos) {
                                                            rewardVo.setRewardName(item.getShowIconNum());
                                                        }
                                                    }
                                                    RewardHelper.showRewardDialogs(activity, "", rewardVos, null);
                                                    // Prize progress is reloaded afterwards so the
                                                    // fragment counts shown match the server after the
                                                    // reward.
                                                    loadPrizeProgress();
                                                    // A level-up reported with this reward is shown at
                                                    // once, unlike the slot-machine path, which defers
                                                    // it.
                                                    if (entity.isLevelUp()) {
                                                        VipWelfarePresenter.getInstance().showLevelUpDialog(activity, entity.getUpgradeVo(), null);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onErrorResponse(ResponseBean error) {

                                        }
                                    }
                            );
                            break;
                    }
                }
            });
        }
        return directShakyCardAdapter;
    }

    /**
     * Same lazy pattern as the other column adapters; none of the three registers a listener.
     */
    public final SlotMachineAdapter obtainColumnAdapterOne() {
        if (columnAdapterOne == null) {
            columnAdapterOne = new SlotMachineAdapter();
        }
        return columnAdapterOne;
    }

    public final SlotMachineAdapter obtainColumnAdapterTwo() {
        if (columnAdapterTwo == null) {
            columnAdapterTwo = new SlotMachineAdapter();
        }
        return columnAdapterTwo;
    }

    public final SlotMachineAdapter obtainColumnAdapterThree() {
        if (columnAdapterThree == null) {
            columnAdapterThree = new SlotMachineAdapter();
        }
        return columnAdapterThree;
    }

    /**
     * Runs once for each view creation: it attaches the lazily created adapters and sends clicks
     * from six views to onClick.
     */
    public final void bindListeners() {
        views.rvColumnFirst.setAdapter(obtainColumnAdapterOne());
        views.rvColumnSecond.setAdapter(obtainColumnAdapterTwo());
        views.rvColumnThird.setAdapter(obtainColumnAdapterThree());
        views.rvIndicator.setAdapter(obtainPrizeIndicatorAdapter());
        views.rvPrize.setAdapter(obtainPrizeDebrisAdapter());
        views.rvShowOrder.setAdapter(obtainShowOrderAdapter());
        views.rvDirectShakyCard.setAdapter(obtainDirectShakyCardAdapter());
        views.ivRule.setOnClickListener(this);
        views.ivDebrisDetail.setOnClickListener(this);
        views.ivRocker.setOnClickListener(this);
        views.ivOperation.setOnClickListener(this);
        views.ivShowMore.setOnClickListener(this);
        views.layoutShowOrder.setOnClickListener(this);
        // Pull-to-refresh reloads everything through refreshAll; the prize and show-order loaders
        // clear the refreshing state when their replies arrive.
        views.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        });
        // When a scroll settles, the indicator for the visible page is selected.
        views.rvPrize.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && views.rvPrize.getLayoutManager() != null) {
                    // since we bound page size with three
                    int currentPage = ((LinearLayoutManager) views.rvPrize.getLayoutManager()).findFirstCompletelyVisibleItemPosition() / 3 + 1;
                    obtainPrizeIndicatorAdapter().getSelectManager().selectAt(currentPage - 1, true);
                }
            }
        });
    }

    /**
     * A static nested class carrying the fragment and the prize id; after the ad video succeeds it
     * reports through watchVideoV2 and hands itself to ProgressCallback.
     */
    private static final class ExchangeCallback implements ResponseCallback {

        private final LuckyTribeDrawFragment fragment;
        private final int id;

        private ExchangeCallback(LuckyTribeDrawFragment fragment, int id) {
            this.fragment = fragment;
            this.id = id;
        }

        @Override
        public void onSuccessResponse(Object response) {
            HappyTribeApi.watchVideoV2(fragment.activity, 16, new ProgressCallback(this));
        }

        @Override
        public void onErrorResponse(ResponseBean error) {

        }
    }

    /**
     * Reads the fragment and id through the ExchangeCallback it wraps and, on success, requests
     * composite progress for that same id; an error at either step ends the chain with nothing
     * shown.
     */
    private static final class ProgressCallback implements ResponseCallback {

        private final ExchangeCallback exchangeCallback;

        private ProgressCallback(ExchangeCallback exchangeCallback) {
            this.exchangeCallback = exchangeCallback;
        }

        @Override
        public void onSuccessResponse(Object response) {
            exchangeCallback.fragment.loadCompositeProgress(exchangeCallback.id);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {

        }
    }

    /**
     * Toggles on isSpinning. While spinning, a tap cancels the countdown and stops the next
     * column. When idle, it either starts all three columns or, with no spin chance left, offers
     * an ad video or shows the limit toast.
     */
    public final void onSpinClick() {
        if (isSpinning) {
            // stop spinning
            cancelCountdown();
            stopSpinning();
        } else {
            // start spinning
            if (!YoyoManager.getInstance().hasYoyoChance()) {
                if (YoyoManager.getInstance().canWatchVideo()) {
                    StatisticsHelper.playAdVideo(activity, "yyl_sp001", new ResponseCallback() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            HappyTribeApi.watchVideoV2(activity, 17, new ResponseCallback() {
                                @Override
                                public void onSuccessResponse(Object response) {
                                    // A level-up reported here is held in upgradeVo rather than
                                    // shown now; requestYoyoReward shows it after the next spin's
                                    // reward.
                                    if (response != null) {
                                        AppResponseDto dto = (AppResponseDto) response;
                                        UpgradeVo vo = (UpgradeVo) dto.data;
                                        if (vo != null && vo.isLevelUp()) {
                                            upgradeVo = vo;
                                        }
                                    }
                                    // Reloading the counts is what resumes the spin: loadYoyoInfo
                                    // shows a guide dialog whose dismissal calls onSpinClick
                                    // again, now with the granted chance.
                                    loadYoyoInfo();
                                }

                                @Override
                                public void onErrorResponse(ResponseBean error) {

                                }
                            });
                        }

                        @Override
                        public void onErrorResponse(ResponseBean error) {

                        }
                    });
                } else {
                    ToastUtil.show(AppContext.getString(R.string.slot_machine_opportunity_get_limited));
                }
                return;
            }
            // All three columns get the same scroll distance from one roll of rollSpinSpeed.
            int speed = YoyoManager.getInstance().rollSpinSpeed();
            views.rvColumnFirst.setScrollDistance(speed);
            views.rvColumnSecond.setScrollDistance(speed);
            views.rvColumnThird.setScrollDistance(speed);

            playRockerAnimation();
            views.rvColumnFirst.startScroll();
            views.rvColumnSecond.startScroll();
            views.rvColumnThird.startScroll();

            // isSpinning is set before run() is posted, so the immediate tick shows the hint
            // finger rather than hiding it.
            isSpinning = true;
            // Swapping the button image also swaps the AnimationDrawable that playLeverAnimation
            // later casts and runs.
            views.ivOperation.setImageResource(R.drawable.anim_slot_machine_stop);

            // Removing before posting keeps at most one pending tick of the hint loop.
            AppContext.getHandler().removeCallbacks(this);
            AppContext.getHandler().post(this);

            // startCountdown checks isScrolling(), so it has to run after the columns have been
            // started.
            startCountdown();
        }
    }

    /**
     * Joins the numbers that stopColumn stored as tags, from the first column to the third; a
     * column without a tag adds 0. Example: tags 7, none and 3 give "703".
     */
    public final String buildSlotResult() {
        StringBuilder sb = new StringBuilder();
        int result = views.rvColumnFirst.getTag() == null ? 0 : ((SlotMachineNumberModel) views.rvColumnFirst.getTag()).getNum();
        sb.append(result);
        result = views.rvColumnSecond.getTag() == null ? 0 : ((SlotMachineNumberModel) views.rvColumnSecond.getTag()).getNum();
        sb.append(result);
        result = views.rvColumnThird.getTag() == null ? 0 : ((SlotMachineNumberModel) views.rvColumnThird.getTag()).getNum();
        sb.append(result);
        return sb.toString();
    }

    /**
     * Set true when the columns start; set false only in requestYoyoReward's success path once the
     * response is non-null.
     */
    public boolean isSpinning;
    /**
     * A pending level-up from the video reward; shown after the next spin reward and cleared when
     * that dialog is dismissed.
     */
    public UpgradeVo upgradeVo;
    /**
     * At most one live timer: startCountdown cancels the old one before making a new one, and
     * cancelCountdown sets this back to null.
     */
    public CountDownTimer countdownTimer;

    public final void stopSpinning() {
        // The rocker animates on every stop tap, just as it does when the spin starts.
        playRockerAnimation();

        // Each tap stops one column, in the order third, second, first. Which branch runs depends
        // on each column's isScrolling(). The two earlier branches restart the countdown for the next column
        // after 500 ms.
        if (views.rvColumnThird.isScrolling()) {
            views.rvColumnThird.stopScroll();
            stopColumn(views.rvColumnThird, obtainColumnAdapterThree());
            // Taps are ignored for 500 ms; then the button is enabled again and the countdown
            // restarts for the columns still scrolling.
            views.ivOperation.setEnabled(false);
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    views.ivOperation.setEnabled(true);
                    startCountdown();
                }
            }, 500);
        } else if (views.rvColumnSecond.isScrolling()) {
            views.rvColumnSecond.stopScroll();
            stopColumn(views.rvColumnSecond, obtainColumnAdapterTwo());
            views.ivOperation.setEnabled(false);
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    views.ivOperation.setEnabled(true);
                    startCountdown();
                }
            }, 500);
        } else {
            // This branch also runs when none of the three isScrolling() checks hold. The reward request is
            // still sent, built from whatever tags the columns already carry.
            if (views.rvColumnFirst.isScrolling()) {
                views.rvColumnFirst.stopScroll();
                stopColumn(views.rvColumnFirst, obtainColumnAdapterOne());
            }
            // Both the button and the rocker stay disabled until requestYoyoReward gets a reply,
            // whether success or error.
            views.ivOperation.setEnabled(false);
            views.ivRocker.setEnabled(false);
            // After 500 ms the result string is built from the column tags and sent as the reward
            // request.
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = buildSlotResult();
                    LogUtil.logMessage("老虎机结果：" + result);
                    requestYoyoReward(result);
                }
            }, 500);
        }
    }

    /**
     * Chooses the last fully visible item, or the last visible one if none is fully shown,
     * smooth-scrolls to it, and records that position's number model as the column's tag for
     * buildSlotResult.
     */
    public final void stopColumn(@NonNull RecyclerView list, @NonNull SlotMachineAdapter adapter) {
        // Without a layout manager the column is left as it is and keeps any tag from an earlier
        // spin.
        if (list.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        // try to find last completely visible item
        int targetScroll = layoutManager.findLastCompletelyVisibleItemPosition();
        if (targetScroll == RecyclerView.NO_POSITION) {
            targetScroll = layoutManager.findLastVisibleItemPosition();
        }
        list.smoothScrollToPosition(targetScroll);
        // wrap the position into the data range
        int positionFinal = targetScroll % adapter.getDataSource().size();
        // Worked example: with 10 numbers in adapter.getDataSource() and a target of 23, the model at index 3
        // is stored. The list must not be empty, or the modulo divides by zero.
        SlotMachineNumberModel numberModel = adapter.getDataSource().getItemAt(positionFinal);
        // remember the number the column stopped on
        list.setTag(numberModel);
    }

    /**
     * Plays the rocker frame animation once: it sums the frame durations and then stops and
     * rewinds to frame 0. Example: four frames of 100 ms stop after 400 ms. ivRocker's drawable
     * must be an AnimationDrawable, or the cast throws.
     */
    public final void playRockerAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) views.ivRocker.getDrawable();
        animationDrawable.start();
        long duration = 0L;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) views.ivRocker.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }, duration);
    }

    /**
     * Works like playRockerAnimation but on the operation button, whose drawable onSpinClick and
     * requestYoyoReward swap between the start and stop animations; the cast requires both to be
     * AnimationDrawables.
     */
    public final void playLeverAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) views.ivOperation.getDrawable();
        animationDrawable.start();
        long duration = 0L;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) views.ivOperation.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                // Re-posts the fragment's own run() one second after each lever animation ends.
                // This makes a loop of run() → show or hide the hint finger → play the lever →
                // wait 1 s → run() again. A pending run() is removed first, so the loop stays one.
                // A fragment paused, hidden or destroyed meanwhile ends the loop; onResume and
                // onHiddenChanged start it again.
                if (!isResumed() || hidden) {
                    return;
                }
                AppContext.getHandler().removeCallbacks(LuckyTribeDrawFragment.this);
                AppContext.getHandler().postDelayed(LuckyTribeDrawFragment.this, 1000L);
            }
        }, duration);
    }

    /**
     * Plays the lever on every tick, but starts the finger animation only when none is attached,
     * so repeated ticks do not restart it mid-motion.
     */
    public final void showHintFinger() {
        playLeverAnimation();
        if (views.ivFinger.getAnimation() != null) {
            return;
        }
        views.ivFinger.setVisibility(View.VISIBLE);
        TranslateAnimationBuilder builder = TranslateAnimationBuilder.ofType(1);
        builder.setFromXValue(0.5F);
        builder.setToXValue(-0.1F);
        builder.setFromYValue(-0.5F);
        builder.setToYValue(-0.1F);
        // Each pass of the translation takes 600 ms at constant speed because of the linear
        // interpolator.
        builder.setDuration(600L);
        builder.setInfinite(2);
        builder.setInterpolator(new LinearInterpolator());
        TranslateAnimation animation = builder.build();
        views.ivFinger.startAnimation(animation);
    }

    /**
     * Clears the animation so that the next showHintFinger finds none attached and starts the
     * finger again.
     */
    public final void hideHintFinger() {
        playLeverAnimation();
        views.ivFinger.clearAnimation();
        views.ivFinger.setVisibility(View.GONE);
    }

    /**
     * One tick of the hint loop: while spinning it shows the finger, otherwise it hides it; both
     * paths play the lever, and the lever's end posts the next tick.
     */
    @Override
    public void run() {
        if (isSpinning) {
            showHintFinger();
        } else {
            hideHintFinger();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The first data load and the random column positions happen here, after onViewCreated has
        // built views.
        super.onActivityCreated(savedInstanceState);
        refreshAll();
        populateColumns();
    }

    /**
     * Starts three loaders whose replies arrive asynchronously in any order. It refreshes the
     * clock-in text, opens the rule dialog while the preference flag is unset, and restarts the
     * hint loop after one second.
     */
    public final void refreshAll() {
        loadPrizeProgress();
        loadShowOrders();
        loadDirectLottery();
        updateClockInText();
        if (!PrefHelper.isLuckyDrawRuleShown()) {
            // performClick goes through onClick, so the first-time rule dialog is the same one the
            // rule icon opens; setting the flag right after keeps later refreshes from opening it
            // again.
            views.ivRule.performClick();
            PrefHelper.setLuckyDrawRuleShown(true);
        }
        AppContext.getHandler().removeCallbacks(this);
        AppContext.getHandler().postDelayed(this, 1000L);
    }

    /**
     * Gives all three columns the same numbers and jumps each one to its own random start, then
     * smooth-scrolls it to that same position 200 ms later.
     */
    public final void populateColumns() {
        final List<SlotMachineNumberModel> numberModels = YoyoManager.getInstance().createSlotNumbers();
        final int size = numberModels.size();
        obtainColumnAdapterOne().getDataSource().setItems(numberModels);
        obtainColumnAdapterTwo().getDataSource().setItems(numberModels);
        obtainColumnAdapterThree().getDataSource().setItems(numberModels);

        Random random = new Random();
        // nextInt(size) + 1 gives 1 to size, for example 1 to 10 with ten numbers; nextInt throws
        // for zero, so createSlotNumbers must return a non-empty list.
        final int first = random.nextInt(size) + 1;
        views.rvColumnFirst.scrollToPosition(first);
        views.rvColumnFirst.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.rvColumnFirst.smoothScrollToPosition(first);
            }
        }, 200);

        final int second = random.nextInt(size) + 1;
        views.rvColumnSecond.scrollToPosition(second);
        views.rvColumnSecond.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.rvColumnSecond.smoothScrollToPosition(second);
            }
        }, 200);

        final int third = random.nextInt(size) + 1;
        views.rvColumnThird.scrollToPosition(third);
        views.rvColumnThird.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.rvColumnThird.smoothScrollToPosition(third);
            }
        }, 200);
    }

    /**
     * Stores the server's remaining spin and video counts in YoyoManager, where onSpinClick checks
     * them through hasYoyoChance and canWatchVideo, and then shows the guide dialog.
     */
    public final void loadYoyoInfo() {
        YoyoApi.getReceiveJoinNum(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        AppResponseDto appResponse = (AppResponseDto) response;
                        YoyoInfoDto infoDto = (YoyoInfoDto) appResponse.data;
                        // Expects data to be a non-null YoyoInfoDto whenever the response itself
                        // is non-null.
                        YoyoManager.getInstance().saveYoyoCounts(infoDto.getYoyoNum(), infoDto.getYoyoVideoNum());

                        BaseDialog dialog = new LuckyDrawGuideDialog(activity);
                        dialog.setListener(new BaseDialog.DialogCallback() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the guide re-enters onSpinClick: with a chance
                                // granted the spin starts, otherwise the video offer or limit
                                // toast repeats.
                                onSpinClick();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                }
        );
    }

    /**
     * Sends the digit string to joinYoyo behind a loading indicator; both callbacks dismiss it and
     * re-enable the controls that stopSpinning disabled.
     */
    public final void requestYoyoReward(final String result) {
        RequestManager.showLoading(activity, false);
        YoyoApi.joinYoyo(activity, result, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        RequestManager.dismissLoading();
                        views.ivOperation.setEnabled(true);
                        views.ivRocker.setEnabled(true);
                        if (response == null) return;
                        AppResponseDto appResponse = (AppResponseDto) response;
                        final YoyoRewardDto dto = (YoyoRewardDto) appResponse.data;
                        // Resetting isSpinning and the start image ends the spin; the finger is
                        // cleared now rather than waiting for the next tick.
                        isSpinning = false;
                        views.ivOperation.setImageResource(R.drawable.anim_slot_machine_start);
                        views.ivFinger.clearAnimation();
                        views.ivFinger.setVisibility(View.GONE);
                        // Confirming in the reward queue clicks the operation button, which starts
                        // the next spin through onSpinClick.
                        SlotMachineRewards.showRewardQueue(activity, result, dto.getRewardVos(), new BaseDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                views.ivOperation.performClick();
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // A level-up saved during the video-chance flow is shown after the reward,
                        // and upgradeVo is cleared only when that dialog is dismissed.
                        if (upgradeVo != null) {
                            if (upgradeVo.isLevelUp()) {
                                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, upgradeVo, new BaseDialog.DialogCallback() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        upgradeVo = null;
                                    }
                                });
                            }
                        }
                        // Saves the remaining spin count from this reply, so the next
                        // hasYoyoChance check reflects the spin just used.
                        YoyoManager.getInstance().saveYoyoNum(dto.getYoyoNum());
                        loadPrizeProgress();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                        RequestManager.dismissLoading();
                        views.ivOperation.setEnabled(true);
                        views.ivRocker.setEnabled(true);
                    }
                }
        );
    }

    /**
     * Calls compound for the prize id and shows the progress dialog with the two progress values
     * from the reply; a null response shows nothing.
     */
    public final void loadCompositeProgress(final int exchangeId) {
        YoyoApi.compound(activity, exchangeId, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        AppResponseDto appResponse = (AppResponseDto) response;
                        PrizeProgressVo progressVo = (PrizeProgressVo) appResponse.data;
                        CompositeProgressDialog dialog = new CompositeProgressDialog(activity);
                        dialog.setIncrease(progressVo.getProgress(), progressVo.getUpProgress());
                        dialog.show();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                }
        );
    }

    /**
     * Starts the exchange chain: ad video, then the watchVideoV2 report in ExchangeCallback, then
     * loadCompositeProgress through ProgressCallback.
     */
    public final void requestExchange(final int id) {
        StatisticsHelper.playAdVideo(activity, "yyl_sp003", new ExchangeCallback(this, id));
    }

    /**
     * Replaces the prize list and rebuilds the page indicators; both callbacks stop the
     * pull-to-refresh spinner. Rewards, card claims and refreshes all call it again.
     */
    public final void loadPrizeProgress() {
        YoyoApi.getPrizeList(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        views.swipeRefresh.setRefreshing(false);
                        if (response == null) return;
                        AppResponseDto appResponse = (AppResponseDto) response;
                        // An unchecked cast: data must be a list of PrizeInfoDto.
                        List<PrizeInfoDto> prizeInfoDtos = (List<PrizeInfoDto>) appResponse.data;
                        obtainPrizeDebrisAdapter().getDataSource().setItems(prizeInfoDtos);
                        buildPrizeIndicators();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                        views.swipeRefresh.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Makes one indicator per page of three prizes. Example: 7 prizes give 7 / 3 = 2 full pages
     * plus 1 for the remainder, so 3 indicators. An empty list returns early and leaves the old
     * indicators.
     */
    public final void buildPrizeIndicators() {
        List<PrizeInfoDto> prizeInfoDtos = obtainPrizeDebrisAdapter().getDataSource().getItems();
        if (CollectionUtils.isEmpty(prizeInfoDtos)) {
            return;
        }
        List<PrizeIndicatorModel> indicatorModels = new ArrayList<>();
        // 3 means page size is 3
        int pageCount = prizeInfoDtos.size() / 3 + (prizeInfoDtos.size() % 3 == 0 ? 0 : 1);
        for (int indicator = 1; indicator <= pageCount; indicator++) {
            indicatorModels.add(new PrizeIndicatorModel(indicator));
        }
        // The selected position is read before setItems and selected again afterwards, so the
        // current page survives the rebuild.
        int position = obtainPrizeIndicatorAdapter().getSelectManager().getSelectedPosition();
        obtainPrizeIndicatorAdapter().getDataSource().setItems(indicatorModels);
        if (position != RecyclerView.NO_POSITION) {
            obtainPrizeIndicatorAdapter().getSelectManager().selectAt(position, true);
        }
        // One indicator item is inflated only to measure its width. Example: items 20 px wide with
        // 6 dp equal to 18 px give (20 + 18) * 3 = 114 px for three pages.
        int width = ActivityBarHelper.getWidth(LayoutInflater.from(activity).inflate(R.layout.item_prize_indicator, views.rvIndicator, false));
        int expectedTotalWidth = (width + DisplayUtils.dp2px(6.0F)) * indicatorModels.size();
        ActivityBarHelper.setViewWidth(views.rvIndicator, expectedTotalWidth, width);
    }

    /**
     * The server returns one order, which is wrapped in a one-element list; a null response or an
     * error hides the whole section.
     */
    public final void loadShowOrders() {
        YoyoApi.getShowOrder(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        views.swipeRefresh.setRefreshing(false);
                        if (response == null) {
                            views.layoutShowOrder.setVisibility(View.GONE);
                            return;
                        }
                        views.layoutShowOrder.setVisibility(View.VISIBLE);
                        AppResponseDto appResponse = (AppResponseDto) response;
                        ShowOrderVo orderVo = (ShowOrderVo) appResponse.data;
                        List<ShowOrderVo> showOrderVos = new ArrayList<>();
                        showOrderVos.add(orderVo);
                        obtainShowOrderAdapter().getDataSource().setItems(showOrderVos);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                        views.swipeRefresh.setRefreshing(false);
                        views.layoutShowOrder.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * A null or empty reply leaves the current cards in place; this loader does not touch the
     * refresh spinner.
     */
    public final void loadDirectLottery() {
        YoyoApi.getDirectLotteryList(activity, new ApiCallback<List<DirectLotteryVo>>() {
                    @Override
                    public void onData(List<DirectLotteryVo> entity) {
                        if (CollectionUtils.isEmpty(entity)) {
                            return;
                        }
                        obtainDirectShakyCardAdapter().getDataSource().setItems(entity);
                    }
                }
        );
    }

    /**
     * Starts a three-second countdown whose finish clicks the operation button, stopping the next
     * column as a tap would. Because stopSpinning restarts the countdown, untouched columns stop
     * one by one.
     */
    public final void startCountdown() {
        cancelCountdown();
        // Returns without a timer when none of the three columns reports isScrolling() true. So the
        // countdown runs only between the first and the last column stop.
        if (!views.rvColumnThird.isScrolling() && !views.rvColumnSecond.isScrolling() && !views.rvColumnFirst.isScrolling()) {
            return;
        }
        views.tvCountTime.setText("3");
        views.layoutCountdown.setVisibility(View.VISIBLE);
        countdownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time to whole seconds. Example: 1985 ms is 1.985, which
                // rounds to 2.
                views.tvCountTime.setText(String.valueOf(Math.round((float)millisUntilFinished / 1000)));
                views.layoutCountdown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                views.layoutCountdown.setVisibility(View.GONE);
                views.ivOperation.performClick();
            }
        };
        countdownTimer.start();
    }

    /**
     * Can be called when no timer exists; it always hides the countdown layout.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        views.layoutCountdown.setVisibility(View.GONE);
    }

    public final void updateClockInText() {
        String clockInDayShort = AppContext.getString(R.string.lucky_draw_has_clocked_in_day_short, YoyoManager.getInstance().getClockInDay());
        String clockInDayLong = AppContext.getString(R.string.lucky_draw_has_clocked_in_day_long, clockInDayShort);
        // indexOf finds the first place where the short text appears inside the long text, and the
        // span range covers exactly its length.
        int startIndex = clockInDayLong.indexOf(clockInDayShort);
        int endIndex = startIndex + clockInDayShort.length();
        SpannableString spannableString = new SpannableString(clockInDayLong);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_lucky_draw_has_clocked_in_day));
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.removeSpan(colorSpan);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The rocker and the operation button both go to onSpinClick; the show-more icon and the
        // show-order area both open the order list.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_rule:
                RuleDialog dialog = new RuleDialog(activity, "yyl_tp001");
                dialog.setContentText(AppContext.getString(R.string.lucky_draw_rule_content));
                dialog.show();
                break;
            case R.id.iv_rocker:
            case R.id.iv_operation:
                onSpinClick();
                break;
            case R.id.iv_debris_detail:
                DebrisTribeRecordActivity.start(activity);
                break;
            case R.id.iv_show_more:
            case R.id.layout_show_order:
                ShowTribeOrderActivity.start(activity);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored first so that a lever callback already under way sees the new state
        // before it decides whether to re-post.
        this.hidden = hidden;
        if (hidden) {
            // Hiding cancels the pending tick; showing restarts the loop after one second.
            AppContext.getHandler().removeCallbacks(this);
        } else {
            AppContext.getHandler().removeCallbacks(this);
            AppContext.getHandler().postDelayed(LuckyTribeDrawFragment.this, 1000L);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only UserUIEvent matters here, and it refreshes just the clock-in text.
        if (event instanceof UserUIEvent) {
            updateClockInText();
        }
    }

    /**
     * Shown when the composite dialog reports today's limit; it uses the same title and
     * third-button text as the not-enough dialog but sets no confirm listener.
     */
    public final void showDailyLimitTip() {
        TipDialog dialog = new TipDialog(activity, null);
        dialog.setTitleText(AppContext.getString(R.string.text_common_dialog_title));
        dialog.setContentText(AppContext.getString(R.string.debris_composite_daily_limited_content_1));
        dialog.setOperationVisible(true);
        dialog.setThirdText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        dialog.show();
    }

    public final void showDebrisNotEnoughDialog() {
        TipDialog dialog = new TipDialog(activity, null);
        dialog.setTitleText(AppContext.getString(R.string.text_common_dialog_title));
        dialog.setContentText(AppContext.getString(R.string.lucky_draw_prize_debris_not_enough_content));
        dialog.setOperationVisible(true);
        dialog.setThirdText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirm clicks the operation button, which goes through onSpinClick into a spin,
                // the video offer or the limit toast.
                views.ivOperation.performClick();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending tick; a lever callback still running checks isResumed() and does not
        // post again.
        AppContext.getHandler().removeCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loop is restarted only while the fragment is visible; onHiddenChanged covers the
        // case where it is shown later.
        if (!hidden) {
            AppContext.getHandler().removeCallbacks(this);
            AppContext.getHandler().postDelayed(LuckyTribeDrawFragment.this, 1000L);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown, whose finish would click the operation button, and the pending
        // tick before the base class tears down.
        cancelCountdown();
        AppContext.getHandler().removeCallbacks(this);
        super.onDestroy();
    }
}
