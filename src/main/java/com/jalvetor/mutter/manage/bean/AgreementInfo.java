/*
 * Describes a goods item: its id, price, name, icon, worth, secondary name and related ids. It
 * also builds paths to the item's animation and image resources. Every resource path has the same
 * shape: the file name of goodsResourceAnim without its extension, a file separator, then a fixed
 * resource file name. Mic-related resources come in three variants chosen by mic position in bands
 * of ten. Equality depends on the goods id alone.
 */
package com.jalvetor.mutter.manage.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.balance.GoodsDownloadManager;

public class AgreementInfo {
    /**
     * Fixed file names that are looked up inside the goods resource folder. The numbered variants
     * are picked by mic position, and the apply and discard resources have a single file each.
     */
    private static final String RESOURCE_MIC_ICON1 = "micdisplay_1.png";
    private static final String RESOURCE_MIC_ICON2 = "micdisplay_2.png";
    private static final String RESOURCE_MIC_ICON3 = "micdisplay_3.png";
    private static final String RESOURCE_MIC_DISPLAY1 = "micdisplay_1.svga";
    private static final String RESOURCE_MIC_DISPLAY2 = "micdisplay_2.svga";
    private static final String RESOURCE_MIC_DISPLAY3 = "micdisplay_3.svga";
    private static final String RESOURCE_LINKAGE1 = "linkage_1.svga";
    private static final String RESOURCE_LINKAGE2 = "linkage_2.svga";
    private static final String RESOURCE_LINKAGE3 = "linkage_3.svga";
    private static final String RESOURCE_APPLY0 = "newapply.svga";
    private static final String RESOURCE_MIC_MICDISCARD = "micdiscard.png";

    private int goodsId;
    /**
     * The base for every resource path. Its file name without extension becomes the folder prefix.
     */
    private String goodsResourceAnim;

    private int price;
    private String name;

    private String icon;

    private int goodsWorth;
    private String goodsSecondName;

    private int goodsSendId;
    private int goodsSecondNameState;

    @Override
    public boolean equals(@Nullable Object o) {
        // Two AgreementInfo objects are equal when their hashCode values, which are their
        // goodsIds, match. Price, name and every other field are ignored. This keeps equals
        // consistent with hashCode for use in sets and maps.
        boolean result = false;
        if (o instanceof AgreementInfo) {
            AgreementInfo other = (AgreementInfo) o;
            if (hashCode() == (other.hashCode()))
                result = true;
        }
        return result;
    }

    public String getApplyResource() {
        // Builds the path to the apply animation. For example, a goodsResourceAnim whose name
        // without extension is "gift7" gives "gift7/newapply.svga" on a '/' separator platform.
        return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsResourceAnim)+java.io.File.separator+RESOURCE_APPLY0;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsResourceAnim() {
        return goodsResourceAnim;
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Positions 1 to 10 use icon variant 1, 11 to 20 use variant 2 and 21 to 30 use variant 3. For
     * example, position 15 gives micdisplay_2.png under the goods folder.
     */
    public String getMicIcon(int micPosition) {
        String path = "";
        switch (micPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            // default shares the first group, so 0, negative values and anything above 30 all fall
            // back to variant 1.
            default:
                path = RESOURCE_MIC_ICON1;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                path = RESOURCE_MIC_ICON2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                path = RESOURCE_MIC_ICON3;
                break;
        }
        return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsResourceAnim)+java.io.File.separator+path;
    }

    /**
     * Uses the same position bands as getMicIcon but returns the .svga display animation. For
     * example, position 25 gives micdisplay_3.svga.
     */
    public String getMicResource(int micPosition) {
        String path = "";
        switch (micPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                path = RESOURCE_MIC_DISPLAY1;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                path = RESOURCE_MIC_DISPLAY2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                path = RESOURCE_MIC_DISPLAY3;
                break;
        }
        return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsResourceAnim)+java.io.File.separator+path;
    }

    /**
     * The discard image has a single variant, so it does not depend on mic position.
     */
    public String getMicdiscard() {
        return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsResourceAnim)+java.io.File.separator+RESOURCE_MIC_MICDISCARD;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Uses the same bands again for the linkage animation. Position 8, or any position outside 1
     * to 30, gives linkage_1.svga.
     */
    public String getTriggerResource(int micPosition) {
        String path = "";
        switch (micPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                path = RESOURCE_LINKAGE1;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                path = RESOURCE_LINKAGE2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                path = RESOURCE_LINKAGE3;
                break;
        }
        return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsResourceAnim)+java.io.File.separator+path;
    }

    @Override
    public int hashCode() {
        // The goodsId alone is the hash. Changing goodsId on an object already stored in a
        // hash-based collection makes it unreachable there.
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsResourceAnim(String goodsResourceAnim) {
        this.goodsResourceAnim = goodsResourceAnim;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
