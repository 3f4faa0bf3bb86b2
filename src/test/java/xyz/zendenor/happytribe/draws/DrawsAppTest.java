package xyz.zendenor.happytribe.draws;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import xyz.zendenor.happytribe.host.AppHost;

/**
 * The draws' tests (wish draw, slot machine, turntable) drive the app from its start through
 * AppHost; this holds the host and the few look-ups they share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class DrawsAppTest {

    protected final AppHost host = new AppHost();

    @Before
    public void setUp() {
        host.setUp();
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    /** Launch, agree to the privacy terms: the main screen. */
    protected void startApp() {
        host.launch();
        host.tap("同意");
    }

    /** A view of the dialog on top, else of the screen in front. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View view = host.dialog() == null ? null : host.dialog().findViewById(id);
        if (view == null) {
            Activity top = host.top();
            view = top.findViewById(id);
        }
        return (T) view;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
