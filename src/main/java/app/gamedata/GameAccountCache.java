/*
 * Keeps one process-wide list of game accounts, with the instance created lazily through
 * double-checked locking. hasAccounts fills the list from the cached user while the field is still
 * null, and setAccounts replaces it directly.
 */
package app.gamedata;

import app.helper.AppDataCache;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.quarino.bean.GameAccountDto;

public class GameAccountCache {

    public static GameAccountCache instance;
    public List<GameAccountDto> accounts;

    public static GameAccountCache getInstance() {
        if (instance == null) {
            synchronized (GameAccountCache.class) {
                if (instance == null) {
                    instance = new GameAccountCache();
                }
            }
        }
        return instance;
    }

    public List<GameAccountDto> getAccounts() {
        return accounts;
    }

    /**
     * The lookup runs only while the field is null, so a missing user leaves it null and the
     * lookup is tried again on the next call.
     */
    public boolean hasAccounts() {
        if (accounts == null) {
            UserDto userDto = AppDataCache.getInstance().getUserDto();
            if (userDto != null) {
                accounts = userDto.getGameAccountList();
            }
        }

        return !CollectionUtils.isEmpty(accounts);
    }

    public void setAccounts(List<GameAccountDto> accounts) {
        this.accounts = accounts;
    }
}
