/*
 * Reacts to pairing results for the current room only: a failure shows its reason as a toast, and
 * a success plays an SVGA animation with both users' avatars and names. The animation file is
 * looked up in the goods storage directory, and nothing plays when it is missing.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.OmiaiFailEvent
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.opensource.svgaplayer.SVGAImageView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomMountEffectBlock : BaseFragment2<RoomActivity> () {

    private var mountItemId = -1

    private var retryCount = 3
    override fun loadData() {
        register()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OmiaiFailEvent) {
        if (event.roomId == AudioRoomManager.getInstance().roomId) ToastHelper.showFormat(event.failReason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OmiaiSuccessEvent) {
        if (event.roomId == AudioRoomManager.getInstance().roomId) {
            // Example: pairLevel 3 gives "3.svga". When goodsId matches a known item, the path is
            // that item's animation name without extension, a separator, then "3.svga"; otherwise
            // the file sits directly in the goods directory.
            val fileName: String = event.pairLevel.toString() + ".svga"
            // 根据goodsId，找文件夹名称
            val item: GoodsItemBean? = GoodsDownloadManager.getInstance().findGoodsById(event.goodsId.toString())
            val finalPath = item?.let { GoodsDownloadManager.getInstance().getFileNameWithoutExtension(it.animation) + File.separator + fileName } ?: fileName

            val file = File(StorageDirs.getGoodsDir(), finalPath)
            if (file.exists()) {
                // Both the avatar list and the name list need at least two entries; null entries
                // are passed as empty strings.
                SvgaUtils.loadFileSvgaWithAvatars(rootView.findViewById<SVGAImageView>(R.id.mountSVGA), file, event.userHeadPics[0] ?: "", null, event.userHeadPics[1] ?: "", null, event.userNames[0] ?: "", event.userNames[1] ?: "")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.block_room_mount_effect
    }

}
