package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean

/**
 * The weekly room ranking response as WeeklyRoomRankingFetch emits it: the envelope of
 * getRoomRankSummary around its RoomRankBean.
 */
typealias RoomRankingWrapper = BaseBean<RoomRankBean?>
