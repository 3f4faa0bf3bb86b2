/*
 * Builds a title bar from layout_titlebar with back and close icons, a title, and a right-hand
 * label or icon. Clicks are forwarded to an optional NavigationCallback. The XML constructor reads
 * the tnb* attributes into fields, recycles the TypedArray and then calls initView, which applies
 * only the values that differ from their "unset" markers. The one-argument constructor sets those
 * markers itself and adds no title, label or icons. Because whiteBackground stays false there,
 * that bar gets colorPrimary, while the XML default is white.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import xyz.zendenor.happytribe.R;

@SuppressLint("NewApi")
public class TitleNavigationbar extends LinearLayout implements View.OnClickListener {

    public final Context context;

    public ImageView backImageView;
    public ImageView closeImageView;

    public TextView titleView;
    public TextView rightTextView;
    public ImageView rightImageView;

    public View titlebarView;

    public NavigationCallback delegate;

    public boolean whiteBackground;
    public Drawable background;

    public String title;
    /**
     * -1 means "not set" for color and size. As an ARGB int, -1 is opaque white, so an explicit
     * white color is also left at the layout's own color.
     */
    public int titleColor;
    public float titleSize;

    public String rightText;
    public int rightColor;
    public float rightSize;

    public int leftImageRes;
    public int rightImageRes;

    public TitleNavigationbar(Context context) {
        super(context);
        this.context = context;
        titleColor = -1;
        titleSize = -1;
        rightColor = -1;
        rightSize = -1;
        initView();
    }

    public final void initView() {
        // Because inflate is given this as root and attaches to it, the returned view is this bar,
        // and all children are found inside it.
        titlebarView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

        backImageView = titlebarView.findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);
        closeImageView = titlebarView.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(this);

        rightImageView = titlebarView.findViewById(R.id.iv_right);
        rightImageView.setOnClickListener(this);

        titleView = titlebarView.findViewById(R.id.tv_title);
        rightTextView = titlebarView.findViewById(R.id.tv_right);
        rightTextView.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        if (titleColor != -1) {
            setTitleTextColor(titleColor);
        }
        if (titleSize != -1) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension. That call has
            // already turned the attribute into pixels, so 16sp at density 2 is applied as 32px.
            setTitleTextSize(0, titleSize);
        }

        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        if (rightColor != -1) {
            setRightTextColor(rightColor);
        }
        if (rightSize != -1) {
            setRightTextSize(0, rightSize);
        }

        if (leftImageRes != 0) {
            backImageView.setImageResource(leftImageRes);
        }
        // Resource id 0 means no icon was given. A right icon replaces the right text, even when
        // tnbRightLabel was also set.
        if (rightImageRes != 0) {
            rightImageView.setImageResource(rightImageRes);
            rightImageView.setVisibility(View.VISIBLE);
            //当右侧设置图标后,隐藏文本显示
            rightTextView.setVisibility(View.GONE);
        }

        // An explicit tnbBarBackground drawable wins over the white/primary switch.
        if (background != null) {
            setBackground(background);
        } else {
            if (whiteBackground) {
                setBackgroundResource(R.color.white);
            } else {
                setBackgroundResource(R.color.colorPrimary);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The right icon and the right text share one callback. Taps do nothing while no delegate
        // has been set.
        switch (view.getId()) {
            case R.id.iv_back:
                if (delegate != null) {
                    delegate.onBackClick();
                }
                break;
            case R.id.iv_close:
                if (delegate != null) {
                    delegate.onCloseClick();
                }
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                if (delegate != null) {
                    delegate.onRightClick();
                }
                break;
        }
    }

    public void setDelegate(NavigationCallback delegate) {
        this.delegate = delegate;
    }

    public void setLeftImgVis(int visible) {
        backImageView.setVisibility(visible);
    }

    /**
     * Unlike the XML icon path, this shows the icon without hiding the right text.
     */
    public void setRightImgRes(int rightImgRes) {
        rightImageView.setImageResource(rightImgRes);
        rightImageView.setVisibility(View.VISIBLE);
    }

    public void setRightText(CharSequence rightText) {
        rightTextView.setText(rightText);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextSize(float size) {
        rightTextView.setTextSize(size);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setRightTextSize(int unit, float size) {
        rightTextView.setTextSize(unit, size);
    }

    public void setTitleTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public TitleNavigationbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleNavigationbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Each attribute must be read before initView runs, because initView only applies fields
        // that are already filled.
        TypedArray arr =
                context.obtainStyledAttributes(attrs, R.styleable.TitleNavigationbar, defStyleAttr, 0);

        // A white background is the default.
        whiteBackground = arr.getBoolean(R.styleable.TitleNavigationbar_tnbWhiteBackground, true);
        background = arr.getDrawable(R.styleable.TitleNavigationbar_tnbBarBackground);
        title = arr.getString(R.styleable.TitleNavigationbar_tnbTitle);
        titleColor = arr.getColor(R.styleable.TitleNavigationbar_tnbTitleColor, -1);
        titleSize = arr.getDimension(R.styleable.TitleNavigationbar_tnbTitleSize, -1);
        rightText = arr.getString(R.styleable.TitleNavigationbar_tnbRightLabel);
        rightColor = arr.getColor(R.styleable.TitleNavigationbar_tnbRightLabelColor, -1);
        rightSize = arr.getDimension(R.styleable.TitleNavigationbar_tnbRightLabelSize, -1);
        leftImageRes = arr.getResourceId(R.styleable.TitleNavigationbar_tnbBackIcon, 0);
        rightImageRes = arr.getResourceId(R.styleable.TitleNavigationbar_tnbRightLabelIcon, 0);

        arr.recycle();

        initView();
    }

    /**
     * Every callback is an empty default, so a subclass overrides only the clicks it needs.
     */
    public static abstract class NavigationCallback {
        public void onBackClick() {
        }

        public void onCloseClick() {
        }

        public void onRightClick() {
        }
    }
}
