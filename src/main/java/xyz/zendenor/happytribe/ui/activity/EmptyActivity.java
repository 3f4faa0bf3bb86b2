/*
 * Shows a static empty layout with a dark status bar and a title bar whose back button acts like
 * the system back key and whose right button does nothing.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.os.Bundle;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * 空页面
 */
public class EmptyActivity extends BaseActivity {
    public final void initTitleBar() {
        TitleNavigationbar titleNavigationbar = findViewById(R.id.view_title);
        titleNavigationbar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * setContentView must come before initTitleBar, since the title bar lookup returns null until
     * the layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarDark(true);

        setContentView(R.layout.activity_empty);

        initTitleBar();
    }
}
