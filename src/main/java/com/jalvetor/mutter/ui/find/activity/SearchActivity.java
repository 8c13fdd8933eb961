/*
 * Drives a search screen with two panels: a label panel that shows hot keywords from the presenter
 * and up to ten saved history queries, and a result panel that lists matched users and rooms.
 * Submitting a query from the keyboard action, the search icon or a tapped label hides the label
 * panel and starts the loading animation. It then asks FindPresenter to search and records the
 * query in the greenDAO history table. The presenter answers through the FindView methods, which
 * swap panels and rebuild the searchResults list that SearchAdapter renders. Following a user
 * marks it followed locally, then sends the request through FollowViewModel, whose successful
 * result shows a toast.
 */
package com.jalvetor.mutter.ui.find.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.bean.GiftLableBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.home.find.RoomIndexHolder;
import com.jalvetor.mutter.home.find.contract.FindPresenterApi;
import com.jalvetor.mutter.home.find.contract.FindView;
import com.jalvetor.mutter.home.find.presenter.FindPresenter;
import com.jalvetor.mutter.ui.find.adapter.SearchAdapter;
import com.jalvetor.mutter.ui.find.bean.SearUserManager;
import com.jalvetor.mutter.ui.find.model.FollowViewModel;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.LineFeedView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import org.greenrobot.greendao.AbstractDao;

/**
 * Acts in three roles: the Consumer for throttled button clicks (accept), the FindView callback
 * target for the presenter, and the plain OnClickListener for keyword labels (onClick).
 */
public class SearchActivity  extends BaseActivity implements Consumer<View>, FindView,View.OnClickListener {

