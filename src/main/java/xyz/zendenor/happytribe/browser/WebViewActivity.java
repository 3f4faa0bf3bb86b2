package xyz.zendenor.happytribe.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

/**
 * The in-app browser: a screen holding one {@link WebviewFragment} on the given url, which the
 * fragment reads from its arguments under "type_extra".
 */
public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type_extra", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment is already back in the content view.
        if (savedInstanceState == null) {
            WebviewFragment webFragment = new WebviewFragment();
            webFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Back goes back in the page's history first.
        if (fragment instanceof WebviewFragment && ((WebviewFragment) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
