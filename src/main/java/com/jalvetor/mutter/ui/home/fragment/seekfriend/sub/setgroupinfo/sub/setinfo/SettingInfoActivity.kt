/*
 * Shows one editor for a single clan text and hands the edited text back over the bus. initView
 * has to run after ARouter fills type and content, because it picks the visible editor from type.
 * onLeftClick and onRightClick, bound through setActivity, either leave or post the text and
 * close.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.ui.BaseNoModelActivity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingInfoBinding
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean.SettingInfoBean

/**
 * Edits one text of the clan, opened by SettingGroupInfoActivity.openSettingInfo: type 1 the name,
 * any other type the announcement. Saving posts a SettingInfoBean on RxBus channel 1, which
 * SettingGroupInfoActivity observes to update the clan.
 */
@Route(path = "/home/fragment/seekfriend/settinginfo")
class SettingInfoActivity : BaseNoModelActivity<FragmentHomeSeekFriendSettingInfoBinding>() {

    /**
     * Defaults to 1, so a route opened without a type edits the name.
     */
    @JvmField
    @Autowired(name = "type")
    var type: Int = 1

    @JvmField
    @Autowired(name = "content")
    var content: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_setting_info
    }

    override fun initView() {
        // Injection must come first, because type and content keep their defaults until it runs
        // and the editor choice below would use those defaults.
        ARouter.getInstance().inject(this)
        binding.setActivity(this)
        // Exactly one editor is visible: type 2, for example, hides nameEdit and shows
        // descriptionEdit.
        binding.nameEdit.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.descriptionEdit.visibility = if (type == 1) View.GONE else View.VISIBLE
        (if (type == 1) binding.nameEdit else binding.descriptionEdit).setText(content)
    }

    fun onLeftClick() {
        finish()
    }

    fun onRightClick() {
        val bean = SettingInfoBean()
        bean.type = type
        // Reads the same editor that initView showed, so the posted text is the one the user
        // edited.
        bean.content = (if (type == 1) binding.nameEdit else binding.descriptionEdit).text.toString()
        RxBus.getInstance().post(1, bean)
        finish()
    }
}
