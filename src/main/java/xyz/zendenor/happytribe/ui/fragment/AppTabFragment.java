/*
 * Shows a two-page tab screen: a TabLayout bound to a ViewPager whose pages are built by a
 * TabFragmentAdapter from fragment class names. onCreateView inflates rootView. onActivityCreated
 * then calls findViews and after that init, which builds the pager from the views that findViews
 * just set. The four arrays handed to the adapter are parallel and indexed by page.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;

import com.google.android.material.tabs.TabLayout;

import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.fragment.base.BaseFragment;

public class AppTabFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String[] fragmentClassNames;
    public Fragment[] fragments;
    public String[] titles;
    public String[] tabTags;

    public final void init() {
        setupViewPager();
    }

    public final void setupViewPager() {

        // Index 0 pairs TestFragment with the first title and tag, and index 1 pairs DatasFragment
        // with the second. Adding a page means extending all of these arrays together.
        this.fragmentClassNames = new String[]{
                TestFragment.class.getName(),
                DatasFragment.class.getName()
        };
        this.titles = new String[]{"关注", "推荐"};
        this.tabTags = new String[]{"", ""};
        // Starts as two null slots, one for each class name, and is passed to the adapter with the
        // other arrays.
        this.fragments = new Fragment[fragmentClassNames.length];

        // The limit equals the page count, so with two pages the other page stays attached while
        // the user swipes.
        viewPager.setOffscreenPageLimit(fragmentClassNames.length);

        final TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(),
                fragments, titles, fragmentClassNames, tabTags);
        viewPager.setAdapter(adapter);
        // Tabs are created from the pager's adapter, so this call has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        LogUtil.setupTabStyleDefault(context, tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the base-class rootView, which findViews searches next.
        rootView = inflater.inflate(R.layout.fragment_app_tabs,null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before init, because setupViewPager uses tabLayout and viewPager right away.
        findViews();
        init();
        setUserVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setUserVisible(false);
    }

    public final void setUserVisible(boolean visible) {

    }


    public final void findViews() {
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
    }

}
