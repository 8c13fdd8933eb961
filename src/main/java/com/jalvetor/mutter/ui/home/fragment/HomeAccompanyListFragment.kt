/*
 * Shows one type of Accompany entries in a list that supports pull-to-refresh and load-more, and
 * opens a profile screen when a row is tapped. newInstance puts the list type into the fragment
 * arguments, and onCreate reads it back before any load starts. initViews sends refresh and
 * load-more gestures to the view model and observes its two results. The refresh result replaces
 * the shared accompanies list and the load-more result appends to it. The first onResume starts
 * the initial load behind a loading dialog, which the refresh observer then dismisses.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.home.viewmodel.HomeAccompanyListViewModel
import com.jalvetor.mutter.ui.play.activity.AuthenticationProfileActivity
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_accompany_list.*
import kotlinx.android.synthetic.main.item_home_accompany.view.*

class HomeAccompanyListFragment : BaseFragment() {

    // Stays null when there are no arguments or the key is missing; every view-model call passes
    // it through orEmpty, so null is sent as an empty string.
    private var listType : String? = null

    // The one backing list for the adapter. The refresh observer clears and refills it, the
    // load-more observer appends to it, and the adapter reads it by position.
    val accompanies: MutableList<Accompany> = mutableListOf()
    private val adapter: AccompanyAdapter by lazy { AccompanyAdapter() }

    // Created lazily with this fragment as the owner, so the observers set up in initViews and the
    // calls from onResume use the same instance.
    private val viewModel by lazy { ViewModelProvider(this).get(HomeAccompanyListViewModel::class.java) }

    // Limits the automatic load to the first onResume of this instance, so coming back to the
    // fragment does not reload the list or show the dialog again.
    private var firstResume = true

    companion object{
        /**
         * Stores the type under the same "homeListType" key that onCreate reads; passing a null
         * type leaves listType null.
         */
        fun newInstance(listType: String?): HomeAccompanyListFragment {
            val fragment = HomeAccompanyListFragment()
            val args = Bundle()
            args.putString("homeListType", listType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_accompany_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if(args!=null){
            listType = args.getString("homeListType")
        }
    }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // A pull gesture asks the view model for a fresh list; the result comes back through
        // refreshResult.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refreshAccompanyList(listType.orEmpty())
            }
        })
        // A load-more gesture asks for the next items; the result comes back through moreResult.
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.moreAccompanyList(listType.orEmpty())
            }
        })
        // Both finish calls run no matter which gesture started the load. A null or empty result
        // clears the list and shows the empty view; for example, a refresh that returns 0 items
        // calls showEmpty.
        viewModel.refreshResult.observe(this, object : Observer<List<Accompany>> {
            override fun onChanged(data: List<Accompany>?) {
                LoadingDialog.getInstance(context).dismiss()
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                accompanies.clear()
                if (data != null) {
                    accompanies.addAll(data)
                }
                if (accompanies.size > 0) {
                    vwfFiled.hideFailedView()
                } else {
                    vwfFiled.showEmpty()
                }
                adapter.notifyDataSetChanged()
            }
        })

        // A null result leaves the list and the empty or failed view unchanged; only non-null data
        // is appended. This path never dismisses the loading dialog.
        viewModel.moreResult.observe(this, object : Observer<List<Accompany>> {
            override fun onChanged(data: List<Accompany>?) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (data != null) {
                    accompanies.addAll(data)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading starts, so the dialog opens only once; the
        // refreshResult observer closes it.
        if (firstResume) {
            firstResume = false
            LoadingDialog.getInstance(context).show()
            viewModel.refreshAccompanyList(listType.orEmpty())
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    // getItemCount and onBindViewHolder read accompanies directly, so every change to that list
    // must be followed by notifyDataSetChanged, as both observers do.
    inner class AccompanyAdapter : RecyclerView.Adapter<AccompanyHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccompanyHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_accompany, parent, false)
            return AccompanyHolder(view)
        }

        override fun onBindViewHolder(holder: AccompanyHolder, position: Int) {
            val item = accompanies[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return accompanies.size
        }


    }

    inner class AccompanyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: Accompany) {
            // The listener is set again on every bind, so a recycled row opens the item it shows
            // now. Navigation needs a host activity plus non-null skillInfo and userInfo; if any
            // is missing, the tap does nothing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val activity = activity
                    if (activity != null) {
                        val skillInfo = item.skillInfo
                        if (skillInfo != null) {
                            val userInfo = item.userInfo
                            if (userInfo != null) {
                                AuthenticationProfileActivity.start(activity, skillInfo.skillId, userInfo.uid)
                            }
                        }
                    }
                }
            })
            val user = item.userInfo
            // Without user info, the row is reset so a recycled holder never keeps the previous
            // item's avatar, text and visibility.
            if (user != null) {
                itemView.ivAvatar.setCornerRadii(8, 8, 8, 8)
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.ivAvatar,
                    UrlResolver.toImageUrl(user.avatar),
                    R.mipmap.default_error
                )
                itemView.tvName.text = user.userName
                itemView.tvDes.text = item.orderDesc

                val skillInfo = item.skillInfo
                // Type 1 shows the level icon in place of the sex and age group and uses one
                // price-unit suffix. Any other type, or a null skillInfo, uses the other suffix
                // and fills in gender, age and constellation.
                if (skillInfo != null && skillInfo.type == 1) {
                    itemView.sexAgeGroup.visibility = View.GONE
                    itemView.levelIcon.visibility = View.VISIBLE

                    ImageLoader.loadImage(itemView.context, itemView.levelIcon,
                        UrlResolver.toImageUrl(item.skillLevel?.levelIcon))


                    // Only a price of exactly 30 switches to the discount layout with its fixed
                    // text. Any other value, such as 45, shows singlePrice as "45" followed by the
                    // unit suffix.
                    if(item.price == 30){
                        itemView.discountLayout.visibility = View.VISIBLE
                        itemView.singlePrice.visibility = View.GONE
                        itemView.discountCoins.text = "30金币/局"
                    }else{
                        itemView.discountLayout.visibility = View.GONE
                        itemView.singlePrice.visibility = View.VISIBLE
                        itemView.singlePrice.text = item.price.toString() + "金币/局"
                    }

                }else{
                    itemView.sexAgeGroup.visibility = View.VISIBLE
                    itemView.levelIcon.visibility = View.GONE

                    if(item.price == 30){
                        itemView.discountLayout.visibility = View.VISIBLE
                        itemView.singlePrice.visibility = View.GONE
                        itemView.discountCoins.text = "30金币/半小时"
                    }else{
                        itemView.discountLayout.visibility = View.GONE
                        itemView.singlePrice.visibility = View.VISIBLE
                        itemView.singlePrice.text = item.price.toString() + "金币/半小时"
                    }

                    itemView.iv_gender.setSex(user.sex)
                    val ageString = AppUtils.getString(R.string.age)
                    // The age from the birthday is put into the R.string.age template; the
                    // constellation comes from the same birthday.
                    val age = String.format(ageString, DateUtils.getAge(user.birthday))
                    val constellation = DateUtils.getConstellationOfMillis(user.birthday)
                    // The city is added only when it is non-empty, so the text is age and
                    // constellation, plus the city when present, each separated by a space.
                    if (TextUtils.isEmpty(user.city)) {
                        itemView.tvUserDesc.text = age + " " + constellation
                    } else {
                        itemView.tvUserDesc.text = age + " " + constellation + " " + user.city
                    }
                }

                // Set on both outcomes, so a recycled row never keeps the text when the user is
                // offline or invisible.
                itemView.tvTime.setText(if(user.isOnline && !user.isInvisible) "刚刚" else "")
            } else {
                // Null is passed to the URL resolver, so the avatar falls back to default_error
                // and does not keep the previous item's image.
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.ivAvatar,
                    UrlResolver.toImageUrl(null),
                    R.mipmap.default_error
                )
                itemView.tvName.text = ""
                itemView.tvDes.text = item.orderDesc
                itemView.sexAgeGroup.visibility = View.GONE
                itemView.levelIcon.visibility = View.GONE
                itemView.discountLayout.visibility = View.GONE
                itemView.singlePrice.visibility = View.GONE
                itemView.tvTime.setText("")
            }
        }
    }



}
