/*
 * Mutable integer fields for a free gift, all defaulting to 0.
 */
package com.jalvetor.mutter.ui.present.bean

class FreeGiftInfo {
    var goodsId = 0

    var rewardNum = 0

    var goodsSendId = 0

    var rewardState = 0

    var countdown = 0
}
