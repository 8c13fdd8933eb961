/*
 * Lets the user pick a city from an alphabetical list with sticky letter headers and a side index
 * bar. It runs in one of two modes read from the launch bundle. In mode 0, a tap saves the city
 * through SettingsPresenter, and refreshProfile then stores it on the logged-in user and closes
 * the screen with RESULT_OK. In any other mode, the tapped name is posted as a StringHolder on
 * EventBus and the screen finishes; in mode 1 the skip menu posts an empty string instead.
 * CityListPresenter supplies the list through showCityList, and the adapter, header decoration and
 * side bar all read it from cities.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.contract.api.CityListView;
import com.jalvetor.mutter.contract.api.ProfileView;
import com.jalvetor.mutter.contract.api.RefreshableView;
import com.jalvetor.mutter.contract.api.StringFieldView;
import com.jalvetor.mutter.contract.event.StringHolder;
import com.jalvetor.mutter.contract.presenter.CityListPresenter;
import com.jalvetor.mutter.contract.presenter.SettingsPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CitySelectPerActivity extends BaseActivity implements CityListView, ProfileView {

    @BindView(R.id.recyclerview)
            RecyclerView mRecyclerView;
    @BindView(R.id.wavesidebar)
            WaveSideBar waveSideBar;
    private CityListAdapter cityAdapter;
    private RefreshableView cityListPresenter;
    /**
     * Built as a SettingsPresenter; onItemClick passes the chosen city name to its setTitle.
     */
    private StringFieldView cityPresenter;
    private List<CityItemPerBean> cities;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the tapped name between the save request and refreshProfile, which copies it onto the
     * user when that callback arrives.
     */
    private String selectedCity;
    /**
     * Set in getLayoutId from city_select_mode and read by setupToolBar and onItemClick; it stays
     * 0 until getLayoutId runs.
     */
    private int mode;

    @Override
    protected void setupToolBar(BaseToolBar mToolBar) {
        // Only mode 1 gets the skip menu. Another non-zero mode, such as 2, uses the login layout
        // but has no skip menu.
        if(mode == 1){
            mToolBar.setStyle(0);
            mToolBar.setMenu(getString(R.string.skip), new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Skip posts an empty StringHolder on the same channel that a picked city
                    // uses, then closes the screen.
                    EventBus.getDefault().post(new StringHolder(""));
                    finish();
                }
            });
            mToolBar.hideLine();
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // The loading dialog stays up until showCityList or showCityName dismisses it.
        LoadingDialog.getInstance(this).show();
        cityPresenter = new SettingsPresenter(this);
        cityAdapter = new CityListAdapter();
        mRecyclerView.setAdapter(cityAdapter);
        // The decoration asks this adapter for header ids and header views, so it must be the same
        // adapter instance that is set on the list.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(cityAdapter));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        cityListPresenter = new CityListPresenter(this);
        cityListPresenter.refresh();

        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Jumps to the first city whose index equals the tapped letter. If nothing
                // matches, nothing happens. Taps made before the list loads do nothing, because
                // cities is still null.
                if (cities == null) {
                    return;
                }
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).index.equals(index)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void refreshProfile() {
        LoadingDialog.getInstance(this).dismiss();
        // Writes the saved city onto the user object held by LoginManager before the screen
        // closes.
        LoginManager.getInstance().getUser().city = selectedCity;
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void showUnreadCount(int count) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.removed_from_black_list_total_ctx), count));
    }

    @Override
    public int getLayoutId() {
        Bundle bundle = activityContext.getBundle();
        int selectMode = 0;
        if (bundle != null) {
            selectMode = activityContext.getBundle().getInt("city_select_mode", 0);
        }
        mode = selectMode;
        // Mode 0 uses the plain city layout; any other value, for example 1, uses the login
        // layout.
        return mode == 0 ? R.layout.activity_city_selet : R.layout.activty_login_city_selet;
    }

    @Override
    public void showCityList(List<CityItemPerBean> cities) {
        LoadingDialog.getInstance(this).dismiss();
        // The list is kept as given. Headers group consecutive rows that share a first letter, so
        // it should arrive ordered by index for the headers and side-bar jumps to line up.
        this.cities = cities;
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCityName(int code, String msg) {
        LoadingDialog.getInstance(this).dismiss();
        // On failure the dialog is dismissed and msg is logged; cities stays null, so the list
        // shows no rows.
        LogUtils.log("CitySelectPerActivity", "获取城市失败：" + msg);
    }


    public class CityListAdapter extends RecyclerView.Adapter<ItemHolder> implements StickyRecyclerHeadersAdapter<HeaderHolder> {

        @Override
        @NonNull
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            holder.bind(cities.get(position));
        }

        @Override
        public int getItemCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the first char of index widened to long; for example, index "B"
            // gives 66, and rows with the same first letter share one header. An empty index
            // throws StringIndexOutOfBoundsException.
            return cities.get(position).index.charAt(0);
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return new HeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bill_histor_head, viewGroup, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder headholder, int i) {
            // The header shows the full index of the row at i, whose first letter matches the rest
            // of its group.
            headholder.setTitle(cities.get(i).index);
        }
    }

    /**
     * Static, and it finds its title with findViewById instead of ButterKnife binding.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.a65);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.a6x)
                TextView cityName;
        @BindView(R.id.uj)
                RelativeLayout relativeLayout;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CityItemPerBean item) {
            cityName.setText(item.name);
            ViewClickUtils.setThrottledClick(relativeLayout, view -> onItemClick(item, view));

        }

        private void onItemClick(CityItemPerBean item, View view) throws Exception {
            // Mode 0 waits for the save callback before closing; other modes hand the name back
            // through EventBus and close at once.
            if (mode == 0) {
                LoadingDialog.getInstance(CitySelectPerActivity.this).show();
                selectedCity = item.name;
                cityPresenter.setTitle(item.name);
            } else {
                EventBus.getDefault().post(new StringHolder(item.name));
                CitySelectPerActivity.this.finish();
            }

        }
    }
}
