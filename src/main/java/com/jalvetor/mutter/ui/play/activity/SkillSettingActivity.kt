/*
 * Shows the user's skills as a list where each row can be expanded, have its receive and notice
 * switches toggled, have its price changed or be opened for editing, then submits the whole list.
 * initViewAndData wires the adapter and the observers, shows the loading dialog and asks the view
 * model to load. When skillSettingsData arrives it fills skillList and appends a type 1 bean that
 * renders as the "add skill" row. The view holders change the beans in skillList in place, so
 * submit sends those edited beans. A save result of true closes the screen.
 */
package com.jalvetor.mutter.ui.play.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.coin.dialog.PriceDialog
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.play.viewmodel.SkillSettingViewModel
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.swtich.RMPerSwitch

class SkillSettingActivity : BaseActivity() {

    /**
     * The single list shared by the adapter, the view holders and submit. After a load that
     * returns items, its last entry is the type 1 "add skill" placeholder.
     */
    private val skillList = mutableListOf<SkillSettingBean>()
    private lateinit var adapter: Adapter
    private lateinit var viewModel: SkillSettingViewModel

    override fun getLayoutId() = R.layout.activity_skill_setting

    override fun initViewAndData(savedInstanceState: Bundle?) {
        adapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        viewModel = ViewModelProvider(this).get(SkillSettingViewModel::class.java)

        bindClickListeners()
        observeViewModel()

        // This dialog is dismissed in the skillSettingsData observer.
        LoadingDialog.getInstance(this).show()
        viewModel.loadSkillSettings()

        // Submit starts disabled, and only enableSubmitButton turns it on again. Only the two
        // switch listeners call that, so a price change alone leaves submit disabled.
        findViewById<TextView>(R.id.submit).isEnabled = false
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val addViewType = 0
        /**
         * onCreateViewHolder tests only for addViewType, so any other value, this one included,
         * gets the skill row layout.
         */
        private val skillViewType = 17

        override fun getItemCount() = this@SkillSettingActivity.skillList.size

        override fun getItemViewType(position: Int): Int {
            // Type 1 maps to the add row and every other type maps to a skill row. With a list of
            // two skills plus the placeholder, positions 0 and 1 are skill rows and position 2 is
            // the add row.
            return if (skillList[position].type == 1) addViewType else skillViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SkillViewHolder) {
                holder.bind(skillList[position])
            } else if (holder is AddSkillViewHolder) {
                holder.bind()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == addViewType) {
                return AddSkillViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_skill_add,
                        parent,
                        false
                    )
                )
            }
            return SkillViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_skill_setting,
                    parent,
                    false
                )
            )
        }

    }

    inner class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(bean: SkillSettingBean?) {
            bean ?: return
            itemView.findViewById<TextView>(R.id.skillName).text = bean.name.toString()
            itemView.findViewById<TextView>(R.id.mainServiceName).text = bean.name.toString() + "语音连麦"
            itemView.findViewById<TextView>(R.id.singlePrice).text = bean.price.toString() + "币"

            val openSkill = itemView.findViewById<RMPerSwitch>(R.id.openSkill)
            // setChecked runs before this bind sets its listener, so it cannot mark the bean
            // edited. On a recycled holder the previous bean's listener is removed first.
            openSkill.setOnCheckedChangeListener(null)
            openSkill.setChecked(bean.receive == 1)

            val openNotice = itemView.findViewById<RMPerSwitch>(R.id.openNotice)
            openNotice.setOnCheckedChangeListener(null)
            openNotice.setChecked(bean.notice == 1)

            // The arrow rests at 360 when expanded and at 180 when collapsed. These match the end
            // values the click animation uses.
            if (bean.isExpand) {
                itemView.findViewById<ConstraintLayout>(R.id.voiceSettingDetail).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(R.id.expand).rotation = 360f
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.voiceSettingDetail).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.expand).rotation = 180f
            }

            // The click animates the arrow toward the other state and then flips isExpand. The
            // rebind that follows sets the detail visibility and the resting rotation from the new
            // flag.
            ViewClickUtils.setThrottledClickWithInterval(
                itemView.findViewById(R.id.voiceSetting),
                {
                    if (bean.isExpand) {
                        animateRotation(
                            itemView.findViewById(R.id.expand),
                            360f, 180f
                        )
                    } else {
                        animateRotation(
                            itemView.findViewById(R.id.expand),
                            180f, 360f
                        )
                    }
                    bean.isExpand = !bean.isExpand
                    // Every row is rebound, not only this one, and each rebind registers its click
                    // listeners again.
                    adapter.notifyItemRangeChanged(0, skillList.size)
                },
                200
            )

            ViewClickUtils.setThrottledClickWithInterval(
                itemView.findViewById(R.id.settingPrice),
                {
                    val dialog = PriceDialog(this@SkillSettingActivity)
                    // The dialog opens with the bean's current price and orderNum preselected.
                    dialog.updateSelection(bean.price, bean.orderNum)
                    dialog.show()
                    dialog.setCallback(object : PriceDialog.OnPriceSelectedListener {
                        override fun onCoinsSelected(price: Int) {
                            // An unchanged price does nothing. A new price updates the bean and
                            // the label and goes straight to updateSkill, separately from the
                            // submit flow.
                            if (price != bean.price) {
                                bean.price = price
                                itemView.findViewById<TextView>(R.id.singlePrice).text =
                                    bean.price.toString() + "币"

                                viewModel.updateSkill(bean.skillId, price)
                            }
                        }

                    })
                },
                200
            )

            ViewClickUtils.setThrottledClick(
                itemView.findViewById(R.id.editSkill)
            ) {
                SkillAuthActivity.startWithSetting(this@SkillSettingActivity, bean)
            }

            // These listeners are added after setChecked, so only later toggles write 1 or 0 into
            // the bean and enable submit.
            openSkill.setOnCheckedChangeListener(object : RMPerSwitch.OnCheckedChangeListener {
                override fun onCheckedChanged(view: RMPerSwitch?, isChecked: Boolean) {
                    bean.receive = if (isChecked) 1 else 0
                    enableSubmitButton()
                }
            })
            openNotice.setOnCheckedChangeListener(object : RMPerSwitch.OnCheckedChangeListener {
                override fun onCheckedChanged(view: RMPerSwitch?, isChecked: Boolean) {
                    bean.notice = if (isChecked) 1 else 0
                    enableSubmitButton()
                }
            })

        }

    }

    /**
     * Backs the trailing placeholder row. Its bind takes no bean because the row shows no data.
     */
    inner class AddSkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            ViewClickUtils.setThrottledClickWithInterval(
                itemView,
                {
                    // Because of the safe call, nothing starts when activityContext is null.
                    activityContext?.startActivity(SkillSelectionActivity::class.java)
                },
                200
            )
        }

    }

    /**
     * Animates the "rotation" property of the view from start to end over 200 ms. That is the same
     * length as the throttle interval on the expand click.
     */
    private fun animateRotation(view: View, start: Float, end: Float) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", start, end)
        animator.setDuration(200).start()
    }


    private fun bindClickListeners() {
        // The full skillList goes to saveSkillSettings, including the type 1 placeholder. The
        // loading dialog is dismissed when saveResultData emits.
        ViewClickUtils.setThrottledClick(findViewById(R.id.submit)) {
            LoadingDialog.getInstance(this).show()
            viewModel.saveSkillSettings(skillList)
        }
        ViewClickUtils.setThrottledClick(findViewById(R.id.back)) {
            onBackPressed()
        }
    }


    private fun observeViewModel() {
        // Each non-empty emission appends to skillList rather than replacing it, and adds another
        // placeholder each time. A null or empty list leaves the list as it is, so no add row
        // appears.
        viewModel.skillSettingsData.observe(this, Observer { list ->
            LoadingDialog.getInstance(this).dismiss()
            if (!list.isNullOrEmpty()) {
                skillList.addAll(list)

                // trailing entry of type 1 is shown as the "add skill" item
                val bean = SkillSettingBean()
                bean.type = 1
                skillList.add(bean)

                adapter.notifyDataSetChanged()
            }
        })

        viewModel.saveResultData.observe(this, Observer { isSuccess ->
            LoadingDialog.getInstance(this).dismiss()
            // On false the dialog is dismissed and the screen stays open with no message.
            if (isSuccess) {
                ToastHelper.showFormat("提交成功")
                onBackPressed()
            }
        })
    }

    /**
     * Enables submit and switches it to the pink background with white text. Calling it again when
     * submit is already enabled changes nothing visible.
     */
    fun enableSubmitButton() {
        findViewById<TextView>(R.id.submit).run {
            isEnabled = true
            setBackgroundResource(R.drawable.shape_pink_primary_radius_48dp)
            setTextColor(ContextCompat.getColor(this@SkillSettingActivity, R.color.white))
        }
    }
}
