package xyz.zendenor.happytribe.signin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.signin.model.SignInDayListVo;

/**
 * The seventh-day cell has its own layout but uses the same view ids as the normal cell, so the
 * shared base binding fills it too.
 */
public class SignInDay7ThView extends SignInDayView {
    public SignInDay7ThView(@NonNull Context context) {
        super(context);
    }

    public SignInDay7ThView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDay7ThView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sign_in_day_7th;
    }

    @Override
    public void initData() {
        dayBackground = findViewById(R.id.iv_day);
        dayNumIcon = findViewById(R.id.iv_day_num);
        dayText = findViewById(R.id.tv_day);

        rewardIcon = findViewById(R.id.iv_image);
        rewardNumText = findViewById(R.id.tv_num);
        rewardDescText = findViewById(R.id.tv_name);

        shadowIcon = findViewById(R.id.iv_shadow);
        checkIcon = findViewById(R.id.iv_check);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setSignInInfo(SignInDayListVo day, boolean isToday) {
        // The base binding must run first. The fixed chest icon and text set below then replace
        // whatever reward icon and description it set; a remote image it started loading is
        // cancelled, so it can't land over the chest.
        super.setSignInInfo(day, isToday);

        Glide.with(rewardIcon).clear(rewardIcon);
        rewardIcon.setImageResource(R.mipmap.qd_pic_baoxiang);
        rewardDescText.setText("神秘大礼");
    }
}
