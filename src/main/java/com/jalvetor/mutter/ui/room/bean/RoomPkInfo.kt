package com.jalvetor.mutter.ui.room.bean

/**
 * Plain mutable holder for one PK round; every field has a default, so a freshly created instance
 * reads as ended (status -99) with zero scores and no room info.
 */
class RoomPkInfo {
    /**
     * pk发起用户ID
     */
    var sponsorId = 0
    /**
     * 自己的房间id，（接收者房间id）
     */
    var receiverId = 0

    /**
     * pk时长
     */
    var duration = 0

    /**
     * 发起pk时间--本地
     */
    var localPkTime: Long = 0

    /**
     * 等待时长, 时间秒为单位.   <时间/60=分钟,  时间%60=秒>
     */
    var localWaitTime: Long = 0

    /**
     * pk状态.  -99: PK结束   0: 主持人等待回应  1:主持人系统消息  2:PK结果
     */
    var status: Int = -99

    /**
     * 提示消息
     */
    var message: String? = null

    /**
     * pk发起人房间 id
     */
    var fromRoomId = 0

    /**
     * pk发起人 ID
     */
    var fromUserId = 0

    /**
     * pk发起人 头像
     */
    var fromUserAvatar: String? = null

    /**
     * 发起人房间进度
     */
    var fromRoomScore: Long = 0

    /**
     * pk被邀请人房间 id
     */
    var toRoomId = 0

    /**
     * pk被邀请人房间类型:  声音主播   视频
     */
    var toRoomType = 0

    /**
     * pk被邀请人 头像
     */
    var toUserAvatar: String? = null

    /**
     * 被邀请人房间进度
     */
    var toRoomScore: Long = 0

    /**
     * 系统积分提示
     */
    var fromSystem = 0

    /**
     * PK 房间信息
     */
    var sourceRoomInfo: RoomInfo? = null
    /**
     * Both room infos and both helper lists are nullable and start null, so callers must check
     * before reading them.
     */
    var targetRoomInfo: RoomInfo? = null

    /**
     * PK 助力榜信息
     */
    var sourceContributeUsers: List<UserInfo>? = null
    var targetContributeUsers: List<UserInfo>? = null
}
