/*
 * Shows the lucky draw layout under a status bar with light mode off, and routes taps on the back
 * icon to this activity's onClick, which closes the screen.
 */
package xyz.zendenor.happytribe.luckydraw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;

/**
 * 抽奖页面
 */
public class LuckyTribeDrawActivity extends BaseEventActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyTribeDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        View viewTitle = findViewById(R.id.iv_back);
        // Lets ActivityBarHelper fit the back icon to the status bar set up on the lines above.
        ActivityBarHelper.fitStatusBar(viewTitle);
        viewTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener here; any other id falls through
        // with no action.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
