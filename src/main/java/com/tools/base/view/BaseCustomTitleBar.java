/*
 * A title bar view whose constructor only reads and stores XML attributes; its child views exist
 * only after onFinishInflate inflates the layout into this view and calls applyAttributes to push
 * those values onto them. Setters and getters let callers change the title, side icons, right text
 * and spacing afterwards. Some setters null-check children and silently do nothing before
 * inflation, while others dereference them directly. When the view is built with new in code, the
 * framework does not call onFinishInflate, so the children stay null. The top spacer is sized to
 * the status bar height unless the top activity's window is fullscreen.
 */
package com.tools.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.tools.base.R;

import unnamed.DeviceInfoUtil;
import unnamed.TextViewUtils;

/**
 * 通用标题,可设置返回箭头,标题,右边文案,右边图标,右边文案
 */
public class BaseCustomTitleBar extends RelativeLayout {

    private ImageView backImg;           //左边返回图标,默认箭头
    private TextView titleText;          //标题文案
    private final String title;          //标题,可在XML中设置
    private int titleColor;              //标题颜色,可在XML中设置
    private final boolean mediumText;    //标题稍微加粗
    private final int titleBarBackgroundColor;  //标题背景色,可在XML中设置
    /**
     * 0 (the attribute default) means no tint is applied to the back image.
     */
    private final int backImgColor;
    /**
     * Height in pixels; -1 (the default) keeps the height from the layout.
     */
    private final float titleBarHeight;
    private View rootView;
    private final boolean hideUnderLine;
    private final Drawable backIcon;             //返回图标,可在XML中设置
    private final boolean hideBack;                //隐藏返回按钮
    private RelativeLayout titleBarLayout;         //标题背景
    private LinearLayout leftImageLayout;       //左图片大图标背景
    private ImageView titleBarLeftView;         //左图片大图标
    private LinearLayout rightTextLayout;       //右边文字背景
    private TextView rightText;                 //右边文字
    private ImageView rightTextArrow;           //文字后跟的箭头
    private LinearLayout rightImageLayout;      //右图片大图标背景
    private ImageView titleBarRightView;        //右图片大图标
    private View titleBarUnderLine;             //标题下划线
    private View topSpace;                      //标题上部的间隔,此间隔默认为一个状态栏的高度
    private final boolean defaultTopMargin;     //上部的间隔是否是默认的高度
    /**
     * Size in pixels; 0 (the default) keeps the size from the layout.
     */
    private float titleSize; //标题字体大小

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCustomTitleBar);  //设置自定义属性
        title = typedArray.getString(R.styleable.BaseCustomTitleBar_title);
        titleColor = typedArray.getColor(R.styleable.BaseCustomTitleBar_title_color, Color.BLACK);
        mediumText = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_is_medium_text, false);
        // Read as a resource id, not a color, because applyAttributes passes it to
        // setBackgroundResource; the default is R.color.color_white.
        titleBarBackgroundColor = typedArray.getResourceId(R.styleable.BaseCustomTitleBar_title_bar_background_color, R.color.color_white);
        backImgColor = typedArray.getColor(R.styleable.BaseCustomTitleBar_common_action_bar_back_img_color, 0);
        defaultTopMargin = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_tb_is_default_top_margin, true);
        // getDimension already converts dp or sp to pixels, so later code uses this value as raw
        // px.
        titleBarHeight = typedArray.getDimension(R.styleable.BaseCustomTitleBar_tb_height, -1);
        hideUnderLine = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_hide_under_line, false);
        backIcon = typedArray.getDrawable(R.styleable.BaseCustomTitleBar_back_icon);
        hideBack = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_hide_back, false);
        titleSize = typedArray.getDimension(R.styleable.BaseCustomTitleBar_title_size, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With this view as the root, the layout's views are attached here, and inflate returns
        // the root, so rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.super_commom_action_bar_layout, this);
        backImg = rootView.findViewById(R.id.back_img);
        titleText = rootView.findViewById(R.id.title_tx);
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        titleBarUnderLine = rootView.findViewById(R.id.title_bar_under_line);
        topSpace = rootView.findViewById(R.id.top_space);
        leftImageLayout = rootView.findViewById(R.id.left_image_layout);
        titleBarLeftView = rootView.findViewById(R.id.title_bar_left_view);
        rightImageLayout = rootView.findViewById(R.id.right_image_layout);
        titleBarRightView = rootView.findViewById(R.id.title_bar_right_view);
        rightTextLayout = rootView.findViewById(R.id.right_text_layout);
        rightText = rootView.findViewById(R.id.right_text);
        rightTextArrow = rootView.findViewById(R.id.right_text_arrow);
        // Must follow the lookups above, because applyAttributes dereferences the children without
        // null checks.
        applyAttributes();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void hideUnderLine() {
        titleBarUnderLine.setVisibility(GONE);
    }

    public View getTopSpace() {
        return topSpace;
    }


    /**
     * 将XML中设置的属性应用到各个控件上
     */
    public void applyAttributes() {
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        // The unit is PX because titleSize is already in pixels; passing it as sp would scale it a
        // second time.
        if (titleSize != 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (mediumText) {
            TextViewUtils.applyStrokeLevel2(titleText);
        }
        if (backIcon != null) {
            // The XML back icon replaces the image that backImg has from its layout.
            backImg.setImageDrawable(backIcon);
        }
        if (backImgColor != 0) {
            backImg.setColorFilter(backImgColor);
        }
        // The background goes on this whole view, not on titleBarLayout.
        setBackgroundResource(titleBarBackgroundColor);
        if (titleBarHeight != -1) {
            // The cast truncates, e.g. 48.7px becomes 48. Only the params object is changed; no
            // relayout is requested here.
            titleBarLayout.getLayoutParams().height = (int) titleBarHeight;
        }
        if (defaultTopMargin) {
            // This relies on a top activity being available at inflation time.
            adjustTopSpaceForStatusBar();
        }
        if (hideUnderLine) {
            titleBarUnderLine.setVisibility(GONE);
        } else {
            titleBarUnderLine.setVisibility(VISIBLE);
        }
        // Runs last, so the back image's visibility always matches hide_back after every call.
        setBackHidden(hideBack);
    }

    public LinearLayout getLeftImageLayout() {
        return leftImageLayout;
    }

    public ImageView getBackImg() {
        return backImg;
    }

    public void setTopSpaceHeight(int height) {
        // Like the other height setters, this only mutates the existing params object and does not
        // request a new layout.
        topSpace.getLayoutParams().height = height;
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        backImg.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setTitle, this also stores the color, so a later applyAttributes call keeps the new
     * color but restores the XML title.
     */
    public void setTitleAndColor(String title, int color) {
        if (titleText != null) {
            titleText.setText(title);
            this.titleColor = color;
            titleText.setTextColor(color);
        }
    }

    public ImageView getTitleBarLeftView() {
        return titleBarLeftView;
    }

    /**
     * rootView is this view, so this replaces the background that applyAttributes set from
     * title_bar_background_color.
     */
    public void setRootBackgroundColor(int color) {
        if (rootView != null) {
            try {
                rootView.setBackgroundColor(color);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The null check makes this a no-op before inflation; otherwise it also reveals the right
     * image container.
     */
    public void setRightImageResource(int resId) {
        if (titleBarRightView != null) {
            rightImageLayout.setVisibility(View.VISIBLE);
            titleBarRightView.setImageResource(resId);
        }
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * Returns to the stored hideBack only when applyAttributes runs again.
     */
    public void setBackHidden(boolean hideBackImg) {
        if (hideBackImg) {
            backImg.setVisibility(GONE);
        } else {
            backImg.setVisibility(VISIBLE);
        }
    }


    public LinearLayout getRightTextLayout() {
        return rightTextLayout;
    }

    public void setTitle(String itemName) {
        if (titleText != null) {
            titleText.setText(itemName);
        }
    }

    public ImageView getTitleBarRightView() {
        return titleBarRightView;
    }

    public ImageView getRightTextArrow() {
        return rightTextArrow;
    }

    public void setTitleNormal() {
        if (titleText != null) {
            TextViewUtils.applyStrokeLevel1(titleText);
        }
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * The back image is hidden here; calling setBackHidden(false) later shows both the back image
     * and this left image.
     */
    public void setLeftImageResource(int resId) {
        if (titleBarLeftView != null) {
            backImg.setVisibility(GONE);
            leftImageLayout.setVisibility(View.VISIBLE);
            titleBarLeftView.setImageResource(resId);
        }
    }

    /**
     * There is no null check, so onFinishInflate must have run before this is called.
     */
    public void setRightText(String text) {
        rightTextLayout.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    /**
     * 非全屏时,将顶部间隔设为状态栏高度
     */
    public void adjustTopSpaceForStatusBar() {
        WindowManager.LayoutParams params = ActivityUtils.getTopActivity().getWindow().getAttributes();
        // The masked flags equal FLAG_FULLSCREEN only when that bit is set on the top activity's
        // window.
        boolean full = (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (!full) {
            // In fullscreen, the spacer keeps whatever height the layout gave it.
            topSpace.getLayoutParams().height = DeviceInfoUtil.getStatusBarHeight(getContext());
        }
    }


    public LinearLayout getRightImageLayout() {
        return rightImageLayout;
    }

    /**
     * height is in pixels, and the call does nothing before inflation.
     */
    public void setTitleBarHeight(int height) {
        if (titleBarLayout != null) {
            titleBarLayout.getLayoutParams().height = height;
        }
    }

    /**
     * Same target as setRootBackgroundColor, taking a drawable instead of a color.
     */
    public void setRootBackground(Drawable drawable) {
        if (rootView != null) {
            try {
                rootView.setBackground(drawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public View getTitleBarUnderLine() {
        return titleBarUnderLine;
    }
}
