/*
 * Checks, under Robolectric, how RewardHelper.dispatchRewards folds one reward reply into two
 * cached balances: the user held by AppDataCache and the wish account held by ZendeVexManager. The
 * test seeds both singletons, dispatches a single reply and reads the balances back. The @After
 * method clears both afterwards.
 */
package app.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.zendevex.ZendeVexManager;
import lib.quick.core.base.util.AppContext;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;

/** What a reward reply does to the balances before its dialogs show. */
@RunWith(RobolectricTestRunner.class)
public class RewardHelperTest {

    @After
    public void forgetUser() {
        // Both caches are process-wide singletons, so a user or wish account left here would carry
        // its balances into the next test.
        AppDataCache.getInstance().userDto = null;
        ZendeVexManager.getInstance().wishInfo = null;
    }

    /** Rewards of one kind are summed and added once: gold and health to the user, tickets to the wish account. */
    @Test
    public void rewardsOfOneKindAreSummedOntoTheBalances() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initApp(app);
        UserDto user = new UserDto();
        user.setMagicNum(500);
        user.setHealth(3);
        AppDataCache.getInstance().saveUserDto(app, user);
        AccountWishInfoVo wish = new AccountWishInfoVo();
        wish.ticketNum = 4;
        ZendeVexManager.getInstance().wishInfo = wish;

        CommonRewardVo reply = new CommonRewardVo();
        List<RewardVo> rewards = new ArrayList<>();
        // Keys repeat on purpose. Crystal gives 10 + 5 = 15, so 500 becomes 515. Health gives 3 +
        // 4 = 7. Ticket gives 4 + 2 = 6. No asserted balance depends on the "entity" reward.
        rewards.add(reward("crystal", 10));
        rewards.add(reward("ticket", 2));
        rewards.add(reward("crystal", 5));
        rewards.add(reward("health_ground", 4));
        rewards.add(reward("entity", 1));
        reply.setRewardVos(rewards);
        RewardHelper.dispatchRewards(reply);

        assertEquals(515, AppDataCache.getInstance().getMagicNum());
        assertEquals(7, AppDataCache.getInstance().getHealth());
        assertEquals(6, ZendeVexManager.getInstance().getTicketNum());
    }

    /**
     * Builds a bare reward carrying only the key and count that dispatchRewards is expected to
     * sum.
     */
    private static RewardVo reward(String key, int num) {
        RewardVo vo = new RewardVo();
        vo.setRewardKey(key);
        vo.setRewardNum(num);
        return vo;
    }
}
