/*
 * Keeps one process-wide, in-memory copy of the logged-in user, the app and business global info,
 * the red-point info and the address list. Each is parsed lazily from a JSON string in
 * SharedPreferences on first read, and its setter writes it back. Most user mutators take the same
 * path: getUserDto loads the user, one field changes, saveUserDto persists it and passes the
 * account to other components, and many then post EventPoster.postUserUI so screens refresh.
 * Readers fall back to fixed defaults when nothing is cached or stored, so callers get values even
 * before login. Server config entries are found by numeric id through getGlobalConfig.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.adunion.util.HdtoarUtil;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import base.util.tool.SharedPrefUtil;

import app.ad.flow.AdGlobalConfig;
import app.gamedata.GameAccountCache;
import app.zendevex.ZendeVexManager;

import com.ui.library.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.lifecycle.RedPointManager;

import xyz.zendenor.happytribe.data.model.AccountRedInfoVo;
import xyz.zendenor.happytribe.data.model.AddressInfoVo;
import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.BusinessGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.ChannelAppTabItemDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.GlobalConfigDto;
import xyz.zendenor.happytribe.data.model.PlayInfoDto;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.data.model.UserDto;

public class AppDataCache {
    /**
     * Null until loaded from storage or saved; code should read it through getUserDto so the lazy
     * load runs first.
     */
    public UserDto userDto;
    public BusinessGlobalInfoDto businessGlobalInfo;
    public AppGlobalInfoDto appGlobalInfo;
    /**
     * Lazily loaded from the "key_account_red_tip" entry; the clear methods edit this object in
     * place and then write it back.
     */
    public AccountRedInfoVo accountRedInfo;
    /**
     * Cached list of addresses; an empty list counts as not cached, so getAddressList reads
     * storage again.
     */
    public List<AddressInfoVo> addressList;
    /**
     * Held only in memory, so it is false again after each process start until setGuideActive is
     * called.
     */
    public boolean guideActive;
    /**
     * From the develop_config URL of the business global info (BusinessRequests.fetchGlobalInfo).
     */
    public boolean showVideoIcon;
    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    public static AppDataCache instance;
    /**
     * Set to true by saveUserDto when a user is saved; nothing in this class sets it back to
     * false.
     */
    public boolean initialized = false;

    public static AppDataCache getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppDataCache.class) {
                if (instance == null) {
                    instance = new AppDataCache();
                }
            }
        }
        return instance;
    }

    public AppGlobalInfoDto getAppGlobalInfo() {
        // The memory copy wins, so stored JSON is parsed again only while the field is still null.
        if (appGlobalInfo != null) {
            return appGlobalInfo;
        }
        String json = SharedPrefUtil.getString("AppGlobalInfoDtoKey");
        // No stored JSON gives null, and callers such as getAutoGoldSwitch then use their own
        // defaults.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String tag = "getAppGlobalInfoDto";
        appGlobalInfo = GsonUtil.fromJson(json, AppGlobalInfoDto.class, tag);
        return appGlobalInfo;
    }

    public void setAppGlobalInfo(AppGlobalInfoDto appGlobalInfoDto) {
        appGlobalInfo = appGlobalInfoDto;
        SharedPrefUtil.putString(AppContext.getContext(), "AppGlobalInfoDtoKey", GsonUtil.toJson(appGlobalInfoDto, AppGlobalInfoDto.class));
    }

    public UserDto getUserDto() {
        if (userDto != null) {
            return userDto;
        }
        String json = SharedPrefUtil.getString("userDtoKey");
        if (TextUtils.isEmpty(json)) {
            // The field is still null here, so this returns null when no user has been stored.
            return userDto;
        }
        String tag = "getuserDto";
        userDto = GsonUtil.fromJson(json, UserDto.class, tag);
        return userDto;
    }

    /**
     * Replaces the cached user and persists it before the side effects run, so those side effects
     * and any later read see the same user.
     */
    public void saveUserDto(Context context, UserDto dto) {
        userDto = dto;
        SharedPrefUtil.putString(context, "userDtoKey", GsonUtil.toJson(dto, UserDto.class));
        // A null user stands for no login: only the stored account code is cleared, while the game
        // accounts, ad config and HdtoarUtil keep what they had.
        if (dto != null) {
            // The cache holds a user from here on (LogUtil.shouldShowAd waits for it).
            initialized = true;
            PrefHelper.setAccountCode(context, dto.getAccountCode());
            GameAccountCache.getInstance().setAccounts(dto.getGameAccountList());
            AdGlobalConfig.accountCode = dto.getAccountCode();
            HdtoarUtil.saveUserInfo(context, dto.getAccountCode(), dto.getRegisterTime());
        } else {
            PrefHelper.setAccountCode(context, "");
        }
    }

    public void setShortcutFlag(int flag) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        // Read before the change, so the user UI event fires only when the flag was 0 before the
        // update; for example 0 to 1 posts, 1 to 2 does not.
        boolean isShortcutFlagZero = isShortcutFlagZero();
        userDto.setShortcutFlag(flag);
        if (isShortcutFlagZero) {
            EventPoster.postUserUI();
        }
        saveUserDto(AppContext.getContext(), userDto);
    }

    // Users without a bound WeChat account get the app name in their nickname shown as a guest label
    public String getDisplayNickname() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return "游客";
        }
        String nickname = userDto.getNickname();
        // Users with a bound WeChat account get their nickname unchanged, with no placeholder
        // replacement.
        if (userDto.hasBindWeChat()) {
            return nickname;
        }
        String appName = AppUtil.getAppName(AppContext.getContext());
        // With app name A, a nickname "A123" becomes "游客123", and the placeholder step below then
        // swaps "皮皮" for the app name.
        if (!TextUtils.isEmpty(nickname) && nickname.contains(appName)) {
            nickname = nickname.replace(appName, "游客");
        }
        return replaceNicknamePlaceholder(nickname);
    }

    @SuppressLint("WrongConstant")
    public int getConfig63Value() {
        GlobalConfigDto globalConfigDto = getGlobalConfig(63);
        // Falls back to 1 when config 63 is absent.
        return globalConfigDto == null ? 1 : globalConfigDto.getIntVal();
    }

    public boolean hasBindWeChat() {
        UserDto userDto = getUserDto();
        return userDto != null && userDto.hasBindWeChat();
    }

    public String getNickname() {
        // Called for its side effect of loading the field, which is then read directly.
        this.getUserDto();
        if (this.userDto == null) {
            return "";
        } else {
            return this.userDto.getNickname();
        }
    }

    public String getHeadAvatar() {
        UserDto userDto = getUserDto();
        return userDto != null ? userDto.getHeadAvatar() : "";
    }

    public String getUserDtoKeyValue() {
        // Returns the raw stored JSON, not the cached object, so it can differ from getUserDto
        // after an unsaved in-memory change.
        return SharedPrefUtil.getString("userDtoKey");
    }

    public int getMagicNum() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getMagicNum();
    }

    public boolean hasFeedbackRed() {
        AccountRedInfoVo vo = getAccountRedInfo();
        return vo != null && vo.isShowFeedbackRed();
    }

    /**
     * Adds num to the cached value, persists it, then refreshes the user UI. A negative num
     * subtracts, and there is no floor or cap.
     */
    public void addMagicNum(int num) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        // For example 100 with num -30 stores 70.
        userDto.setMagicNum(userDto.getMagicNum() + num);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public int getHealth() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getHealth();
    }

    public void setHealth(int health) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setHealth(health);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public final int getConfig65Value() {
        GlobalConfigDto globalConfigDto = getGlobalConfig(65);
        // Falls back to 2 when config 65 is absent.
        return globalConfigDto == null ? 2 : globalConfigDto.getIntVal();
    }

    public int getLevel() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getLevel();
    }

    public void setLevel(int level) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setLevel(level);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public void addTotalVideoNum() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        // Adds one to the lifetime count, then persists and refreshes the UI.
        userDto.setTotalVideoNum(userDto.getTotalVideoNum() + 1);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public int getTotalVideoNum() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getTotalVideoNum();
    }

    public int getDayVideoNumNow() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getDayVideoNumNow();
    }

    public void addShortcutRedNum() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setShortcutRedNum(userDto.getShortcutRedNum() + 1);
        saveUserDto(AppContext.getContext(), userDto);
    }

    public int getShortcutRedNum() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getShortcutRedNum();
    }

    public void addDailyShortcutRedNum() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setDailyShortcutRedNum(userDto.getDailyShortcutRedNum() + 1);
        saveUserDto(AppContext.getContext(), userDto);
    }

    public int getDailyShortcutRedNum() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getDailyShortcutRedNum();
    }

    public int getEarnGoldCount() {
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getEarnGoldCount();
    }

    public void reduceEarnGoldCount() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        // Math.max keeps the count at zero or above: 3 becomes 2, and 0 stays 0.
        userDto.setEarnGoldCount(Math.max(userDto.getEarnGoldCount() - 1, 0));
        saveUserDto(AppContext.getContext(), userDto);
    }

    public void clearMallBattleFlag() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setMallBattleFlag(0);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public void setWithdrawTaskFlag(int flag) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setWithdrawTaskFlag(flag);
        saveUserDto(AppContext.getContext(), userDto);
        EventPoster.postUserUI();
    }

    public ResourceSiteListVo getCurrentResourceSite(int adSiteId) {
        BusinessGlobalInfoDto businessGlobalInfoDto = getBusinessGlobalInfo();
        if (businessGlobalInfoDto == null) {
            return null;
        }
        // The first matching entry in list order wins even if several are current;
        // getCurrentResourceSites returns all of them.
        for (ResourceSiteListVo vo : businessGlobalInfoDto.getResourceSiteListVoList()) {
            if (vo.getAdSiteId() == adSiteId && vo.isCurrentTime()) {
                return vo;
            }
        }
        return null;
    }

    public boolean isShortcutFlagZero() {
        UserDto userDto = getUserDto();
        return userDto != null && userDto.getShortcutFlag() == 0;
    }

    public boolean isConfig65VideoNumReached() {
        // With config 65 absent the threshold is 2, so this turns true once the total video count
        // is 2.
        return getTotalVideoNum() >= getConfig65Value();
    }

    public boolean isShortcutRedReached() {
        // With config 62 absent the threshold is 3, so three daily shortcut rewards reach it.
        int config62Value = getConfig62Value();
        return getDailyShortcutRedNum() >= config62Value;
    }

    // Looks up a server-side global config entry by its id
    public GlobalConfigDto getGlobalConfig(int globalConfigId) {
        // Linear scan that returns the first entry whose id matches, or null when there is no app
        // info, no list, or no match.
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null || CollectionUtils.isEmpty(appGlobalInfoDto.getGlobalConfigDtoList())) {
            return null;
        }
        for (GlobalConfigDto dto : appGlobalInfoDto.getGlobalConfigDtoList()) {
            if (dto.getId() != globalConfigId) {
                continue;
            }
            return dto;
        }
        return null;
    }

    public String getShortcutSuperRedSchedule() {
        UserDto userDto = getUserDto();
        return userDto == null ? "" : userDto.getShortcutSuperRedSchedule();
    }

    public void setShortcutSuperRedSchedule(String str) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setShortcutSuperRedSchedule(str);
        saveUserDto(AppContext.getContext(), userDto);
    }

    public boolean isShortcutSuperRedDone() {
        int autoGoldSwitch = getAutoGoldSwitch();
        // Done means the switch equals 2; with no app info it reads 1, so the result is false.
        return autoGoldSwitch == 2;
    }

    // Replaces the placeholder in a nickname with the app name
    public String replaceNicknamePlaceholder(String str) {
        // String.replace swaps every occurrence of the placeholder, not just the first.
        if (!TextUtils.isEmpty(str) && str.contains("皮皮")) {
            String appName = AppUtil.getAppName(AppContext.getContext());
            return str = str.replace("皮皮", appName);
        }
        return str;
    }

    // Config value is in minutes
    public long getConfigIntervalMillis() {
        GlobalConfigDto globalConfigDto = getGlobalConfig(46);
        if (globalConfigDto == null) {
            // Without config 46 the interval is one hour, 3600000 ms.
            return 3600000L;
        }
        // The minutes are multiplied in int first, then widened by 1000L; for example 30 gives 30
        // * 60 = 1800, then 1800000 ms.
        return globalConfigDto.getIntVal() * 60 * 1000L;
    }

    public void clearSignRed() {
        // Each clear method edits the cached red-point object in place, persists it, broadcasts
        // it, and recounts red points, in that order.
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if (accountRedInfoVo != null) {
            accountRedInfoVo.setIsSignRed(0);
            setAccountRedInfo(accountRedInfoVo);
            EventPoster.postAccountRedInfo(accountRedInfoVo);
            RedPointManager.getInstance().refreshCount();
        }
    }

    public void clearAddressReaded() {
        AccountRedInfoVo vo = getAccountRedInfo();
        if (vo != null) {
            vo.setAddressReaded();
            setAccountRedInfo(vo);
            EventPoster.postAccountRedInfo(vo);
            RedPointManager.getInstance().refreshCount();
        }
    }

    public void clearWelfareRed() {
        AccountRedInfoVo vo = getAccountRedInfo();
        if (vo != null) {
            vo.setIsWelfareRed(0);
            setAccountRedInfo(vo);
            EventPoster.postAccountRedInfo(vo);
            RedPointManager.getInstance().refreshCount();
        }
    }

    public void clearAddressRed() {
        AccountRedInfoVo vo = getAccountRedInfo();
        if (vo == null) {
            return;
        }
        // Unlike the other clear methods, no red-info event is posted; only the red-point count is
        // refreshed.
        vo.setAddressRedPointShow();
        setAccountRedInfo(vo);
        RedPointManager.getInstance().refreshCount();
    }

    public void clearFeedbackRed(boolean flag) {
        AccountRedInfoVo vo = getAccountRedInfo();
        if (vo != null) {
            vo.setFeedBackRead();
            setAccountRedInfo(vo);
            EventPoster.postAccountRedInfo(vo);
            RedPointManager.getInstance().refreshCount();
        }
    }

    public boolean hasSignInRed() {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.showSignInRed();
    }

    public AccountRedInfoVo getAccountRedInfo() {
        if (this.accountRedInfo != null) {
            return this.accountRedInfo;
        }
        String json = SharedPrefUtil.getString("key_account_red_tip");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsed without a tag argument, unlike the other lazy loaders in this class.
        this.accountRedInfo = GsonUtil.fromJson(json, AccountRedInfoVo.class);
        return this.accountRedInfo;
    }

    public void setAccountRedInfo(AccountRedInfoVo vo) {
        this.accountRedInfo = vo;
        SharedPrefUtil.putString(AppContext.getContext(), "key_account_red_tip", GsonUtil.toJson(vo, AccountRedInfoVo.class));
    }

    public boolean showFinalDuel() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return false;
        }
        return userDto.showFinalDuel();
    }

    public boolean hasWithdrawCashDuel() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return false;
        }
        return userDto.hasWithdrawCashDuel();
    }

    public boolean hasMallEarnGoldFrequency() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return false;
        }
        return userDto.mallEarnGoldCountHasFrequency();
    }

    public int getAutoGoldSwitch() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            // Defaults to 1 when no app info is available, the same as getDrawSwitch.
            return 1;
        }
        return appGlobalInfoDto.getAutoGoldSwitch();
    }

    public boolean hasVipWelfareRed() {
        AccountRedInfoVo vo = getAccountRedInfo();
        return vo != null && vo.showVipWelfareRed();
    }

    public int getDrawSwitch() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return 1;
        }
        return appGlobalInfoDto.getDrawSwitch();
    }

    public int getDefaultPuzzleId() {
        UserDto userDto = getUserDto();
        return userDto != null ? userDto.getDefaultPuzzleId() : 0;
    }

    public void setDefaultPuzzleId(int puzzleId) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setDefaultPuzzleId(puzzleId);
        saveUserDto(AppContext.getContext(), userDto);
    }

    public int getDefaultPuzzleIdFromApp() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        // Reads the app-wide default from the global info, whereas getDefaultPuzzleId reads the
        // user's own value.
        return appGlobalInfoDto != null ? appGlobalInfoDto.defaultPuzzleId : 0;
    }

    public int getDefaultMallCategoryId() {
        UserDto userDto = getUserDto();
        return userDto != null ? userDto.getDefaultMallCategoryId() : 0;
    }

    public int getVideoIncreaseHealth() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return 0;
        }
        return appGlobalInfoDto.getVideoIncreaseHealth();
    }

    public int getAutoContinuousVideoLimit() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            // Defaults to 10 videos when no app info is available.
            return 10;
        }
        return appGlobalInfoDto.getAutoContinuousVideoLimit();
    }

    public int getAutoContinuousIntervalTime() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            // Defaults to 5 when no app info is available.
            return 5;
        }
        return appGlobalInfoDto.getAutoContinuousVideoIntervalTime();
    }

    public int getAdvertCloseTimeMillis() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return 5000;
        }
        // The server value is in seconds; for example 3 becomes 3000 ms, and no app info gives
        // 5000.
        return appGlobalInfoDto.getAdvertCloseTimeSeconds() * 1000;
    }

    public boolean canShowUninstallKeep() {
        UserDto userDto = getUserDto();
        return userDto != null && userDto.canShowUninstallKeepInternal();
    }

    public String getExclusiveInviteCode() {
        UserDto userDto = getUserDto();
        return userDto == null ? "" : userDto.getExclusiveInviteCode();
    }

    public void processWatchOnceVideo() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.processWatchOnceVideo();
        saveUserDto(AppContext.getContext(), userDto);
    }

    public boolean isWatchAdLimited() {
        UserDto userDto = getUserDto();
        return userDto != null && userDto.isWatchAdLimited();
    }

    public boolean hasNewVersion() {
        BusinessGlobalInfoDto businessGlobalInfoDto = getBusinessGlobalInfo();
        // A missing business info or missing version info both count as no new version; otherwise
        // the version info's own flag decides.
        boolean isNoVersion = businessGlobalInfoDto == null || businessGlobalInfoDto.getVersionInfo() == null;
        return !isNoVersion && !businessGlobalInfoDto.getVersionInfo().isNoVersion();
    }

    public List<ChannelAppTabItemDto> getAppTabs() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return null;
        }
        if (appGlobalInfoDto.getAppTabDto() == null) {
            return null;
        }
        if (appGlobalInfoDto.getAppTabDto().getTabs() == null) {
            return null;
        }
        // An empty list also returns null, so callers only need the null check.
        if (appGlobalInfoDto.getAppTabDto().getTabs().isEmpty()) {
            return null;
        }
        return appGlobalInfoDto.getAppTabDto().getTabs();
    }

    public boolean hasAppTabs() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return false;
        }
        if (appGlobalInfoDto.getAppTabDto() == null) {
            return false;
        }
        if (appGlobalInfoDto.getAppTabDto().getTabs() == null) {
            return false;
        }
        return !appGlobalInfoDto.getAppTabDto().getTabs().isEmpty();
    }

    /**
     * Returns the index of the first tab flagged as mall; for tabs [home, wish, mall] that is 2,
     * and no tabs or no flagged tab gives 0.
     */
    public int getMallPosition() {
        List<ChannelAppTabItemDto> tabs = getAppTabs();
        if (tabs != null) {
            int cnt = 0;
            for (ChannelAppTabItemDto dto : tabs) {
                if (dto.isMallPosition()) {
                    return cnt;
                }
                cnt++;
            }
        }
        return 0;
    }

    public int getGamePosition() {
        List<ChannelAppTabItemDto> tabs = getAppTabs();
        if (tabs != null) {
            int cnt = 0;
            for (ChannelAppTabItemDto dto : tabs) {
                if (dto.isGamePosition()) {
                    return cnt;
                }
                cnt++;
            }
        }
        // Defaults to index 2 when no tab is flagged as the game tab.
        return 2;
    }

    public int getMinePosition() {
        List<ChannelAppTabItemDto> tabs = getAppTabs();
        if (tabs != null) {
            int cnt = 0;
            for (ChannelAppTabItemDto dto : tabs) {
                if (dto.isMinePosition()) {
                    return cnt;
                }
                cnt++;
            }
        }
        // Defaults to index 3 when no tab is flagged as the mine tab.
        return 3;
    }

    public int getWishTabPosition() {
        List<ChannelAppTabItemDto> tabs = getAppTabs();
        if (tabs != null) {
            int cnt = 0;
            for (ChannelAppTabItemDto dto : tabs) {
                if (dto.isWishPosition()) {
                    return cnt;
                }
                cnt++;
            }
        }
        // Defaults to index 1 when no tab is flagged as the wish tab.
        return 1;
    }

    public boolean needReplaceLuckyDrawPage() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        return appGlobalInfoDto == null ? false : appGlobalInfoDto.needReplaceLuckyDrawPage();
    }

    public boolean isNorroRenOpen() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        return appGlobalInfoDto == null ? false : appGlobalInfoDto.norroRenSwitchHasOpen();
    }

    public boolean isTotalVideoNumReached() {
        // With config 66 absent the threshold is 5 videos.
        return getTotalVideoNum() >= getConfig66Value();
    }

    public int getConfig66Value() {
        GlobalConfigDto dto = getGlobalConfig(66);
        return dto == null ? 5 : dto.getIntVal();
    }

    public int getConfig67Value() {
        GlobalConfigDto dto = getGlobalConfig(67);
        // Falls back to 3000 when config 67 is absent.
        return dto == null ? 3000 : dto.getIntVal();
    }

    public int getConfig62Value() {
        GlobalConfigDto dto = getGlobalConfig(62);
        return dto == null ? 3 : dto.getIntVal();
    }

    public BusinessGlobalInfoDto getBusinessGlobalInfo() {
        if (businessGlobalInfo != null) {
            return businessGlobalInfo;
        }
        String json = SharedPrefUtil.getString("BusinessGlobalInfoDtoKey");
        if (TextUtils.isEmpty(json)) {
            // The field is still null here, so no stored info gives null.
            return businessGlobalInfo;
        }
        String tag = "getBusinessGlobalInfoDto";
        businessGlobalInfo = GsonUtil.fromJson(json, BusinessGlobalInfoDto.class, tag);
        return businessGlobalInfo;
    }

    public void setBusinessGlobalInfo(BusinessGlobalInfoDto dto) {
        businessGlobalInfo = dto;
        SharedPrefUtil.putString(AppContext.getContext(), "BusinessGlobalInfoDtoKey", GsonUtil.toJson(dto, BusinessGlobalInfoDto.class));
    }

    /**
     * Gold and health replace the stored values rather than adding to them. Tickets go to
     * ZendeVexManager, not the user. Only fields the reward marks as present change, but the user
     * is saved and the UI event is posted even when none are.
     */
    public void applyCommonReward(CommonRewardVo vo) {
        if (vo == null) {
            return;
        }
        UserDto dto = getUserDto();
        if (dto == null) {
            return;
        }
        if (vo.hasGoldVal()) {
            dto.setMagicNum(vo.getGold());
        }
        if (vo.hasTicketsVal()) {
            int tickets = vo.getTickets();
            ZendeVexManager.getInstance().setTicketNum(tickets);
        }
        if (vo.hasHealthVal()) {
            int health = vo.getHealth();
            dto.setHealth(health);
        }
        // Saving persists the gold and health changes; tickets were already passed on above.
        saveUserDto(AppContext.getContext(), dto);
        EventPoster.postUserUI();
    }

    public boolean isConfig64Enabled() {
        GlobalConfigDto dto = getGlobalConfig(64);
        // Enabled only for a positive value; a missing entry, 0 or a negative value all give
        // false.
        return dto != null && dto.getIntVal() > 0;
    }

    public boolean isHinted() {
        UserDto dto = getUserDto();
        if (dto == null) {
            return false;
        }
        // Only exactly 1 counts as hinted; any other value gives false.
        return dto.getIsHint() == 1;
    }

    public boolean hasAddressList() {
        List<AddressInfoVo> list = getAddressList();
        return !CollectionUtils.isEmpty(list);
    }

    public List<AddressInfoVo> getAddressList() {
        if (!CollectionUtils.isEmpty(addressList)) {
            return addressList;
        }
        String json = SharedPrefUtil.getString("key_address_list");
        // Nothing stored gives a new empty list that is not kept in the field.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the generic element type, so Gson builds AddressInfoVo objects
        // rather than generic maps.
        List<AddressInfoVo> list = GsonUtil.fromJson(json, new TypeToken<List<AddressInfoVo>>() {
        }.getType());
        addressList = list;
        return addressList;
    }

    public void setAddressList(List<AddressInfoVo> list) {
        addressList = list;
        Type type = new TypeToken<List<AddressInfoVo>>() {
        }.getType();
        SharedPrefUtil.putString(AppContext.getContext(), "key_address_list", GsonUtil.toJson(list, type));
        // The red-point count is refreshed because changing the addresses can change it.
        RedPointManager.getInstance().refreshCount();
    }

    public boolean shouldShowGuide() {
        boolean guideActive = isGuideActive();
        // Both the in-memory flag and the server switch (isOpenNewerGuide equal to 1) must be on.
        return guideActive && isNewerGuideOpen();
    }

    public boolean isNewerGuideOpen() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        return appGlobalInfoDto != null && appGlobalInfoDto.getIsOpenNewerGuide() == 1;
    }

    public boolean isGuideActive() {
        return guideActive;
    }

    public void setGuideActive(boolean active) {
        // Not persisted; the flag lasts only until the process ends.
        guideActive = active;
    }

    public String getRegisterTime() {
        UserDto dto = getUserDto();
        if (dto == null) {
            return "";
        }
        return dto.getRegisterTime();
    }

    public List<PlayInfoDto> getPlayInfoList() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto != null) {
            List<PlayInfoDto> list = appGlobalInfoDto.getPlayInfoList();
            if (list != null) {
                return list;
            }
        }
        // Null when there is no app info or no play list, never an empty list built here.
        return null;
    }

    public List<ResourceSiteListVo> getCurrentResourceSites(int adSiteId) {
        // Always returns a list, empty when there is no business info or no match, keeping the
        // server's order.
        List<ResourceSiteListVo> list = new ArrayList<>();
        BusinessGlobalInfoDto businessGlobalInfoDto = getBusinessGlobalInfo();
        if (businessGlobalInfoDto == null) {
            return list;
        }
        for (ResourceSiteListVo vo : businessGlobalInfoDto.getResourceSiteListVoList()) {
            // Keeps only entries for this site whose time window is current.
            if (vo.getAdSiteId() != adSiteId || !vo.isCurrentTime()) {
                continue;
            }
            list.add(vo);
        }
        return list;
    }
}
