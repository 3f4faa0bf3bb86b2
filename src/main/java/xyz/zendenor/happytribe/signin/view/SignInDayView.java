/*
 * Abstract cell for one sign-in day. Subclasses supply the layout and assign the shared view
 * fields. setSignInInfo then fills those fields from a SignInDayListVo: the day badge, the today
 * label, the reward icon, count and text, and the signed marks. setSelected forwards the selection
 * state to the background, the day text and the reward text.
 */
package xyz.zendenor.happytribe.signin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.helper.ImageLoader;
import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.signin.model.SignInDayListVo;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

public abstract class SignInDayView extends BaseAppView {

    public ImageView dayBackground;
    public ImageView dayNumIcon;

    public TextView dayText;

    public ImageView rewardIcon;
    public TextView rewardNumText;
    public TextView rewardDescText;

    public ImageView shadowIcon;
    public ImageView checkIcon;

    public SignInDayView(@NonNull Context context) {
        super(context);
    }

    public SignInDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        dayBackground.setSelected(selected);
        dayText.setSelected(selected);

        rewardDescText.setSelected(selected);
    }

    public void setSignInInfo(SignInDayListVo day, boolean isToday) {

        int dayIcon = RewardIconMapper.getDayIcon(day.getSignDay());

        // A result of -1 from getDayIcon means there is no badge for that day number, so the badge
        // view is set GONE.
        if (dayIcon != -1) {
            dayNumIcon.setImageResource(dayIcon);
        } else {
            dayNumIcon.setVisibility(GONE);
        }

        // Only the current day gets the today label; every other day hides the text entirely.
        if (isToday) {
            dayText.setText(R.string.sign_in_day_today);
        } else {
            dayText.setVisibility(GONE);
        }


        // a bundled icon for the reward key wins over the remote image
        int rewardIconByKey = RewardIconMapper.getIconByKeyAndFlag(day.getRewardKey(), true);
        // A result of 0 means no bundled icon exists for the key, so the remote image URL is
        // loaded without a placeholder.
        if (rewardIconByKey != 0) {
            rewardIcon.setImageResource(rewardIconByKey);
        } else {
            ImageLoader.loadImageNoPlaceholder(rewardIcon.getContext(), day.getRewardImage(), rewardIcon);
        }

        // The count is padded with a space on each side. For example, a count of 5 gives the
        // text_num format of 5 wrapped in spaces.
        rewardNumText.setText(" " + AppContext.getString(R.string.text_num, day.getRewardNum()) + " ");
        rewardDescText.setText(day.getRewardDesc());

        // The shadow and the check mark follow the same signed flag, so they are always shown or
        // hidden together.
        ActivityBarHelper.setVisible(shadowIcon, day.hasSignedThisDay());
        ActivityBarHelper.setVisible(checkIcon, day.hasSignedThisDay());
    }
}
