package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import xyz.zendenor.happytribe.R;

import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.stubserver.State;
import xyz.zendenor.happytribe.stubserver.StubServer;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

/**
 * The mall area's jobs, run as a user runs them: the app starts from its launcher through
 * {@link AppHost} against the stand-in server ({@link #startApp}), the privacy terms are agreed, and
 * each test goes on from the main screen's mall tab. The server's rookie guide is off (a setting of
 * the server, so the new account lands on the mall tab); a test may set other server switches
 * before it starts the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class MallAppTest {

    protected AppHost host;

    @Before
    public void startServer() {
        host = new AppHost();
        host.setUp();
        server().newerGuide = false;
    }

    /** Starts the app from its launcher and agrees to the privacy terms: the mall tab shows. */
    protected void startApp() {
        host.launch();
        assertTrue("privacy dialog", host.tap("同意"));
        assertTrue("main screen: " + host.top(), host.top() instanceof MainHappytribeActivity);
        // The tabs come with the server's reply; on a busy machine the mall tab may still be on its way.
        waitUntil(() -> host.top().findViewById(R.id.tv_user_balance) != null);
    }

    @After
    public void closeApp() {
        host.tearDown();
    }

    protected static State server() {
        return StubServer.current().getState();
    }

    /** The view with this id in the dialog on top, else in the front Activity. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        Dialog dialog = host.dialog();
        View found = dialog == null ? null : dialog.findViewById(id);
        if (found == null) {
            found = host.top().findViewById(id);
        }
        assertNotNull("no view " + id, found);
        return (V) found;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Texts of the shown screen joined, for messages and contains-checks. */
    protected String screen() {
        return String.join(" | ", host.texts());
    }

    /** Lets the app run until the condition holds (a reward video's loading, say), 20 seconds at most. */
    protected void waitUntil(BooleanSupplier condition) {
        for (int wait = 0; wait < 80 && !condition.getAsBoolean(); wait++) {
            host.waitSeconds(0.25);
        }
    }

    protected void assertShows(String text) {
        assertTrue("\"" + text + "\" not in: " + screen(), screen().contains(text));
    }

    protected Activity top() {
        return host.top();
    }

    /** The gold balance the mall tab shows. */
    protected int balance() {
        return Integer.parseInt(text(R.id.tv_user_balance));
    }

    /** The gold of the reward dialog on top ("x23"). */
    protected int shownGold() {
        return Integer.parseInt(text(R.id.tv_num).substring(1));
    }

    /** Answers the system's permission request of the front screen with "allow". */
    protected void allowPermissions() {
        assertTrue("no permission request", host.answerPermissions(true));
    }

    /** Taps the given row's child view with this id (0: the row itself) in a list. */
    protected void tapRow(RecyclerView list, int position, int childId) {
        RecyclerView.ViewHolder holder = null;
        // A list still loading gets a few seconds.
        for (int tries = 0; holder == null && tries < 25; tries++) {
            if (tries > 0) {
                host.waitSeconds(0.2);
            }
            list.scrollToPosition(position);
            host.settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        View target = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        target.performClick();
        host.settle();
    }

    /** Taps the view with this id in the first list row of the front screen that shows the text. */
    protected void tapInRow(String text, int childId) {
        View shown = findText(top().getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, shown);
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(childId).performClick();
        host.settle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry with this text in the shown list dialog (the city picker's levels). */
    protected void pickInList(String entry) {
        ListView list = findList(host.dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                host.settle();
                return;
            }
        }
        throw new AssertionError(entry + " not in the list");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
