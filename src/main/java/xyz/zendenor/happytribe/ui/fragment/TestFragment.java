/*
 * A test screen with four entries, each of which opens another screen. The clicks are wired in
 * onActivityCreated, once the activity is attached, and onClick lets the base class handle the
 * view first before matching the id.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.ui.activity.AppTabActivity;
import xyz.zendenor.happytribe.ui.activity.DatasActivity;
import xyz.zendenor.happytribe.ui.activity.TestHappytribeActivity;
import xyz.zendenor.happytribe.ui.fragment.base.BaseFragment;

public class TestFragment extends BaseFragment {

    public final void initViews() {
    }

    public final void bindClicks() {
        // Every entry uses this fragment as its listener, so onClick must have a case for each id.
        findView(R.id.tv_hello_word).setOnClickListener(this);
        findView(R.id.btn_datas_activity).setOnClickListener(this);
        findView(R.id.btn_tabs_activity).setOnClickListener(this);
        findView(R.id.btn_web_activity).setOnClickListener(this);
    }

    /**
     * activity和fragment绑定，在这个方法执行后，你可以获取activity。
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the view exists and the activity is attached, which findView and the
        // start calls need.
        bindClicks();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_hello_word:
                TestHappytribeActivity.start(context);
                break;
            case R.id.btn_datas_activity:
                DatasActivity.start(context);
                break;
            case R.id.btn_tabs_activity:
                AppTabActivity.start(context);
                break;
            case R.id.btn_web_activity:
                // Opens the in-app browser on a fixed page.
                WebViewActivity.start(context, "http://m.baidu.com/");
                break;
        }
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped. The view is also
        // stored in rootView, which findView presumably reads.
        rootView = inflater.inflate(R.layout.fragment_test, null);
        return rootView;
    }
}
