/*
 * Shows the cancellation confirm layout and wires the title bar so that back closes the screen.
 * Taps on tv_cancellation go to LogUtil.fetchConfigAndReset with this activity.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * Cancellation confirm screen. Tapping tv_cancellation cancels the account on the server, then
 * restarts the app at the splash screen.
 */
public class CancelHappytribeActivity extends BaseActivity {

    public TitleNavigationbar titleBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, CancelHappytribeActivity.class);
        context.startActivity(intent);
    }

    public void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                // Runs the callback's default handling before finish closes this screen; the right
                // and close handlers only delegate to their defaults.
                super.onBackClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
            }

            @Override
            public void onCloseClick() {
                super.onCloseClick();
            }
        });
        findViewById(R.id.tv_cancellation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every tap before the id check, so a tap on tv_cancellation is
        // handled by both.
        super.onClick(v);
        if (v.getId() == R.id.tv_cancellation) {
            LogUtil.fetchConfigAndReset(activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_confirm);
        initViews();
        // Empty hook run after initViews, so anything added here can use titleBar.
        onViewsReady();
    }

    public void onViewsReady() {

    }


}
