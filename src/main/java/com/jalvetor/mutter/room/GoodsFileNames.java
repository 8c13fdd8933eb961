/*
 * Builds relative paths to a goods item's banner and mount animation files: the id is looked up in
 * the download manager's catalogue, the animation file name without its extension becomes a
 * directory, and a fixed file name is appended under it. Unknown ids give null.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.balance.GoodsDownloadManager;

import java.io.File;

public class GoodsFileNames {
    public static String getBannerPath(int goodsId) {
        GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goodsItemBean != null) {
            return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsItemBean.animation) + File.separator + "banner.svga";
        }
        return null;
    }

    public static String getMountPath(int goodsId) {
        GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(goodsId));
        if (goodsItemBean != null) {
            return GoodsDownloadManager.getInstance().getFileNameWithoutExtension(goodsItemBean.animation) + File.separator + "mount.svga";
        }
        return null;
    }
}
