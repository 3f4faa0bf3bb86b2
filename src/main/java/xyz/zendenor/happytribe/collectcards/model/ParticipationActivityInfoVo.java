/*
 * Models one user's participation in a collection activity: raw int flags and counters, the nested
 * ActivityInfoVo with the activity's settings, and a list of DebridDetailVo holdings. Boolean
 * helpers turn the int codes into tests, each matching a single exact value, and isLimitMinigTimes
 * combines this object's mining count with the nested limit, so it needs activityConfigInfoVo set
 * first. Several accessors are spelled differently from the fields they wrap, so calling code must
 * use the accessor spelling rather than the field name.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 用户参与活动信息
 */
public class ParticipationActivityInfoVo extends BaseModel {

    /**
     * 活动配置信息
     */
    public ActivityInfoVo activityConfigInfoVo;
    /**
     * 是否终止
     */
    public int closeStatus;
    /**
     * 活动id
     */
    public String debrisCollectionId;
    /**
     * 活动参与id
     */
    public String debrisJoinId;
    /**
     * Per-reward entries, each DebridDetailVo pairing a rewardId with a num; stays null until set.
     */
    public List<DebridDetailVo> debrisDetailVoList;
    /**
     * 参与活动结束时间
     */
    public String endTime;
    /**
     * 兑换状态
     */
    public int exchangeStatus;
    /**
     * 过期时间
     */
    public int expireTime;
    /**
     * 用户已充值次数
     */
    public int hasChargeNum;
    /**
     * 总共开挖次数
     */
    public int hasMiningTimes;
    /**
     * 用户已分享数量
     */
    public int hasShareNum;
    /**
     * 用户已分享有效人数
     */
    public int hasShareUserNum;
    /**
     * 用户已看有效视频数量
     */
    public int hasViewVideoNum;
    /**
     * 是否首次分享 1=是
     */
    public int isFirstShare;
    /**
     * 是否首次签到 1=是
     */
    public int isFirstSign;
    /**
     * 是否首次看视频 1=是
     */
    public int isFirstVideo;
    /**
     * 是否弹窗提示 1=弹窗
     */
    public int isWindow;
    /**
     * 分享任务奖励碎屑领取状态
     */
    public int shareTaskRewardStatus;
    /**
     * Unlike the other status fields, no boolean helper interprets this one; it is only returned
     * raw by getShareUserStatus.
     */
    public int shareUserStatus;
    /**
     * 签到任务奖励碎屑领取状态
     */
    public int signTaskRewardStatus;
    /**
     * 收集状态
     * 0=未参与 1=活动进行中 2=集碎屑成功 3=集碎屑失败 4=等待用户填写关键信息
     */
    public int status;
    /**
     * 百搭卡兑换状态
     */
    public int universalCardExchangeStatus;
    /**
     * 碎片转百搭卡汇率
     */
    public String universalCardRate;
    /**
     * 视频任务奖励碎屑领取状态
     */
    public int videoTaskRewardStatus;

