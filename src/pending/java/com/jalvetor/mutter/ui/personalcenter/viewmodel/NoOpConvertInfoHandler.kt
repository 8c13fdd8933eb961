package com.jalvetor.mutter.ui.personalcenter.viewmodel

//兑换率请求失败时不做处理
object NoOpConvertInfoHandler : (Any?) -> Unit {

    /**
     * Empty body: a failed rate request leaves convertInfo without a new value.
     */
    override fun invoke(p1: Any?) {
    }

}
