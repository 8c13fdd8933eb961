/*
 * Minimal view of a sendable item (id, name, picture, time) that supports Java serialization.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import java.io.Serializable;

public interface SendGoodInfo extends Serializable {

    int getSendGoodsId();

    String getSendGoodsName();

    String getSendGoodsPic();

    long getSendGoodsTime();


}
