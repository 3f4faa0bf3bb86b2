/*
 * Base for the app's dialogs. Construction runs a fixed setup sequence that subclasses fill in
 * through createContentView or getLayoutId, applyWindow, initViews and initData. It also ties the
 * dialog to its activity's lifecycle, so the dialog is dismissed when that activity is destroyed.
 * Show and dismiss events, and the cancel, confirm, result and event calls made by subclasses, go
 * first to a list of DialogCallback objects and then to one older single callback. An optional
 * banner ad is paused, resumed and destroyed along with the dialog.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.umeng.analytics.MobclickAgent;

import ad.fullscreen.BannerAd;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;

import com.ui.library.util.CollectionUtils;

import app.lifecycle.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.auto.ad.event.AutoAdResetEvent;

/**
 * 基本弹窗样式和功能基类
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener,
        LifecycleDispatcher.ForegroundListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DefaultLifecycleObserver {
    public final String simpleName = getClass().getSimpleName();
    /**
     * The activity passed at construction; show only proceeds while it is an Activity that is not
     * finishing.
     */
    public Context context;
    @Deprecated
    public DialogCallback listener;
    /**
     * Created lazily by addListener and null until then; the notify methods treat null and empty
     * alike.
     */
    public List<DialogCallback> listeners;
    /**
     * Created by the first showExpressAd call and reused by later ones; destroyed in onDismiss.
     */
    public BannerAd adHelper;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        init(activity);
    }

    public BaseDialog(@NonNull Activity activity, @StyleRes int theme) {
        super(activity, theme);
        init(activity);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Every key event, and every touch event below, first sends the auto-ad reset notification
        // and then dispatches normally.
        AutoAdResetEvent.notifyAutoAdReset();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        AutoAdResetEvent.notifyAutoAdReset();
        return super.dispatchTouchEvent(ev);
    }

    public BaseDialog addListener(DialogCallback listener) {
        // Null listeners and ones already present (by equals) are ignored, so adding the same
        // callback twice still notifies it once. Returns this for chaining.
        if (listeners == null)
            listeners = new ArrayList<>();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Runs inside the constructor, so initViews and initData execute before the subclass
     * constructor body and before any subclass field initializers. A subclass can therefore call
     * showExpressAd or set view text from its constructor, because the views already exist.
     */
    public final void init(Activity activity) {
        this.context = activity;

        // 设置拥有者activity
        setOwnerActivity(activity);

        // 添加生命监听
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(this);
        }

        // 初始化布局
        View view = createContentView();
        // A custom view from createContentView wins over getLayoutId; a layout id of 0 leaves the
        // dialog without content.
        if (view != null) {
            setContentView(view);
        } else {
            int id = getLayoutId();
            if (id != 0) {
                setContentView(id);
            }
        }
        // 设置弹窗样式
        applyWindow(getWindow());
        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        // The dialog registers itself for show and dismiss, which is what drives notifyShow and
        // notifyDismiss. Replacing these listeners elsewhere would cut the DialogCallback list off
        // from both events.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public View createContentView() {
        return null;
    }

    /**
     * 未提供自定义布局时使用，为0时不设置布局
     *
     * @return 布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 功能拓展：显示贴片广告
     *
     * @param adCodeId 广告位id
     */
    public void showExpressAd(String adCodeId) {
        // A null or empty id does nothing. Otherwise the layout must contain a FrameLayout with id
        // express_container, or an IllegalArgumentException is thrown.
        if (TextUtils.isEmpty(adCodeId))
            return;
        FrameLayout container = findViewById(R.id.express_container);
        if (container == null)
            throw new IllegalArgumentException("贴片广告必须得先添加[express_container]layout");
        if (adHelper == null)
            adHelper = new BannerAd();
        adHelper.show(getOwnerActivity(), container, adCodeId);
    }

    @Override
    public void onClick(View v) {
        // Only the shared close id is handled here; a subclass that overrides onClick must handle
        // it itself or call super.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在页面开始处（一般指Activity onCreate 之后）手动调用 SDK 的 onPageStart 方法
        MobclickAgent.onPageStart(getClass().getName());
    }

    /**
     * Runs when the owning activity is destroyed: it removes this observer and dismisses a showing
     * dialog, so the window does not outlive its activity.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // 移除监听
        owner.getLifecycle().removeObserver(this);
        // 销毁弹窗
        if (isShowing())
            dismiss();
    }

    @CallSuper
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adHelper != null)
            adHelper.destroy();
        notifyDismiss(dialog);
    }

    /**
     * Reached through the foreground-listener registration, which is held only from onStart to
     * onStop. Together with onResume, it forwards to the banner ad when one exists.
     */
    @CallSuper
    @Override
    public void onPause() {
        Logger.log(this + " onPause");
        if (adHelper != null)
            adHelper.pause();
    }

    @CallSuper
    @Override
    public void onResume() {
        Logger.log(this + " onResume");
        if (adHelper != null)
            adHelper.resume();
    }

    @CallSuper
    @Override
    public void onShow(DialogInterface dialog) {
        notifyShow(dialog);
    }

    @CallSuper
    @Override
    public void onStart() {
        // Foreground registration begins when the dialog starts and ends in onStop, so a stopped
        // dialog gets no further pause or resume calls.
        super.onStart();
        Logger.log(this + " onStart");
        LifecycleDispatcher.getInstance().addForegroundListener(this);
    }

    @CallSuper
    @Override
    public void onStop() {
        Logger.log(this + " onStop");

        // 在Fragment或Activity的onPause或onStop方法中，调用SDK的onPageEnd方法
        MobclickAgent.onPageEnd(getClass().getName());
        LifecycleDispatcher.getInstance().removeForegroundListener(this);

        super.onStop();
    }

    public final void notifyDismiss(DialogInterface dialog) {
        // Callbacks in the list run first, in insertion order, and then the deprecated single
        // listener; an object registered both ways is called twice.
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onDismiss(dialog);
            }
        }
        if (listener != null)
            listener.onDismiss(dialog);
    }

    public final void notifyShow(DialogInterface dialog) {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onShow(dialog);
            }
        }
        if (listener != null)
            listener.onShow(dialog);
    }

    public void notifyCancel() {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onCancel();
            }
        }
        if (listener != null)
            listener.onCancel();
    }

    public void notifyConfirm() {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onConfirm();
            }
        }
        if (listener != null)
            listener.onConfirm();
    }

    public void notifyResult(Object... result) {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onResult(result);
            }
        }
        if (listener != null)
            listener.onResult(result);
    }

    public void notifyEvent(Object... result) {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (DialogCallback callback : listeners) {
                callback.onEvent(result);
            }
        }
        if (listener != null)
            listener.onEvent(result);
    }

    @Override
    public void setCancelable(boolean flag) {
        // In debug builds the dialog is always cancelable, so setCancelable(false) only takes
        // effect in release builds.
        super.setCancelable(AppContext.isDebug() || flag);
    }

    @CallSuper
    @Override
    public void show() {
        // Showing is skipped silently when the context is not an Activity or the activity is
        // finishing. An exception from super.show is printed rather than thrown to the caller.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        try {
            if (!((Activity) context).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A transparent background with MATCH_PARENT in both directions makes the window cover the
     * whole screen, so the layout decides where its content sits.
     */
    public void applyDefaultWindow(Window window) {
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Replaces any earlier single callback; unlike addListener, it keeps just one.
     */
    public BaseDialog setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface DialogCallback {
        /**
         * 弹窗显示
         */
        default void onShow(DialogInterface dialog) {
        }

        /**
         * 弹窗关闭
         */
        default void onDismiss(DialogInterface dialog) {
        }

        /**
         * 结果
         */
        default void onResult(Object... result) {
        }

        /**
         * 取消
         */
        default void onCancel() {
        }

        /**
         * 确定
         */
        default void onConfirm() {
        }

        /**
         * 其他
         */
        default void onEvent(Object... result) {
        }
    }
}
