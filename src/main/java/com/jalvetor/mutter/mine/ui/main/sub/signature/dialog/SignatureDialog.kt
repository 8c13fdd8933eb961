/*
 * Shows the sign-in rewards as a grid and submits sign-ins through SignatureViewModel. initData
 * observes the loaded list, chooses selectedIndex, sets the commit button's text and selected
 * state, and refills items, the same list the adapter renders. bind reads items and selectedIndex
 * to fill each row, so both must be updated before the adapter refreshes. sign either opens
 * SignatureTipDialog for type 2 or commits and, on success, reloads through initData.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineMainSignatureBinding
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01Binding
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02Binding
import com.jalvetor.mutter.mine.ui.main.sub.signature.SignatureViewModel
import com.jalvetor.mutter.mine.ui.main.sub.signature.adapter.SignatureItemAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper

/**
 * Implements ItemClickListener and ViewHolderBinder through onItemClick and bind below, which
 * share items and selectedIndex.
 */
class SignatureDialog(activity: ComponentActivity?) :
    Dialog(activity),
    ItemClickListener<SignatureItemBean.Item>,
    ViewHolderBinder {
    var binding: MineMainSignatureBinding? = null
        private set
    var activity: ComponentActivity? = activity
        private set
    /**
     * initData clears and refills this in place, so the adapter built over it keeps the same
     * instance.
     */
    val items: ObservableArrayList<SignatureItemBean.Item> = ObservableArrayList()
    /**
     * Bound to the activity, so the activity must be non-null and a FragmentActivity or the !! and
     * the cast throw.
     */
    val viewModel: SignatureViewModel by lazy {
        SignatureViewModel(activity!!.application).apply { bindActivity(activity as FragmentActivity) }
    }
    /**
     * Lazy and built over items; creating it needs a non-null activity.
     */
    internal val adapter: SignatureItemAdapter by lazy { SignatureItemAdapter(activity!!, items) }
    /**
     * Index into items of the highlighted row; bind shows the highlight only there, and -1 means
     * none.
     */
    var selectedIndex = 0
    private var signCallback: ((Int, Int, SignatureTipDialog) -> Unit)? = null

    init {
        // No parent and no attach, so the root is attached only by setContentView; binding must be
        // set here before any method uses binding!!.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.mine_main_signature, null, false)
        setContentView(binding!!.root)
    }

    private fun initData() {
        // loadSignList returns a new LiveData per call, so each initData adds another observer
        // tied to the activity's lifecycle.
        viewModel.loadSignList().observe(activity!!) { signatureItemBean: SignatureItemBean ->
            binding!!.tip.text = signatureItemBean.extDesc
            // any stops at the first item with signStatus 1, so selectedIndex lands on it;
            // statuses [2,2,1,1] give index 2.
            val hasNotSign = signatureItemBean.list.any {
                val result = (it.signStatus == 1)
                if (result) {
                    selectedIndex = signatureItemBean.list.indexOf(it)
                }
                return@any result
            }
            // With no status 1 item the highlight moves to the last status 2 item: [2,2,2,3] gives
            // 2, and a list with neither gives -1.
            if (!hasNotSign) {
                binding!!.commit.text = "已签到"
                // Deselected, so signIfSelected then does nothing until a later load finds a
                // status 1 item.
                binding!!.commit.isSelected = false
                //找到最后签到的条目
                selectedIndex =
                    signatureItemBean.list.lastOrNull(SignedItemPredicate)?.let {
                        signatureItemBean.list.indexOf(it)
                    } ?: -1
            } else {
                binding!!.commit.text = "签到"
                binding!!.commit.isSelected = true
            }
            items.clear()
            items.addAll(signatureItemBean.list)
            showContinueDays(signatureItemBean.signTimes.toString())
        }
    }

    /**
     * Span offsets follow the length of day; for "已连续签到 3 天", 0..5 is the prefix, 6..7 the digit,
     * 8..9 "天".
     */
    private fun showContinueDays(
        day: String
    ) {
        val string = "已连续签到 $day 天"
        val spannableString: SpannableString = SpannableString(string)
        val dayStart = 6
        // dayEnd is exclusive: day "12" gives 6..8 for the digits and 9..10 for "天".
        val dayEnd = dayStart + day.length
        //给天添加样式
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dpToPx(10f)),
            0,
            5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // These offsets follow the count's length, so they always fall on "天".
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dpToPx(10f)),
            dayEnd + 1,
            dayEnd + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Larger size and accent colour cover every digit of the count.
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dpToPx(14f)),
            dayStart,
            dayEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(activity!!.resources.getColor(R.color.mine_color_3399FF)),
            dayStart,
            dayEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.day.text = spannableString
    }


    /**
     * Type 2 opens SignatureTipDialog with the positionWorth of the first item whose signPosition
     * matches, which throws NoSuchElementException if none does; any other type commits straight
     * away.
     */
    fun sign(signType: Int, signPosition: Int) {
        if (signType == 2) {
            SignatureTipDialog.create(
                activity as ComponentActivity,
                signCallback!!,
                items.first { it.signPosition == signPosition }.positionWorth,
                signPosition
            )
                .show()
        } else {
            // Each call makes a new request and a new LiveData observed for the activity's
            // lifecycle.
            viewModel.commitSign(signType, signPosition)
                .observe(
                    activity!!,
                    Observer<SignatureCommitBean> { bean ->
                        initData()
                        ToastHelper.showFormat("签到成功")
                        // Enters the commit's room only when continueDays is 0 and roomId is
                        // non-zero; roomId 0 skips it.
                        if (continueDays == 0 && bean.roomId != 0) {
                            AppRouter.enterRoom(activity, bean.roomId, bean.roomType, "")
                        }
                    }
                )
        }
    }


    /**
     * Both row layouts are filled the same way by position: "第N天" from signPosition, goods count
     * as title, count view for status 3, container for status 2, and the highlight only at
     * selectedIndex.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {

        val b: ViewDataBinding = holder.binding
        if (b is MineMainSignatureListItem01Binding) {
            val item = items[position]
            b.subtitleView.text = "第${item.signPosition}天"
            b.titleView.text = "${item.goodsNum}"
            b.countView.visibility =
                if (item.signStatus == 3) View.VISIBLE else View.GONE
            b.containerLayout.visibility =
                if (item.signStatus == 2) View.VISIBLE else View.GONE
            b.contentView.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            ImageLoader.loadImageWithDefault(
                activity,
                b.iconView,
                UrlResolver.toImageUrl(item.goodsIcon)
            )
        } else if (b is MineMainSignatureListItem02Binding) {
            val item = items[position]
            b.subtitleText.text = "第${item.signPosition}天"
            b.titleText.text = "${item.goodsNum}"
            b.countText.visibility =
                if (item.signStatus == 3) View.VISIBLE else View.GONE
            b.contentContainer.visibility =
                if (item.signStatus == 2) View.VISIBLE else View.GONE
            b.placeholderView.visibility =
                if (position == selectedIndex) View.VISIBLE else View.GONE
            ImageLoader.loadImageWithDefault(
                activity,
                b.iconImage,
                UrlResolver.toImageUrl(item.goodsIcon)
            )
        }
    }

    /**
     * Moves the highlight and redraws every row, then signs: status 1 commits a normal sign-in,
     * status 3 opens the tip dialog for this item's signPosition, and status 2 only moves the
     * highlight.
     */
    override fun onItemClick(v: View, item: SignatureItemBean.Item) {
        selectedIndex = items.indexOf(item)
        adapter.notifyDataSetChanged()
        if (item.signStatus == 1) {
            // Position 0 is sent here, not the item's signPosition, as in signIfSelected.
            sign(1, 0)
        } else if (item.signStatus == 3) {
            sign(2, item.signPosition)
        }
    }

    fun signIfSelected() {
        // initData selects the commit button only when a status 1 item exists.
        if (binding!!.commit.isSelected) {
            sign(1, 0)
        }
    }


    companion object {
        private val TAG: String = SignatureDialog::class.java.simpleName
        /**
         * Lives in the companion, so all dialogs share it; sign reads it before entering a room.
         */
        var continueDays = 0
            private set
    }

}
