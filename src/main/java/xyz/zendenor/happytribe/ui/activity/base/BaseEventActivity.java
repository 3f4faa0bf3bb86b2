/*
 * Adds event-bus registration to the base activity for its whole life. It registers after the base
 * onCreate and unregisters before the base onDestroy runs.
 */
package xyz.zendenor.happytribe.ui.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public abstract class BaseEventActivity extends BaseActivity {
    public void registerEventBus(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catch-all subscriber is sticky, so BaseEvents already posted as sticky are delivered
        // on registration, on the main thread.
        registerEventBus(true);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is torn
        // down.
        registerEventBus(false);
        super.onDestroy();
    }

    // 子类可以重写此方法以获取对应的事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent baseEvent) {}
}
