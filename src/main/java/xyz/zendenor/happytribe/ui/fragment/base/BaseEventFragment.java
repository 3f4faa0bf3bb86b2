/*
 * Ties each fragment instance to the default EventBus for as long as it exists, registering in
 * onCreate and unregistering in onDestroy.
 */
package xyz.zendenor.happytribe.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public abstract class BaseEventFragment extends BaseFragment {

    public void registerEventBus(boolean flag) {
        if (flag){
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerEventBus(false);
    }

    /**
     * Gives every subclass at least one subscriber method, which EventBus registration requires;
     * with sticky set, the latest sticky BaseEvent arrives on the main thread right after
     * registering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
    }
}
