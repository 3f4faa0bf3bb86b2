/*
 * Common fragment base that inflates the layout id a subclass returns and calls the subclass hooks
 * from the lifecycle: initView from onViewCreated, then initData from onActivityCreated once
 * initContext has set context, activity and a tablet-sized pageSize. A main-thread Handler lives
 * as long as the fragment and is emptied on destroy. Hidden changes are forwarded to
 * visibilityTracker.
 */
package xyz.zendenor.happytribe.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import device.DeviceUtils;
import lib.quick.core.util.common.Logger;

import app.ui.pager.callback.PageDispatcher;
import app.ui.pager.callback.PageStateListener;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public String tag;
    public Context context;
    public Activity activity;
    public Handler handler;
    /**
     * Rows per page for paged requests; raised to 30 on tablets.
     */
    public int pageSize = 10;
    public View rootView;
    public final PageStateListener visibilityTracker = new PageDispatcher();

    public <T extends View> T findView(int viewId) {
        // Returns null until onCreateView has inflated a layout.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    public final void initContext() {
        context = activity = getActivity();
        if (DeviceUtils.isTablet(activity)) {
            pageSize = 30;
        }
        Logger.log(getClass().getName() + "," + tag);
    }

    public void initData() {
    }

    public void initView() {
    }

    public int getLayoutId() {
        // Zero means no layout, and onCreateView falls back to the Fragment default.
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    public BaseFragment() {
        tag = this.toString();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The framework calls this after onViewCreated, so on first creation context and activity
        // may still be null inside initView.
        initContext();
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Passing null drops every pending callback and message, so nothing posted runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden maps to -1 and shown to 1.
        visibilityTracker.onStateChanged(hidden ? -1 : 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

}
