/*
 * Shows and edits one clan's head picture, name and announcement, and can disband the clan.
 * ARouter injects the starting values from route extras, and initView displays them. Name and
 * announcement edits come back as SettingInfoBean on RxBus channel 1, which loadData handles.
 * chooseHeadPic covers the picture: it crops the image, uploads it, and then saves the clan. Both
 * save paths call updateClan with all three fields, so those fields must always hold the latest
 * accepted values. After a successful save, both paths post to RxBus channels 2 and 3, set
 * FriendManager2's groupList to null and post EnabledBean(true).
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.Manifest
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingGroupInfoBinding
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.home.room.state.BoolSwitch
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean.SettingInfoBean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.uber.autodispose.AutoDispose
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.io.File

@Route(path = "/home/fragment/seekfriend/settinggroupinfo")
class SettingGroupInfoActivity : BaseActivity<SettingGroupInfoViewModel, FragmentHomeSeekFriendSettingGroupInfoBinding>() {

    /**
     * Filled by ARouter.inject in initView. If the route gives no extra, the field stays empty and
     * initView leaves the layout's default in place.
     */
    @JvmField
    @Autowired(name = "clanHeadPic")
    var clanHeadPic: String = ""

    @JvmField
    @Autowired(name = "clanName")
    var clanName: String = ""

    @JvmField
    @Autowired(name = "clanAnnouncement")
    var clanAnnouncement: String = ""

    private val clanInfoList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_setting_group_info

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun initView() {
        // Must run before the fields are read below; otherwise all three would still be empty
        // strings.
        ARouter.getInstance().inject(this)

        showContent()

        binding.let {
            it.setActivity(this)
            it.lifecycleOwner = this

            if (!clanHeadPic.isNullOrEmpty()) {
                ImageLoader.loadImageWithDefault(mContext, it.optionTwoView, UrlResolver.toImageUrl(clanHeadPic))
            }

            if (!clanName.isNullOrEmpty()) {
                it.view09dc.text = clanName
            }

            if (!clanAnnouncement.isNullOrEmpty()) {
                it.optionOneView.text = clanAnnouncement
            }
        }
    }

    override fun loadData() {
        // Saves the clan again whenever the name or announcement is edited on the info page
        RxBus.getInstance().observe(
            1,
            SettingInfoBean::class.java
        ).observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(this.scopeProvider))
            .subscribe(Consumer<SettingInfoBean> { settingInfoBean ->
                binding.let {
                    // Only the name is captured. A refused save restores the name, while an
                    // announcement edit is not rolled back.
                    val heldName = clanName
                    // Type 1 updates the name and type 2 the announcement. Any other type changes
                    // nothing, yet updateClan below still runs with the unchanged values.
                    when (settingInfoBean.type) {
                        1 -> {
                            clanName = settingInfoBean.content
                            it.view09dc.text = clanName
                        }
                        2 -> {
                            clanAnnouncement = settingInfoBean.content
                            it.optionOneView.text = clanAnnouncement
                        }
                    }

                    // Every save sends all three fields. For example, a type 2 edit still resends
                    // the current clanHeadPic and clanName.
                    viewModel.updateClan(LoginManager.getInstance().uid, clanHeadPic, clanName, clanAnnouncement)
                        .observe(this, Observer { data ->
                            if (data is String) {
                                RxBus.getInstance().post(2, "1")
                                RxBus.getInstance().post(3, "1")

                                // Channel 5 receives the new name only when the edit was to the
                                // name.
                                if (settingInfoBean.type == 1) {
                                    RxBus.getInstance().post(5, clanName)
                                }

                                FriendManager2.getInstance().groupList = null
                                EventBus.getDefault().post(EnabledBean(true))
                            } else {
                                // Refused (the view model shows why): the row shows the name the clan keeps.
                                clanName = heldName
                                it.view09dc.text = clanName
                            }
                        })
                }
            }, ErrorConsumer)
    }

    /**
     * The disband request runs from the dialog's cancel listener callback, not when the dialog is
     * created.
     */
    fun dissolveClan() {
        var confirmDialog = ConfirmDialog(this)
        confirmDialog.setContentText("是否确认解散家族，家族解散后7天内不可再次创建")
        confirmDialog.setCancelListener(object : ConfirmDialog.CancelListener {
            override fun onCancel(dialog: ConfirmDialog?) {
                // Any emission other than the failure marker 1 posts BoolSwitch and closes the
                // screen.
                viewModel.disbandClan(LoginManager.getInstance().uid)
                    .observe(this@SettingGroupInfoActivity, Observer {
                        if (it == 1) return@Observer
                        EventBus.getDefault().post(BoolSwitch(true))
                        finish()

                    })
            }
        })
        confirmDialog.show()
    }

    /**
     * Type 1 sends the current name, and any other type sends the announcement. The edited text is
     * handled when it comes back to loadData.
     */
    fun openSettingInfo(type: Int) {
        binding.let {
            var content =
                    (if (type == 1) clanName else clanAnnouncement)

            val intent = ARouter.getInstance()
                .build("/home/fragment/seekfriend/settinginfo")
                .withInt("type", type).withString("content", content)
            intent.navigation()
        }
    }

    /**
     * Requests camera and read-storage permissions and turns on cropping before starting the
     * picker.
     */
    fun chooseHeadPic() {
        val builder = UCropEntity.CropEntityBuilder.from(this)
        builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        builder.allowCrop = true

        builder.build().start(object : UCropEntity.CropCallback {
            override fun onSuccess(file: File?) {
                // The loading dialog is dismissed once the upload fails or updateClan emits; a
                // path that emits nothing leaves it showing.
                LoadingDialog.getInstance(this@SettingGroupInfoActivity).show()
                ToastHelper.showFormat("正在上传头像")
                // The !! throws if the crop callback passes a null file.
                viewModel.uploadImg(mContext, file!!)
                    .observe(this@SettingGroupInfoActivity, Observer {
                        // A null result means the upload gave no path. The dialog closes and
                        // clanHeadPic keeps its old value.
                        if (it == null) {
                            LoadingDialog.getInstance(this@SettingGroupInfoActivity).dismiss()
                            return@Observer
                        }
                        // clanHeadPic is set before updateClan because updateClan reads the field.
                        // heldPic lets a refused save put the old value back.
                        val heldPic = clanHeadPic
                        clanHeadPic = it;

                        viewModel.updateClan(LoginManager.getInstance().uid, clanHeadPic, clanName, clanAnnouncement)
                            .observe(this@SettingGroupInfoActivity, Observer {
                                if (it !is String) {
                                    clanHeadPic = heldPic
                                    LoadingDialog.getInstance(this@SettingGroupInfoActivity).dismiss()
                                    return@Observer
                                }
                                // The picture is reloaded only after the save is accepted, so a
                                // refusal leaves the old image showing.
                                binding?.let {
                                    ImageLoader.loadImageWithDefault(
                                        mContext,
                                        it.optionTwoView,
                                        UrlResolver.toImageUrl(clanHeadPic)
                                    )
                                }

                                RxBus.getInstance().post(2, "1")
                                RxBus.getInstance().post(3, "1")

                                FriendManager2.getInstance().groupList = null
                                EventBus.getDefault().post(EnabledBean(true))

                                LoadingDialog.getInstance(this@SettingGroupInfoActivity).dismiss()
                            })

                    })
            }

            // Crop or permission failures are ignored. No loading dialog is open yet, since it is
            // only shown in onSuccess.
            override fun onError(t: Throwable?) {
            }

        })
    }
}
