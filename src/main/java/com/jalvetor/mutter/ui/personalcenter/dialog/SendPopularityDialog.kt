/*
 * A dialog for sending popularity to a target user a chosen number of times, bounded by the
 * remaining count in a NobleHotBean. updateNobleInfo fills the labels, resets sendCount and
 * enables or disables the controls. Tapping the count opens a list of other counts, and picking
 * one calls setSendCount. The send button passes sendCount to RoomApi.sendNobleHot and can feed
 * the result back through updateNobleInfo. nobleHot and sendCount are shared by the click handlers
 * and the adapter's rows.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils

class SendPopularityDialog(
    context: Context, private val targetUserId: Int) : BaseDialog(
        context) {
    /**
     * Called from a selection row. It shows the chosen count, hides the list and stores the count
     * the next send will use, keeping the label and sendCount in step.
     */
    @SuppressLint("SetTextI18n")
    private fun setSendCount(i: Int) {
        findViewById<TextView>(R.id.tvSendCount).setText(i.toString() + "次")
        findViewById<RecyclerView>(R.id.rvSelection).visibility = View.GONE
        sendCount = i
    }

    /**
     * The last bean passed to updateNobleInfo. While it is null, toggleSelectionList can only
     * close an open list.
     */
    private var nobleHot: NobleHotBean? = null
    /**
     * The count sent by the next request. updateNobleInfo resets it to 1 or 0, and setSendCount
     * changes it.
     */
    private var sendCount = 1

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_hide_003e)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.num_anim_show_003d)
    }

    override fun createContentView(root: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_send_popularity, root, false)
    }

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { v: View? -> this.dismiss() }
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivSend), { v: View? ->
            RoomApi.sendNobleHot(targetUserId, sendCount, object : BaseObserver<Int?>() {
                override fun onSuccess(i: Int?) {
                    if (!ActivityUtils.isActivityAlive(this@SendPopularityDialog.context) && this@SendPopularityDialog.isShowing) {
                        if (nobleHot != null) {
                            nobleHot!!.setHotNum(i ?: 0)
                        }
                        updateNobleInfo(nobleHot)
                    }
                }


                override fun onFailure(e: ApiException?) {
                    if (!ActivityUtils.isActivityAlive(this@SendPopularityDialog.context) && this@SendPopularityDialog.isShowing) {
                        // The toast formats the error code, falling back to -1 when the exception
                        // is null.
                        ToastHelper.showFormat(
                            String.format(
                                CommonUtils.getString(R.string.request_failed_s), e?.getCode() ?: -1))
                    }
                }
            })
        })

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvSendCount), { v: View? ->
            toggleSelectionList()
        })

        // A tap anywhere on the root layout closes an open selection list, with a throttle
        // interval of 500.
        ViewClickUtils.setThrottledClickWithInterval(findViewById<ConstraintLayout>(R.id.root), { v: View? ->
            findViewById<RecyclerView>(R.id.rvSelection).visibility = View.GONE
        }, 500)

        findViewById<RecyclerView>(R.id.rvSelection).setAdapter(SelectionAdapter())
    }

    /**
     * Closes the list if it is open. Otherwise it opens the list only when more than one send
     * remains, filling it with every count from 1 to the remaining number except the current one.
     * For example, with 4 remaining and sendCount 2, the list holds 1, 3 and 4.
     */
    private fun toggleSelectionList() {
        if (findViewById<RecyclerView>(R.id.rvSelection).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.rvSelection).visibility = View.GONE
            return
        }
        // With 0 or 1 remaining, or no bean yet, there is no other count to offer, so the list
        // stays hidden.
        if ((nobleHot?.getHotNum() ?: 0) <= 1) {
            return
        }
        val adapter = findViewById<RecyclerView>(R.id.rvSelection).getAdapter()
        if (adapter is SelectionAdapter) {
            if (nobleHot != null) {
                if (nobleHot!!.getHotNum() > 0) {
                    val data: MutableList<Int> = ArrayList()
                    for (i in 1..nobleHot!!.getHotNum()) {
                        if (i != sendCount) {
                            data.add(i)
                        }
                    }
                    adapter.setItems(data)
                } else {
                    adapter.setItems(ArrayList())
                }
            }
            // setItems only replaces the backing list, so this full refresh is what redraws the
            // rows.
            adapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rvSelection).visibility = View.VISIBLE
    }

    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {
        private val items = ArrayList<Int>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_on_bind_view, parent, false))
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setItems(items: List<Int>) {
            this.items.clear()
            this.items.addAll(items)
        }
    }

    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(countToSend: Int) {
            itemView.findViewById<TextView>(R.id.tvCount).setText(
                countToSend.toString() + "次")
            // Each bind replaces the row's click handler, so a recycled row picks the count it
            // currently shows.
            ViewClickUtils.setThrottledClickWithInterval(this.itemView, { v: View? ->
                setSendCount(countToSend)
            }, 500)
        }
    }

    /**
     * A null bean disables the count and send controls and leaves the labels as they were.
     * Otherwise the labels show the remaining count and per-send value, and sendCount resets to 1
     * when any sends remain or to 0 when none do, so an old choice cannot exceed the new remaining
     * count. The bean is stored last either way, so passing null clears the previous one.
     */
    @SuppressLint("SetTextI18n")
    fun updateNobleInfo(nobleHot: NobleHotBean?) {
        if (nobleHot == null) {
            findViewById<TextView>(R.id.tvSendCount).setEnabled(false)
            findViewById<ImageView>(R.id.ivSend).setEnabled(false)
        } else {
            findViewById<TextView>(R.id.tvTimesRest).text = "今日剩余次数：" + nobleHot.getHotNum() + "次"
            findViewById<TextView>(R.id.tvPopCount).text = "单次赠送人气：" + nobleHot.getHotValue()
            if (nobleHot.getHotNum() > 0) {
                findViewById<TextView>(R.id.tvSendCount).text = "1次"
                sendCount = 1
                findViewById<TextView>(R.id.tvSendCount).setEnabled(true)
                findViewById<ImageView>(R.id.ivSend).setEnabled(true)
            } else {
                findViewById<TextView>(R.id.tvSendCount).text = "0次"
                sendCount = 0
                findViewById<TextView>(R.id.tvSendCount).setEnabled(false)
                findViewById<ImageView>(R.id.ivSend).setEnabled(false)
            }
            ImageLoader.loadImageWithDefault(context, findViewById(R.id.ivNoble), nobleHot.getNobleIcon())
        }
        this.nobleHot = nobleHot
    }
}
