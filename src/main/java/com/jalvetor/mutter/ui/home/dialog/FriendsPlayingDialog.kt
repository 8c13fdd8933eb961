/*
 * Shows a dialog that slides up from the bottom and lists online friends, each with an avatar, a
 * name and a room name. updateFriends replaces the contents of the friends list, which the adapter
 * and the view holders read by position. Tapping a row dismisses the dialog and routes into that
 * friend's room. The init block attaches a vertical layout manager and the adapter to the dialog's
 * recycler.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

class FriendsPlayingDialog(private val activity: ComponentActivity) : BaseDialog(activity) {
    private val adapter = Adapter()

    /**
     * Shared by the adapter, for its count and binding, and by the view holder, for its last-row
     * check; updateFriends replaces its contents as a whole.
     */
    private val friends = CopyOnWriteArrayList<OnlineFriendsBean>()

    init {
        findViewById<RecyclerView>(R.id.friendsRecycler).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.friendsRecycler).adapter = adapter
    }

    /**
     * Hiding slides the dialog out toward the bottom, which mirrors the slide-in used when showing
     * it.
     */
    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_friends_playing, container, false)
    }

    override fun setupViews() {

    }

    /**
     * A null or empty list is ignored, so the previously shown friends stay in place instead of
     * the dialog going blank.
     */
    fun updateFriends(newList: List<OnlineFriendsBean>?) {
        if (!newList.isNullOrEmpty()) {
            friends.clear()
            friends.addAll(newList)
            adapter.notifyDataSetChanged()
        }
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_online_friend, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindFriend(friends[position])
        }

        override fun getItemCount(): Int = friends.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both margins are set in each branch because holders are recycled, and a holder reused
         * from the last row would otherwise keep its 20dp bottom margin. With 3 friends, position
         * 2 gets 20dp top and bottom while positions 0 and 1 get 20dp top and 0 bottom; a single
         * friend sits at position 0 and gets no bottom margin.
         */
        @SuppressLint("SetTextI18n")
        fun bindFriend(bean: OnlineFriendsBean?) {

            // The last item (unless it is also the first) gets an extra bottom margin
            if (adapterPosition != 0 && adapterPosition == friends.size - 1) {
                (itemView.findViewById<RoundImageView>(R.id.userAvatar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = DisplayUtils.dpToPx(20f)
                (itemView.findViewById<RoundImageView>(R.id.userAvatar).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DisplayUtils.dpToPx(20f)
            } else {
                (itemView.findViewById<RoundImageView>(R.id.userAvatar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = DisplayUtils.dpToPx(20f)
                (itemView.findViewById<RoundImageView>(R.id.userAvatar).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DisplayUtils.dpToPx(0f)
            }

            // A null bean yields an empty URL input, and default_avatar is passed as the fallback
            // drawable.
            ImageLoader.loadImageWithFallback(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.userAvatar),
                UrlResolver.toImageUrl(bean?.avatar ?: ""),
                R.drawable.default_avatar,
            )

            // Missing bean data shows blank text rather than the text left over from a recycled
            // row.
            itemView.findViewById<TextView>(R.id.title).text = bean?.userName ?: ""
            itemView.findViewById<TextView>(R.id.subTitle).text = bean?.roomName ?: ""

            // A new throttled listener is attached on each bind, so a tap always acts on the bean
            // currently bound to this row.
            ViewClickUtils.setThrottledClick(itemView, RoomEntryClickListener(itemView, this, bean))
        }

        private inner class RoomEntryClickListener<T>(
            private val view: View,
            private val holder: ViewHolder,
            private val bean: OnlineFriendsBean?
        ) : Consumer<T> {
            /**
             * The dialog is dismissed before routing, and a null bean enters room 0.
             */
            override fun accept(t: T) {
                dismiss()
                AppRouter.enterRoom(view.context, bean?.roomId ?: 0, 0, "")
            }
        }
    }
}
