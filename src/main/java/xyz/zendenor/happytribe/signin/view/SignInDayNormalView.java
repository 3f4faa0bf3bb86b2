/*
 * Binds one ordinary day cell of the sign-in strip. It supplies its own layout and assigns the
 * base class's view fields from ids in that layout. After the base binding it adds a done label
 * that is visible only on days already signed.
 */
package xyz.zendenor.happytribe.signin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.signin.model.SignInDayListVo;

public class SignInDayNormalView extends SignInDayView {
    /**
     * Exists only in this subclass and is assigned in initData.
     */
    public TextView doneText;

    public SignInDayNormalView(@NonNull Context context) {
        super(context);
    }

    public SignInDayNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDayNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sign_in_day_normal;
    }

    /**
     * Every field that the base setSignInInfo touches must be found here, because binding calls
     * methods on each of them and a null view would throw. All these ids must exist in
     * view_sign_in_day_normal.
     */
    @Override
    public void initData() {
        doneText = findViewById(R.id.tv_day_on_done);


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
        // The base binding runs first, and the done label is then set on top of it.
        super.setSignInInfo(day, isToday);

        // Visibility follows the signed flag, but the text is set either way. It is formatted from
        // the day number through the sign_in_day string resource.
        ActivityBarHelper.setVisible(doneText, day.hasSignedThisDay());
        doneText.setText(AppContext.getString(R.string.sign_in_day, day.getSignDay()));
    }

}
