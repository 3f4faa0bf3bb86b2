package xyz.zendenor.happytribe.finalduel.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The final duel's countdown against the app's clock. */
public class FinalDuelInfoTest {

    /** An end given in seconds a minute ahead leaves about 60 000 ms. */
    @Test
    public void endInSecondsLeavesMillisecondsUntilThen() {
        FinalDuelInfo info = new FinalDuelInfo();
        info.status = 1;
        info.endSecond = System.currentTimeMillis() / 1000 + 60;
        long left = info.getLeftTimeMillis();
        assertTrue("left " + left, left > 58_000 && left <= 60_000);
    }
}
