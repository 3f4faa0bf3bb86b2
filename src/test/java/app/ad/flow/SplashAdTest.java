/*
 * Starts the app under three server settings: normal, ads refused and no ad policies. Each start
 * must reach MainHappytribeActivity, and the ad reports show whether a splash was loaded.
 */
package app.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

/** The welcome ad after the first start ends on the main screen, whatever the ad does. */
public class SplashAdTest extends AdAppTest {

    @Test
    public void shownSplashEndsOnMainScreen() {
        startApp();
        assertEquals(MainHappytribeActivity.class, host.top().getClass());
        assertTrue("the TopOn splash loaded and showed", reported(6, "kp001") && reported(3, "kp001"));
    }

    @Test
    public void splashWithNoFillGoesOnToMainScreen() {
        // With ads refused no report reaches the server at all, not even a load.
        server().adsAllowed = false;
        startApp();
        assertEquals(MainHappytribeActivity.class, host.top().getClass());
        assertTrue("no splash was loaded", server().adReports.isEmpty());
    }

    @Test
    public void splashWithNoPolicyGoesOnToMainScreenAtOnce() {
        // With no policy there is no splash to wait for, and the start still ends on the main
        // screen.
        server().adPolicies = false;
        startApp();
        assertEquals(MainHappytribeActivity.class, host.top().getClass());
    }
}
