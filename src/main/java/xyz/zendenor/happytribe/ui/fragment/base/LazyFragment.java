/*
 * Delays a fragment's first loadData and initViews until its view exists and its user-visible hint
 * is true. Both onCreateView and setUserVisibleHint call lazyLoad, so whichever comes last
 * triggers the load. Later visible hints call onVisibleAgain instead, and destroying the view
 * resets both flags so a new view loads again.
 */
package xyz.zendenor.happytribe.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;
import device.DeviceUtils;

public abstract class LazyFragment extends BaseEventFragment {
    public boolean viewCreated = false;
    public boolean initialized = false;

    public abstract void loadData();

    public abstract void initViews();

    public abstract int getLayoutResId();

    public void onVisibleAgain() {
        // 子类可重写此方法来处理再次可见时的逻辑
    }

    public final void lazyLoad() {
        if (!viewCreated) {
            return;
        }

        // The hint defaults to true, so a fragment whose host never changes it loads as soon as
        // its view is created.
        if (getUserVisibleHint() && !initialized) {
            // Set here because initContext only runs later, from onActivityCreated.
            context = getContext();
            loadData();
            initViews();
            initialized = true;
        } else if (initialized && getUserVisibleHint()) {
            onVisibleAgain();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces BaseFragment's inflation, so getLayoutResId is used and getLayoutId is ignored.
        if (DeviceUtils.isTablet(AppContext.getContext())) {
            pageSize = 30;
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        initialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }
}
