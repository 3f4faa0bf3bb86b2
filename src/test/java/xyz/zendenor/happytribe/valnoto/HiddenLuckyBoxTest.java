package xyz.zendenor.happytribe.valnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.valnoto.controller.ValnoToManager;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.valnoto.dialog.HiddenValnoToDialog;

/** The mall's hidden lucky box, from the app's start: pick a box, open it, the daily limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HiddenLuckyBoxTest {

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        host.setUp();
        // The box switch lives in a singleton; a new process starts with it on.
        ValnoToManager.getInstance().setNorroRenEnabled(true);
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    /** The lucky bag on the mall shows the boxes; once their intro has played, boxes can be picked. */
    private HiddenValnoToDialog openBoxes() {
        host.tap("iv_lukcy_bag");
        assertTrue(host.dialog() instanceof HiddenValnoToDialog);
        // The intro (phone, pulse, shuffle) takes about five seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        host.settle();
        return (HiddenValnoToDialog) host.dialog();
    }

    private void open(String box) {
        assertTrue(host.tap(box));
        assertTrue(host.tap("iv_operation"));
    }

    /** A picked box is opened on the server and leaves the dialog, opening it again finds it gone; its reward is paid. */
    @Test
    public void pickedBoxIsOpened() {
        host.launch();
        host.tap("同意");
        HiddenValnoToDialog dialog = openBoxes();
        assertTrue(host.texts().contains("第2关 [tv_box_2]"));

        assertTrue(host.tap("iv_operation"));
        assertEquals("请先选择一个盲盒", ShadowToast.getTextOfLatestToast());

        open("iv_box_2");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_box_2).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_box_2).getVisibility());

        host.tap("iv_close");
        assertNull(host.dialog());
        dialog = openBoxes();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_box_2).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_box_1).getVisibility());

        // The box's reward (20 to 50 gold) is in the account, and the mall tab shows it with no
        // pull-down.
        host.tap("iv_close");
        TextView balance = host.top().findViewById(R.id.tv_user_balance);
        int gold = Integer.parseInt(balance.getText().toString());
        assertTrue("balance " + gold, gold >= 520 && gold <= 550);
    }

    /** Three boxes a day: the fourth open is refused with the limit text, and the bag no longer opens. */
    @Test
    public void boxesCloseForTheDayAfterThreeOpens() {
        host.launch();
        host.tap("同意");
        HiddenValnoToDialog dialog = openBoxes();
        open("iv_box_1");
        open("iv_box_3");
        open("iv_box_5");
        open("iv_box_6");
        assertEquals("今日拆盲盒次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_box_6).getVisibility());

        host.tap("iv_close");
        host.tap("iv_lukcy_bag");
        assertNull(host.dialog());
    }
}
