/*
 * Custom title bar that inflates view_base_tool into itself and binds its children, applies the
 * title and style attributes from XML, and routes throttled back clicks to its own accept method.
 * The setters then adjust the title, subtitle, menu text or icon, colours and alpha. It works only
 * when its context is an Activity.
 */
package com.jalvetor.mutter.base.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * It implements Consumer<View> so that it can serve as its own throttled click handler for the back
 * button.
 */
public class BaseToolBar extends FrameLayout implements Consumer<View> {

    @BindView(R.id.toolbar_back)
    ImageView toolBarBack;// back键

    @BindView(R.id.toolbar_title)
    TextView toolBarTitle;// 标题

    @BindView(R.id.toolbar_sub_title)
    TextView toolBarSubTitle;// 副标题

    @BindView(R.id.toolbar_menu)
    TextView toolBarMenu;// 菜单

    @BindView(R.id.toolbar_menu_icon)
    ImageView toolBarMenuIcon;// 图标菜单

    @BindView(R.id.toolbar_line)
    View toolBarLine;// 分割线

    @BindView(R.id.toolbar_bg)
    View toolBarBg;// 背景色

    /**
     * Set only when the context is an Activity; the back handling uses it.
     */
    private Activity activity;

    /**
     * Both constructors run the same initView.
     */
    public BaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Returns before inflating, so no child views are added and every bound field stays null.
        if (activity == null) {
            return;
        }
        // Inflated without attaching, then added by addView at the end of this method.
        View view = activity.getLayoutInflater().inflate(R.layout.view_base_tool, this, false);
        // Binding must come before the attribute loop, because setTitle and setStyle write into
        // the bound views.
        ButterKnife.bind(this, view);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToolBar, 0, 0);
            // Walks only the attributes set in XML, at their positions in the BaseToolBar
            // styleable: 1 is the title, 0 the style; for example style="2" leads to setStyle(2),
            // and if the style is absent setStyle is never called.
            for (int i = 0; i < a.getIndexCount(); i++) {
                int index = a.getIndex(i);
                if (index == 1) {
                    String title = a.getString(index);
                    setTitle(title);
                } else if (index == 0) {
                    // The default 1 matches no special branch, so it gives the default style.
                    int style = a.getInt(index, 1);
                    setStyle(style);
                }
            }
            a.recycle();
        }
        addView(view);
        // Back clicks go through the throttle and arrive at accept.
        ViewClickUtils.setThrottledClick(toolBarBack, this);//设置点击和监听
    }

    @Override
    public void accept(View view) throws Exception {

        // Only the back button's id is handled; WebViewActivity is finished directly, other
        // activities get onBackPressed.
        int viewId = view.getId();
        if (viewId == R.id.toolbar_back) {//判断点击的id
            if (ActivityUtils.isActivityValid(activity)) {
                return;
            }
            if (activity instanceof WebViewActivity) {
                activity.finish();
            } else {
                activity.onBackPressed();
            }
        }
    }

    public void hideLine() {
        // INVISIBLE keeps the line's space, unlike the GONE used in setStyle.
        toolBarLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the text menu and hides the icon; setMenuIcon does the reverse, so only one of them
     * shows at a time.
     */
    public void setMenu(String menu, Consumer<View> consumer) {
        toolBarMenu.setText(menu);
        toolBarMenuIcon.setVisibility(GONE);
        toolBarMenu.setVisibility(VISIBLE);
        ViewClickUtils.setThrottledClick(toolBarMenu, consumer);
    }

    public void setMenuIcon(int resId, Consumer<View> consumer) {
        toolBarMenuIcon.setImageResource(resId);
        toolBarMenuIcon.setVisibility(VISIBLE);
        toolBarMenu.setVisibility(GONE);
        ViewClickUtils.setThrottledClick(toolBarMenuIcon, consumer);
    }

    public TextView getToolBarMenu() {
        return toolBarMenu;
    }

    public ImageView getToolBarMenuIcon() {
        return toolBarMenuIcon;
    }

    public void setBackIcon(int resId) {
        toolBarBack.setImageResource(resId);
    }

    public void setBackgroundToolbar(int resId) {
        // Takes a colour resource id, not a colour value; CommonUtils.getColor resolves it, as in
        // the other colour setters.
        toolBarBg.setBackgroundColor(CommonUtils.getColor(resId));
    }

    public void setLineColor(int resId) {
        toolBarLine.setBackgroundColor(CommonUtils.getColor(resId));
    }

    public void setMenuColor(int resId) {
        toolBarMenu.setTextColor(CommonUtils.getColor(resId));
    }

    public void setMenuEnable(boolean enable) {
        toolBarMenu.setEnabled(enable);
    }

    public void setMenuEnableColor(int resId) {
        // A state list lets the menu colour follow the enabled flag set by setMenuEnable.
        ColorStateList csl = getResources().getColorStateList(resId);
        toolBarMenu.setTextColor(csl);
    }

    public void setMenuSize(int size) {
        // The size is read as sp, so setMenuSize(16) gives 16sp text.
        toolBarMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Styles 0, 2 and 3 have their own branches; any other value, e.g. 1 or 7, gets the default
     * look.
     */
    public void setStyle(int style) {
        if (style == 0) {
            toolBarBg.setBackgroundColor(CommonUtils.getColor(R.color.num_bg_003a));
            toolBarBack.setImageResource(R.mipmap.ic_back);
            toolBarTitle.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarSubTitle.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarMenu.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            // Styles 0 and 2 remove the line with GONE; style 3 and the default keep its
            // visibility and only recolour it.
            toolBarLine.setVisibility(GONE);
        } else if (style == 2) {
            // Style 2 uses a drawable background rather than a flat colour.
            toolBarBg.setBackgroundResource(R.drawable.num_bg_03f1);
            toolBarBack.setImageResource(R.mipmap.ic_back);
            toolBarTitle.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarSubTitle.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarMenu.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarLine.setVisibility(GONE);
        }else if (style == 3) {
            toolBarBg.setBackgroundColor(CommonUtils.getColor(R.color.num_text_0204));
            toolBarBack.setImageResource(R.mipmap.ic_back_black1);
            toolBarTitle.setTextColor(CommonUtils.getColor(R.color.num_text_009c));
            toolBarSubTitle.setTextColor(CommonUtils.getColor(R.color.num_text_009c));
            toolBarMenu.setTextColor(CommonUtils.getColor(R.color.num_text_009c));
            toolBarLine.setBackgroundColor(CommonUtils.getColor(R.color.num_text_0204));
        }else {// 默认样式
            toolBarBg.setBackgroundColor(CommonUtils.getColor(R.color.num_bg_01bd));
            toolBarBack.setImageResource(R.mipmap.ic_back_black1);
            toolBarTitle.setTextColor(CommonUtils.getColor(R.color.num_text_006c));
            toolBarSubTitle.setTextColor(CommonUtils.getColor(R.color.num_text_006c));
            toolBarMenu.setTextColor(CommonUtils.getColor(R.color.num_text_006c));
            toolBarLine.setBackgroundColor(CommonUtils.getColor(R.color.num_bg_0076));
        }
    }

    public void setSubTitle(String title) {
        // A null or empty subtitle hides the view instead of showing empty text.
        if(TextUtils.isEmpty(title)){
            toolBarSubTitle.setVisibility(GONE);
        }else {
            toolBarSubTitle.setVisibility(VISIBLE);
            toolBarSubTitle.setText(title);
        }

    }

    public void setSubTitleColor(int resId) {
        toolBarSubTitle.setTextColor(CommonUtils.getColor(resId));
    }

    public void setTitle(String title) {
        // Null or empty clears the text but leaves the title visible.
        if (TextUtils.isEmpty(title)) {
            toolBarTitle.setText("");
        } else {
            toolBarTitle.setText(title);
        }
    }

    public void setTitleAlpha(float alpha) {
        // Fades the title and subtitle only; setToolBarAlpha fades the background and line, so
        // setToolBarAlpha(0.5f) keeps the text fully opaque.
        toolBarTitle.setAlpha(alpha);
        toolBarSubTitle.setAlpha(alpha);
    }

    public void setTitleColor(int resId) {
        toolBarTitle.setTextColor(CommonUtils.getColor(resId));
    }

    public void setTitleSize(int size) {
        toolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTypeface(int textStyle) {
        // Expects a Typeface style constant such as Typeface.BOLD, applied to the default font
        // family.
        toolBarTitle.setTypeface(Typeface.defaultFromStyle(textStyle));
    }

    public void setToolBarAlpha(float alpha) {
        toolBarLine.setAlpha(alpha);
        toolBarBg.setAlpha(alpha);
    }

}