    @BindView(R.id.back)
    View mBack;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.mSearchContent)
    EditText mSearchContent;
    @BindView(R.id.content_clear)
    ImageView mContentClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tips)
    PagePlaceholderView mFailedView;
    @BindView(R.id.view_loading)
    LottieAnimationView mViewLoading;
    @BindView(R.id.mIdHotSearchLine)
    LineFeedView mIdHotSearchLine;
    @BindView(R.id.mIdHistorySearchLine)
    LineFeedView mIdHistorySearchLine;
    @BindView(R.id.mLlLabels)
    View mLlLabels;
    @BindView(R.id.remove_history)
    TextView mRemoveHistory;
    @BindView(R.id.fl_result)
    RelativeLayout mFlResult;
    @BindView(R.id.recycler_view_room)
    RecyclerView mRecyclerViewRoom;
    @BindView(R.id.mWhereTag)
    LinearLayout mWhereTag;
    @BindView(R.id.history_tag)
    LinearLayout mHistoryTag;
    @BindView(R.id.mStatusBar)
    View mStatusBar;
    @BindView(R.id.iv_banner)
    RoundImageView ivBanner;

    private FindPresenterApi presenter;
    private SearchAdapter searchAdapter;
    /**
     * Passed to the SearchAdapter constructor, so it is cleared and refilled in place rather than
     * replaced, and each rebuild is followed by notifyDataSetChanged.
     */
    private List<Object> searchResults = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    /**
     * Created in observeFollowResult during initViewAndData; followUserIfNeeded calls it, so a
     * follow tap before that setup would hit null.
     */
    private FollowViewModel followViewModel;

    /**
     * Removes the old children first, so repeated calls replace the tags instead of appending.
     * Each tag is inflated separately and its exceptions are caught, so one failing tag is skipped
     * without stopping the rest. A layout without a key TextView is not added. The listener goes
     * on the inner TextView, which is why onClick can cast its view to TextView.
     */
    private void fillTagViews(ViewGroup viewGroup, List<String> tags, View.OnClickListener listener) {
        viewGroup.removeAllViews();
        for (String keyword : tags) {
            try {
                View view = getLayoutInflater().inflate(R.layout.item_label, viewGroup, false);
                TextView mTextView = view.findViewById(R.id.key);
                if (mTextView != null) {
                    mTextView.setText(keyword);
                    mTextView.setOnClickListener(listener);
                    viewGroup.addView(view);
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes every saved history row, then redraws the history block, which hides itself once the
     * table is empty.
     */
    private void clearHistory(ConfirmDialog dialog) {
        DatabaseManager.getInstance().getDaoSession().getGiftLableBeanDao().deleteAll();
        this.refreshHistoryTags();
        ToastHelper.showShort("删除成功");
    }

    /**
     * Returns true, marking the action consumed, only for the IME search action or an Enter key
     * event; any other action returns false. The label panel is hidden before that check, so it is
     * hidden for every editor action. The query is trimmed before it reaches search.
     */
    private boolean onSearchEditorAction(TextView textView, int keyCode, KeyEvent event) {
        mLlLabels.setVisibility(View.GONE);
        String content = textView.getText().toString().trim();
        if (keyCode != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        search(content);
        return true;
    }

    /**
     * Brings the label panel back in place of the results; searchResults is left as it was.
     */
    private void showLabelsPanel(View view) {
        mLlLabels.setVisibility(View.VISIBLE);
        mFlResult.setVisibility(View.GONE);
    }

    @Override
    public void showHotKeywords(List<String> keywords) {
        fillTagViews(mIdHotSearchLine, keywords, this);
    }

    /**
     * Observed with this activity as lifecycle owner, so results stop arriving after destruction;
     * a null or unsuccessful result is ignored.
     */
    void observeFollowResult() {
        followViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        followViewModel.getResult().observe(this, result -> {
            if (result != null && result.requestSuccess()) {
                ToastHelper.showResShort(R.string.str_followed_msg);
            }
        });
    }

    /**
     * Switches to the result panel and stops the loading animation before looking at the data, so
     * the spinner is gone even when the result turns out empty.
     */
    @Override
    public void showSearchResult(RoomsInfo roomsInfo) {
        mLlLabels.setVisibility(View.GONE);
        mFlResult.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
        mViewLoading.cancelAnimation();

        // The banner is shown only when a non-empty searchPic is present; search hides it before
        // each request, so a result without one leaves it hidden.
        if(roomsInfo!=null&&roomsInfo.ext!=null&&!TextUtils.isEmpty(roomsInfo.ext.searchPic)){
            ivBanner.setVisibility(View.VISIBLE);
            ViewClickUtils.setThrottledClick(ivBanner, view -> onBannerClick(roomsInfo,view));
            ImageLoader.loadImageWithDefault(this, ivBanner, UrlResolver.toImageUrl(roomsInfo.ext.searchPic));
        }

        List<RoomsInfo.AudioRoomInfo> list = roomsInfo.data;
        // Stops only when both rooms and users are empty: the empty view shows, mRecyclerView
        // stays hidden as search left it, and the previous searchResults is not touched.
        if (list == null || list.size() == 0) {
            List<UserInfo> userInfos = roomsInfo.userInfos;
            if (userInfos == null || userInfos.size() == 0) {
                mFailedView.showEmpty();
                return;
            }
        }
        mFailedView.hideFailedView();
        mRecyclerView.setVisibility(View.VISIBLE);
        searchResults.clear();
        // The full user list goes to the shared SearUserManager, which onDestroy clears, while
        // only the first three users enter the list. Example: 5 users and 4 rooms give a header, 3
        // users, a header with value 1 and 4 rooms, nine items in all.
        if (roomsInfo.userInfos != null && roomsInfo.userInfos.size() > 0) {
            RoomIndexHolder indexHolder = new RoomIndexHolder();
            searchResults.add(indexHolder);
            SearUserManager.INSTANCE.setUserList(roomsInfo.userInfos);
            for (int i=0; i<roomsInfo.userInfos.size(); i++) {
                if (i < 3) {
                    searchResults.add(roomsInfo.userInfos.get(i));
                } else {
                    break;
                }
            }
        }
        if (roomsInfo.data != null && roomsInfo.data.size() > 0) {
            RoomIndexHolder indexHolder = new RoomIndexHolder();
            // Value 1 sets this header apart from the user header, which keeps the RoomIndexHolder
            // default.
            indexHolder.setValue(1);
            searchResults.add(indexHolder);
            searchResults.addAll(roomsInfo.data);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchError(int code) {
        // Every error code gets the same no-network view; code is not read.
        mFailedView.showNoNet();
        mViewLoading.setVisibility(View.GONE);
        mViewLoading.cancelAnimation();
    }

    /*
    推荐
     */
    @Override
    public void showAudioRooms(List<RoomsInfo.AudioRoomInfo> rooms) {
        // An empty list hides the recommendation section and leaves the adapter's previous rooms
        // in place.
        if (rooms.size() > 0) {
            recommendAdapter.setRooms(rooms);
            mWhereTag.setVisibility(View.VISIBLE);
        } else {
            mWhereTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAudioRoomsError(int code) {
        mWhereTag.setVisibility(View.GONE);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case  R.id.search:
                this.search(mSearchContent.getText().toString());
                break;
            case R.id.remove_history:
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContentText("清除历史记录");
                dialog.setConfirmText("确定");
                // clearHistory is passed as a method reference that takes the ConfirmDialog.
                dialog.setCancelListener(this::clearHistory);
                dialog.show();
                break;
            case R.id.content_clear:
                // Emptying the text also hides the clear icon through the TextWatcher.
                mSearchContent.setText("");
                mLlLabels.setVisibility(View.VISIBLE);
                mFlResult.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the history tags from the database. The list is reversed so the last loaded label
     * comes first, then capped at ten. For example, with 14 rows the reversed list keeps its first
     * 10, which are the last 10 loaded.
     */
    private void refreshHistoryTags() {
        List<String> list = new ArrayList<>();
        List<GiftLableBean> labels = DatabaseManager.getInstance().getDaoSession().getGiftLableBeanDao().loadAll();

        for(GiftLableBean bean : labels) {
            list.add(bean.Name);
        }

        Collections.reverse(list);

        if (list.size() > 10) {
            List<String> objects = list.subList(0, 10);
            fillTagViews(mIdHistorySearchLine, objects, this);
        } else {
            fillTagViews(mIdHistorySearchLine, list, this);
        }

        // Visibility follows the stored row count, so an empty table hides the whole history
        // block.
        if (labels.size() == 0) {
            mHistoryTag.setVisibility(View.GONE);
        } else {
            mHistoryTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared user list so results from this screen do not outlive it.
        SearUserManager.INSTANCE.setUserList(null);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        ViewGroup.LayoutParams mLayoutParams = mStatusBar.getLayoutParams();
        // Sizes the spacer view to the status bar height by changing its layout params in place.
        mLayoutParams.height = StatusBarUtils.getStatusBarHeight();
        presenter = new FindPresenter(this);
        observeFollowResult();
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The clear icon shows whenever the box holds any text, spaces included.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mContentClear.setVisibility(View.VISIBLE);
                } else {
                    mContentClear.setVisibility(View.GONE);
                }
            }});

        mSearchContent.setOnEditorActionListener((v, keyCode, event) -> onSearchEditorAction(v, keyCode, event));
        mSearchContent.setOnClickListener(view -> showLabelsPanel(view));
        mFailedView.setEmptyText("暂无搜索结果");
        mFailedView.hideFailedView();
        // These buttons route through ViewClickUtils with this as the Consumer, so their clicks
        // arrive in accept.
        ViewClickUtils.setThrottledClick(mBack, this);
        ViewClickUtils.setThrottledClick(mSearch, this);
        ViewClickUtils.setThrottledClick(mContentClear, this);
        ViewClickUtils.setThrottledClick(mRemoveHistory, this);
        refreshHistoryTags();

        searchAdapter = new SearchAdapter(searchResults);
        searchAdapter.setOnMoreClick(new OpenSearchUserAction(this));
        searchAdapter.setOnFollowClick(new FollowUserAction(this));
        mRecyclerView.setAdapter(searchAdapter);

        // With two spans, type-3 items sit two to a row while headers and users take a whole row;
        // after a room header, rooms r0 and r1 share a row, then r2 and r3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // room items take one column, everything else the full row
                boolean isRoom = searchAdapter.getItemViewType(position) == 3;
                return isRoom ? 1: 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        recommendAdapter = new RecommendAdapter();
        mRecyclerViewRoom.setAdapter(recommendAdapter);
        presenter.loadHotKeywords();
        presenter.loadAudioRooms();
    }

    /**
     * The query is checked after trimming, but the untrimmed string is what reaches the presenter
     * and history, so a query from the search icon can keep surrounding spaces.
     */
    private void search(String q) {
        if (TextUtils.isEmpty(q.trim())) {
            ToastHelper.showShort("请输入搜索内容");
            return;
        }
        // A blank or whitespace-only query only shows a toast and changes no state.
        ActivityKeyboardUtils.hideKeyboard(mSearchContent);
        // Hides the old results, banner and error view and shows the loading animation;
        // showSearchResult or showSearchError undo these.
        mRecyclerView.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
        mFailedView.hideFailedView();
        mViewLoading.setVisibility(View.VISIBLE);
        mViewLoading.playAnimation();
        presenter.searchRooms(q);
        mLlLabels.setVisibility(View.GONE);

        AbstractDao searchHistoryDao = DatabaseManager.getInstance().getDaoSession().getGiftLableBeanDao();
        //保证唯一性
        searchHistoryDao.deleteByKey(q);
        searchHistoryDao.insert(new GiftLableBean(q));
        refreshHistoryTags();
    }

    /**
     * Opens targetUrl through AppRouter only when it is present; a banner without one does nothing
     * on click.
     */
    private void onBannerClick(RoomsInfo roomsInfo, View v) throws Exception {
       if (roomsInfo!=null&&roomsInfo.ext!=null&&!TextUtils.isEmpty(roomsInfo.ext.targetUrl)){
            AppRouter.openLink(this,roomsInfo.ext.targetUrl);
       }

    }

    /**
     * Feeds the recommended-room list; being an inner class, it borrows the activity's layout
     * inflater.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RoomViewHolder> {
        private List<RoomsInfo.AudioRoomInfo> rooms = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
            holder.bindRoom(rooms.get(position));
        }

        @NonNull
        @Override
        public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoomViewHolder(getLayoutInflater().inflate(R.layout.item_recommend_room, parent, false), 2);
        }

        /**
         * Copies the given rooms into its own list, so later changes to the caller's list do not
         * show; null simply empties it.
         */
        public void setRooms(List<RoomsInfo.AudioRoomInfo> roomInfos) {
            rooms.clear();
            if (roomInfos != null) {
                rooms.addAll(roomInfos);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }

    @Override
    public void onClick(View view) {
        String keyword = ((TextView) view).getText().toString();
        mSearchContent.setText(keyword);
        search(keyword);
    }

    /**
     * Called through OpenSearchUserAction, which discards the returned null.
     */
    public Unit openSearchUser() {
        startSearchUserActivity();
        return null;
    }

    private Unit startSearchUserActivity() {
        activityContext.startActivity(SearUserActivity.class);
        return null;
    }

    public Unit onFollowUser(UserInfo user) {
        followUserIfNeeded(user);
        return null;
    }

    /**
     * Acts only on follow status 0: it sets 1 and redraws first, then sends the request, so a
     * second tap on the same user sends nothing.
     */
    private Unit followUserIfNeeded(UserInfo user) {
        if(user.getFollowStatus() == 0){
            user.setFollowStatus(1);
            searchAdapter.notifyDataSetChanged();

            followViewModel.follow(String.valueOf(user.getUid()));
        }
        return null;
    }
}
