/*
 * Builds a bottom sheet that lists gift receivers, each row showing an avatar, a name and one
 * shared diamond count. The constructor inflates the layout, sizes the window and copies the
 * receivers into the observable items list. The lazily built adapter renders that list by calling
 * back into bind on this dialog. The companion's show hands back the held instance after pushing
 * the new count and list into it, or builds a new dialog when none is held.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryBinding
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ImageLoader

class GiftBeneficiaryDialog(
  val activity: ComponentActivity,
  private var diamondCount: Int,
  receivers: List<UserInfo>,
  ) : Dialog(activity, R.style.Dialog), ItemClickListener<Any>, ViewHolderBinder {

  companion object {
    private val TAG = GiftBeneficiaryDialog::class.java.simpleName
    @SuppressLint("StaticFieldLeak")
    private var instance: GiftBeneficiaryDialog? = null
    fun getInstance(): GiftBeneficiaryDialog? {
      return instance
    }

    /**
     * Returns the dialog without calling show on it, so displaying it is left to the caller.
     */
    fun show(
      activity: ComponentActivity,
      diamondCount: Int,
      receivers: List<UserInfo>
    ): GiftBeneficiaryDialog {
      return getInstance()?.apply {
        setDiamondCount(diamondCount)
        // Replaces the stored list and refills items, so a reused dialog shows the new receivers.
        setReceivers(receivers)
      } ?: GiftBeneficiaryDialog(activity, diamondCount, receivers)
    }
  }

  private lateinit var binding: DialogGiftBeneficiaryBinding

  // 数据列表
  val items = ObservableArrayList<Any>()

  // 适配器
  private val adapter by lazy {
    // Built on first access in initView. Registering the dialog as holder binder and click
    // listener is what routes each row's binding to bind below.
    GiftBeneficiaryAdapter(activity, items).apply {
      holderBinder = this@GiftBeneficiaryDialog
      itemClickListener = this@GiftBeneficiaryDialog
    }
  }

  // 当前用户ID
  private val currentUserId = RoomMicController.getInstance().getSelfUid()

  /**
   * Must stay above the init block: initView reads it while the constructor runs, and a field
   * declared below init would still be null at that point.
   */
  private var receivers: List<UserInfo>? = receivers

  init {
    initView()
  }

  private fun initView() {
    binding = DialogGiftBeneficiaryBinding.inflate(layoutInflater)
    binding.setDialog(this)
    setContentView(binding.root)
    setCanceledOnTouchOutside(true)
    setCancelable(true)

    // 配置窗口
    setupWindow()

    // 配置 RecyclerView
    binding.beneficiaryList.run {
      layoutManager = LinearLayoutManager(context)
      adapter = this@GiftBeneficiaryDialog.adapter
    }

    // 绑定数据
    receivers?.let { items.addAll(it) }
  }

  /**
   * Pins the window to the bottom at full screen width with height following content, keeps the
   * keyboard hidden and applies the window animation style before ImmersionBar is set up for the
   * dialog.
   */
  private fun setupWindow() {
    window?.run {
      val lp = attributes.apply {
        gravity = Gravity.BOTTOM
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
      }
      decorView.layoutParams = lp
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
      setWindowAnimations(R.style.bottom_pop_anim)
    }

    ImmersionBar.with(activity, this).apply {
      init()
    }
  }

  // 实现 ViewHolderBinder 接口
  override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
    val binding = holder.binding
    if (binding is DialogGiftBeneficiaryItemBinding) {
      // The cast assumes items holds only UserInfo; any other element added to this public list
      // throws here when its row is bound.
      val userInfo = items[position] as UserInfo
      ImageLoader.loadImageWithPlaceholder(
        activity,
        binding.avatarImage,
        UrlResolver.toImageUrl(userInfo.avatar),
        R.mipmap.ic_pic_default_oval
      )
      binding.tvName.text = userInfo.userName
      // Every row shows the same value, read at bind time, so a count changed through
      // setDiamondCount appears only on rows bound after the change.
      binding.diamond.text = "$diamondCount"
    }

  }

  // 设置钻石数量
  fun setDiamondCount(count: Int) {
    diamondCount = count
  }

  // 设置接收者列表
  fun setReceivers(list: List<UserInfo>?) {
    receivers = list
    // Clearing first means no earlier receiver survives, and a null list leaves items empty.
    items.clear()
    list?.let { items.addAll(it) }
  }

  // 实现 ItemClickListener 接口
  override fun onItemClick(v: View, item: Any) {
    when (item) {
      is TacticMessageHistoryBean -> {
      }
      else -> {}
    }
  }
}
