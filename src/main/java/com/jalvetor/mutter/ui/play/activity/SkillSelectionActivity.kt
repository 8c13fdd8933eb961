/*
 * Shows a list of skills split into two titled sections, lets the user start or check approval for
 * each, and tracks opening this screen. SkillViewModel supplies a SkillSelections that is
 * flattened into the shared items list of section titles and Skill entries, which the inner
 * Adapter renders with two holder types. AuthCommit events posted on the main thread mark a
 * matching skill as waiting and redraw the list. Status codes on each Skill drive both the badge a
 * row shows and what tapping it does.
 */
package com.jalvetor.mutter.ui.play.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.ui.play.bean.AuthCommit
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.bean.SkillSelections
import com.jalvetor.mutter.ui.play.viewmodel.SkillViewModel
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SkillSelectionActivity : BaseActivity() {

    private val viewModel by viewModels<SkillViewModel>()

    // Section titles (String) mixed with Skill entries
    private val items = mutableListOf<Any>()

    override fun getLayoutId(): Int = R.layout.activity_skill_selection

    /**
     * Marks every Skill whose skillId equals the event's id as waiting (status 1) in place, then
     * redraws the whole list. A null id changes nothing, and so does an id that matches no Skill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthCommit) {
        event.skillId?.toInt()?.let {
            items.forEach { item ->
                if (item is Skill && item.skillId == it) {
                    item.userSkillStatus = 1
                }
            }
            findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        registerEventBus()
        findViewById<BaseToolBar>(R.id.toolbar).setTitle(getString(R.string.skill_approval))
        // Each emission appends a title and then that section's skills, so the list reads title,
        // game skills, title, entertainment skills. A title is added even when its list is null,
        // which leaves a heading with no rows. Items already in the list are not cleared first.
        viewModel.skillSelectionsData.observe(this, Observer<SkillSelections> { skillSelections: SkillSelections? ->
            if (skillSelections == null) return@Observer
            items.add("游戏")
            skillSelections.game?.let {
                items.addAll(it)
            }
            items.add("娱乐")
            skillSelections.entertainment?.let {
                items.addAll(it)
            }
            findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
        })
        // The adapter is attached before loading starts, so the notify call in the observer finds
        // an adapter to refresh.
        findViewById<RecyclerView>(R.id.rvContent).adapter = Adapter()
        viewModel.loadSkillSelections()
        EventTracker.trackEvent(this, "toplay_skillapprove", null, null)

    }


    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val skillViewType = 1
        private val titleViewType = 2

        override fun getItemCount(): Int = items.size

        /**
         * Any String is taken as a section title and every other item as a Skill. onBindViewHolder
         * relies on this split to make its casts.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position] is String) titleViewType else skillViewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TitleHolder -> holder.bindTitle(items[position] as String)
                is SkillHolder -> holder.bindSkill(items[position] as Skill)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == titleViewType) {
                TitleHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_skill_title, parent, false)
                )
            } else {
                SkillHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_skill_selection, parent, false)
                )
            }
    }

    inner class SkillHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindSkill(skill: Skill) {
            ImageLoader.loadConvertedImage(
                itemView.context,
                itemView.findViewById<ImageView>(R.id.ivSkillIcon),
                skill.banner
            )
            // Status 1 shows the waiting badge and 2 the success badge. Any other value hides the
            // badge so that a recycled row keeps no badge from an earlier skill.
            when (skill.userSkillStatus) {
                1 -> {
                    itemView.findViewById<ImageView>(R.id.ivSkillStatus).apply {
                        setImageResource(R.drawable.skill_status_waiting)
                        visibility = View.VISIBLE
                    }
                }

                2 -> {
                    itemView.findViewById<ImageView>(R.id.ivSkillStatus).apply {
                        setImageResource(R.drawable.skill_status_succeed)
                        visibility = View.VISIBLE
                    }
                }

                else -> {
                    itemView.findViewById<ImageView>(R.id.ivSkillStatus).visibility = View.GONE
                }
            }

            // The listener reads userSkillStatus when the row is tapped, not when it is bound. So
            // a skill that onEvent has just set to 1 opens the waiting screen even if the row has
            // not been rebound. A status other than 0, 1 or 2 does nothing on tap.
            itemView.setOnClickListener {
                when (skill.userSkillStatus) {
                    0 -> {
                        SkillAuthActivity.startWithSkill(itemView.context, skill)
                    }
                    1 -> {
                        AuthWaitingActivity.start(itemView.context, skill.name)
                    }
                    2 -> {
                        ToastHelper.showResShort(R.string.skill_you_have_been_certified)
                    }
                }
            }
        }

    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTitle(title: String) {
            itemView.findViewById<TextView>(R.id.tvSkillTitle).text = title
        }
    }
}
