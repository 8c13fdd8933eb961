/*
 * Shows a popup list of team options for the current room and reports the chosen string through a
 * callback. On construction it reads the room's first tag id, inflates the layout and wires a
 * vertical RecyclerView to the adapter. It then asks TeamTypeViewModel for the types of that tag.
 * When they arrive, the first TeamTypeBean supplies gameMode, phaseList or labelList, depending on
 * type. During binding, each row's info is compared with the matching CreateTeamHandler selection
 * to pick its text color, and a click passes the row's info to the callback and dismisses the
 * popup.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.ItemTeamTypeBinding
import com.jalvetor.mutter.databinding.TeamTypeDialogBinding
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean

class TeamTypeDialog(val activity: ComponentActivity, type: Int, typeStr: (String) -> Unit) : PopupWindow(activity), ItemClickListener<TeamTypeItemBean>,
    ViewHolderBinder {
    private var binding: TeamTypeDialogBinding? = null
    /**
     * Created on first use in observeTeamTypes. The activity must be a FragmentActivity, because
     * the cast here throws ClassCastException otherwise.
     */
    val viewModel: TeamTypeViewModel by lazy {
        TeamTypeViewModel(activity.application).apply {
            bindActivity(this@TeamTypeDialog.activity as FragmentActivity)
        }
    }

    /**
     * Backing list shared with the adapter. Types are appended as they arrive, and nothing here
     * clears it.
     */
    val items: ObservableArrayList<TeamTypeItemBean> = ObservableArrayList()


    /**
     * Lazy, so holderBinder and itemClickListener point at this fully constructed dialog. initView
     * touches it first.
     */
    private val adapter: TeamTypeAdapter by lazy {
        TeamTypeAdapter(activity, items).apply {
            holderBinder = this@TeamTypeDialog
            itemClickListener = this@TeamTypeDialog
        }
    }


    private var typeCallback: ((String) -> Unit) = {}

    /**
     * 1.游戏模式
     * 2.段位
     * 3.标签
     */
    var type: Int = 1
        private set
    private var roomTagId = 0

    companion object {
        private val TAG = TeamTypeDialog::class.java.simpleName

        fun create(
            activity: ComponentActivity, type: Int, typeStr: (String) -> Unit
        ): TeamTypeDialog {
            return TeamTypeDialog(activity, type, typeStr)
        }
    }

    init {
        // Reads index 0 directly, so the room needs at least one tag id. An empty tagIds throws
        // during construction.
        roomTagId = AudioRoomManager.getInstance().run {
            roomInfo.tagIds[0]
        }
        this.type = type
        typeCallback = typeStr
        // initView must run last because it starts the fetch, which needs roomTagId, type and
        // typeCallback already set.
        initView()
    }


    private fun addItems(list: List<String>) {
        list.forEach {
            items.add(TeamTypeItemBean(it))
        }
    }

    private fun initView() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.team_type_dialog, null, false
        )
        contentView = binding!!.root
        // 设置 可以点击外部 消失
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true

        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                this@TeamTypeDialog.dismiss()
                val window: Window = activity.window
                val lp: WindowManager.LayoutParams = window.attributes
                lp.alpha = 1f
            }
        })


        // Exposes this dialog to the layout's data binding variable.
        binding!!.dialog = this


        binding!!.run {
            listView.layoutManager =
                LinearLayoutManager(listView.context, RecyclerView.VERTICAL, false)
            listView.adapter = adapter
        }

        observeTeamTypes()


    }

    private fun observeTeamTypes() {

        // Observed with the activity as lifecycle owner, so updates arrive only while the activity
        // is active.
        viewModel.fetchTypes(roomTagId).observe(activity, Observer {
            // Only the first bean is used. An empty list adds no items.
            val teamTypeBean = it.firstOrNull() ?: return@Observer
            // A type other than 1, 2 or 3 leaves the list empty.
            when(type) {
                1 -> addItems(teamTypeBean.gameMode)
                2 -> addItems(teamTypeBean.phaseList)
                3 -> addItems(teamTypeBean.labelList)
            }
        })

    }


    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        // Only ItemTeamTypeBinding holders are styled. The selection is read from
        // CreateTeamHandler on each bind, so a row shows the selection current at the time it was
        // bound.
        when (val gridBinding = holder.binding) {
            is ItemTeamTypeBinding -> {
                when (type) {
                    1 -> {
                        //游戏模式
                        val modeSelectStr = CreateTeamHandler.selectedMode()
                        // A row whose info matches the current selection gets the first color, and
                        // every other row gets the second.
                        if (modeSelectStr == gridBinding.item!!.info) {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#FFFFFF"))
                        } else {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#676870"))
                        }

                    }
                    2 -> {
                        //段位
                        val phaseSelectStr = CreateTeamHandler.selectedPhase()

                        if (phaseSelectStr == gridBinding.item!!.info) {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#FFFFFF"))
                        } else {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#676870"))
                        }
                    }
                    3 -> {
                        //标签
                        val tagSelectStr = CreateTeamHandler.selectedTag()
                        if (tagSelectStr == gridBinding.item!!.info) {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#FFFFFF"))
                        } else {
                            gridBinding.infoView?.setTextColor(Color.parseColor("#676870"))
                        }
                    }
                }


            }

        }
    }


    override fun onItemClick(
        v: View, item: TeamTypeItemBean
    ) {
        // Passes the same info string that bind compares against the current selection.
        typeCallback(item.info)
        this@TeamTypeDialog.dismiss()
    }

}
