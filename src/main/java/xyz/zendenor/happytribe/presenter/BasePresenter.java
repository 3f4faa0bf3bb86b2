/*
 * Ties a presenter to an activity's lifecycle, either directly or through a dialog's owner
 * activity, holding the activity only through a weak reference. Construction registers the
 * presenter as a lifecycle observer. Activity destruction unregisters it, drops the reference and
 * dismisses a dialog that is still showing. A dialog dismissal drops both references, after which
 * getContext falls back to the application context. Page and dialog events are logged or forwarded
 * to DialogLifecycle, and overrides marked CallSuper must call the parent.
 */
package xyz.zendenor.happytribe.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;

import app.ui.loading.DialogLifecycle;
import app.ui.pager.callback.PageCallback;

import java.lang.ref.WeakReference;

import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class BasePresenter implements PageCallback, DefaultLifecycleObserver, BaseDialog.DialogCallback {
    public BaseDialog dialog;
    public WeakReference<Activity> activityRef;

    public BasePresenter(ComponentActivity activity) {
        // The observer is added before the reference is stored; onDestroy removes it again so the
        // lifecycle stops holding this presenter.
        activity.getLifecycle().addObserver(this);
        this.activityRef = new WeakReference<>(activity);
    }

    public BasePresenter(BaseDialog dialog) {
        // The dialog must already have an owner activity that is a ComponentActivity: a null owner
        // reaches getLifecycle and throws, and another Activity type fails the cast.
        this((ComponentActivity) dialog.getOwnerActivity());
        this.dialog = dialog;
        // Registering as the dialog's callback is what lets onShow and onDismiss reach this
        // presenter.
        dialog.addListener(this);
    }

    @CallSuper
    @Override
    public void onPrevious() {
        Logger.log("BasePresenter", getClass().getSimpleName() + ">>>onFragmentHidden()>>>" + this);
    }

    @CallSuper
    @Override
    public void onNext() {
        Logger.log("BasePresenter", getClass().getSimpleName() + ">>>onFragmentShown()>>>" + this);
    }

    public Context getContext() {
        // After onDismiss or onDestroy clear the reference, or once the activity has been
        // collected, this returns the application context instead.
        return activityRef != null && activityRef.get() != null ? activityRef.get() : AppContext.getContext();
    }

    @CallSuper
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger.log("BasePresenter", getClass().getSimpleName() + ">>>onDestroy()>>>" + this);
        owner.getLifecycle().removeObserver(this);
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        // Only a dialog that is still showing is dismissed; the field is then cleared either way
        // so the presenter no longer holds it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    @CallSuper
    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log("BasePresenter", getClass().getSimpleName() + ">>>onDismiss()>>>" + this);
        // The presenter stays registered on the activity lifecycle here; only onDestroy
        // unregisters it.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        this.dialog = null;
    }

    @Override
    public void onEvent(Object... args) {
        // Each dialog callback passes this presenter as the source so DialogLifecycle can tell
        // which presenter raised it.
        DialogLifecycle.onEvent(this, args);
    }

    @Override
    public void onResult(Object... args) {
        DialogLifecycle.onResult(this, args);
    }

    @Override
    public void onCancel() {
        DialogLifecycle.onCancel(this);
    }

    @Override
    public void onConfirm() {
        DialogLifecycle.onConfirm(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        DialogLifecycle.onShow(this, dialog);
    }
}
