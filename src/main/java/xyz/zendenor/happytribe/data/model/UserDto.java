/*
 * Holds one account's profile and counters as public fields, each with a getter and setter. These
 * cover identity strings, level and balance-like numbers, daily video and turntable counts, and
 * binding and logout markers. Most int markers use 1 for yes, and the boolean helpers read them
 * that way; unset ints are 0, so each helper that tests for 1 returns false on a fresh object.
 * Besides the setters, only processWatchOnceVideo changes state: it bumps dayVideoNumNow, which
 * isWatchAdLimited compares with dayVideoNumLimit. Some helpers read fields directly and others go
 * through getters, which matters if a subclass overrides a getter.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.quarino.bean.GameAccountDto;

public class UserDto extends BaseModel {
    public String accountId;
    public String token;
    public String accountCode;
    public String headAvatar;
    public String nickname;
    public int level;
    public int health;
    public int magicNum;
    public int superRedNum;
    public int defaultPuzzleId;
    public int isRegister;
    /**
     * The list may be null when it was never set. Neither the getter nor the setter copies it, so
     * callers share one instance.
     */
    public List<GameAccountDto> gameAccountList;
    public int mallBattleFlag;
    public int shortcutFlag;
    public String randomId;
    public String accessChannelCode;
    public int spikeFlag;
    public int shortcutRedNum;
    public int dailyShortcutRedNum;
    public int norroRenFlag;
    /**
     * dayVideoNumNow and dayVideoNumLimit together drive isWatchAdLimited. Apart from its setter,
     * only processWatchOnceVideo changes dayVideoNumNow.
     */
    public int dayVideoNumNow;
    public int dayVideoNumLimit;
    public int defaultMallCategoryId;
    public int selectGameFlag;
    public String inviterAccountId;
    public int totalTurntablePlayNum;
    public int todayTurntableNum;

    /**
     * The timing and yoyo counts and values are kept as given. No method here combines or checks
     * them.
     */
    public int totalVideoNum;
    public int timingVideoNum;
    public int yoyoVideoNum;
    public int timingNum;
    public int yoyoNum;
    public int clockInDay;
    public int clockIn;
    public String timingVal;
    public String yoyoVal;

    public String exclusiveInviteCode;
    /**
     * isBindingWechatAccount and isBindingTelephone use 1 for bound. Any other value, including 0,
     * reads as not bound in hasBindWeChat and hasBindPhone.
     */
    public int isBindingWechatAccount;
    public int isBindingTelephone;
    public int isHint;
    public int leadNumber;
    public String registerTime;
    public int withdrawTaskFlag;
    /**
     * This field shares its name with the isLogout() method. Java keeps field and method names
     * apart, so both resolve without conflict.
     */
    public int isLogout;
    public int isOnceLogout;
    /**
     * mallEarnGoldCountHasFrequency only checks whether earnGoldCount is above zero, so a negative
     * value counts as none.
     */
    public int earnGoldCount;
    public String oauthId;
    public String shortcutSuperRedSchedule;
    public String telephone;

    public boolean canShowUninstallKeepInternal() {
        // Reads shortcutFlag directly and is true only when it is 1. Any other value, including
        // the default 0, returns false.
        return shortcutFlag == 1;
    }

    public String getAccessChannelCode() {
        return accessChannelCode;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getClockIn() {
        return clockIn;
    }

    public int getClockInDay() {
        return clockInDay;
    }

    public int getDailyShortcutRedNum() {
        return dailyShortcutRedNum;
    }

    public int getDayVideoNumLimit() {
        return dayVideoNumLimit;
    }

    public int getDayVideoNumNow() {
        return dayVideoNumNow;
    }

    public int getDefaultMallCategoryId() {
        return defaultMallCategoryId;
    }

    public int getDefaultPuzzleId() {
        return defaultPuzzleId;
    }

    public int getEarnGoldCount() {
        return earnGoldCount;
    }

    public String getExclusiveInviteCode() {
        return exclusiveInviteCode;
    }

    public List<GameAccountDto> getGameAccountList() {
        return gameAccountList;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public int getHealth() {
        return health;
    }

    public String getInviterAccountId() {
        return inviterAccountId;
    }

    public int getIsBindingTelephone() {
        return isBindingTelephone;
    }

    public int getIsBindingWechatAccount() {
        return isBindingWechatAccount;
    }

    public int getIsHint() {
        return isHint;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public int getIsOnceLogout() {
        return isOnceLogout;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getLeadNumber() {
        return leadNumber;
    }

    public int getLevel() {
        return level;
    }

    public int getMagicNum() {
        return magicNum;
    }

    public int getMallBattleFlag() {
        return mallBattleFlag;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getRandomId() {
        return randomId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getSelectGameFlag() {
        return selectGameFlag;
    }

    public int getShortcutFlag() {
        return shortcutFlag;
    }

    public int getShortcutRedNum() {
        return shortcutRedNum;
    }

    public String getShortcutSuperRedSchedule() {
        return shortcutSuperRedSchedule;
    }

    public int getSpikeFlag() {
        return spikeFlag;
    }

    public int getSuperRedNum() {
        return superRedNum;
    }

    public int getNorroRenFlag() {
        return norroRenFlag;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTimingNum() {
        return timingNum;
    }

    public String getTimingVal() {
        return timingVal;
    }

    public int getTimingVideoNum() {
        return timingVideoNum;
    }

    public int getTodayTurntableNum() {
        return todayTurntableNum;
    }

    public String getToken() {
        return token;
    }

    public int getTotalTurntablePlayNum() {
        return totalTurntablePlayNum;
    }

    public int getTotalVideoNum() {
        return totalVideoNum;
    }

    public int getWithdrawTaskFlag() {
        return withdrawTaskFlag;
    }

    public int getYoyoNum() {
        return yoyoNum;
    }

    public String getYoyoVal() {
        return yoyoVal;
    }

    public int getYoyoVideoNum() {
        return yoyoVideoNum;
    }

    public boolean hasBindPhone() {
        return isBindingTelephone == 1;
    }

    public boolean hasBindWeChat() {
        return isBindingWechatAccount == 1;
    }

    public boolean hasWithdrawCashDuel() {
        // Goes through getWithdrawTaskFlag, so a subclass override of that getter changes this
        // result. It is true only for 1.
        return getWithdrawTaskFlag() == 1;
    }

    /**
     * True only when isOnceLogout is 1 and WeChat is not bound. With isOnceLogout 1 and
     * isBindingWechatAccount 1 it returns false, and the current isLogout value is not consulted.
     */
    public boolean isAccountCancellation() {
        //注销过，且没有绑定微信
        return isOnceLogout == 1 && !hasBindWeChat();
    }

    public boolean isLogout() {
        // Tests the field of the same name for 1. It is independent of isOnceLogout, which only
        // isAccountCancellation reads.
        return isLogout == 1;
    }

    public boolean isRegister() {
        // True only when isRegister is 1. A fresh object with the default 0 reads as not
        // registered.
        return isRegister == 1;
    }

    public boolean isWatchAdLimited() {
        // Uses >=, so reaching the limit already counts: now 5 with limit 5 is limited, and now 4
        // is not. With both left unset at 0 it returns true, so a fresh object reads as limited
        // until a positive limit is set.
        return getDayVideoNumNow() >= getDayVideoNumLimit();
    }

    public boolean mallEarnGoldCountHasFrequency() {
        // Strictly above zero: a count of 1 gives true, and 0 or any negative count gives false.
        // The value is read through getEarnGoldCount.
        return getEarnGoldCount() > 0;
    }

    public void processWatchOnceVideo() {
        // Adds one through the getter and setter, with no cap and no call to anything else. From
        // now 4 and limit 5, one call gives 5, after which isWatchAdLimited returns true. Further
        // calls keep counting past the limit, and at Integer.MAX_VALUE the int wraps to a negative
        // number.
        setDayVideoNumNow(getDayVideoNumNow() + 1);
    }

    public void setAccessChannelCode(String accessChannelCode) {
        this.accessChannelCode = accessChannelCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setClockIn(int clockIn) {
        this.clockIn = clockIn;
    }

    public void setClockInDay(int clockInDay) {
        this.clockInDay = clockInDay;
    }

    public void setDailyShortcutRedNum(int dailyShortcutRedNum) {
        this.dailyShortcutRedNum = dailyShortcutRedNum;
    }

    public void setDayVideoNumLimit(int dayVideoNumLimit) {
        this.dayVideoNumLimit = dayVideoNumLimit;
    }

    public void setDayVideoNumNow(int dayVideoNumNow) {
        this.dayVideoNumNow = dayVideoNumNow;
    }

    public void setDefaultMallCategoryId(int defaultMallCategoryId) {
        this.defaultMallCategoryId = defaultMallCategoryId;
    }

    public void setDefaultPuzzleId(int defaultPuzzleId) {
        this.defaultPuzzleId = defaultPuzzleId;
    }

    public void setEarnGoldCount(int earnGoldCount) {
        this.earnGoldCount = earnGoldCount;
    }

    public void setExclusiveInviteCode(String exclusiveInviteCode) {
        this.exclusiveInviteCode = exclusiveInviteCode;
    }

    public void setGameAccountList(List<GameAccountDto> gameAccountList) {
        this.gameAccountList = gameAccountList;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setInviterAccountId(String inviterAccountId) {
        this.inviterAccountId = inviterAccountId;
    }

    public void setIsBindingTelephone(int isBindingTelephone) {
        this.isBindingTelephone = isBindingTelephone;
    }

    public void setIsBindingWechatAccount(int isBindingWechatAccount) {
        this.isBindingWechatAccount = isBindingWechatAccount;
    }

    public void setIsHint(int isHint) {
        this.isHint = isHint;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public void setIsOnceLogout(int isOnceLogout) {
        this.isOnceLogout = isOnceLogout;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setLeadNumber(int leadNumber) {
        this.leadNumber = leadNumber;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMagicNum(int magicNum) {
        this.magicNum = magicNum;
    }

    public void setMallBattleFlag(int mallBattleFlag) {
        this.mallBattleFlag = mallBattleFlag;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSelectGameFlag(int selectGameFlag) {
        this.selectGameFlag = selectGameFlag;
    }

    public void setShortcutFlag(int shortcutFlag) {
        this.shortcutFlag = shortcutFlag;
    }

    public void setShortcutRedNum(int shortcutRedNum) {
        this.shortcutRedNum = shortcutRedNum;
    }

    public void setShortcutSuperRedSchedule(String shortcutSuperRedSchedule) {
        this.shortcutSuperRedSchedule = shortcutSuperRedSchedule;
    }

    public void setSpikeFlag(int spikeFlag) {
        this.spikeFlag = spikeFlag;
    }

    public void setSuperRedNum(int superRedNum) {
        this.superRedNum = superRedNum;
    }

    public void setNorroRenFlag(int norroRenFlag) {
        this.norroRenFlag = norroRenFlag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTimingNum(int timingNum) {
        this.timingNum = timingNum;
    }

    public void setTimingVal(String timingVal) {
        this.timingVal = timingVal;
    }

    public void setTimingVideoNum(int timingVideoNum) {
        this.timingVideoNum = timingVideoNum;
    }

    public void setTodayTurntableNum(int todayTurntableNum) {
        this.todayTurntableNum = todayTurntableNum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalTurntablePlayNum(int totalTurntablePlayNum) {
        this.totalTurntablePlayNum = totalTurntablePlayNum;
    }

    public void setTotalVideoNum(int totalVideoNum) {
        this.totalVideoNum = totalVideoNum;
    }

    public void setWithdrawTaskFlag(int withdrawTaskFlag) {
        this.withdrawTaskFlag = withdrawTaskFlag;
    }

    public void setYoyoNum(int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }

    public void setYoyoVal(String yoyoVal) {
        this.yoyoVal = yoyoVal;
    }

    public void setYoyoVideoNum(int yoyoVideoNum) {
        this.yoyoVideoNum = yoyoVideoNum;
    }

    public boolean showFinalDuel() {
        // True only when mallBattleFlag is 1, read through getMallBattleFlag. The default 0
        // returns false.
        return getMallBattleFlag() == 1;
    }

}
