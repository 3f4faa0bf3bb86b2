/*
 * Maps reward codes and digits to drawable resources and puts a reward picture into an ImageView.
 * showRewardIcon chooses between a local crystal icon from getIconResByCode and an image loaded by
 * URL, while getNumberIcon serves single digits.
 */
package app.slotmachine;

import android.text.TextUtils;
import android.widget.ImageView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;

public class SlotMachineIcons {

    /**
     * 水晶不同类型：Icon图标不一样
     */
    public static int getIconResByCode(String code) {
        // Null or empty codes give 0, which is not a resource id; showRewardIcon never passes such
        // a code because it checks for emptiness first.
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        //滚轮中奖图标  000-999
        int iconRes = R.mipmap.qd_icon_jinbi;
        switch (code) {
            case "000": {
                iconRes = R.mipmap.icon_dqm_000;
                break;
            }
            case "111": {
                iconRes = R.mipmap.icon_dqm_111;
                break;
            }
            case "222": {
                iconRes = R.mipmap.icon_dqm_222;
                break;
            }
            case "333": {
                iconRes = R.mipmap.icon_dqm_333;
                break;
            }
            case "444": {
                iconRes = R.mipmap.icon_dqm_444;
                break;
            }
            case "555": {
                iconRes = R.mipmap.icon_dqm_555;
                break;
            }
            case "666": {
                iconRes = R.mipmap.icon_dqm_666;
                break;
            }
            case "777": {
                iconRes = R.mipmap.icon_dqm_777;
                break;
            }
            case "888": {
                iconRes = R.mipmap.icon_dqm_888;
                break;
            }
            case "999": {
                iconRes = R.mipmap.icon_dqm_999;
                break;
            }
        }
        //根据code来获取Res
        return iconRes;
    }

    /**
     * 设置奖品图标
     */
    public static void showRewardIcon(ImageView rewardImage, String rewardCode, String rewardUrl) {
        if (null == rewardImage) {
            return;
        }
        // A non-empty code selects the local crystal icon, tilted by -25 degrees, and ignores
        // rewardUrl.
        if (!TextUtils.isEmpty(rewardCode)) {
            // 水晶
            rewardImage.setImageResource(getIconResByCode(rewardCode));
            rewardImage.setRotation(-25f);
        } else {
            // 其他
            ImageLoader.loadImageNoPlaceholder(rewardImage.getContext(), rewardUrl, rewardImage);
            // Rotation is set back to 0 because it persists on the view, so an ImageView that
            // earlier showed a tilted crystal would otherwise keep the tilt.
            rewardImage.setRotation(0);
        }
    }

    /**
     * 获取号码图标
     */
    public static int getNumberIcon(int code) {
        // Digits 1 to 9 get their own icon; 0 and every other value, including negatives and 10 or
        // more, give num_0, so getNumberIcon(12) returns the zero icon.
        int iconRes = R.mipmap.num_0;
        switch (code) {
            case 1: {
                iconRes = R.mipmap.num_1;
                break;
            }
            case 2: {
                iconRes = R.mipmap.num_2;
                break;
            }
            case 3: {
                iconRes = R.mipmap.num_3;
                break;
            }
            case 4: {
                iconRes = R.mipmap.num_4;
                break;
            }
            case 5: {
                iconRes = R.mipmap.num_5;
                break;
            }
            case 6: {
                iconRes = R.mipmap.num_6;
                break;
            }
            case 7: {
                iconRes = R.mipmap.num_7;
                break;
            }
            case 8: {
                iconRes = R.mipmap.num_8;
                break;
            }
            case 9: {
                iconRes = R.mipmap.num_9;
                break;
            }
            default: {
                // 默认  0
                iconRes = R.mipmap.num_0;
                break;
            }
        }
        //根据code来获取Res
        return iconRes;
    }
}
