package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.flow.UserPrefs;
import lib.quick.core.base.util.AppContext;

/** The settings that the app's helpers keep in the one settings store. */
@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initApp(app);
    }

    /** The account code that the ad layer stores with the user is the one the API layer sends. */
    @Test
    public void accountCodeStoredByAdLayerIsReadByApiLayer() {
        assertEquals("", PrefHelper.getAccountCode(app));
        UserPrefs.setAccountCode(app, "AC-42");
        assertEquals("AC-42", PrefHelper.getAccountCode(app));
    }

    /** A reward video may be started again only a minute after the last one. */
    @Test
    public void watchingVideosIsThrottledForAMinute() {
        assertFalse(PrefHelper.isOperationTooFrequent(app));
        PrefHelper.setWatchVideoValue(app);
        assertTrue(PrefHelper.isOperationTooFrequent(app));
    }

    /** The once-a-day dialog flag is kept per site and item for today. */
    @Test
    public void todayDialogFlagIsKeptPerSiteAndItem() {
        assertFalse(PrefHelper.isTodayDialogShown(app, 3, "a"));
        PrefHelper.setTodayDialogShown(app, 3, "a");
        assertTrue(PrefHelper.isTodayDialogShown(app, 3, "a"));
        assertFalse(PrefHelper.isTodayDialogShown(app, 3, "b"));
        assertFalse(PrefHelper.isTodayDialogShown(app, 4, "a"));
    }
}
