/*
 * A Toolbar subclass with custom title, left and right TextViews, taken from child views after
 * inflation. Each setter returns this so calls can be chained. The custom-view setters only work
 * after onFinishInflate has found children with the expected ids. The later setters pass straight
 * through to Toolbar's own navigation icon, title and subtitle, which are separate from the custom
 * views.
 */
package com.sj.woekapp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sj.woekapp.R;

public class CuToolBar extends Toolbar {

    /**
     * Null until onFinishInflate finds the child with id bar_title_tv; the same holds for the left
     * and right fields.
     */
    private TextView bar_title;
    private TextView bar_left;
    private TextView bar_right;

    public CuToolBar(Context context) {
        super(context);
    }

    public CuToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CuToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //根据id来获取子控件对象
        bar_left = (TextView) findViewById(R.id.bar_left_tv);
        bar_title = (TextView) findViewById(R.id.bar_title_tv);
        bar_right = (TextView) findViewById(R.id.bar_right_tv);

    }

    /**
     * 设置Toolbar为标题
     *
     * @param titleText 标题String
     */
    public CuToolBar setBarTitle(CharSequence titleText) {
        // Clears Toolbar's built-in title so it is not drawn alongside the custom title view.
        setTitle("");
        //显示自定义标题控件
        bar_title.setVisibility(View.VISIBLE);
        //设置标题对应的内容
        bar_title.setText(titleText);

        return this;
    }

    public CuToolBar setBarColor(@ColorInt int color) {
        //设置自定义标题控件的颜色
        bar_title.setTextColor(color);

        return this;
    }

    public CuToolBar setLeftText(CharSequence titleText) {
        //设置返回按钮的可见性
        bar_left.setVisibility(View.VISIBLE);
        //设置返回按钮对应的内容
        bar_left.setText(titleText);

        return this;
    }

    public CuToolBar setLeftColor(@ColorInt int color) {
        //设置左侧文字的颜色
        bar_left.setTextColor(color);

        return this;
    }

    /**
     * Accepts View.VISIBLE, INVISIBLE or GONE and passes the value straight to the left text view.
     */
    public CuToolBar setLeftTvVisible(int visible) {
        //设置左侧文字控件的可见性
        bar_left.setVisibility(visible);

        return this;
    }


    public CuToolBar setRightVisible(int visible) {
        bar_right.setVisibility(visible);
        return this;
    }


    public CuToolBar setLeftDrawable(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws the drawable using bounds it already has, so they are set to
        // its minimum size here; without them it would not appear at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The first slot places the icon to the left of the text.
        bar_left.setCompoundDrawables(drawable, null, null, null);

        return this;
    }

    public CuToolBar setRightText(CharSequence titleText) {
        //设置右侧文字控件的可见性
        bar_right.setVisibility(View.VISIBLE);
        //设置右侧文字对应的内容
        bar_right.setText(titleText);

        return this;
    }

    public CuToolBar setRightTextSize(int size) {
        // The size is read as sp, so 14 gives 14sp scaled by the user's font setting.
        bar_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        return this;
    }

    public CuToolBar setOnLeftOnClickListener(View.OnClickListener onClickListener) {
        //设置返回按钮对应的点击事件
        bar_left.setOnClickListener(onClickListener);

        return this;
    }

    public CuToolBar setOnRightOnClickListener(View.OnClickListener onClickListener) {
        //设置右侧按钮对应的点击事件
        bar_right.setOnClickListener(onClickListener);

        return this;

    }


    public CuToolBar setRightColor(@ColorInt int color) {
        bar_right.setTextColor(color);

        return this;

    }

    public CuToolBar setRightDrawable(@DrawableRes int resId) {

        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The third slot places the icon to the right of the text; bounds are set as in
        // setLeftDrawable.
        bar_right.setCompoundDrawables(null, null, drawable, null);

        return this;

    }


/*****Toolbar*********/

    public CuToolBar setToolbarBackground(@DrawableRes int background) {
        //设置背景
        setBackgroundResource(background);
        return this;

    }

    //设置返回键的图标
    public CuToolBar setToolbarLeftBackImageRes(@DrawableRes int resId) {
        // Sets the Toolbar's own navigation icon, which is separate from the custom left text
        // view.
        this.setNavigationIcon(resId);
        return this;

    }

    //设置返回键的说明文字，用于无障碍功能
    public CuToolBar setToolbarLeftText(@Nullable CharSequence description) {
        this.setNavigationContentDescription(description);
        return this;

    }

    //设置主标题文字
    public CuToolBar setToolbarTitle(CharSequence title) {
        // Sets Toolbar's built-in title, which setBarTitle clears when the custom title is used.
        setTitle(title);
        return this;
    }

    //设置主标题文字颜色
    public CuToolBar setToolbarTitleColor(@ColorInt int color) {
        this.setTitleTextColor(color);

        return this;
    }

    //设置副标题的文字
    public CuToolBar setToolbarSubTitleText(CharSequence subtitle) {
        // Sets the built-in subtitle, which has no custom counterpart in this class.
        setSubtitle(subtitle);
        return this;
    }

    //设置副标题文字的颜色
    public CuToolBar setToolbarSubTitleTextColor(@ColorInt int color) {
        this.setSubtitleTextColor(color);
        return this;
    }
}
