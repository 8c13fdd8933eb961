/*
 * Holds an integral count and a times count, both starting at zero.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

class AccompanyTimesBean {
    //陪玩日积分数
    var integral: Int = 0
        private set
    //送陪玩日积分次数
    var times: Int = 0
        private set
}
