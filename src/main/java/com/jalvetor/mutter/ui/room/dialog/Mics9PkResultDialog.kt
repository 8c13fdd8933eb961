/*
 * Shows a centered result card for a nine-seat PK match, with red and blue scores, up to four team
 * members and up to four ranked users. Construction inflates the layout and sizes the window.
 * bindScores then writes the score labels and hands off to bindResult, which picks a background
 * and chooses which result maps fill the team and rank slots from the win value. The activity and
 * result fields are read during that constructor pass; setActivity and setResult only replace them
 * afterwards. The companion's show reuses the held instance when there is one, or else builds a
 * new dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.Mics9PkResultDialogBinding
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.ui.room.bean.Mics9PKResultBean
import com.jalvetor.mutter.ui.room.bean.PKResultBean
import com.jalvetor.mutter.utils.ImageLoader

class Mics9PkResultDialog(
  activity: ComponentActivity,
  mics9PKResultBean: Mics9PKResultBean
) : Dialog(activity, R.style.Dialog) {

  companion object {
    @SuppressLint("StaticFieldLeak")
    private var instance: Mics9PkResultDialog? = null
    fun getInstance(): Mics9PkResultDialog? {
      return instance
    }

    /**
     * Returns the dialog without calling show on it; on a reused instance the new result is
     * stored, but no binding step runs.
     */
    fun show(
      activity: ComponentActivity,
      mics9PKResultBean: Mics9PKResultBean
    ): Mics9PkResultDialog {
      return getInstance()?.apply {
        setActivity(activity)
        setResult(mics9PKResultBean)
      } ?: Mics9PkResultDialog(activity, mics9PKResultBean)
    }
  }

  private lateinit var binding: Mics9PkResultDialogBinding

  private val viewModel by lazy {
    val viewModel = OmiaiProcessViewModel(this.activity!!.application).apply {
      bindActivity(this@Mics9PkResultDialog.activity as FragmentActivity)
    }
    viewModel
  }
  private val teamRevenues = ObservableArrayList<TodayRevenueBean>()
  /**
   * Both fields are declared above init because initView reads them: setupWindow casts activity
   * and bindResult reads result during construction.
   */
  private var activity: ComponentActivity? = activity
  private var result: Mics9PKResultBean? = mics9PKResultBean

  init {
    initView()
  }


  private fun initView() {
    binding = Mics9PkResultDialogBinding.inflate(layoutInflater)
    binding.setDialog(this@Mics9PkResultDialog)
    setContentView(binding.root)
    setCanceledOnTouchOutside(true)
    setCancelable(true)

    // 配置窗口
    setupWindow()

    bindScores()
  }

  /**
   * 绑定排行榜
   */
  private fun bindRankList(list: ArrayList<PKResultBean>?) {
    // Slots follow list order, not score order: index 0 fills slot 1, and with six entries the
    // fifth and sixth are dropped. A null list throws here. Slots are only switched visible, never
    // hidden, so slots past the list's size keep the layout's own visibility.
    list!!.forEachIndexed { index, rank ->
      val rankIndex = index + 1
      val rankUser = rank.user
      val score = rank.count
      when(rankIndex) {
        1 -> {
          binding.LLRank1.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.rankAvatar1,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.rankName1.text = rankUser?.userName
          // 格式化
          binding.rankCount1.text = score.toString()
        }
        2 -> {
          binding.LLRank2.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.rankAvatar2,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.rankName2.text = rankUser?.userName
          // 格式化
          binding.rankCount2.text = score.toString()
        }
        3 -> {
          binding.LLRank3.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.rankAvatar3,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.rankName3.text = rankUser?.userName
          // 格式化
          binding.rankCount3.text = score.toString()
        }
        4 -> {
          binding.LLRank4.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.rankAvatar4,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.rankName4.text = rankUser?.userName
          // 格式化
          binding.rankCount4.text = score.toString()
        }
        else -> {
          // 超出排行榜位置
        }
      }
    }
  }

  /**
   * 绑定队伍
   */
  private fun bindTeamList(list: ArrayList<PKResultBean>?) {
    // Same slot rule as bindRankList: list order decides the slot, entries past the fourth are
    // ignored, and a null list throws.
    list!!.forEachIndexed { index, rank ->
      val userIndex = index + 1
      val rankUser = rank.user
      val score = rank.count
      when(userIndex) {
        1 -> {
          binding.LLTeam1.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.teamAvatar1,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.teamName1.text = rankUser?.userName
          // 格式化
          binding.teamCount1.text = score.toString()
        }
        2 -> {
          binding.LLTeam2.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.teamAvatar2,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.teamName2.text = rankUser?.userName
          // 格式化
          binding.teamCount2.text = score.toString()
        }
        3 -> {
          binding.LLTeam3.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.teamAvatar3,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.teamName3.text = rankUser?.userName
          // 格式化
          binding.teamCount3.text = score.toString()
        }
        4 -> {
          binding.LLTeam4.isVisible = true
          ImageLoader.loadImageWithPlaceholder(
            activity,
            binding.teamAvatar4,
            UrlResolver.toImageUrl(rankUser?.avatar),
            R.mipmap.ic_send_pic_default
          )
          binding.teamName4.text = rankUser?.userName
          // 格式化
          binding.teamCount4.text = score.toString()
        }
        else -> {
          // 超出排行榜位置
        }
      }
    }
  }

  /**
   * 绑定分数队伍
   */
  private fun bindScores() {
    // With a null result the score labels stay as laid out, but bindResult still runs and, finding
    // no win value, binds no lists.
    when(result) {
      null -> {
        // 没有数据
      }
      else -> {
        binding.redScore.text = "红队：${result?.redScore}"
        binding.blueScore.text = "蓝队：${result?.blueScore}"
      }
    }

    bindResult()
  }

  private fun setupWindow() {
    window?.run {
      val lp = attributes.apply {
        gravity = Gravity.CENTER
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
      }
      decorView.layoutParams = lp
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    // During construction activity holds the non-null constructor argument, so this cast succeeds,
    // since a ComponentActivity is an Activity.
    ImmersionBar.with(activity as Activity, this).apply {
      init()
    }
  }

  private fun bindResult() {
    // These three visibility states are set before the win branch, so they hold even when the win
    // value is unknown.
    binding.bg01.isVisible = true
    binding.close.isVisible = true
    binding.svgaVs.isVisible = false

    val winSide = result?.win
    // Any value other than 0, 1 or 2, including null, binds no lists and leaves the background as
    // laid out. For example, win 1 pairs readMap with rankMap on the second background, and win 2
    // pairs blueMap with rankMap on the third.
    when (winSide) {
      // Win 0 is the only branch that fills the rank slots from blueMap instead of rankMap, and
      // the only one that sets the two versus icons.
      0 -> {
        // Whichever maps a branch passes must be non-null, since both bind helpers force-unwrap
        // their argument.
        bindTeamList(result?.readMap)
        bindRankList(result?.blueMap)
        binding.bg01.setBackgroundResource(R.mipmap.mics9_pk_result_bg_01)
        binding.vsIconLeft.setImageResource(R.mipmap.mics9_pk_result_bg_07)
        binding.vsIconRight.setImageResource(R.mipmap.mics9_pk_result_bg_08)
      }
      1 -> {
        bindTeamList(result?.readMap)
        bindRankList(result?.rankMap)
        binding.bg01.setBackgroundResource(R.mipmap.mics9_pk_result_bg_02)
      }
      2 -> {
        bindTeamList(result?.blueMap)
        bindRankList(result?.rankMap)
        binding.bg01.setBackgroundResource(R.mipmap.mics9_pk_result_bg_03)
      }
      else ->{
        // 未知胜负状态 不合法数据
      }
    }
  }

  fun getActivity(): ComponentActivity? {
    return activity
  }

  fun setActivity(context: ComponentActivity?) {
    // Replaces the context later used for image loading; setupWindow has already run with the
    // earlier one.
    activity = context
  }

  fun setResult(result: Mics9PKResultBean?) {
    // Only stores the value; the views were filled during construction and this call does not
    // rebind them.
    this.result = result
  }
}
