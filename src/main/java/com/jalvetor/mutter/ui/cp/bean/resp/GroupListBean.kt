/*
 * Mutable data class whose fields all have defaults except clanManagerName and clanManagerSurfing,
 * which every constructor call must pass.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

data class GroupListBean(
        var clanAnnouncement: String="",
        var clanChatId: String="",
        var clanHeadPic: String="",
        var clanId: Int=0,
        var clanLimit: Int=0,
        var clanManagerName: Any,
        var clanManagerSurfing: Int,
        var clanName: String="",
        var clanNum: Int=0
)
