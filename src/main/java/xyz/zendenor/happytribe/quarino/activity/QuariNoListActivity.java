/*
 * Shows the cached game accounts in a list and opens the edit screen for adding one. onCreate
 * builds the views, fills the adapter from GameAccountCache and shows an interstitial ad. A
 * RefreshGameAccountEvent, posted by the edit screen after a save, makes it call
 * EventPoster.postUserData instead of reloading directly. The list is reloaded from the cache when
 * a UserUIEvent arrives.
 */
package xyz.zendenor.happytribe.quarino.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import j.a.a.ads.ProbabilityAdPresenter;
import app.gamedata.GameAccountCache;
import app.helper.EventPoster;

import lib.quick.core.util.bar.ActivityBarHelper;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.quarino.adapter.GameAccountListAdapter;
import xyz.zendenor.happytribe.quarino.bean.GameAccountDto;
import xyz.zendenor.happytribe.quarino.divider.DividerItemDecoration;
import xyz.zendenor.happytribe.quarino.event.RefreshGameAccountEvent;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class QuariNoListActivity extends BaseEventActivity {

    public GameAccountListAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, QuariNoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created once so setupViews and loadAccounts share the same adapter.
     */
    public final GameAccountListAdapter getAccountAdapter() {
        if (mAdapter == null) {
            mAdapter = new GameAccountListAdapter();
        }
        return mAdapter;
    }

    /**
     * Replaces the adapter's items with whatever the cache holds at call time.
     */
    public final void loadAccounts() {
        List<GameAccountDto> list = GameAccountCache.getInstance().getAccounts();
        getAccountAdapter().getDataSource().setItems(list);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The add row opens the edit screen in add mode, with no account passed.
        switch (v.getId()) {
            case R.id.layout_add_account:
                QuariNoEditActivity.start(activity);
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.activity_game_account_list, null);
        setContentView(contentView);

        ActivityBarHelper.initStatusBar(activity);
        viewHolder = new QuariNoListViewHolder(contentView);

        setupViews();
        loadAccounts();

        // Unlike the edit screen, the ad is requested on every creation, whether or not accounts
        // exist.
        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

        // The refresh event does not read the cache itself; the reload comes from the UserUIEvent
        // branch below.
        if (event instanceof RefreshGameAccountEvent) {
            refreshAccounts();
        } else if (event instanceof UserUIEvent) {
            // 显示缓存的游戏地址数据
            loadAccounts();
        }
    }

    public final void setupViews() {
        // Tapping back in the title bar just closes the screen.
        viewHolder.titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        viewHolder.accountList.setAdapter(getAccountAdapter());
        viewHolder.accountList.addItemDecoration(new DividerItemDecoration(
                activity, 1, false));

        // Clicks on the add row go to onClick above.
        viewHolder.addAccountLayout.setOnClickListener(this);
    }

    public final void refreshAccounts() {
        EventPoster.postUserData();
    }

    /**
     * Finds the title bar, list and add row once.
     */
    public static class QuariNoListViewHolder {
        public RecyclerView accountList;
        public TitleNavigationbar titleBar;
        public ViewGroup addAccountLayout;

        public QuariNoListViewHolder(View view) {
            titleBar = view.findViewById(R.id.title_bar);
            accountList = view.findViewById(R.id.rv_account_list);
            addAccountLayout = view.findViewById(R.id.layout_add_account);
        }

    }
    public QuariNoListViewHolder viewHolder;

}
