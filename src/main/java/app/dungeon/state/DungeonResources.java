/*
 * Maps numeric dungeon codes to display text and drawable resource ids, and rolls a random dice
 * value. Every method is a static switch with no shared state. Unknown codes fall back to a
 * default: an empty string, the confirm label, a first-theme resource, or 0 where no image
 * applies.
 */
package app.dungeon.state;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

public class DungeonResources {

    /**
     * Shuffling the fixed-size list from Arrays.asList is allowed because shuffle only swaps
     * elements; taking index 0 gives each of 1 to 5 an equal chance, so the result is never 6.
     */
    public static int rollDice() {
        List<Integer> numbers = Arrays.asList(1, 2, 3, 4, 5);
        // 洗牌
        Collections.shuffle(numbers);
        return numbers.get(0);
    }

    /**
     * 获取事件单元格内容
     * @param type              类型
     * @return                  返回事件
     */
    public static String eventContent(int type) {
        // Only types 3, 4, 6 and 7 have text; any other type yields an empty string, so callers
        // can test for emptiness.
        switch (type) {
            case 3: return AppContext.getString(R.string.dungeon_event_content_direct_pass);
            case 4: return AppContext.getString(R.string.dungeon_event_content_restart_level);
            case 6: return AppContext.getString(R.string.dungeon_event_content_game_dice);
            case 7: return AppContext.getString(R.string.dungeon_event_content_fallback_level);
            default:
                return "";
        }
    }

    /**
     * 获取事件单元格操作按钮文案
     * @param type              类型
     * @return                  返回操作按钮文案
     */
    public static String eventOperation(int type) {
        // Types 3 and 6 get their own button labels; every other type, including 4 and 7, shows
        // the generic confirm text.
        switch (type) {
            case 3: return AppContext.getString(R.string.dungeon_event_operation_go);
            case 6: return AppContext.getString(R.string.dungeon_event_operation_join);
            default:
                return AppContext.getString(R.string.text_confirm);
        }
    }

    /**
     * Themes 2 to 5 map to their own image; 1, 0 and any out-of-range theme all fall back to the
     * first map image.
     */
    public static int mapBackground(int theme) {
        return switch (theme) {
            case 2 -> R.mipmap.fanhui_ditu2;
            case 3 -> R.mipmap.fanhui_ditu3;
            case 4 -> R.mipmap.fanhui_ditu4;
            case 5 -> R.mipmap.fanhui_ditu5;
            default -> R.mipmap.fanhui_ditu1;
        };
    }

    /**
     * Ids 3 to 16 each have an icon; any other id returns 0, so callers must handle a missing icon
     * instead of passing 0 on as an image.
     */
    public static int itemIcon(int itemId) {
        return switch (itemId) {
            case 3 ->
                    R.mipmap.icon_dxc_zhiti;
            case 4 ->
                    R.mipmap.icon_dxc_migong;
            case 5 ->
                    R.mipmap.icon_dxc_shu;
            case 6 ->
                    R.mipmap.icon_dxc_touzi;
            case 7 ->
                    R.mipmap.icon_dxc_xuanfeng;
            case 8 ->
                    R.mipmap.icon_dxc_louti;
            case 9 ->
                    R.mipmap.icon_dxc_jinbi1;
            case 10 ->
                    R.mipmap.icon_dxc_jinbi2;
            case 11 ->
                    R.mipmap.icon_dxc_jinbi3;
            case 12 ->
                    R.mipmap.icon_dxc_hongbao1;
            case 13 ->
                    R.mipmap.icon_dxc_hongbao2;
            case 14 ->
                    R.mipmap.icon_dxc_hongbao3;
            case 15 ->
                    //道具：抽奖券
                    R.mipmap.mrfi_icon_choujiangquan;
            case 16 ->
                    //道具：体力
                    R.mipmap.icon_dxc_tili;
            default -> 0;
        };
    }

    /**
     * Themes 2 to 5 pick a colored brick selector; theme 1 and any unknown value use the purple
     * one.
     */
    public static int brickSelector(int theme) {
        return switch (theme) {
            case 2 ->
                    //红色
                    R.drawable.selector_brick_red;
            case 3 ->
                    //褐色
                    R.drawable.selector_brick_brown;
            case 4 ->
                    //蓝色
                    R.drawable.selector_brick_blue;
            case 5 ->
                    //翠绿
                    R.drawable.selector_brick_green;
            default -> // 紫色
                    R.drawable.selector_brick_purple;
        };
    }

    /**
     * Only values 3 to 7 have an icon; all other values, including 1 and 2, return 0.
     */
    public static int diceIcon(int theme) {
        return switch (theme) {
            case 3 ->
                    R.mipmap.icon_zhit_d;
            case 4 ->
                    R.mipmap.icon_migong_d;
            case 5 ->
                    R.mipmap.icon_shu_d;
            case 6 ->
                    R.mipmap.icon_touz_touzii_d;
            case 7 ->
                    R.mipmap.icon_dxuanfeng_d;
            default -> 0;
        };
    }

    /**
     * Values 2 to 6 pick the matching face; 1, 0 and anything above 6 show the one-point face,
     * e.g. 7 shows one point.
     */
    public static int diceFace(int theme) {
        return switch (theme) {
            case 2 ->
                    R.mipmap.touzi2;
            case 3 ->
                    R.mipmap.touzi3;
            case 4 ->
                    R.mipmap.touzi4;
            case 5 ->
                    R.mipmap.touzi5;
            case 6 ->
                    R.mipmap.touzi6;
            default -> // 默认1点
                    R.mipmap.touzi1;
        };
    }

    /**
     * Uses the same theme ranges as mapBackground but returns a different set of background
     * images.
     */
    public static int mapBgDrawable(int theme) {
        return switch (theme) {
            case 2 ->
                    R.mipmap.bg_ditu2;
            case 3 ->
                    R.mipmap.bg_ditu3;
            case 4 ->
                    R.mipmap.bg_ditu4;
            case 5 ->
                    R.mipmap.bg_ditu5;
            default ->
                    R.mipmap.bg_ditu1;
        };
    }
}
