/*
 * Provides a reusable title bar: a left image button, a centre title shown as either text or an
 * image, and a row of image buttons added at runtime on the right. The layout is inflated into the
 * view itself, and the child views are looked up once and kept in fields. attach binds an Activity
 * so the left button can close it. Each setter has a chainable twin that returns this, so a bar
 * can be set up as bar.attach(a).title("Home").rightButton(icon, l).
 */
package com.telnotix.fine.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.fine.utils.UIMgmr;
import com.feipinguser.feipin.R;

/**
 * 标题栏：左边是退出按钮，中间是文字或图片标题，右边可以动态添加按钮。
 */
public class TitleBar extends FrameLayout {

    private LinearLayout title_bar_ll_right;
    private ImageView title_bar_iv_left;
    private ImageView title_bar_iv_title;
    private TextView title_bar_tv_title;
    /**
     * Null until attach is called; the click listeners read it when a click happens, not when they
     * are created.
     */
    private Activity activity;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context) {
        super(context);
        init();
    }

    /**
     * Called by every constructor; the child fields stay null until it runs.
     */
    private void init () {
        // Passing true attaches the inflated children to this FrameLayout, which is why the
        // findViewById calls below can find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
        title_bar_iv_left = (ImageView) findViewById(R.id.title_bar_iv_left);
        title_bar_iv_title = (ImageView) findViewById(R.id.title_bar_iv_title);
        title_bar_tv_title = (TextView) findViewById(R.id.title_bar_tv_title);
        title_bar_ll_right = (LinearLayout) findViewById(R.id.title_bar_ll_right);
    }

    /**
     * 将titlebar和activity关联起来，点击左边按钮时关闭该activity
     * @param activity
     * @return
     */
    public TitleBar attach (Activity activity) {
        this.activity = activity;
        // Replaces any listener set earlier on the left button; a later setLeftButton(image, ocl)
        // with a non-null ocl replaces this one in turn, so the last call wins.
        title_bar_iv_left.setOnClickListener(new OnClickListener() {//finish
            @Override
            public void onClick(View v) {
                UIMgmr.finish(TitleBar.this.activity);
            }
        });
        return this;
    }

    /**
     * An image id of 0 hides the button and ignores ocl. A null ocl leaves whatever listener the
     * button already has, such as the one set by attach.
     */
    public void setLeftButton (int image, View.OnClickListener ocl) {
        if (image == 0) {
            title_bar_iv_left.setVisibility(GONE);
        } else {
            title_bar_iv_left.setVisibility(VISIBLE);
            title_bar_iv_left.setImageResource(image);
            if (ocl != null) {
                title_bar_iv_left.setOnClickListener(ocl);
            }
        }
    }
    /**
     * The default listener checks the bound activity at click time, so it does nothing if attach
     * was never called, and it works if attach is called after this method.
     */
    public void setLeftButton (int image) {
        if (image == 0) {
            setLeftButton(0, null);
        } else {
            setLeftButton(image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TitleBar.this.activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }
    
    /**
     * color is a resource id, not an ARGB value; it is resolved through the context's resources
     * before it is applied.
     */
    public void setTitleColor (int color) {
        title_bar_tv_title.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * The text and image titles are mutually exclusive: each setTitle overload shows its own view
     * and hides the other.
     */
    public void setTitle (String title) {
        title_bar_iv_title.setVisibility(GONE);
        title_bar_tv_title.setVisibility(VISIBLE);
        title_bar_tv_title.setText(title);
    }

    public void setTitle (int image) {
        title_bar_iv_title.setVisibility(VISIBLE);
        title_bar_tv_title.setVisibility(GONE);
        title_bar_iv_title.setImageResource(image);
    }
    /**
     * Removes every button added by addRightButton or rightButton.
     */
    public TitleBar clearRightButtons () {
        title_bar_ll_right.removeAllViews();
        return this;
    }

    /**
     * 在右边动态添加图片按钮
     * @param image
     * @param ocl
     */
    public void addRightButton (int image, OnClickListener ocl) {
        ImageView iv = generateRightButton(image, ocl);
        title_bar_ll_right.addView(iv);
    }

    /**
     * The ImageView gets no layout params of its own, so addView gives it the right-hand
     * LinearLayout's default params.
     */
    private ImageView generateRightButton (int image, OnClickListener ocl) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(image);
        iv.setOnClickListener(ocl);
        return iv;
    }

    /**
     * bg_color is a resource id applied with setBackgroundResource to the layout's root view, so
     * it can name a color or a drawable.
     */
    public void setBgColor (int bg_color) {
        findViewById(R.id.title_bar_root).setBackgroundResource(bg_color);
    }


    public TitleBar leftButton (int image, View.OnClickListener ocl) {
        setLeftButton(image, ocl);
        return this;
    }
    public TitleBar leftButton (int image) {
        setLeftButton(image);
        return this;
    }
    public TitleBar titleColor (int color) {
        setTitleColor(color);
        return this;
    }
    public TitleBar title (String title) {
        setTitle(title);
        return this;
    }
    public TitleBar title (int image) {
        setTitle(image);
        return this;
    }
    public TitleBar rightButton (int image, View.OnClickListener ocl) {
        addRightButton(image, ocl);
        return this;
    }
    public TitleBar bgColor (int bg_color) {
        setBgColor(bg_color);
        return this;
    }
}
