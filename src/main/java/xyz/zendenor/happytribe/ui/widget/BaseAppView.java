/*
 * Base for custom FrameLayout widgets: every constructor ends in the three-argument one. That
 * constructor runs parseAttributes, inflates the subclass layout into the view itself, then calls
 * initData before initViews. Attach and detach are logged under the simple class name.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.util.common.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public abstract class BaseAppView extends FrameLayout implements View.OnClickListener {
    public final String tag;

    public BaseAppView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tag = getClass().getSimpleName();
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers, so values they store in fields that have initializers are overwritten
        // afterwards.
        parseAttributes(context, attrs);

        initLayout(context);
    }

    public void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {

    }

    public final void initLayout(Context context) {
        int layoutId = getLayoutId();
        // A layout id of zero or below skips inflation, leaving the view with no children from a
        // layout.
        if (layoutId > 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        initData();
        initViews();
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    public Activity getActivity() {
        Context context = getContext();
        // Only a context that is itself an Activity is returned; a wrapped context gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttachedToWindow() {
        Logger.log(tag, "onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.log(tag, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
    }

    /**
     * Receives sticky BaseEvents on the main thread only while this view is registered with
     * EventBus; empty unless overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent e) {

    }
}
