/*
 * Checks that events posted through the static notify helpers reach a view registered on the
 * default EventBus in the order they were posted, and stop reaching it once it is unregistered.
 * ListeningView records each BaseEvent that onMessageEvent receives. The test registers a view,
 * posts two events, unregisters it in a finally block and posts a third. It then expects the list
 * to hold only the first two.
 */
package xyz.zendenor.happytribe.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.ui.widget.BaseAppView;

@RunWith(RobolectricTestRunner.class)
public class EventDeliveryTest {

    /** A screen part as the app writes them: it takes every BaseEvent and tells them apart. */
    public static class ListeningView extends BaseAppView {
        /**
         * Filled in order of delivery, so the assertions can read the close notice at index 0 and
         * the background change at index 1.
         */
        final List<BaseEvent> received = new ArrayList<>();

        public ListeningView(Context context) {
            super(context);
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initData() {
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onMessageEvent(BaseEvent e) {
            received.add(e);
        }
    }

    /** The ad's close notice and the app's going to background reach a registered view. */
    @Test
    public void postedEventsReachTheSubscribedView() {
        ListeningView view = new ListeningView(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(view);
        try {
            VideoAdPlayEvent.notifyVideoAdClose();
            ApplicationHiddenChangeEvent.notifyApplicationHiddenChange(ApplicationHiddenChangeEvent.BACKGROUND);
        } finally {
            // Unregistering in finally keeps the default bus, a process-wide singleton, from still
            // holding this view if a post throws.
            EventBus.getDefault().unregister(view);
        }
        // Posted after unregistering, so it must not arrive; the size check of 2 shows that
        // delivery stopped.
        VideoAdPlayEvent.notifyVideoAdShow();

        assertEquals(2, view.received.size());
        assertTrue(((VideoAdPlayEvent) view.received.get(0)).isAdClosed());
        assertTrue(((ApplicationHiddenChangeEvent) view.received.get(1)).isHidden());
    }
}
