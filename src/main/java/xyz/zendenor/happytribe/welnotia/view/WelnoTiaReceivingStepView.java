/*
 * Draws a three-step progress indicator in which each step has an image, an index label and a
 * name, with an arrow after the first two, and marks steps done through updateSteps.
 * StepViewHolder caches those views and is created in initData. The two- and three-argument
 * constructors then read the welnoTiaStepType attribute and, for some types, apply one icon
 * drawable and four color state lists to all three steps. stepViews and stepType are the shared
 * state; every setter and updateSteps dereference stepViews, so initData must have run before
 * parseAttributes or updateSteps.
 */
package xyz.zendenor.happytribe.welnotia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zhang.library.view.XMStrokeTextView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * 领取进度
 */
public class WelnoTiaReceivingStepView extends BaseAppView {

    /**
     * Lookups use fixed ids, so any layout returned by getLayoutId must provide them.
     */
    public static final class StepViewHolder
    {
        //第一步
        public ImageView firstStepImage;
        public XMStrokeTextView firstStepIcon;
        public XMStrokeTextView firstStepName;
        public ImageView firstStepArrow;
        //第二步
        public ImageView secondStepImage;
        public XMStrokeTextView secondStepIcon;
        public XMStrokeTextView secondStepName;
        public ImageView secondStepArrow;
        //第三步
        public ImageView thirdStepImage;
        public XMStrokeTextView thirdStepIcon;
        public XMStrokeTextView thirdStepName;

        public StepViewHolder(View container)
        {
            firstStepImage = container.findViewById(R.id.iv_first_step_icon);
            firstStepIcon = container.findViewById(R.id.tv_first_step_icon);
            firstStepName = container.findViewById(R.id.tv_first_step_name);
            firstStepArrow = container.findViewById(R.id.iv_step_arrow_first);

            secondStepImage = container.findViewById(R.id.iv_second_step_icon);
            secondStepIcon = container.findViewById(R.id.tv_second_step_icon);
            secondStepName = container.findViewById(R.id.tv_second_step_name);
            secondStepArrow = container.findViewById(R.id.iv_step_arrow_second);

            thirdStepImage = container.findViewById(R.id.iv_third_step_icon);
            thirdStepIcon = container.findViewById(R.id.tv_third_step_icon);
            thirdStepName = container.findViewById(R.id.tv_third_step_name);
        }
    }

    public StepViewHolder stepViews;

    /**
     * Holds the welnoTiaStepType attribute, or 0 when the attribute is absent or the one-argument
     * constructor is used, since that constructor never parses attributes.
     */
    public int stepType;

    public WelnoTiaReceivingStepView(@NonNull Context context) {
        super(context);
    }

