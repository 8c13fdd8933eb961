/*
 * Shows the user's accost tactics as a list and lets them add one (up to five), edit one, delete
 * one after confirmation, or switch one on or off. The activity serves as both the adapter's click
 * listener and its row binder, so bind fills every row and onItemClick receives every edit or
 * delete tap. Each resume reloads the list from the view model into the observable list that the
 * adapter reads. Each row's switch gets a TacticSwitchListener, which shares the companion's busy
 * flag with this screen.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticBinding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.TacticListViewModel
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.ManageTacticAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.utils.ToastHelper

@Route(path = "/mine/ui/expectencounter/managetactic")
class ManageTacticActivity :
    BaseActivity<TacticListViewModel, MineExpectencounterManagetacticBinding>(), ItemClickListener<DataInfo>, ViewHolderBinder {
    companion object {
        /**
         * Shared across all rows and instances, so only one status update can be in flight at a
         * time; it is cleared when the update's result arrives, or when the screen finishes and
         * the update goes with its view model.
         */
        private var switchBusy = false

        fun isSwitchBusy(): Boolean {
            return switchBusy
        }

        fun setSwitchBusy(b: Boolean) {
            switchBusy = b
        }
    }

    /**
     * This list backs the adapter directly, so clearing and refilling it in onResume, or removing
     * a tactic after a delete, is what updates the rows.
     */
    val tactics = ObservableArrayList<DataInfo>()
    private val adapter: ManageTacticAdapter by lazy {
        ManageTacticAdapter(mContext, tactics).apply {
            itemClickListener = this@ManageTacticActivity
            holderBinder = this@ManageTacticActivity
        }
    }
    /**
     * Holds one map per message kind, in the order of msgType digits 1 to 3; digit "1" yields the
     * kind's label and "0" yields an empty string that bind drops.
     */
    private val msgTypeNames = listOf(
        mapOf("0" to "", "1" to "文字"),
        mapOf("0" to "", "1" to "语音"),
        mapOf("0" to "", "1" to "图片")
    )

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutId() = R.layout.mine_expectencounter_managetactic

    override fun initView() {
        bindingView.clickListener = this
        bindingView.lifecycleOwner = this

        bindingView.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ManageTacticActivity.adapter
        }
    }

    override fun loadData() {
        super.loadData()
        LoginManager.getInstance().refreshUserInfo(false)
        // The tip changes only when a non-null count arrives; until then it keeps its layout text.
        viewModel.getUserAccostTimes().observe(this, {
            if (it != null) {
                bindingView.tip.text = "今日已搭讪${it}人，请尽快回复消息喔~"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation recreates the activity but keeps the view model and its pending update, so
        // the flag is cleared only when the screen really finishes.
        if (!isChangingConfigurations) setSwitchBusy(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getTacticList().observe(this, {
            showContent()
            tactics.clear()
            tactics.addAll(it)
            // Selected means another tactic may still be added; at five or more tactics it is
            // false, and onAddClick shows the limit toast instead of navigating.
            bindingView.addTactic.isSelected = tactics.size < 5
        })
    }

    fun onAddClick() {
        if (bindingView.addTactic.isSelected) {
            ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic").navigation()
        } else {
            ToastHelper.showFormat("最多可以设置5个搭讪策略")
        }
    }

    override fun onItemClick(v: View, item: DataInfo) {
        when (v.id) {
            R.id.del -> {
                confirmDelete(item)
            }
            R.id.edt -> {
                openSetting(item)
            }
        }
    }

    private fun confirmDelete(data: DataInfo) {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setContentText("是否要删除该策略，删除之后相关策略信息也会删除？?")
        confirmDialog.setCancelListener { konfirmDialog: ConfirmDialog? ->
            viewModel.deleteTactic(data.id).observe(this) {
                tactics.remove(data)
                bindingView.addTactic.isSelected = true
            }
        }
        confirmDialog.show()
    }

    private fun openSetting(data: DataInfo) {
        ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic")
            .withString("tacticName",data.name)
            .withInt("accostId",data.id)
            .navigation()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val b = holder.binding as? MineExpectencounterManagetacticItemBinding ?: return
        // A tactic with status 0 is under review, so it gets no edit or delete buttons and shows
        // the second title instead.
        if (b.info.status == 0) {
            b.edt.visibility = View.GONE
            b.del.visibility = View.GONE
            b.tacticMSTitle2.visibility = View.VISIBLE
            b.tacticMSTitle.text = b.info.name
        } else {
            b.edt.visibility = View.VISIBLE
            b.del.visibility = View.VISIBLE
            b.tacticMSTitle2.visibility = View.GONE
            b.tacticMSTitle.text = b.info.name
        }
        // Digits 1..3 of msgType flag the text, voice and image message kinds in turn
        b.tacticMSType.text = "消息类型：" + b.info.msgType.toString().substring(1, 4).split("").filter { it.isNotEmpty() }
            .mapIndexed { index, s -> msgTypeNames[index][s]!! }.filter { it.isNotEmpty() }.joinToString { it }
        b.tacticSwitch.run {
            reset()
            // Status 2 is the switched-on state. The switch is reset and set from this row's data
            // before a new listener bound to this row's binding is attached.
            isChecked = b.info.status == 2
            setOnCheckedChangeListener(TacticSwitchListener(this, this@ManageTacticActivity, b))
        }
    }

    fun finishAndOpenList() {
        // With no user, nothing happens and the screen stays open; otherwise the screen closes,
        // and the tactic list opens unless the user's accostStatus is 2.
        val user = LoginManager.getInstance().user ?: return
        val accostStatus: Int = user.accostStatus
        finish()
        if (accostStatus != 2) {
            ARouter.getInstance().build("/mine/ui/expectencounter/tacticlist").navigation()
        }
    }
}
