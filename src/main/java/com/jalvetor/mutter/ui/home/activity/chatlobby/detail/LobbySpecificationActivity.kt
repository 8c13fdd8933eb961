/*
 * Registers a routed screen whose only set-up is inflating the home_lobby_specification layout
 * through its base class; initView is empty, so no views are bound or filled.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby.detail

import ai.zile.app.base.ui.BaseNoModelActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.HomeLobbySpecificationBinding

@Route(path = "/home/activity/lobbyspecification")
class LobbySpecificationActivity: BaseNoModelActivity<HomeLobbySpecificationBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.home_lobby_specification
    }

    override fun initView() {

    }

}
