package app.ad.flow;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.stubserver.State;
import xyz.zendenor.happytribe.stubserver.StubServer;

/**
 * The ad tests: the app driven from its launcher by the host, against the stand-in server (the
 * host clears what an earlier test left in the ad singletons).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AdAppTest {

    final AppHost host = new AppHost();

    @Before
    public void setUp() {
        host.setUp();
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    State server() {
        return StubServer.current().getState();
    }

    /** The launcher, the privacy dialog agreed, the welcome ad: what a first start shows. */
    void startApp() {
        host.launch();
        host.tap("同意");
    }

    /** Whether the ad server was told of this action (2 exposure, 3 show, 6 loaded, 8 bill) on the placement. */
    boolean reported(int action, String adKey) {
        for (Map<String, Object> report : server().adReports) {
            if (String.valueOf(action).equals(report.get("action")) && adKey.equals(report.get("adKey"))) {
                return true;
            }
        }
        return false;
    }
}
