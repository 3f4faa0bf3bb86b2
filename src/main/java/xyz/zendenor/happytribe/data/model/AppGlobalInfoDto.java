/*
 * Global app configuration holder: public fields for ad timing, minigame limits, invite links,
 * switches and nested channel DTOs, each mirrored by a plain getter and setter. No method
 * validates or combines values; only norroRenSwitchHasOpen and needReplaceLuckyDrawPage interpret
 * a field, each by a single equality test, so every rule about ranges and units rests with the
 * code that reads the fields. Because the fields are public, code can bypass the accessors, and
 * both paths see the same value.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class AppGlobalInfoDto extends BaseModel {

    /**
     * Year, quarter and month durations are floats, so fractional hours such as 1.5 survive, while
     * the manually computed freeAdvertCount is an int.
     */
    public float freeAdvertYear;//免费广告时长(年)小时
    public float freeAdvertQuarter;//免费广告时长（季）小时
    public float freeAdvertMonth;//免费广告时长（月）小时
    public int freeAdvertCount;//免费广告时长（手动计算）小时
    /**
     * An unset int field is 0, which is neither 1 nor 2, so a reader must decide what 0 means; no
     * method here picks between the durations and the count.
     */
    public int freeAdvertFlagStandard;//免费广告时长标志（1：服务器时长，2：手动计算）

    public int timingDailyNum; // 广告分享任务-每日触发达标广告次数


    /**
     * Plain accessor pairs follow; none of them clamps, converts or checks a value.
     */
    public int getTimingDailyNum() {
        return timingDailyNum;
    }

    public void setTimingDailyNum(int timingDailyNum) {
        this.timingDailyNum = timingDailyNum;
    }



    public float getFreeAdvertYear() {
        return freeAdvertYear;
    }

    public void setFreeAdvertYear(float freeAdvertYear) {
        this.freeAdvertYear = freeAdvertYear;
    }

    public float getFreeAdvertQuarter() {
        return freeAdvertQuarter;
    }

    public void setFreeAdvertQuarter(float freeAdvertQuarter) {
        this.freeAdvertQuarter = freeAdvertQuarter;
    }

    public float getFreeAdvertMonth() {
        return freeAdvertMonth;
    }

    public void setFreeAdvertMonth(float freeAdvertMonth) {
        this.freeAdvertMonth = freeAdvertMonth;
    }

    /**
     * Whole hours only; a fractional count cannot be stored in this int.
     */
    public int getFreeAdvertCount() {
        return freeAdvertCount;
    }

    public void setFreeAdvertCount(int freeAdvertCount) {
        this.freeAdvertCount = freeAdvertCount;
    }

    public int getFreeAdvertFlagStandard() {
        return freeAdvertFlagStandard;
    }

    public void setFreeAdvertFlagStandard(int freeAdvertFlagStandard) {
        this.freeAdvertFlagStandard = freeAdvertFlagStandard;
    }

    /**
     * Starts null; the getter hands back this same list reference, so edits made through it change
     * this object.
     */
    public List<PlayInfoDto> playInfoList;

    public int leadNumberMax;//助力次数上限
    public String inviteH5Url;//邀请页面url
    public String invitePictureUrl;//邀请图片地址
    public String qqGroup;//qq群号
    /**
     * Like playInfoList, null until assigned and shared by reference through its getter and
     * setter.
     */
    public List<GlobalConfigDto> globalConfigDtoList;//活动列表
    /**
     * Nested channel DTOs; both start null, and the setters store the given reference without
     * copying.
     */
    public ChannelAppTabDto appTabDto;
    public ChannelActivityDto activityDto;
    public String mallDetailH5;

    /**
     * needReplaceLuckyDrawPage tests this for 2 alone, so 0 and 1 both read as not replaced.
     */
    public int playSwitch;//猜猜乐入口（0无 1只有我的幸运 2全开）
    public int drawSwitch;//抽奖开关（0无 1开）
    public int defaultPuzzleId; // 客户端手动拼图的拼图ID，0的时候使用默认拼图（没有拼图信息）
    public String qq;

    /**
     * Stored as 1 or 0 per its note; no helper here turns it into a boolean, unlike
     * norroRenSwitch.
     */
    public int autoGoldSwitch; // 总控接口自动赚金币开关 1是开 0是关

    /**
     * 转轮手势速度设定
     */
    public int turntableSpeedStart; // 转轮操作-按下的临界速度：手势按下此速度或大于此速度时，转轮转动
    public int turntableSpeedEnd; // 转轮操作-拖动释放的临界速度：拖动释放此速度或大于此速度时，转轮以此速度或大于此速度的惯性滑动，否则转轮停留不动

    // 自动触发视频CD时间
    public int autoTriggerVideoCD;

    // 自动触发插屏CD时间
    public int autoTriggerPlaqueCD;

    /**
     * 摇一摇速度设定
     */
    public int yoyoSpeedStart; // 摇一摇-手机摇动速度临界值：此值小于其余值
    /**
     * The ordering stated in these two notes is not enforced here; both speeds are stored exactly
     * as given.
     */
    public int yoyoSpeedEnd; // 摇一摇-手机摇动速度临界值：此值大于其余值
    public int dnfGiveHealth; // 摇一摇-成功摇动后增加的生命值
    public int dnfRewardNum; // 摇一摇-每合成一个转盘奖励个数
    public int yoyoJoinVideoNum; // 摇一摇-每天最多参与视频拼图次数
    public int yoyoCompoundVideoNum; // 摇一摇-每天可合成次数

    public int videoIncreaseHealth;//激励视频增加生命值
    public int dailySingleCompoundNum;//每天单个拼图最多合成次数
    /**
     * Daily limits below are plain counts with no reset logic in this class.
     */
    public int dailyMaxVideoNum;//每天激励视频上限次数
    /**
     * In seconds, like autoContinuousVideoIntervalTime and norroRenFreeTime; the two
     * auto-trigger CD fields above carry no stated unit.
     */
    public int advertCloseTimeSeconds;//广告关闭时间（秒）
    public int turntableDailyMaxNum;//转盘能量上限次数
    public int autoContinuousVideoLimit;//自动插入视频上限
    public int autoContinuousVideoIntervalTime;//自动插入视频间隔时间（s）

    /**
     * Read as a yes or no only through norroRenSwitchHasOpen, which accepts exactly 1.
     */
    public int norroRenSwitch;//攻略惊喜宝箱激励视频总开关 1是 0否
    public int norroRenFreeTime;//惊喜宝箱连续倒计时时间（单位：s）
    public int norroRenDailyVideoNum;//惊喜宝箱激励视频每日看视频上限次数
    public int norroRenRemainingNumReset;
    /**
     * Per the note, anything but 1 means guides, including the default 0 of an unset field.
     */
    public int norroRenContentSwitch;//惊喜宝箱是否显示攻略关卡，1:关卡 其他：攻略
    public int norroRenExitConditionVideoNum;
    public int norroRenNoWatchConditionVideoNum;

    // 是否对新用户开启引导页
    public int isOpenNewerGuide;

    /**
     * Returns the stored reference, which is null until setAppTabDto or a direct field write
     * assigns one.
     */
    public ChannelAppTabDto getAppTabDto() {
        return appTabDto;
    }

    public void setAppTabDto(ChannelAppTabDto appTabDto) {
        this.appTabDto = appTabDto;
    }

    public ChannelActivityDto getActivityDto() {
        return activityDto;
    }

    public void setActivityDto(ChannelActivityDto activityDto) {
        this.activityDto = activityDto;
    }

    /**
     * Raw value; norroRenSwitchHasOpen gives the yes/no reading.
     */
    public int getNorroRenSwitch() {
        return norroRenSwitch;
    }

    /**
     * CD values go in and out unchanged; their unit is neither stated nor converted here.
     */
    public int getAutoTriggerVideoCD() {
        return autoTriggerVideoCD;
    }

    public void setAutoTriggerVideoCD(int autoTriggerVideoCD) {
        this.autoTriggerVideoCD = autoTriggerVideoCD;
    }

    public int getAutoTriggerPlaqueCD() {
        return autoTriggerPlaqueCD;
    }

    public void setAutoTriggerPlaqueCD(int autoTriggerPlaqueCD) {
        this.autoTriggerPlaqueCD = autoTriggerPlaqueCD;
    }

    public void setNorroRenSwitch(int norroRenSwitch) {
        this.norroRenSwitch = norroRenSwitch;
    }

    /**
     * Returned in seconds as stored, per the field note.
     */
    public int getNorroRenFreeTime() {
        return norroRenFreeTime;
    }

    public void setNorroRenFreeTime(int norroRenFreeTime) {
        this.norroRenFreeTime = norroRenFreeTime;
    }

    public int getNorroRenDailyVideoNum() {
        return norroRenDailyVideoNum;
    }

    public void setNorroRenDailyVideoNum(int norroRenDailyVideoNum) {
        this.norroRenDailyVideoNum = norroRenDailyVideoNum;
    }

    public int getNorroRenRemainingNumReset() {
        return norroRenRemainingNumReset;
    }

    public void setNorroRenRemainingNumReset(int norroRenRemainingNumReset) {
        this.norroRenRemainingNumReset = norroRenRemainingNumReset;
    }

    public int getNorroRenContentSwitch() {
        return norroRenContentSwitch;
    }

    public void setNorroRenContentSwitch(int norroRenContentSwitch) {
        this.norroRenContentSwitch = norroRenContentSwitch;
    }

    public int getNorroRenExitConditionVideoNum() {
        return norroRenExitConditionVideoNum;
    }

    public void setNorroRenExitConditionVideoNum(int norroRenExitConditionVideoNum) {
        this.norroRenExitConditionVideoNum = norroRenExitConditionVideoNum;
    }

    public int getNorroRenNoWatchConditionVideoNum() {
        return norroRenNoWatchConditionVideoNum;
    }

    public void setNorroRenNoWatchConditionVideoNum(int norroRenNoWatchConditionVideoNum) {
        this.norroRenNoWatchConditionVideoNum = norroRenNoWatchConditionVideoNum;
    }

    /**
     * Count limit for auto-inserted videos; its interval getter follows and reports seconds.
     */
    public int getAutoContinuousVideoLimit() {
        return autoContinuousVideoLimit;
    }

    public void setAutoContinuousVideoLimit(int autoContinuousVideoLimit) {
        this.autoContinuousVideoLimit = autoContinuousVideoLimit;
    }

    public int getAutoContinuousVideoIntervalTime() {
        return autoContinuousVideoIntervalTime;
    }

    public void setAutoContinuousVideoIntervalTime(int autoContinuousVideoIntervalTime) {
        this.autoContinuousVideoIntervalTime = autoContinuousVideoIntervalTime;
    }

    /**
     * Daily cap read straight from the field; comparing it with a used count is left to the
     * caller.
     */
    public int getDailyMaxVideoNum() {
        return dailyMaxVideoNum;
    }

    public void setDailyMaxVideoNum(int dailyMaxVideoNum) {
        this.dailyMaxVideoNum = dailyMaxVideoNum;
    }

    public int getTurntableDailyMaxNum() {
        return turntableDailyMaxNum;
    }

    public void setTurntableDailyMaxNum(int turntableDailyMaxNum) {
        this.turntableDailyMaxNum = turntableDailyMaxNum;
    }

    public int getAdvertCloseTimeSeconds() {
        return advertCloseTimeSeconds;
    }

    public void setAdvertCloseTimeSeconds(int advertCloseTimeSeconds) {
        this.advertCloseTimeSeconds = advertCloseTimeSeconds;
    }

    public int getDailySingleCompoundNum() {
        return dailySingleCompoundNum;
    }

    public void setDailySingleCompoundNum(int dailySingleCompoundNum) {
        this.dailySingleCompoundNum = dailySingleCompoundNum;
    }

    public int getYoyoJoinVideoNum() {
        return yoyoJoinVideoNum;
    }

    public void setYoyoJoinVideoNum(int yoyoJoinVideoNum) {
        this.yoyoJoinVideoNum = yoyoJoinVideoNum;
    }

    public int getYoyoCompoundVideoNum() {
        return yoyoCompoundVideoNum;
    }

    public void setYoyoCompoundVideoNum(int yoyoCompoundVideoNum) {
        this.yoyoCompoundVideoNum = yoyoCompoundVideoNum;
    }

    public int getVideoIncreaseHealth() {
        return videoIncreaseHealth;
    }

    public void setVideoIncreaseHealth(int videoIncreaseHealth) {
        this.videoIncreaseHealth = videoIncreaseHealth;
    }

    /**
     * Speed thresholds come back as raw ints; the >= comparisons described in the field notes are
     * not applied here.
     */
    public int getTurntableSpeedStart() {
        return turntableSpeedStart;
    }

    public void setTurntableSpeedStart(int turntableSpeedStart) {
        this.turntableSpeedStart = turntableSpeedStart;
    }

    public int getTurntableSpeedEnd() {
        return turntableSpeedEnd;
    }

    public void setTurntableSpeedEnd(int turntableSpeedEnd) {
        this.turntableSpeedEnd = turntableSpeedEnd;
    }

    public int getYoyoSpeedStart() {
        return yoyoSpeedStart;
    }

    public void setYoyoSpeedStart(int yoyoSpeedStart) {
        this.yoyoSpeedStart = yoyoSpeedStart;
    }

    public int getYoyoSpeedEnd() {
        return yoyoSpeedEnd;
    }

    public void setYoyoSpeedEnd(int yoyoSpeedEnd) {
        this.yoyoSpeedEnd = yoyoSpeedEnd;
    }

    public int getDnfGiveHealth() {
        return dnfGiveHealth;
    }

    public void setDnfGiveHealth(int dnfGiveHealth) {
        this.dnfGiveHealth = dnfGiveHealth;
    }

    public int getDnfRewardNum() {
        return dnfRewardNum;
    }

    public void setDnfRewardNum(int dnfRewardNum) {
        this.dnfRewardNum = dnfRewardNum;
    }

    /**
     * Returns 1 or 0 per the field note, not a boolean.
     */
    public int getAutoGoldSwitch() {
        return autoGoldSwitch;
    }

    public void setAutoGoldSwitch(int autoGoldSwitch) {
        this.autoGoldSwitch = autoGoldSwitch;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getMallDetailH5() {
        return mallDetailH5;
    }

    public void setMallDetailH5(String mallDetailH5) {
        this.mallDetailH5 = mallDetailH5;
    }

    /**
     * Raw switch value; needReplaceLuckyDrawPage is the only interpretation of it in this class.
     */
    public int getPlaySwitch() {
        return playSwitch;
    }

    public void setPlaySwitch(int playSwitch) {
        this.playSwitch = playSwitch;
    }

    public int getDrawSwitch() {
        return drawSwitch;
    }

    public void setDrawSwitch(int drawSwitch) {
        this.drawSwitch = drawSwitch;
    }

    /**
     * 0 means no puzzle info and the default puzzle, per the field note.
     */
    public int getDefaultPuzzleId() {
        return defaultPuzzleId;
    }

    public void setDefaultPuzzleId(int defaultPuzzleId) {
        this.defaultPuzzleId = defaultPuzzleId;
    }

    /**
     * Returns the live list, not a copy, or null if none was set.
     */
    public List<GlobalConfigDto> getGlobalConfigDtoList() {
        return globalConfigDtoList;
    }

    public void setGlobalConfigDtoList(List<GlobalConfigDto> globalConfigDtoList) {
        this.globalConfigDtoList = globalConfigDtoList;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public List<PlayInfoDto> getPlayInfoList() {
        return playInfoList;
    }

    public void setPlayInfoList(List<PlayInfoDto> playInfoList) {
        this.playInfoList = playInfoList;
    }

    /**
     * Assist ceiling kept as a plain int, with no check against any other count.
     */
    public int getLeadNumberMax() {
        return leadNumberMax;
    }

    public void setLeadNumberMax(int leadNumberMax) {
        this.leadNumberMax = leadNumberMax;
    }

    /**
     * Invite page and picture addresses are stored as the given strings; no format check is made.
     */
    public String getInviteH5Url() {
        return inviteH5Url;
    }

    public void setInviteH5Url(String inviteH5Url) {
        this.inviteH5Url = inviteH5Url;
    }

    public String getInvitePictureUrl() {
        return invitePictureUrl;
    }

    public void setInvitePictureUrl(String invitePictureUrl) {
        this.invitePictureUrl = invitePictureUrl;
    }

    /**
     * Compact accessors for the dice fields declared just below; Java lets methods use fields
     * declared later in the class.
     */
    public int getDiceMinRewardNum() { return diceMinRewardNum; }
    public void setDiceMinRewardNum(int diceMinRewardNum) { this.diceMinRewardNum = diceMinRewardNum; }
    public int getDiceRewardNeedWatchVideo() { return diceRewardNeedWatchVideo; }
    public void setDiceRewardNeedWatchVideo(int diceRewardNeedWatchVideo) { this.diceRewardNeedWatchVideo = diceRewardNeedWatchVideo; }

    /**
     * Both dice values start at 0 until set; neither is interpreted in this class.
     */
    public int diceMinRewardNum;
    public int diceRewardNeedWatchVideo;

    /**
     * True only for exactly 1; the default 0 and any other value, such as 2, give false.
     */
    public boolean norroRenSwitchHasOpen() {
        return this.norroRenSwitch == 1;
    }

    /**
     * Raw int for the newcomer-guide flag; no helper here reads it as a boolean.
     */
    public int getIsOpenNewerGuide() {
        return isOpenNewerGuide;
    }

    public void setIsOpenNewerGuide(int isOpenNewerGuide) {
        this.isOpenNewerGuide = isOpenNewerGuide;
    }

    /**
     * True only when playSwitch is 2, the fully open value in the field note; 0 and 1 give false.
     */
    public boolean needReplaceLuckyDrawPage() {
        return this.playSwitch == 2;
    }
}