    /**
     * Reads the field activityConfigInfoVo; the accessor name drops the Config part, and
     * setActivityInfoVo writes the same field.
     */
    public ActivityInfoVo getActivityInfoVo() {
        return activityConfigInfoVo;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    /**
     * Accessor spelled Debri, without the s, though the field is debrisCollectionId; the join id
     * and detail list accessors follow the same spelling.
     */
    public String getDebriCollectionId() {
        return debrisCollectionId;
    }

    public String getDebriJoinId() {
        return debrisJoinId;
    }

    /**
     * Returns the stored list reference directly, so changes made through it show in this object.
     */
    public List<DebridDetailVo> getDebridDetailVoList() {
        return debrisDetailVoList;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getHasChargeNum() {
        return hasChargeNum;
    }

    public int getHasMiningTimes() {
        return hasMiningTimes;
    }

    public int getHasShareNum() {
        return hasShareNum;
    }

    public int getHasShareUserNum() {
        return hasShareUserNum;
    }

    /**
     * Spelled Vedio in the accessor but reads hasViewVideoNum; getVedioTaskRewardStatus and
     * setHasViewVedioNum follow the same spelling.
     */
    public int getHasViewVedioNum() {
        return hasViewVideoNum;
    }

    public int getIsFirstShare() {
        return isFirstShare;
    }

    public int getIsFirstSign() {
        return isFirstSign;
    }

    public int getIsFirstVideo() {
        return isFirstVideo;
    }

    public int getIsWindow() {
        return isWindow;
    }

    public int getShareTaskRewardStatus() {
        return shareTaskRewardStatus;
    }

    public int getShareUserStatus() {
        return shareUserStatus;
    }

    public int getSignTaskRewardStatus() {
        return signTaskRewardStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getUniversalCardExchangeStatus() {
        return universalCardExchangeStatus;
    }

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public int getVedioTaskRewardStatus() {
        return videoTaskRewardStatus;
    }

    /**
     * True for any nonzero status, including codes outside the documented 0 to 4 range; only 0
     * means not joined.
     */
    public boolean hasJoined() {
        return status != 0;
    }

    /**
     * The status tests each match one exact code, so at most one of isCollecting, isSuccess,
     * isFailed and needSubmitData is true, and a status of 0 makes all of them false.
     */
    public boolean isCollecting() {
        return status == 1;
    }

    public boolean isFailed() {
        return status == 3;
    }

    /**
     * Boolean counterpart of getIsFirstShare: only the value 1 gives true, so 0 and any other
     * value read as not first. isFirstSign and isFirstVideo work the same way.
     */
    public boolean isFirstShare() {
        return isFirstShare == 1;
    }

    public boolean isFirstSign() {
        return isFirstSign == 1;
    }

    public boolean isFirstVideo() {
        return isFirstVideo == 1;
    }

    /**
     * 是否达到次数限制，限制小于1时视为不限制
     */
    public boolean isLimitMinigTimes() {
        // Reads the limit from the nested settings object, so activityConfigInfoVo must be
        // non-null here or the call throws NullPointerException.
        final int limitTimes = getActivityInfoVo().getMiningLimitNum();
        // Example: miningLimitNum 0 or -1 returns false at once, whatever hasMiningTimes is.
        if (limitTimes < 1){
            return false;
        }
        // Example: limit 5 with hasMiningTimes 4 gives false, with 5 or 6 gives true; the
        // comparison is inclusive, so reaching the limit already counts.
        return getHasMiningTimes() >= limitTimes;
    }

    public boolean isSuccess() {
        return status == 2;
    }

    /**
     * True only when isWindow is exactly 1; other values, including the default 0, give false.
     */
    public boolean needShowDialog() {
        return isWindow == 1;
    }

    public boolean needSubmitData() {
        return status == 4;
    }

    /**
     * Writes activityConfigInfoVo, the field isLimitMinigTimes depends on.
     */
    public void setActivityInfoVo(ActivityInfoVo activityInfoVo) {
        this.activityConfigInfoVo = activityInfoVo;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setDebriCollectionId(String debrisCollectionId) {
        this.debrisCollectionId = debrisCollectionId;
    }

    public void setDebriJoinId(String debrisJoinId) {
        this.debrisJoinId = debrisJoinId;
    }

    public void setDebridDetailVoList(List<DebridDetailVo> debrisDetailVoList) {
        this.debrisDetailVoList = debrisDetailVoList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasChargeNum(int hasChargeNum) {
        this.hasChargeNum = hasChargeNum;
    }

    public void setHasMiningTimes(int hasMiningTimes) {
        this.hasMiningTimes = hasMiningTimes;
    }

    public void setHasShareNum(int hasShareNum) {
        this.hasShareNum = hasShareNum;
    }

    public void setHasShareUserNum(int hasShareUserNum) {
        this.hasShareUserNum = hasShareUserNum;
    }

    public void setHasViewVedioNum(int hasViewVideoNum) {
        this.hasViewVideoNum = hasViewVideoNum;
    }

    public void setIsFirstShare(int isFirstShare) {
        this.isFirstShare = isFirstShare;
    }

    public void setIsFirstSign(int isFirstSign) {
        this.isFirstSign = isFirstSign;
    }

    public void setIsFirstVideo(int isFirstVideo) {
        this.isFirstVideo = isFirstVideo;
    }

    public void setIsWindow(int isWindow) {
        this.isWindow = isWindow;
    }

    public void setShareTaskRewardStatus(int shareTaskRewardStatus) {
        this.shareTaskRewardStatus = shareTaskRewardStatus;
    }

    public void setShareUserStatus(int shareUserStatus) {
        this.shareUserStatus = shareUserStatus;
    }

    public void setSignTaskRewardStatus(int signTaskRewardStatus) {
        this.signTaskRewardStatus = signTaskRewardStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUniversalCardExchangeStatus(int universalCardExchangeStatus) {
        this.universalCardExchangeStatus = universalCardExchangeStatus;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }

    public void setVedioTaskRewardStatus(int videoTaskRewardStatus) {
        this.videoTaskRewardStatus = videoTaskRewardStatus;
    }

    /**
     * Activity settings carried inside a participation record: display fields (title, color, image
     * addresses), reward amounts and limits. Only miningLimitNum is read by the outer class,
     * through isLimitMinigTimes; the rest are plain values with accessors.
     */
    public static class ActivityInfoVo extends BaseModel {
        /**
         * Plain int with no unit stated or conversion applied here.
         */
        public int activityDuration;
        public int cardGroupNum;
        public String color;
        public String headImgUrl;
        /**
         * 邀请用户奖励碎屑数量
         */
        public int invitationNum;
        /**
         * 开挖次数限制
         */
        public int miningLimitNum;
        public String shareImgUrl;
        /**
         * 分享获得碎屑数量
         */
        public int shareNum;
        /**
         * 分享任务奖励
         */
        public int shareTaskReward;
        /**
         * 签到奖励
         */
        public int signReward;
        public String smallImgUrl;
        public String title;
        /**
         * Has no descriptive comment or helper; accessor names keep the Vedio spelling here and
         * for videoNum and videoTaskReward too.
         */
        public int universalCardVedioNum;
        /**
         * 视频获得碎屑数量
         */
        public int videoNum;
        /**
         * 视频任务奖励
         */
        public int videoTaskReward;

        public int getActivityDuration() {
            return activityDuration;
        }

        public int getCardGroupNum() {
            return cardGroupNum;
        }

        public String getColor() {
            return color;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getInvitationNum() {
            return invitationNum;
        }

        public int getMiningLimitNum() {
            return miningLimitNum;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public int getShareNum() {
            return shareNum;
        }

        public int getShareTaskReward() {
            return shareTaskReward;
        }

        public int getSignReward() {
            return signReward;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getUniversalCardVedioNum() {
            return universalCardVedioNum;
        }

        public int getVedioNum() {
            return videoNum;
        }

        public int getVedioTaskReward() {
            return videoTaskReward;
        }

        public void setActivityDuration(int activityDuration) {
            this.activityDuration = activityDuration;
        }

        public void setCardGroupNum(int cardGroupNum) {
            this.cardGroupNum = cardGroupNum;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setInvitationNum(int invitationNum) {
            this.invitationNum = invitationNum;
        }

        public void setMiningLimitNum(int miningLimitNum) {
            this.miningLimitNum = miningLimitNum;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public void setShareTaskReward(int shareTaskReward) {
            this.shareTaskReward = shareTaskReward;
        }

        public void setSignReward(int signReward) {
            this.signReward = signReward;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUniversalCardVedioNum(int universalCardVedioNum) {
            this.universalCardVedioNum = universalCardVedioNum;
        }

        public void setVedioNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public void setVedioTaskReward(int videoTaskReward) {
            this.videoTaskReward = videoTaskReward;
        }
    }

    /**
     * One entry of debrisDetailVoList, pairing a rewardId with a count num.
     */
    public static class DebridDetailVo extends BaseModel {
        public int num;
        public int rewardId;

        public int getNum() {
            return num;
        }

        public int getRewardId() {
            return rewardId;
        }

        /**
         * True only for rewardId from 1 through 9 inclusive; for example 0 and 10 both give false,
         * as does the int default 0 when rewardId was never set.
         */
        public boolean isNormalDebris() {
            return 1 <= rewardId && rewardId <= 9;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }
    }
}
