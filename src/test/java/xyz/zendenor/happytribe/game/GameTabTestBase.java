package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.stubserver.StubServer;

/**
 * The game tab's jobs run from the app's start through the host: launch, agree to the privacy
 * terms, then the game tab of the main screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class GameTabTestBase {

    protected AppHost host;

    @Before
    public void startServer() {
        host = new AppHost();
        host.setUp();
    }

    @After
    public void closeApp() {
        host.tearDown();
    }

    /** Starts the app as a first launch does and opens the game tab. */
    protected void openGameTab() {
        host.launch();
        assertTrue(host.tap("同意"));
        assertTrue(host.tap("游戏"));
        await("the daily tasks", () -> ((RecyclerView) host.top().findViewById(R.id.rv_task)).getChildCount() > 0);
    }

    /** The row of the daily task whose title starts with the task's name. */
    protected View taskRow(String name) {
        RecyclerView list = host.top().findViewById(R.id.rv_task);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError("no task " + name + " in " + host.texts());
    }

    /** The text of a task's button. */
    protected String taskButton(String name) {
        return ((TextView) taskRow(name).findViewById(R.id.tv_operation)).getText().toString();
    }

    /** Taps a task's button, as a user does, and lets the app settle. */
    protected void tapTask(String name) {
        View button = taskRow(name).findViewById(R.id.tv_operation);
        assertTrue(name + " is not enabled", button.isEnabled());
        button.performClick();
        host.settle();
    }

    /** How many ad events the ad layer reported for a placement (request, show, reward ...). */
    protected int adReports(String adKey) {
        int count = 0;
        for (Map<String, Object> report : StubServer.current().getState().adReports) {
            if (adKey.equals(report.get("adKey"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets the app run, half a second at a time for at most 10 s, until the condition holds: the
     * host settles on quiet, and on a busy machine a video's or a reply's next step may come
     * after a quiet spell.
     */
    protected void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            host.waitSeconds(0.5);
        }
        assertTrue("waited for " + what + " on " + host.texts(), condition.getAsBoolean());
    }

    /** Waits for a dialog of the given class to show; returns it. */
    protected <T> T awaitDialog(final Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(host.dialog()));
        return type.cast(host.dialog());
    }

    /** Waits for a text (with its view's id name, as host.texts() lists it) to show. */
    protected void awaitText(final String text) {
        await(text, () -> host.texts().contains(text));
    }

    /** Waits for a task's button to read the given text. */
    protected void awaitTaskButton(final String name, final String text) {
        await(name + " " + text, () -> text.equals(taskButton(name)));
    }

    /** Asserts that the view with this id (in the dialog on top, else the front screen) shows whole on the phone's screen. */
    protected void assertOnScreen(int id) {
        View view = host.dialog() == null ? null : host.dialog().findViewById(id);
        if (view == null) {
            view = host.top().findViewById(id);
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        String where = view.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight();
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
    }

    /**
     * Asserts that the dialog's panel lies in the middle of the phone's screen: its layout's views
     * are followed down past those that fill the screen with a single child.
     */
    public static void assertCentred(Dialog dialog) {
        View panel = dialog.findViewById(android.R.id.content);
        DisplayMetrics screen = panel.getResources().getDisplayMetrics();
        while (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() == 1
                && panel.getWidth() == screen.widthPixels && panel.getHeight() == screen.heightPixels) {
            panel = ((ViewGroup) panel).getChildAt(0);
        }
        int[] at = new int[2];
        panel.getLocationOnScreen(at);
        int right = screen.widthPixels - at[0] - panel.getWidth();
        int bottom = screen.heightPixels - at[1] - panel.getHeight();
        String where = dialog.getClass().getSimpleName() + "'s panel at " + at[0] + "," + at[1] + " size " + panel.getWidth() + "x" + panel.getHeight();
        assertTrue(where, at[0] >= 0 && at[1] >= 0 && Math.abs(at[0] - right) <= 1 && Math.abs(at[1] - bottom) <= 1);
    }

    /** The shown dialog, which must be of the given class. */
    protected <T> T dialog(Class<T> type) {
        assertNotNull("no dialog shown", host.dialog());
        assertTrue("shown: " + host.dialog().getClass().getName(), type.isInstance(host.dialog()));
        return type.cast(host.dialog());
    }
}
