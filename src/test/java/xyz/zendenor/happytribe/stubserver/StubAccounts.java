package xyz.zendenor.happytribe.stubserver;

import java.util.Arrays;

/**
 * Test input for the stand-in server's account, where reaching it through the app would take
 * days of play: a spent video allowance, or the conditions of the next welfare level met.
 */
public final class StubAccounts {

    private StubAccounts() {
    }

    private static State.Player player() {
        return StubServer.current().getState().p;
    }

    /** The account logged out on an earlier start (the settings' logout): the splash asks to log in. */
    public static void logOut() {
        player().user.isLogout = 1;
    }

    /** Today's reward videos are used up. */
    public static void spendTodaysVideos() {
        player().user.dayVideoNumNow = player().user.dayVideoNumLimit;
    }

    /**
     * At level 2 with level 3's experience, videos and login days, and one super red packet of the
     * welfare task (type 7) received: only the upgrade itself is left.
     */
    public static void readyForLevelThree() {
        State.Player p = player();
        p.user.level = 2;
        p.experience = 100;
        p.watchVideoNum = 10;
        p.loginDays = 2;
        p.superRed.put(7, new int[]{0, 1});
    }

    /**
     * The uninstall-keep task was opened for the account on an earlier day: a reward's close after
     * the second video no longer takes the user to it on the mall.
     */
    public static void metUninstallKeep() {
        player().user.shortcutFlag = 1;
    }

    /** The cell types of the dungeon's board, which the app learns one dig at a time. */
    public static int[] dungeonBoard() {
        return GameRoutes.dungeon(StubServer.current().getState()).types.clone();
    }

    /** The withdraw page's amount at the 100 yuan a withdrawal needs (its tasks' rewards take days). */
    public static void readyToWithdraw() {
        MallRoutes.withdraw(StubServer.current().getState()).amount = 10000;
    }

    /** Every card of the joined collect-card activity collected twice: only the synthesis is left. */
    public static void collectAllCards() {
        Arrays.fill(GameRoutes.cards(StubServer.current().getState()).nums, 2);
    }
}
