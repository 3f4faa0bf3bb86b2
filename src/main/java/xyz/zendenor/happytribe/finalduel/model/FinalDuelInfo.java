package xyz.zendenor.happytribe.finalduel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import lib.quick.core.base.util.AppContext;
import quick.lib.core.util.time.TimeManager;

import xyz.zendenor.happytribe.R;

/**
 * 最终会场详情
 */
public class FinalDuelInfo extends BaseModel {
    public int id;
    public String nickName; //用户昵称
    public String headAvatar;//用户头像
    public String rivalHeadAvatar;//对手头像
    public String rivalNickname;// 对手昵称
    public String mallName; //奖品名称
    public int accountVal;//个人获得心意值
    public int rivalVal;//对手获得心意值
    public String image;
    /**
     * May hold seconds or milliseconds despite its name; only a 10-digit value is read as seconds
     * by the time getters below.
     */
    public long endSecond;
    public int status;// 1.进行中     0.已结束
    public int mallId;
    public int inviteRewardNum;//邀请成功好友注册后获得的心意值
    public int videoRewardNumStart;//观看视频心意值区间下限
    public int videoRewardNumEnd;//观看视频心意值区间上限
  
    public int getId() {
        return id;
    }

    public int getMallId() {
        return mallId;
    }

    /**
     * Only status 0 counts as ended; any other value, including an unknown one, is treated as in
     * progress.
     */
    public boolean isEnded() {
        return getStatus() == 0;
    }

    public int getStatus() {
        return status;
    }

    public long getEndSecond() {
        return endSecond;
    }

    /**
     * A seconds value such as 1234567890 becomes 1234567890000; values of any other length are
     * returned unchanged and taken as milliseconds.
     */
    public long getEndTimeMillis(){
        long value = getEndSecond();
        // 10 位数字视为秒级时间戳
        if(String.valueOf(value).length() == 10){
            value = value * 1000;
        }
        return value;
    }
    /**
     * Repeats the conversion in getEndTimeMillis, so the two must change together.
     */
    public long getLeftTimeMillis() {
        // An ended duel reports 0 even if the end time is still ahead.
        if(isEnded()){
            return 0;
        }
        long value = getEndSecond();
        if(String.valueOf(value).length() == 10){
            value = value * 1000;
        }
        // Measured against TimeManager's clock; the result turns negative once the
        // end passes while status is still not 0.
        return value - TimeManager.getInstance().getCurrentTime();
    }

    public String getImage() {
        return image;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getRivalHeadAvatar() {
        return rivalHeadAvatar;
    }

    public String getRivalNickname() {
        return rivalNickname;
    }

    public String getMallName() {
        return mallName;
    }

    public int getAccountVal() {
        return accountVal;
    }

    public int getRivalVal() {
        return rivalVal;
    }

    public int getInviteRewardNum() {
        return inviteRewardNum;
    }

    public int getVideoRewardNumStart() {
        return videoRewardNumStart;
    }

    public int getVideoRewardNumEnd() {
        return videoRewardNumEnd;
    }

    public String getIncreaseByInviteDesc() {
        return AppContext.getString(R.string.duel_integral_increase_fixed, getInviteRewardNum());
    }

    public String getIncreaseByVideoDesc() {
        // The lower bound goes first, then the upper bound; the format string receives them in
        // that order.
        return AppContext.getString(R.string.duel_integral_increase_range, getVideoRewardNumStart(),getVideoRewardNumEnd());
    }

    /**
     * 设置 id
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置 昵称
     * @param nickName nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 设置 头像
     * @param headAvatar headAvatar
     */
    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    /**
     * 设置 对手头像
     * @param rivalHeadAvatar 对手头像
     */
    public void setRivalHeadAvatar(String rivalHeadAvatar) {
        this.rivalHeadAvatar = rivalHeadAvatar;
    }

    /**
     * 设置 对手昵称
     * @param rivalNickname 对手昵称
     */
    public void setRivalNickname(String rivalNickname) {
        this.rivalNickname = rivalNickname;
    }

    /**
     * 设置 商品名称
     * @param mallName 商品名称
     */
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    /**
     * 设置 自己心意值
     * @param accountVal 自己心意值
     */
    public void setAccountVal(int accountVal) {
        this.accountVal = accountVal;
    }

    /**
     * 设置 对手心意值
     * @param rivalVal 对手心意值
     */
    public void setRivalVal(int rivalVal) {
        this.rivalVal = rivalVal;
    }

    /**
     * 设置 详情图片
     * @param image 详情图片
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置 结束时间
     * @param endSecond 结束时间
     */
    public void setEndSecond(long endSecond) {
        this.endSecond = endSecond;
    }

    /**
     * 设置 状态
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置 关联商品id
     * @param mallId 关联商品id
     */
    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    /**
     * 设置 邀请好友奖励
     * @param inviteRewardNum 邀请好友奖励
     */
    public void setInviteRewardNum(int inviteRewardNum) {
        this.inviteRewardNum = inviteRewardNum;
    }

    /**
     * 设置观看视频奖励左边
     * @param videoRewardNumStart 观看视频奖励左边
     */
    public void setVideoRewardNumStart(int videoRewardNumStart) {
        this.videoRewardNumStart = videoRewardNumStart;
    }

    /**
     * 设置 观看视频奖励右边
     * @param videoRewardNumEnd 观看视频奖励右边
     */
    public void setVideoRewardNumEnd(int videoRewardNumEnd) {
        this.videoRewardNumEnd = videoRewardNumEnd;
    }

    /**
     * The battle's id: the duel info's id, which DuelFlowHelper stamps with the battle asked for.
     */
    public int getBattleId() {
        return id;
    }

    /**
     * The getters below expose the same fields under user, rival and commodity names without
     * adding logic.
     */
    public int getUserIntegral() {
        return getAccountVal();
    }

    public String getUserName() {
        return getNickName();
    }

    public String getUserAvatar() {
        return getHeadAvatar();
    }

    public int getRivalIntegral() {
        return getRivalVal();
    }

    public String getRivalName() {
        return getRivalNickname();
    }

    public String getRivalAvatar() {
        return getRivalHeadAvatar();
    }

    public String getCommodityName() {
        return getMallName();
    }

    /**
     * Declared as Object but always returns the image string.
     */
    public Object getCommodityImage() {
        return getImage();
    }

    public int getWelnoTiaStatus() {
        return 0;
    }

    public void updateWelnoTiaStatus() {
    }

    public void updateWelnoTiaStatus(int status) {
    }
}
