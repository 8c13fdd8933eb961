/*
 * Shows a room red-pack dialog that opens one pack and can list who received from it.
 * showWithPackId stores the pack id and calls show(), which resets the dialog to its unopened
 * panel. Taps reach accept() through the Consumer interface. There, the open button sends an open
 * request for the current room and pack; the reply loads two SVGA animations and fills in either
 * the amount won or an empty result. The first onStep of the open animation then swaps panels,
 * guarded by opened. The record button fetches the pack's log list into logs, which the inner
 * adapter reads on every call.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 开火箭红包
 */
class RoomRocketRedOpenDialog(
    private var activity: AppCompatActivity
) : BaseDialog(activity, R.style.base_dialog_transptent2), Consumer<View> {

    /**
     * Read when the open or record button is tapped, not when stored; a null id is sent as "0". It
     * keeps its value across showings until showWithPackId sets it again.
     */
    private var packId: String? = "0"
    /**
     * The only data behind the record list: null gives zero rows. show() clears it and the record
     * request fills it.
     */
    private var logs: List<RedPackLogBean>? = null
    /**
     * Set by the first onStep of the open animation and cleared by show(), so the panel swap
     * happens once per showing.
     */
    private var opened: Boolean = false
    /**
     * Null until setupViews runs, which is why show() and the record callback call it with ?.
     */
    private var adapter: RedRecordAdapter? = null

    fun getLogs(): List<RedPackLogBean>? {
        return logs
    }

    fun setLogs(logs: List<RedPackLogBean>?) {
        this.logs = logs
    }

    fun isOpened(): Boolean {
        return opened
    }

    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

    fun getAdapter(): RedRecordAdapter? {
        return adapter
    }

    /**
     * The id has to be stored before show(), because the click handlers read packId at click time.
     */
    fun showWithPackId(packId: String?) {
        this.packId = packId
        show()
    }

    /**
     * Each showing undoes what the last one changed. It re-enables the open button, runs stopAnimation() on
     * both animation views, returns to the unopened panel and empties the record list.
     */
    override fun show() {
        super.show()
        opened = false
        findViewById<View>(R.id.vwOpen).isEnabled = true
        findViewById<SVGAImageView>(R.id.svgaOpen).stopAnimation()
        findViewById<SVGAImageView>(R.id.svgaBg).stopAnimation()
        findViewById<ConstraintLayout>(R.id.clTopBg).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clOpen).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
        logs = null
        adapter?.notifyDataSetChanged()
    }

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_rocket_red_open, group, false)
    }

    override fun setupViews() {

        // All three views send their throttled clicks to accept(), which tells them apart by view
        // id.
        ViewClickUtils.setThrottledClick(findViewById(R.id.vwOpen), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvOpenRecord), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivClose), this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // One adapter is made here and reused by every showing. Later changes to logs reach it
        // only through notifyDataSetChanged.
        findViewById<RecyclerView>(R.id.rcList).also {
            it.layoutManager = layoutManager
            adapter = RedRecordAdapter()
            it.adapter = adapter
        }

        // onStep() receives a frame number and a percentage. Only the first call after show() flips to
        // the top-background panel; later calls see opened as true and do nothing.
        findViewById<SVGAImageView>(R.id.svgaOpen).setCallback(object : SVGACallback {
            override fun onFinished() {

            }

            override fun onStep(frame: Int, percentage: Double) {
                if (!isOpened()) {
                    setOpened(true)
                    findViewById<ConstraintLayout>(R.id.clTopBg).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clOpen).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
                }
            }

            override fun onRepeat() {

            }

        })

        // Runs the same stopAnimation() calls as show() on both animation views, so nothing from this showing
        // carries into the next.
        setOnDismissListener {
            findViewById<SVGAImageView>(R.id.svgaOpen).stopAnimation()
            findViewById<SVGAImageView>(R.id.svgaBg).stopAnimation()
        }

    }

    /**
     * Only the three ids registered in setupViews are handled. Any other view is ignored.
     */
    override fun accept(view: View?) {
        if (view == null) return
        when (val id = view.id) {
            R.id.vwOpen -> {

                // The button is disabled before the request so that a second tap cannot send
                // another open request while one is pending. It is turned back on only on the
                // failure paths. After a successful reply it stays disabled until the next show().
                findViewById<View>(R.id.vwOpen).isEnabled = false
                val url = UrlResolver.resolveHost("room_red_pack_open")
                HttpManager.getInstance().extendedApiService
                    .getRedPackOpen(
                        url,
                        AudioRoomManager.getInstance().getRoomId(),
                        packId ?: "0"
                    ).let { it as Call<BaseBean<RedPackOpenBean>> }
                    .enqueue(object : Callback<BaseBean<RedPackOpenBean>> {

                        override fun onFailure(call: Call<BaseBean<RedPackOpenBean>>, t: Throwable) {
                            // The reply can arrive after the activity is gone. The check comes
                            // before any view lookup, so nothing is touched in that case.
                            if (ActivityUtils.isActivityDestroyed(context)) {
                                return
                            }
                            findViewById<View>(R.id.vwOpen).isEnabled = true
                            ToastHelper.showFormat("领取失败")
                        }

                        override fun onResponse(
                            call: Call<BaseBean<RedPackOpenBean>>,
                            response: Response<BaseBean<RedPackOpenBean>>
                        ) {
                            if (ActivityUtils.isActivityDestroyed(context)) {
                                return
                            }

                            // An HTTP error or an empty body is handled like a network failure:
                            // the button is re-enabled and the same toast is shown.
                            if (!response.isSuccessful || response.body() == null) {
                                findViewById<View>(R.id.vwOpen).isEnabled = true
                                ToastHelper.showFormat("领取失败")
                                return
                            }


                            // From here on, response names the BaseBean body and hides the
                            // Retrofit response.
                            val response = response.body() ?: return

                            // Both animations load before requestSuccess is checked. The first
                            // onStep of the open animation therefore switches to clTopBg whether
                            // the amount or the empty result is shown.
                            SvgaUtils.loadAssetSvga(
                                findViewById(R.id.svgaOpen),
                                "recketred/open.svga",
                                false
                            )
                            SvgaUtils.loadAssetSvga(
                                findViewById(R.id.svgaBg),
                                "recketred/bg.svga",
                                true
                            )

                            // The body's own success flag chooses between the amount view and the
                            // empty view; an HTTP 200 alone does not.
                            if (response.requestSuccess()) {
                                if (response.dataInfo != null) {
                                    if (response.dataInfo.goodsInfo != null) {
                                        // 更新道具: the reply carries the new coin (type 100)
                                        // balance, as after sending a red pack.
                                        GoodsNumManager.getInstance()
                                            .setType100Num(response.dataInfo.goodsInfo.num)
                                    }
                                }

                                // tvNum is set to "0" before dataInfo is read. A reply without
                                // dataInfo then shows 0 and not an amount left from an earlier
                                // opening; for example, a previous 50 becomes 0.
                                findViewById<TextView>(R.id.tvNum).text = "0"
                                findViewById<TextView>(R.id.tvNum).visibility = View.VISIBLE

                                findViewById<TextView>(R.id.tvG).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.ivTile).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                                findViewById<LottieAnimationView>(R.id.laNo).visibility = View.GONE
                                if (response.dataInfo != null) {
                                    findViewById<TextView>(R.id.tvNum).text =
                                        response.dataInfo.money.toString()
                                }
                            } else {
                                // In the empty result, the amount, its unit and the tile are
                                // hidden, and the laNo animation plays in their place.
                                findViewById<TextView>(R.id.tvNum).visibility = View.GONE

                                findViewById<TextView>(R.id.tvG).visibility = View.GONE
                                findViewById<ImageView>(R.id.ivTile).visibility = View.GONE
                                findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                                findViewById<LottieAnimationView>(R.id.laNo).visibility = View.VISIBLE
                                findViewById<LottieAnimationView>(R.id.laNo).playAnimation()
                            }
                        }

                    })
            }
            R.id.tvOpenRecord -> {
                // The list panel appears before the reply arrives. Until then it shows whatever
                // logs already holds, which is empty right after show().
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.VISIBLE
                val url = UrlResolver.resolveHost("room_red_pack_log")
                HttpManager.getInstance().extendedApiService
                    .getRedPackLogList(
                        url,
                        packId ?: "0"
                    ).let { it as Call<BaseBean<List<RedPackLogBean>>> }
                    .enqueue(object : Callback<BaseBean<List<RedPackLogBean>>>{
                        override fun onResponse(
                            call: Call<BaseBean<List<RedPackLogBean>>>,
                            response: Response<BaseBean<List<RedPackLogBean>>>
                        ) {
                            if (ActivityUtils.isActivityDestroyed(context)) {
                                return
                            }

                            val resp = response?.body()
                            // On an unsuccessful reply, logs and the list stay unchanged and no
                            // message is shown; onFailure does nothing either.
                            if (resp != null && response != null && response.isSuccessful) {
                                // A null dataInfo sets logs to null, which getItemCount reports as
                                // zero rows.
                                setLogs(resp.dataInfo)
                                getAdapter()?.notifyDataSetChanged()
                            }
                        }

                        override fun onFailure(call: Call<BaseBean<List<RedPackLogBean>>>, t: Throwable) {

                        }
                    })
            }
            // dismiss() also runs the dismiss listener from setupViews, which stops both
            // animations.
            R.id.ivClose -> {
                dismiss()
            }
        }
    }

    /**
     * The adapter keeps no copy of the data. Each count and bind reads the dialog's logs through
     * getLogs(), so it always reflects the last setLogs or show().
     */
    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_red_log, parent, false)
            return RedRecordViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A null list counts as zero, so onBindViewHolder is only called when logs is
            // non-null.
            return getLogs()?.size ?: 0
        }

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            holder.bind(getLogs()!![position])
        }
    }

    inner class RedRecordViewHolder(vh: View) : RecyclerView.ViewHolder(vh) {
        /**
         * The amount is shown as the money value followed by "金币"; for example, money 20 shows as
         * "20金币".
         */
        fun bind(bean: RedPackLogBean?) {
            if (bean != null) {
                itemView.findViewById<TextView>(R.id.tvLogName).text =
                    bean.userName
                itemView.findViewById<TextView>(R.id.tvMoney).text =
                    "${bean.money}" + "金币"
            }
        }
    }
}