    public WelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
    }

    public WelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
    }

    @Override
    public void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WelnoTiaReceivingStepView);
        stepType = ta.getInt(R.styleable.WelnoTiaReceivingStepView_welnoTiaStepType, 0);
        // The TypedArray is recycled before styling, so it must not be read after this point.
        ta.recycle();

        // Styles are applied only here, so a later change to stepType has no effect unless
        // applyStepStyles is called again.
        applyStepStyles();
    }

    public final void applyStepStyles()
    {
        // 只有这些类型需要应用图标和颜色样式
        switch (stepType) {
            // For example, stepType 4 gets the icon and colors, while 0, the default, and 3 keep
            // the layout's own look.
            case -1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                setStepIconResId(getStepIconResId(stepType));
                setStepIconTextColor(getStepIconTextColorId(stepType));
                setStepIconStroketColor(getStepIconStrokeColorId(stepType));
                setStepNameTextColor(getStepNameTextColorId(stepType));
                setStepNameStroketColor(getStepNameStrokeColorId(stepType));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_red_receiving_step;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        stepViews = new StepViewHolder(this);
    }

    /**
     * A step counts as done when currentStep exceeds its zero-based index. For example,
     * currentStep 2 selects steps one and two and leaves step three pending; 0 or a negative value
     * selects none, and 3 or more selects all.
     */
    public void updateSteps(int currentStep) {
        boolean isFirstStep = currentStep > 0;
        stepViews.firstStepImage.setSelected(isFirstStep);
        stepViews.firstStepIcon.setSelected(isFirstStep);
        // A done step shows the completion string at 16sp instead of its ordinal string at 24sp.
        // setSelected changes the view state that the selector drawable and color state lists
        // resolve against.
        stepViews.firstStepIcon.setText(isFirstStep ? R.string.red_task_step_complete : R.string.red_task_step_first);
        stepViews.firstStepIcon.setTextSize(isFirstStep ? 16f : 24f);
        stepViews.firstStepName.setSelected(isFirstStep);
        stepViews.firstStepArrow.setSelected(isFirstStep);

        boolean isSecondStep = currentStep > 1;
        stepViews.secondStepImage.setSelected(isSecondStep);
        stepViews.secondStepIcon.setSelected(isSecondStep);
        stepViews.secondStepIcon.setText(isSecondStep ? R.string.red_task_step_complete : R.string.red_task_step_second);
        stepViews.secondStepIcon.setTextSize(isSecondStep ? 16f : 24f);
        stepViews.secondStepName.setSelected(isSecondStep);
        stepViews.secondStepArrow.setSelected(isSecondStep);

        // The third step has no arrow, so only its image, index and name change.
        boolean isThirdStep = currentStep > 2;
        stepViews.thirdStepImage.setSelected(isThirdStep);
        stepViews.thirdStepIcon.setSelected(isThirdStep);
        stepViews.thirdStepIcon.setText(isThirdStep ? R.string.red_task_step_complete : R.string.red_task_step_third);
        stepViews.thirdStepIcon.setTextSize(isThirdStep ? 16f : 24f);
        stepViews.thirdStepName.setSelected(isThirdStep);

    }

    /**
     * Like the four color getters below, this ignores stepType and returns one fixed resource; all
     * five are public and non-final, so a subclass can vary them per type.
     */
    @DrawableRes
    public int getStepIconResId(int stepType)
    {
        return R.drawable.selector_receiving_step_icon;
    }

    @ColorRes
    public int getStepNameTextColorId(int stepType)
    {
        return R.color.color_receiving_step_name_text;
    }

    @ColorRes
    public int getStepNameStrokeColorId(int stepType)
    {
        return R.color.color_receiving_step_name_stroke;
    }

    @ColorRes
    public int getStepIconStrokeColorId(int stepType)
    {
        return R.color.color_receiving_step_index_stroke;

    }

    @ColorRes
    public int getStepIconTextColorId(int stepType)
    {
        return R.color.color_receiving_step_index_text;

    }

    /**
     * The same drawable goes to all three step images, so any difference in look comes only from
     * which resource is passed.
     */
    public void setStepIconResId(@DrawableRes int iconResId)
    {
        stepViews.firstStepImage.setImageResource(iconResId);
        stepViews.secondStepImage.setImageResource(iconResId);
        stepViews.thirdStepImage.setImageResource(iconResId);
    }

    public void setStepIconStroketColor(@ColorRes int colorId)
    {
        // Resolved with a null theme; if the result is null, the stroke colors are left as they
        // were. The other three color setters follow the same pattern.
        ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), colorId, null);
        if (colorStateList != null)
        {
            stepViews.firstStepIcon.setStrokeColor(colorStateList);
            stepViews.secondStepIcon.setStrokeColor(colorStateList);
            stepViews.thirdStepIcon.setStrokeColor(colorStateList);
        }
    }

    public void setStepIconTextColor(@ColorRes int colorId)
    {
        ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), colorId, null);
        if (colorStateList != null)
        {
            stepViews.firstStepIcon.setTextColor((colorStateList));
            stepViews.secondStepIcon.setTextColor(colorStateList);
            stepViews.thirdStepIcon.setTextColor(colorStateList);
        }
    }

    public void setStepNameStroketColor(@ColorRes int colorId)
    {
        ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), colorId, null);
        if (colorStateList != null)
        {
            stepViews.firstStepName.setStrokeColor(colorStateList);
            stepViews.secondStepName.setStrokeColor(colorStateList);
            stepViews.thirdStepName.setStrokeColor(colorStateList);
        }
    }


    public void setStepNameTextColor(@ColorRes int colorId)
    {
        ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), colorId, null);
        if (colorStateList != null)
        {
            stepViews.firstStepName.setTextColor(colorStateList);
            stepViews.secondStepName.setTextColor(colorStateList);
            stepViews.thirdStepName.setTextColor(colorStateList);
        }
    }

}
