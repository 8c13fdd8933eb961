/*
 * Shows a user's skills in a RecyclerView, one item_skill_view row per entry, with icon, name,
 * order count, price and an order button. Each bind fills the texts, then clones the row's current
 * ConstraintLayout constraints, rewires them by skill type and by whether the profile owner is the
 * logged-in user, and applies them back. The adapter's userId is compared with LoginManager's uid
 * to hide the order button on one's own profile, and is passed with the skill id to the screens
 * opened on tap.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.play.activity.AuthenticationProfileActivity
import com.jalvetor.mutter.ui.play.activity.ConfirmOrderActivity
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * A null skills list makes the adapter empty; userId is the owner of the listed skills, not
 * necessarily the logged-in user.
 */
class UserSkillAdapter(private val skills: List<UserSkillBean>?, val userId:Int) : RecyclerView.Adapter<UserSkillAdapter.SkillViewHolder>() {

    inner class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read once from the freshly inflated layout, so type 1 rows can restore the original top
         * margin on a recycled holder that a type 2 row set to 8dp.
         */
        private val receiveOrderTopMargin = (itemView.findViewById<TextView>(R.id.receiveOrder).layoutParams as ViewGroup.MarginLayoutParams).topMargin
        @SuppressLint("SetTextI18n")
        fun bind(bean: UserSkillBean?, position: Int) {
            // A null bean leaves the row untouched, keeping whatever a recycled holder showed
            // before.
            bean?.let {
                ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<RoundImageView>(R.id.ivIcon), UrlResolver.toImageUrl(it.icon))
                itemView.findViewById<TextView>(R.id.tvName).text = it.name
                itemView.findViewById<TextView>(R.id.receiveOrder).text = "接单：" + it.orderNum.toString()

                // Type 1 prices per game and shows the level badge; every other type hides the
                // badge and prices per half hour, so price 50 reads 50金币/局 or 50金币/半小时.
                if (it.type == 1) {
                    itemView.findViewById<ImageView>(R.id.ivLevel).visibility = View.VISIBLE
                    // skillLevel may be null, in which case null is handed to UrlResolver.
                    ImageLoader.loadConvertedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivLevel), UrlResolver.toImageUrl(it.skillLevel?.levelIcon))
                    itemView.findViewById<TextView>(R.id.tvPrice).text = it.price.toString()+"金币/局"
                }
                else {
                    itemView.findViewById<ImageView>(R.id.ivLevel).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvPrice).text = it.price.toString()+"金币/半小时"
                }
                // Visitors get the order button; the owner viewing their own skills does not.
                if (userId == LoginManager.getInstance().uid) {
                    itemView.findViewById<TextView>(R.id.tvOrder).visibility = View.GONE
                }
                else {
                    itemView.findViewById<TextView>(R.id.tvOrder).visibility = View.VISIBLE
                }
                val constraintSet = ConstraintSet()
                // clone copies the constraints the children have right now, so for a type other
                // than 1 or 2 the vertical layout from this holder's previous bind stays.
                constraintSet.clone(itemView as ConstraintLayout)
                if (it.type == 1) {
                    // tvName, receiveOrder and ivLevel form a three-link vertical chain between
                    // the icon's top and bottom; spread-inside pins the first and last to those
                    // edges.
                    constraintSet.connect(R.id.tvName, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvName, ConstraintSet.BOTTOM, R.id.receiveOrder, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvName, ConstraintSet.START, R.id.ivIcon, ConstraintSet.END)
                    constraintSet.setVerticalChainStyle(R.id.tvName, ConstraintSet.CHAIN_SPREAD_INSIDE)

                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.TOP, R.id.tvName, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.BOTTOM, R.id.ivLevel, ConstraintSet.TOP)
                    constraintSet.setMargin(R.id.receiveOrder, ConstraintSet.TOP, receiveOrderTopMargin)

                    constraintSet.connect(R.id.ivLevel, ConstraintSet.TOP, R.id.receiveOrder, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.ivLevel, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                    constraintSet.connect(R.id.ivLevel, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)
                }
                else if (it.type == 2) {
                    // Without the badge, tvName and receiveOrder form a packed two-link chain
                    // centred as a block within the icon's height, with an 8dp gap between them.
                    constraintSet.connect(R.id.tvName, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvName, ConstraintSet.BOTTOM, R.id.receiveOrder, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvName, ConstraintSet.START, R.id.ivIcon, ConstraintSet.END)
                    constraintSet.setVerticalChainStyle(R.id.tvName, ConstraintSet.CHAIN_PACKED)

                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.TOP, R.id.tvName, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                    constraintSet.connect(R.id.receiveOrder, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)
                    constraintSet.setMargin(R.id.receiveOrder, ConstraintSet.TOP, DisplayUtils.dpToPx(8f))
                }
                if (userId == LoginManager.getInstance().uid) {
                    // For the owner the price is centred vertically against the icon at the
                    // parent's end, 16dp in, since the order button is hidden.
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.setMargin(R.id.tvPrice, ConstraintSet.END, DisplayUtils.dpToPx(16f))
                    itemView.findViewById<TextView>(R.id.tvPrice).textSize = 11f
                }
                else {

                    // For visitors the price sits 6dp above the order button, centred over it
                    // horizontally.
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.BOTTOM, R.id.tvOrder, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.START, R.id.tvOrder, ConstraintSet.START)
                    constraintSet.connect(R.id.tvPrice, ConstraintSet.END, R.id.tvOrder, ConstraintSet.END)
                    constraintSet.setMargin(R.id.tvPrice, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(6f))
                    itemView.findViewById<TextView>(R.id.tvPrice).textSize = 10f
                }
                // None of the edits above affect the layout until the set is applied here.
                constraintSet.applyTo(itemView as ConstraintLayout)
                // A throttled tap on the whole row opens the profile screen for this skill and
                // owner.
                ViewClickUtils.setThrottledClick(this.itemView) {
                    val intent = Intent(itemView.context, AuthenticationProfileActivity::class.java)
                    intent.putExtra("skill_id", bean.skillId)
                    intent.putExtra("user_id", userId)
                    itemView.context.startActivity(intent)
                }
                // The order button opens order confirmation with the same extras, then logs a
                // profile_commit event.
                ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvOrder)) {
                    val intent = Intent(itemView.context, ConfirmOrderActivity::class.java)
                    intent.putExtra("skill_id", bean.skillId)
                    intent.putExtra("user_id", userId)
                    itemView.context.startActivity(intent)
                    EventTracker.trackEvent(itemView.context, "profile_commit", null, null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_skill_view, parent, false)
        return SkillViewHolder(view)
    }

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        // Only reached for positions below getItemCount, so the list is non-null here.
        holder.bind(skills?.get(position), position)
    }

    override fun getItemCount(): Int = skills?.size ?: 0
}
