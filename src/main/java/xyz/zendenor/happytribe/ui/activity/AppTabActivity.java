/*
 * Hosts two tab pages in a ViewPager linked to a TabLayout, starting on the page given by the
 * "position" intent extra. onCreate must set the layout, read the extra and bind the views before
 * configureTabs runs, because that method uses viewPager, tabLayout and initialPosition.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.helper.LogUtil;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;

import com.google.android.material.tabs.TabLayout;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.fragment.DatasFragment;
import xyz.zendenor.happytribe.ui.fragment.TestFragment;

public class AppTabActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Fragment[] fragments;
    public String[] fragmentClassNames;
    public String[] tabTitles;
    public String[] tabSubtitles;

    /**
     * Index of the page shown first, read from the "position" extra with 0 as the default; for
     * example, position 1 opens the second tab.
     */
    public int initialPosition;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppTabActivity.class);
        context.startActivity(intent);
    }

    public final void setupTabs() {
        configureTabs();
    }

    public final void configureTabs() {
        // Set tab titles, subtitles and fragment class names
        tabTitles = new String[]{"关注", "粉丝"};
        tabSubtitles = new String[]{"", ""};
        fragmentClassNames = new String[]{
                DatasFragment.class.getName(),
                TestFragment.class.getName()
        };

        // Setup ViewPager
        fragments = new Fragment[fragmentClassNames.length];
        // A limit equal to the page count, here 2, keeps the neighbouring page alive instead of
        // recreating it on swipes.
        viewPager.setOffscreenPageLimit(fragments.length);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),
                fragments, tabTitles, fragmentClassNames, tabSubtitles);
        viewPager.setAdapter(adapter);

        // Setup TabLayout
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
        // Set last, after the adapter and tabs are linked, so that the tab indicator follows the
        // chosen page.
        viewPager.setCurrentItem(initialPosition);
    }

    public final void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tab);
        readPositionExtra();
        bindViews();
        setupTabs();
    }

    public final void readPositionExtra() {
        initialPosition = getIntent().getIntExtra("position", 0);
    }


}
