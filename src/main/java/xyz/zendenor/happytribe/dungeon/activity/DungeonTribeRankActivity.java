/*
 * Shows the dungeon rank screen. onCreate inflates the layout into a RankViews holder, sets up the
 * status bar, attaches the list adapter and the back-button listener, and then requests the rank
 * list from DungeonApi. On success the callback unwraps the response data and hands it to
 * bindRankData, which fills the three podium slots, the user's own row and the scrolling list. A
 * null result, null data or an error leaves the views as the layout drew them. rankViews must
 * exist before any other method runs, because all of them use its fields.
 */
package xyz.zendenor.happytribe.dungeon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMCircleImageView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.dungeon.api.DungeonApi;
import app.helper.AppDataCache;
import app.helper.ImageLoader;

import com.ui.library.util.CollectionUtils;

import java.util.List;
import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.dungeon.adapter.DungeonRankAdapter;
import xyz.zendenor.happytribe.dungeon.model.RankListVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class DungeonTribeRankActivity extends BaseActivity {

    /**
     * Static entry point used by the anonymous response callback to reach bindRankData on the
     * activity instance.
     */
    public static void onRankDataReceived(DungeonTribeRankActivity activity, RankListVo listVo) {
        activity.bindRankData(listVo);
    }

    /**
     * The screen needs no intent extras; it loads everything itself once created.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DungeonTribeRankActivity.class);
        context.startActivity(intent);
    }

    public DungeonRankAdapter adapter;
    public RankViews rankViews;

    /**
     * Creates the adapter lazily, so initList and bindRankData always share the same instance,
     * whichever of them calls first.
     */
    public final DungeonRankAdapter getRankAdapter() {
        if (adapter == null) {
            adapter = new DungeonRankAdapter();
        }
        return adapter;
    }

    public final void loadRank() {
        requestRank();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compares by identity against the back button held in rankViews. super.onClick runs first
        // so the base class still sees every click.
        if (v == rankViews.backButton) {
            onBackPressed();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, which is the case the lint suppression covers.
        // The root's own layout_ attributes therefore are not applied during inflate.
        // setContentView then places the root view as the screen content.
        rankViews = new RankViews(getLayoutInflater().inflate(R.layout.activity_dungeon_rank, null));
        setContentView(rankViews.root);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        // initList must run before loadRank so the list has its adapter, and the back button its
        // listener, before any data arrives.
        initList();

        loadRank();
    }

    public final void initList() {
        rankViews.rankList.setAdapter(getRankAdapter());
        rankViews.backButton.setOnClickListener(this);
    }

    public final void requestRank() {
        // The callback receives an untyped Object, so it checks and casts it before binding
        // anything.
        DungeonApi.rankList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                // A null result or null data returns early, so nothing is rebound and the
                // placeholder views stay as they are.
                if (result == null) {
                    return;
                }
                // Generics are erased at runtime, so this cast checks only that the result is an
                // AppResponseDto, not the type of its data.
                AppResponseDto<RankListVo> dto = (AppResponseDto<RankListVo>) result;
                RankListVo vo = dto.data;
                if (vo == null) {
                    return;
                }
                onRankDataReceived(DungeonTribeRankActivity.this, vo);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                // failures are ignored on this screen
            }
        });
    }

    /**
     * Binding runs in order: the podium from getTopThreeList, then the user's row, then the list
     * items from getRankList. The podium and the list come from separate lists in the response.
     */
    public final void bindRankData(RankListVo listVo) {
        bindTopThree(listVo.getTopThreeList());
        bindUserRank(listVo);
        getRankAdapter().getDataSource().setItems(listVo.getRankList());
    }

    public final void bindTopThree(List<RankListVo.RankVo> vos) {
        // The slots are filled from indexes 0, 1 and 2. When the lookup gives null, the slot shows
        // the default avatar, the nobody label and a pass count of 0, so an empty list still shows
        // all three podium slots.
        RankListVo.RankVo rankVo = CollectionUtils.get(vos, 0);
        if (rankVo != null) {
            // An empty or null avatar URL falls back to the bundled default head image instead of
            // calling the loader.
            if (!TextUtils.isEmpty(rankVo.getHeadAvatar())) {
                ImageLoader.loadAvatar(rankViews.firstHead.getContext(), rankVo.getHeadAvatar(), rankViews.firstHead);
            } else {
                rankViews.firstHead.setImageResource(R.mipmap.morentouxiang);
            }
            rankViews.firstName.setText(rankVo.getNickName());
            rankViews.firstPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, rankVo.getPassNum()));
        } else {
            rankViews.firstHead.setImageResource(R.mipmap.morentouxiang);
            rankViews.firstName.setText(AppContext.getString(R.string.dungeon_rank_list_nobody));
            rankViews.firstPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, 0));
        }

        // The second and third slots repeat the first slot's logic against their own views.
        RankListVo.RankVo rankVo2 = CollectionUtils.get(vos, 1);
        if (rankVo2 != null) {
            if (!TextUtils.isEmpty(rankVo2.getHeadAvatar())) {
                ImageLoader.loadAvatar(rankViews.secondHead.getContext(), rankVo2.getHeadAvatar(), rankViews.secondHead);
            } else {
                rankViews.secondHead.setImageResource(R.mipmap.morentouxiang);
            }
            rankViews.secondName.setText(rankVo2.getNickName());
            rankViews.secondPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, rankVo2.getPassNum()));
        } else {
            rankViews.secondHead.setImageResource(R.mipmap.morentouxiang);
            rankViews.secondName.setText(AppContext.getString(R.string.dungeon_rank_list_nobody));
            rankViews.secondPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, 0));
        }

        RankListVo.RankVo rankVo3 = CollectionUtils.get(vos, 2);
        if (rankVo3 != null) {
            if (!TextUtils.isEmpty(rankVo3.getHeadAvatar())) {
                ImageLoader.loadAvatar(rankViews.thirdHead.getContext(), rankVo3.getHeadAvatar(), rankViews.thirdHead);
            } else {
                rankViews.thirdHead.setImageResource(R.mipmap.morentouxiang);
            }
            rankViews.thirdName.setText(rankVo3.getNickName());
            rankViews.thirdPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, rankVo3.getPassNum()));
        } else {
            rankViews.thirdHead.setImageResource(R.mipmap.morentouxiang);
            rankViews.thirdName.setText(AppContext.getString(R.string.dungeon_rank_list_nobody));
            rankViews.thirdPassNum.setText(AppContext.getString(R.string.dungeon_rank_top_three_pass_num, 0));
        }
    }

    public final void bindUserRank(RankListVo listVo) {
        String userRank;
        // When the user has no rank, a text label is shown at 12sp. Otherwise the rank is
        // zero-padded to two digits at 26sp, so 7 shows "07" and 123 shows "123".
        if (listVo.isNoIndex()) {
            userRank = AppContext.getString(R.string.dungeon_rank_user_no_index);
        } else {
            userRank = String.format(Locale.getDefault(), "%02d", listVo.getCurrentRank());
        }
        rankViews.userIndex.setText(userRank);
        // setTextSize(float) takes scaled-pixel units.
        rankViews.userIndex.setTextSize(listVo.isNoIndex() ? 12f : 26f);

        // The avatar and nickname come from the local AppDataCache, not from the rank response.
        // Only the rank and the pass count come from listVo.
        String headAvatar = AppDataCache.getInstance().getHeadAvatar();
        if (!TextUtils.isEmpty(headAvatar)) {
            ImageLoader.loadAvatar(rankViews.userHead.getContext(), headAvatar, rankViews.userHead);
        } else {
            rankViews.userHead.setImageResource(R.mipmap.morentouxiang);
        }
        rankViews.userName.setText(AppDataCache.getInstance().getNickname());
        rankViews.userPassNum.setText(AppContext.getString(R.string.dungeon_rank_pass_num, listVo.getCurrentPassNum()));
    }

    /**
     * Holds the screen's views, looked up once from the inflated root so the bind methods can
     * reuse them without repeated lookups.
     */
    public static final class RankViews {

        public View root;

        public XMAutoHeightImageView backButton;

        public XMCircleImageView firstHead;
        public TextView firstName;
        public TextView firstPassNum;

        public XMCircleImageView secondHead;
        public TextView secondName;
        public TextView secondPassNum;

        public XMCircleImageView thirdHead;
        public TextView thirdName;
        public TextView thirdPassNum;

        public RecyclerView rankList;

        public TextView userIndex;
        public XMCircleImageView userHead;
        public TextView userName;
        public TextView userPassNum;

        /**
         * The bind methods use these fields without null checks, so every id kept in a field must
         * exist in activity_dungeon_rank.
         */
        public RankViews(View root) {
            this.root = root;
            XMAutoHeightImageView topBg = root.findViewById(R.id.iv_top_bg);
            backButton = root.findViewById(R.id.iv_back);

            firstHead = root.findViewById(R.id.iv_first_head);
            XMAutoHeightImageView firstHeadBorder = root.findViewById(R.id.iv_first_head_border);
            firstName = root.findViewById(R.id.tv_first_name);
            firstPassNum = root.findViewById(R.id.tv_first_pass_num);

            secondHead = root.findViewById(R.id.iv_second_head);
            XMAutoHeightImageView secondHeadBorder = root.findViewById(R.id.iv_second_head_border);
            secondName = root.findViewById(R.id.tv_second_name);
            secondPassNum = root.findViewById(R.id.tv_second_pass_num);

            thirdHead = root.findViewById(R.id.iv_third_head);
            XMAutoHeightImageView thirdHeadBorder = root.findViewById(R.id.iv_third_head_border);
            thirdName = root.findViewById(R.id.tv_third_name);
            thirdPassNum = root.findViewById(R.id.tv_third_pass_num);

            Space rankBody = root.findViewById(R.id.space_rank_body);
            TextView refreshLabel = root.findViewById(R.id.tv_refresh_label);

            rankList = root.findViewById(R.id.rv_content);

            userIndex = root.findViewById(R.id.tv_user_index);
            userHead = root.findViewById(R.id.iv_user_head);
            userName = root.findViewById(R.id.tv_user_name);
            userPassNum = root.findViewById(R.id.tv_user_pass_num);
            ConstraintLayout userRankLayout = root.findViewById(R.id.layout_user_rank);
        }
    }

}
