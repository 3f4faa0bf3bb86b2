/*
 * Shows the puzzle leaderboard: a podium for the top three players, a scrolling list for the rest,
 * and a row for the current user. onCreate inflates the layout into RanksViews, styles the views
 * in initViews, and then requestRanks fetches rank info through PuzzleApi. The success callback
 * takes the podium entries off the front of the returned list, passes the rest to the shared
 * adapter, and fills the user's row from a separate field of the response. Nothing on screen
 * changes when the request fails.
 */
package xyz.zendenor.happytribe.puzzle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.view.XMAutoHeightImageView;

import app.helper.AppDataCache;
import app.helper.ImageLoader;
import app.puzzle2.PuzzleApi;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.puzzle.adapter.PuzzleRankAdapter;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRankInfoVo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRankListVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class PuzzleTribeRanksActivity extends BaseActivity{

    /**
     * 拼图小游戏排行
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PuzzleTribeRanksActivity.class));
    }

    public RanksViews views;

    /**
     * Created lazily by ensureRankAdapter. initViews and the network callback therefore get the
     * same instance, so items set later show in the list attached here.
     */
    public PuzzleRankAdapter rankAdapter;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layout = getLayoutInflater().inflate(R.layout.activity_puzzle_rank,null);
        views = new RanksViews(layout);
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);
        initViews();
        initData();
    }

    /**
     * Builds the adapter on the first call and returns that same object on every later call.
     */
    public final PuzzleRankAdapter ensureRankAdapter() {
        if (rankAdapter == null) {
            rankAdapter = new PuzzleRankAdapter();
        }
        return rankAdapter;
    }

    public final void initData() {
        requestRanks();
    }

    public final void initViews() {
        // The title bar's back arrow goes through onBackPressed, so it acts like the system back
        // key.
        ActivityBarHelper.fitStatusBar(views.titleBar);
        views.titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        views.rankList.setAdapter(ensureRankAdapter());

        // Hides the rank background image and turns the user's rank, name and count text white.
        views.rankBg.setVisibility(View.GONE);
        views.indexText.setTextColor(Color.WHITE);
        views.myName.setTextColor(Color.WHITE);
        views.myPassNum.setTextColor(Color.WHITE);
    }

    public final void requestRanks() {
        PuzzleApi.getRankInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                // A null result leaves the podium, list and user row as the layout first drew
                // them.
                if (result == null)
                    return;
                // Unchecked cast: it assumes PuzzleApi always hands back an AppResponseDto whose
                // data is PuzzleRankInfoVo.
                AppResponseDto<PuzzleRankInfoVo> responseDto = (AppResponseDto<PuzzleRankInfoVo>) result;
                PuzzleRankInfoVo infoVo = responseDto.data;
                List<PuzzleRankListVo> puzzleRankingVos = infoVo.getPuzzleRankingVos();
                if (!CollectionUtils.isEmpty(puzzleRankingVos)) {
                    // remove(0) changes the list, so each removal brings the next entry to index
                    // 0. Example: with 5 entries, the podium gets entries 1, 2 and 3, and 2
                    // entries stay in the list.
                    PuzzleRankListVo vo1 = puzzleRankingVos.remove(0);
                    bindFirstRank(vo1);

                    // When fewer than three entries exist, the empty podium slots get the no-data
                    // placeholder rather than keeping old contents.
                    if (puzzleRankingVos.size() > 0) {
                        PuzzleRankListVo vo2 = puzzleRankingVos.remove(0);
                        bindSecondRank(vo2);
                    } else {
                        bindSecondRank(null);
                    }

                    if (puzzleRankingVos.size() > 0) {
                        PuzzleRankListVo vo3 = puzzleRankingVos.remove(0);
                        bindThirdRank(vo3);
                    } else {
                        bindThirdRank(null);
                    }
                } else {
                    // A null or empty list fills all three podium slots with placeholders.
                    bindFirstRank(null);
                    bindSecondRank(null);
                    bindThirdRank(null);
                }


                // The top three were already removed, so the list starts at the fourth entry and
                // never repeats a podium player.
                ensureRankAdapter()
                        .getDataSource()
                        .setItems(puzzleRankingVos);

                // The user's own entry comes from getAccountPuzzleRankVo rather than the ranking
                // list. If it is null, the whole row is hidden.
                bindMyRank(infoVo.getAccountPuzzleRankVo());
            }

            // Failures are ignored: there is no retry and no message, and the views keep their
            // initial state.
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * Formats a level count into the puzzle_pass_level_top_3 string. The podium placeholders pass
     * 0.
     */
    public final void setPassLevelText(TextView textView, int level) {
        textView.setText(AppContext.getString(R.string.puzzle_pass_level_top_3, level));
    }

    public final void bindMyRank(@Nullable PuzzleRankListVo vo) {
        if (vo == null) {
            views.myRankLayout.setVisibility(View.GONE);
            return;
        }
        views.myRankLayout.setVisibility(View.VISIBLE);
        // Shows the numeric rank when the entry has one. Otherwise it shows the
        // puzzle_rank_no_index string.
        views.indexText.setText(vo.hasRankIndex() ? String.valueOf(vo.getRankIndex()) : AppContext.getString(R.string.puzzle_rank_no_index));

        // The avatar falls back in order: the entry's own avatar, then the avatar cached in
        // AppDataCache, then the bundled default image. Podium slots skip the cached step.
        if (!TextUtils.isEmpty(vo.getHeadAvatar())) {
            ImageLoader.loadImage(views.myHead.getContext(), vo.getHeadAvatar(), views.myHead);
        } else if (!TextUtils.isEmpty(AppDataCache.getInstance().getHeadAvatar())) {
            ImageLoader.loadImage(views.myHead.getContext(), AppDataCache.getInstance().getHeadAvatar(), views.myHead);
        } else {
            views.myHead.setImageResource(R.mipmap.morentouxiang);
        }

        views.myName.setText(vo.getAccountName());

        // The user's count uses the puzzle_pass_level_others format, not the top-three format used
        // on the podium.
        String s = AppContext.getString(R.string.puzzle_pass_level_others, vo.getTodayLevelNum());
        views.myPassNum.setText(s);
    }

    /**
     * Fills the first podium slot. A null entry shows the default avatar, the no-data name and a
     * count of 0. An entry with no avatar URL still gets its real name and count.
     */
    public final void bindFirstRank(@Nullable PuzzleRankListVo vo) {
        if (vo == null) {
            views.firstHead.setImageResource(R.mipmap.morentouxiang);
            views.firstName.setText(R.string.puzzle_rank_no_data);
            setPassLevelText(views.firstPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(vo.getHeadAvatar())) {
            ImageLoader.loadImage(views.firstHead.getContext(), vo.getHeadAvatar(), views.firstHead);
        } else {
            views.firstHead.setImageResource(R.mipmap.morentouxiang);
        }

        views.firstName.setText(vo.getAccountName());

        setPassLevelText(views.firstPassNum, vo.getTodayLevelNum());
    }

    /**
     * Same steps as bindFirstRank, applied to the second slot's views.
     */
    public final void bindSecondRank(@Nullable PuzzleRankListVo vo) {
        if (vo == null) {
            views.secondHead.setImageResource(R.mipmap.morentouxiang);
            views.secondName.setText(R.string.puzzle_rank_no_data);
            setPassLevelText(views.secondPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(vo.getHeadAvatar())) {
            ImageLoader.loadImage(views.secondHead.getContext(), vo.getHeadAvatar(), views.secondHead);
        } else {
            views.secondHead.setImageResource(R.mipmap.morentouxiang);
        }

        views.secondName.setText(vo.getAccountName());

        setPassLevelText(views.secondPassNum, vo.getTodayLevelNum());
    }

    /**
     * Same steps as bindFirstRank, applied to the third slot's views.
     */
    public final void bindThirdRank(@Nullable PuzzleRankListVo vo) {
        if (vo == null) {
            views.thirdHead.setImageResource(R.mipmap.morentouxiang);
            views.thirdName.setText(R.string.puzzle_rank_no_data);
            setPassLevelText(views.thirdPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(vo.getHeadAvatar())) {
            ImageLoader.loadImage(views.thirdHead.getContext(), vo.getHeadAvatar(), views.thirdHead);
        } else {
            views.thirdHead.setImageResource(R.mipmap.morentouxiang);
        }

        views.thirdName.setText(vo.getAccountName());

        setPassLevelText(views.thirdPassNum, vo.getTodayLevelNum());
    }

    /**
     * Holds the view references, looked up once from the inflated root. Only the fields here are
     * used later by the activity.
     */
    public static class RanksViews {
        public View root;

        public TitleNavigationbar titleBar;
        public ImageView rankBg;
        public ImageView firstHead;
        public TextView firstName;
        public TextView firstPassNum;
        public ImageView secondHead;
        public TextView secondName;
        public TextView secondPassNum;
        public ImageView thirdHead;
        public TextView thirdName;
        public TextView thirdPassNum;
        public RecyclerView rankList;
        public ConstraintLayout myRankLayout;
        public TextView indexText;
        public ImageView myHead;
        public TextView myName;
        public TextView myPassNum;

        public RanksViews(View view) {
            this.root = view;
            view.findViewById(R.id.iv_top_3_bg);
            this.firstHead = view.findViewById(R.id.iv_first_head);
            this.firstName = view.findViewById(R.id.tv_first_name);
            XMAutoHeightImageView firstBorder = view.findViewById(R.id.iv_first_border);
            this.firstPassNum = view.findViewById(R.id.tv_first_pass_num);
            this.secondHead = view.findViewById(R.id.iv_second_head);
            this.secondName = view.findViewById(R.id.tv_second_name);
            XMAutoHeightImageView secondBorder = view.findViewById(R.id.iv_second_border);
            this.secondPassNum = view.findViewById(R.id.tv_second_pass_num);
            this.thirdHead = view.findViewById(R.id.iv_third_head);
            this.thirdName = view.findViewById(R.id.tv_third_name);
            XMAutoHeightImageView thirdBorder = view.findViewById(R.id.iv_third_border);
            this.thirdPassNum = view.findViewById(R.id.tv_third_pass_num);
            ConstraintLayout topLayout = view.findViewById(R.id.layout_top_3);
            TextView rankRefreshLabel = view.findViewById(R.id.tv_rank_refresh_label);
            this.rankList = view.findViewById(R.id.rv_rank);
            this.rankBg = view.findViewById(R.id.iv_rank_bg);
            this.indexText = view.findViewById(R.id.tv_index);
            this.myHead = view.findViewById(R.id.iv_head);
            this.myName = view.findViewById(R.id.tv_name);
            this.myPassNum = view.findViewById(R.id.tv_pass_num);
            this.myRankLayout = view.findViewById(R.id.layout_mine_rank);
            this.titleBar = view.findViewById(R.id.view_title);
        }
    }
}
