/*
 * Mutable status and icon fields; status defaults to 2.
 */
package com.jalvetor.mutter.ui.present.bean

class RechargeWindowBean {

    var status = 2
    var icon = ""
}
