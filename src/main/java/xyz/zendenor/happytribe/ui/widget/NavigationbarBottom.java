/*
 * Bottom tab bar in which initView inflates tab_bottom and setTabs then finds each tab item view
 * by id. setTabs builds parallel arrays of icons, titles, red-dot views and last-click times, then
 * fills in icons and titles. A tap marks the chosen tab selected when showCheckedState is on and
 * reports it to the TabSelectListener; a second tap within 500 ms is also reported as a reselect.
 * setTabs must run before any other tab method, since the arrays stay null until then.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;

@SuppressLint("NewApi")
public class NavigationbarBottom extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public TabSelectListener listener;
    public View rootView;
    public int[] tabIds;
    public ImageView[] tabIcons;
    public TextView[] tabTitles;
    /**
     * Per tab, the time of the click that opened the current reselect window; 0 means none yet.
     */
    public long[] lastClickTimes;
    public View[] redTips;
    public boolean showCheckedState = true;

    public NavigationbarBottom(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NavigationbarBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void setImgSelectorRes(int resId[]) {
        for (int i = 0; i < tabIds.length; i++) {
            // resId must have at least as many entries as tabIds.
            tabIcons[i].setImageResource(resId[i]);
        }
    }

    private void setTitlesRes(String[] id_v) {
        if (id_v != null && id_v.length != 0) {
            for (int i = 0; i < tabIds.length && i < id_v.length; i++) {
                tabTitles[i].setText(id_v[i]);
            }
        } else {
            for (TextView tabTitle : tabTitles) {
                tabTitle.setVisibility(GONE);
            }
        }
    }

    public final void initTabs() {
        lastClickTimes = new long[tabIds.length];
        tabIcons = new ImageView[tabIds.length];
        tabTitles = new TextView[tabIds.length];
        redTips = new View[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            lastClickTimes[i] = 0;
            // Each tab id must name a view inside tab_bottom holding img_bottom, tv_bottom and
            // iv_red_tip children; listed tabs are made visible.
            View item = rootView.findViewById(tabIds[i]);
            item.setVisibility(VISIBLE);
            tabIcons[i] = item.findViewById(R.id.img_bottom);
            tabTitles[i] = item.findViewById(R.id.tv_bottom);
            redTips[i] = item.findViewById(R.id.iv_red_tip);

            item.setOnClickListener(this);
        }
    }


    public void setTabs(int tid[], int iid[], String titIDS[]) {
        tabIds = tid;
        initTabs();
        setImgSelectorRes(iid);
        setTitlesRes(titIDS);
    }


    public void selectTab(int pos) {
        int i = 0;
        for (int v : tabIds) {
            // A pos outside the tab range clears every tab, since no index matches.
            if (i == pos) {
                tabIcons[pos].setSelected(true);
                tabTitles[pos].setSelected(true);
            } else {
                tabIcons[i].setSelected(false);
                tabTitles[i].setSelected(false);
            }
            i++;
        }
    }

    public final void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.tab_bottom, this);
    }

    public void setRedTip(int pos, int number) {
        // pos wraps by tab count: with 4 tabs, pos 5 sets index 1. Any positive number shows the
        // dot; 0 or less hides it.
        redTips[pos % redTips.length].setVisibility(number > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int selId = v.getId();
        int index = 0;
        for (int tabId : tabIds) {
            if (tabId == selId) {
                if (showCheckedState) {
                    tabIcons[index].setSelected(true);
                    tabTitles[index].setSelected(true);
                }
                if (listener != null) {
                    listener.onTabSelected(index);
                    // onTabSelected fires on every tap, and the stored time only moves when the
                    // gap exceeds 500 ms. Taps at 1000, 1300 and 1600 ms give a reselect at 1300
                    // but not at 1600, since 1600 is 600 ms after the stored 1000.
                    if (System.currentTimeMillis() - lastClickTimes[index] <= 500) {
                        listener.onTabReselected(index);
                    } else {
                        lastClickTimes[index] = System.currentTimeMillis();
                    }
                }
            } else {
                if (showCheckedState) {
                    tabIcons[index].setSelected(false);
                    tabTitles[index].setSelected(false);
                }
            }
            index++;
        }
    }

    public void setDelegate(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setShowCheckedState(boolean showCheckedState) {
        this.showCheckedState = showCheckedState;
    }

    public void setTitlesColorRes(int setId) {
        for (int i = 0; i < tabIds.length; i++) {
            // setId is a color state list resource, so each title's color can follow its selected
            // state.
            tabTitles[i].setTextColor(context.getResources().getColorStateList(setId));
        }
    }

    public interface TabSelectListener {

        void onTabSelected(int i);

        void onTabReselected(int i);
    }
}
