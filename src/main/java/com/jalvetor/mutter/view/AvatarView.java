/*
 * Shows a user avatar with an optional headgear overlay, a ban badge and a text mask. Each loading
 * method stops any headgear animation, then either hides the headgear container or looks the item
 * up by id in GoodsDownloadManager and shows a static icon, a GIF or an SVGA animation; after that
 * it loads the avatar and applies the ban state. The variants differ in how they choose the
 * headgear. loadAvatarImage prefers a GIF, then an animation on API 23 and up.
 * setAvatarAndHeadgear uses only the icon below API 26 outside the dev channel. The static methods
 * always use the icon.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class AvatarView extends FrameLayout {

    @BindView(R.id.user_pic)
    RoundImageView userPic;
    @BindView(R.id.mask_desc)
    TextView maskDesc;
    @BindView(R.id.ban_state)
    ImageView banState;
    @BindView(R.id.headgear_static)
    RoundImageView headgearStatic;
    @BindView(R.id.headgear_dynamic)
    SVGAImageView headgearDynamic;

    @BindView(R.id.headgear_container)
    FrameLayout headgearContainer;

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true);
        ButterKnife.bind(this, rootView);

        if (attrs != null) {
            // getIndexCount covers only the attributes set in XML; each index is a position in the
            // AvatarView styleable array.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, 0, 0);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = a.getIndex(i);
                // Index 8 is read as a dimension. One LayoutParams object is shared by the
                // picture, the ban badge and the mask, so all three get the same centered square.
                // Example: 90 px gives 60, and the cast truncates 100 px to 66.
                if (index == 8) {
                    // the inner pictures take two thirds of the given size
                    float width = a.getDimension(index, 0);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    int widthImage = (int) (width * 0.66666667f);
                    layoutParams.width = widthImage;
                    layoutParams.height = widthImage;
                    layoutParams.gravity = Gravity.CENTER;
                    userPic.setLayoutParams(layoutParams);
                    banState.setLayoutParams(layoutParams);
                    maskDesc.setLayoutParams(layoutParams);
                } else if (index == 1) {
                    // Index 1 sets the picture's border width in whole pixels and index 0 sets its
                    // border color, with white as the fallback.
                    int borderWidth = a.getDimensionPixelSize(index, 0);
                    userPic.setBorderWidth(borderWidth);
                } else if (index == 0) {
                    int colorInt = a.getColor(index, 0xFFFFFFFF);
                    userPic.setBorderColor(colorInt);
                }
            }
            // The TypedArray must not be read after recycle.
            a.recycle();
        }
    }

    /**
     * Headgear id 0 means none; for any other id, setDynamicHeadgear hides the container when the
     * lookup returns null.
     */
    private void updateHeadgear(int headgearId, int sex) {
        headgearDynamic.stopAnimation(true);
        if (headgearId == 0) {
            headgearContainer.setVisibility(View.GONE);
            setSexBorder(sex);
        } else {
            setSexBorder(0);
            GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(headgearId));
            setDynamicHeadgear(goodsItemBean);
        }
    }

    /**
     * Sets the width to 0 whatever sex is passed, so each headgear update also clears a border
     * width set by the XML attribute.
     */
    private void setSexBorder(int sex) {
        userPic.setBorderWidth(0);

    }

    public void loadAvatar(String avatar, int banState, int headgearId) {
        loadAvatarWithBorder(avatar, banState, headgearId, 0);
    }

    public void loadAvatarWithBorder(String avatar, int banState, int headgearId, int sex) {
        loadAvatarImage(avatar, banState, headgearId, sex, R.mipmap.ic_pic_default_oval);
    }

    public void loadAvatarImage(String avatar, int banState, int headgearId, int sex, int defIcon) {

        // Headgear is updated before the avatar load, so the container state is set even when the
        // image load throws.
        updateHeadgear(headgearId, sex);

        // An IllegalArgumentException from the loader is logged and dropped so that the ban state
        // below is still applied.
        try {
            ImageLoader.loadImageWithFallback(getContext(), userPic, UrlResolver.toImageUrl(avatar), defIcon);
        } catch (IllegalArgumentException e) {
            LogUtils.log("页面已经被销毁");
        }

        setBanState(banState);
    }

    public void setAvatar(String avatar, int headgearId) {
        setAvatarAndHeadgear(avatar, 0, headgearId, 0);
    }

    public void setAvatarAndHeadgear(String avatar, int banState, int headgearId, int sex) {

        headgearDynamic.stopAnimation(true);
        if (headgearId == 0) {
            headgearContainer.setVisibility(View.GONE);
            setSexBorder(sex);
        } else {
            setSexBorder(0);
            GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(headgearId));
            if (goodsItemBean == null) {
                headgearContainer.setVisibility(View.GONE);
            } else {
                headgearContainer.setVisibility(View.VISIBLE);

                // Below API 26, every channel except dev gets only the static icon; the dev
                // channel goes on to the GIF and animation checks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !"dev".equals(ChannelUtils.getChannel())) {
                    headgearDynamic.setVisibility(View.GONE);
                    headgearStatic.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithFallback(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.icon), 0);

                } else if (!TextUtils.isEmpty(goodsItemBean.resource) && goodsItemBean.resource.endsWith(".gif")) {
                    headgearDynamic.setVisibility(View.GONE);
                    headgearStatic.setVisibility(View.VISIBLE);
                    ImageLoader.loadGifCenterCrop(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.resource));

                } else if (!TextUtils.isEmpty(goodsItemBean.animation)) {
                    headgearDynamic.setVisibility(View.VISIBLE);
                    headgearStatic.setVisibility(View.GONE);

                    // Loads by goods id; the animation field only decides whether this branch
                    // runs.
                    SvgaUtils.loadGoodsAnimation(headgearDynamic, goodsItemBean.id);

                } else {
                    headgearDynamic.setVisibility(View.GONE);
                    headgearStatic.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithFallback(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.icon), 0);

                }
            }
        }

        try {
            ImageLoader.loadImageWithFallback(getContext(), userPic, UrlResolver.toImageUrl(avatar), R.mipmap.ic_pic_default_oval);
        } catch (IllegalArgumentException e) {
            LogUtils.log("页面已经被销毁");
        }

        setBanState(banState);
    }


    public void setStaticAvatar(String avatar, int banState, int headgearId) {
        loadStaticAvatar(avatar, banState, headgearId, 0);
    }

    public void loadStaticAvatar(String avatar, int banState, int headgearId, int sex) {

        // Unlike the other loaders, this path never plays a GIF or an SVGA animation; it always
        // uses the item's icon.
        updateStaticHeadgear(headgearId, sex);

        try {
            ImageLoader.loadImageWithFallback(getContext(), userPic, UrlResolver.toImageUrl(avatar), R.mipmap.ic_pic_default_oval);
        } catch (IllegalArgumentException e) {
            LogUtils.log("页面已经被销毁");
        }

        setBanState(banState);
    }

    public void updateStaticHeadgear(int headgearId, int sex) {
        headgearDynamic.stopAnimation(true);
        if (headgearId == 0) {
            headgearContainer.setVisibility(View.GONE);
            setSexBorder(sex);
        } else {
            setSexBorder(0);
            GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(headgearId));
            if (goodsItemBean == null) {
                headgearContainer.setVisibility(View.GONE);
                return;
            }

            headgearContainer.setVisibility(View.VISIBLE);
            headgearDynamic.setVisibility(View.GONE);
            headgearStatic.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithFallback(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.icon), 0);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's layout space, so the avatar does not shift when
     * the state changes.
     */
    public void setBanState(int banState) {
        // 账号状态 2：已被封禁
        this.banState.setVisibility(banState == 2 ? VISIBLE : INVISIBLE);
    }

    public void setBorderWidth(int width) {
        userPic.setBorderWidth(width);
    }

    /**
     * Null hides the whole container. SVGA playback needs API 23 or higher here; on older devices,
     * and for items with neither a GIF nor an animation, the icon is shown.
     */
    public void setDynamicHeadgear(@Nullable GoodsItemBean goodsItemBean) {

        headgearDynamic.stopAnimation(true);
        if (goodsItemBean == null) {
            headgearContainer.setVisibility(View.GONE);
        } else {
            headgearContainer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(goodsItemBean.resource) && goodsItemBean.resource.endsWith(".gif")) {
                headgearDynamic.setVisibility(View.GONE);
                headgearStatic.setVisibility(View.VISIBLE);
                ImageLoader.loadGifCenterCrop(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.resource));

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(goodsItemBean.animation)) {
                headgearDynamic.setVisibility(View.VISIBLE);
                headgearStatic.setVisibility(View.GONE);
                SvgaUtils.loadGoodsAnimation(headgearDynamic, goodsItemBean.id);

            } else {
                headgearDynamic.setVisibility(View.GONE);
                headgearStatic.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithFallback(getContext(), headgearStatic, UrlResolver.toImageUrl(goodsItemBean.icon), 0);
            }
        }
    }

    public void setMaskDesc(String desc) {
        // Null or empty text hides the mask but keeps its space.
        if (TextUtils.isEmpty(desc)) {
            maskDesc.setVisibility(View.INVISIBLE);
        } else {
            maskDesc.setVisibility(View.VISIBLE);
            maskDesc.setText(desc);
        }
    }

    /**
     * Shows a bundled drawable as a plain picture and hides the headgear, ban badge and mask
     * first.
     */
    public void setPic(@DrawableRes int imgResId) {
        headgearDynamic.stopAnimation(true);
        headgearContainer.setVisibility(View.GONE);
        banState.setVisibility(View.INVISIBLE);
        maskDesc.setVisibility(View.INVISIBLE);
        try {
            ImageLoader.loadResourceImage(getContext(), userPic, imgResId);
        } catch (IllegalArgumentException e) {
            LogUtils.log("页面已经被销毁");
        }
    }

    /**
     * Does the same reset as the resource variant, then loads a URL through UrlResolver with the
     * default oval image as the fallback.
     */
    public void setPic(String imgUrl) {
        headgearDynamic.stopAnimation(true);
        headgearContainer.setVisibility(View.GONE);
        banState.setVisibility(View.INVISIBLE);
        maskDesc.setVisibility(View.INVISIBLE);
        ImageLoader.loadImageWithFallback(getContext(), userPic, UrlResolver.toImageUrl(imgUrl), R.mipmap.ic_pic_default_oval);
    }
}
