/*
 * Implements BaseMarker with an onInfo callback whose body does nothing.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.marker.BaseMarker

class InfoConsumer : BaseMarker {
    fun onInfo(info: String) {

    }
}
