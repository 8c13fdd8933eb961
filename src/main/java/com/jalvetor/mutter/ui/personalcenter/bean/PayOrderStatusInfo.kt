/*
 * Mutable payment status holder; status defaults to 0, texts to null.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class PayOrderStatusInfo{
    var status = 0

    var message: String? = null
    // 没有的话为null
    var out_trade_no: String?=null
}
