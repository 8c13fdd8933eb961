/*
 * Screen for creating a clan. The user picks and crops a head picture, which the view model
 * compresses and uploads, then enters a name and description and submits. uploadClanHeadPic stores
 * the uploaded path in clanHeadPic, and createGroup requires that path before it checks the text
 * fields and calls createClan. A String result counts as success: it reloads the group list, posts
 * on RxBus and finishes. Once the list loads, GroupCreatedListener opens the group chat screen. A
 * loading dialog covers both the upload and the creation request.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.Manifest
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendCreateGruopBinding
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 创建群
 */
@Route(path = "/home/fragment/seekfriend/creatgroup")
class CreateGroupActivity :
    BaseActivity<CreateGroupViewModel, FragmentHomeSeekFriendCreateGruopBinding>() {
    /**
     * Empty until an upload succeeds; createGroup refuses to submit while it is empty.
     */
    var clanHeadPic: String = ""
    private val selectedClans = ObservableArrayList<SearchClanBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_create_gruop
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initView() {
        showContent()
        // Assigns this activity to the layout's binding variable.
        this.bindingView.activity = this
        this.bindingView.lifecycleOwner = this
        // Keeps the counter showing "<length>/200"; for example, 12 typed characters show
        // "12/200".
        this.bindingView.introInput.addTextChangedListener(DescriptionCounterWatcher(this.bindingView))
    }

    override fun loadData() {}

    fun uploadClanHeadPic() {
        val builder = UCropEntity.CropEntityBuilder.from(this)
        builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        builder.allowCrop = true
        val build = builder.build()
        build.start(
            object : UCropEntity.CropCallback {
                override fun onSuccess2(cropResult: File?) {
                    LoadingDialog.getInstance(this@CreateGroupActivity).show()
                    ToastHelper.showFormat("正在上传头像")
                    // cropResult!! throws if the crop reports success without a file.
                    viewModel.compressAndUpload(mContext, cropResult!!).observe(
                        this@CreateGroupActivity,
                        Observer { ossPath: String? ->
                            if (ossPath == null) {
                                LoadingDialog.getInstance(this@CreateGroupActivity).dismiss()
                                return@Observer
                            }
                            clanHeadPic = ossPath
                            ImageLoader.loadImageWithDefault(mContext,
                                bindingView.avatar,
                                UrlResolver.toImageUrl(clanHeadPic))
                            LoadingDialog.getInstance(this@CreateGroupActivity).dismiss()
                        }
                    )
                }

                override fun onError2(error: Throwable?) {
                }
            }
        )
    }

    fun createGroup() {
        if (clanHeadPic.length < 1) {
            ToastHelper.showFormat("请上传头像")                 //   头像
            return
        }
        val name = this.bindingView!!.nameInput.text.toString()
        // The name is trimmed only for this check, so "  ab  " is rejected while " abc " passes.
        if (name.trim().length < 3) {
            ToastHelper.showFormat("家族名称少于三个字符")              //   家族名称不能少于 3 个字符
            return
        }
        if (this.bindingView!!.introInput.text.toString().length < 1) {
            ToastHelper.showFormat("家族简介为空")             //   家族描述不能为空
            return
        }

        LoadingDialog.getInstance(this).show()
        // The fields are read again here, so the name is sent untrimmed.
        this.viewModel
            .createClan(
                LoginManager.getInstance().uid,
                clanHeadPic,
                this.bindingView!!.nameInput.text.toString(),
                this.bindingView!!.introInput.text.toString()
            )
            .observe(
                this,
                Observer { resultCreate: Any? ->
                    if (resultCreate is String) {
                        FriendManager2.getInstance().loadGroupList(GroupCreatedListener)
                        RxBus.getInstance().post(3, "1")
                        finish()
                    }
                    // Runs for any posted value, success or not.
                    LoadingDialog.getInstance(this).dismiss()
                }
            )
    }

    /**
     * Updates the description counter after each edit; the other two callbacks do nothing.
     */
    private class DescriptionCounterWatcher(

        val binding: FragmentHomeSeekFriendCreateGruopBinding
    ) : TextWatcher {
        
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable sets the counter text to null.
            this.binding.countText.text = s?.let { it.length.toString() + "/200" }
        }
    }

    /**
     * Runs after the group list reload; a null list skips both the navigation and the EventBus
     * post.
     */
    private object GroupCreatedListener : FriendManager2.GroupListCallback {
        override fun onResult(data: GroupListBean?) {
            if (data != null) {
                ARouter.getInstance().build("/home/talk/group").navigation()
                EventBus.getDefault().post(EnabledBean())
            }
        }
    }
}
