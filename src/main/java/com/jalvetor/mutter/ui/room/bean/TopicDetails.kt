/*
 * Pairs a TopicInfo with a list of DynamicInfoBean entries; both stay null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo

class TopicDetails {
    var contentList: List<DynamicInfoBean>? = null
    var topicDetail: TopicInfo? = null
}
