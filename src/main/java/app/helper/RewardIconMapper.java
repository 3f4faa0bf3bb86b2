/*
 * Maps reward kinds, task keys and sign-in day numbers to drawable resource ids for display. The
 * string-key methods first resolve an AppRewardEnum, then share one switch, in which only CRYSTAL
 * has a second icon chosen by the sign flag. Unmatched inputs fall back differently: 0 for
 * rewards, the launcher icon for tasks, and -1 for days. Callers must therefore check for the
 * fallback value of the method they use before setting an image.
 */
package app.helper;

import android.text.TextUtils;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;

public class RewardIconMapper {
     public static int getIconByKey(String key) {
          // Whatever getRewardKeyByKey returns, a null or NONE result ends as 0 in the shared
          // switch.
          AppRewardEnum rewardEnum = AppRewardEnum.getRewardKeyByKey(key);
          return getIconByReward(rewardEnum);
     }

     public static int getIconByKeyAndFlag(String key, boolean flag) {
          AppRewardEnum rewardEnum = AppRewardEnum.getRewardKeyByKey(key);
          return getIconByRewardAndFlag(rewardEnum, flag);
     }

     public static int getIconByReward(AppRewardEnum rewardKey) {
          // The plain lookup uses the non-sign icon, so CRYSTAL gives mrfi_icon_jinbi here.
          return getIconByRewardAndFlag(rewardKey, false);
     }

     public static int getIconByRewardAndFlag(AppRewardEnum rewardKey, boolean isSign) {
          int imageId = 0;

          // Checking for null first also keeps the switch from throwing, since switching on a null
          // enum raises NullPointerException.
          if (rewardKey == null || rewardKey == AppRewardEnum.NONE) {
               return imageId;
          }

          // Any enum value without a case here, not just NONE, leaves imageId at 0.
          switch (rewardKey) {
               case CRYSTAL:
                    imageId = R.mipmap.mrfi_icon_jinbi;
                    // Only CRYSTAL changes with isSign; every other case ignores the flag.
                    if (isSign) {
                         imageId = R.mipmap.qd_icon_jinbi;
                    }
                    break;
               case TICKET:
                    imageId = R.mipmap.mrfi_icon_choujiangquan;
                    break;
               case DUNGEON_HEALTH:
                    imageId = R.mipmap.icon_dxc_tili;
                    break;
               case JACKPOT_POINTS:
                    imageId = R.mipmap.gxhd_icon_nliang;
                    break;
               case LUCKY_CARD:
                    imageId = R.mipmap.gxhd_icon_ouqika;
                    break;
               case PUZZLE_HEALTH:
                    imageId = R.mipmap.mrfl_icon_tili;
                    break;
               case EXPERIENCE:
                    imageId = R.mipmap.gxhd_icon_vip;
                    break;
          }

          return imageId;
     }

     public static int getTaskIcon(String task) {
          // The empty check also protects the switch below, which would throw on a null string.
          if (TextUtils.isEmpty(task)) {
               return R.mipmap.ic_launcher;
          }

          int imageId = R.mipmap.ic_launcher;
          // Matching is exact and case-sensitive. For example, "Sign" does not match "sign" and
          // falls back to the launcher icon.
          switch (task) {
               case "collect_card":
                    imageId = R.mipmap.wanfa_rc_icon_jika;
                    break;
               case "watch_video":
                    imageId = R.mipmap.mine_rc_icon_shiping;
                    break;
               case "turntable":
                    imageId = R.mipmap.wanfa_rc_icon_zhuanpan;
                    break;
               case "ground":
                    imageId = R.mipmap.mine_rc_icon_dixiacheng;
                    break;
               case "jackpot":
                    imageId = R.mipmap.wanfa_rc_icon_wanfa;
                    break;
               case "puzzle":
                    imageId = R.mipmap.wanfa_rc_icon_pintu;
                    break;
               case "sign":
                    imageId = R.mipmap.mine_rc_icon_qiandao;
                    break;
               case "wish":
                    imageId = R.mipmap.wanfa_rc_icon_cangbaoge;
                    break;
               case "share":
                    imageId = R.mipmap.mine_rc_icon_fenxiang;
                    break;
               case "invite":
                    imageId = R.mipmap.wanfa_rc_icon_yaoqing;
                    break;
               case "withdraw_task":
                    imageId = R.mipmap.mine_rc_icon_tixianjin;
                    break;
          }

          return imageId;
     }

     public static int getDayIcon(int position) {
          int iconResourceId = -1;

          // Positions outside 1 to 7, such as 0 or 8, return -1. Within that range, day n maps to
          // qd_pic_n.
          if (position <= 0 || position > 7) {
               return iconResourceId;
          }

          switch (position) {
               case 1:
                    iconResourceId = R.mipmap.qd_pic_1;
                    break;
               case 2:
                    iconResourceId = R.mipmap.qd_pic_2;
                    break;
               case 3:
                    iconResourceId = R.mipmap.qd_pic_3;
                    break;
               case 4:
                    iconResourceId = R.mipmap.qd_pic_4;
                    break;
               case 5:
                    iconResourceId = R.mipmap.qd_pic_5;
                    break;
               case 6:
                    iconResourceId = R.mipmap.qd_pic_6;
                    break;
               case 7:
                    iconResourceId = R.mipmap.qd_pic_7;
                    break;
          }

          return iconResourceId;
     }
}
