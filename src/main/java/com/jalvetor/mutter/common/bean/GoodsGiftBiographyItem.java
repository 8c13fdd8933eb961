package com.jalvetor.mutter.common.bean;

/**
 * One entry of the gift biography list (a static resource, also sent inside a gift wall), as
 * stored in the database. The app reads none of the server's fields yet.
 */
public class GoodsGiftBiographyItem {

    public Long id;

    public GoodsGiftBiographyItem() {
    }
}
