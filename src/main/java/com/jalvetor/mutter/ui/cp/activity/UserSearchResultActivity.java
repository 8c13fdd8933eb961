/*
 * Everything starts from a keyword search. search() shows the loading dialog, marks a request as
 * pending and hands the trimmed keyword to the presenter, which answers through the FriendListView
 * callbacks. showFriends replaces the users list with a first page, and showBlackList appends a
 * further page. onFriendsEmpty and onLoadFailed clear the pending mark without touching the list.
 * The users list is shared with ResultAdapter, which reads it directly, so each change to it is
 * followed by an adapter notification. The lastPage and loading flags gate the scroll listener, so
 * another page is asked for only after a result reported more and no request is pending.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.h.a.view.FriendListView;
import com.jalvetor.mutter.ui.cp.presenter.UserSearchPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches users by keyword through UserSearchPresenter; further pages load when the list is
 * scrolled to its end. A tapped user opens the personal center.
 */
public class UserSearchResultActivity extends BaseActivity implements FriendListView {

    /**
     * Backing list of ResultAdapter; adapter positions are indices into this list.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    private UserSearchPresenter presenter;
    /**
     * Starts true so that scrolling before the first search result never asks for a page.
     */
    private boolean lastPage = true;
    /**
     * True while a search or page request is pending; onScrolled fires many times near the end,
     * and this flag keeps those calls from sending duplicate requests.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_search_result;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        presenter = new UserSearchPresenter(this);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rvResult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) turns false once the list cannot move further down, which
                // means the last row has been reached.
                if (!lastPage && !loading && !rv.canScrollVertically(1)) {
                    loading = true;
                    // loading is set before the call, so later scroll events are ignored until a
                    // callback clears it.
                    presenter.onRoomInfoLoaded();
                }
            }
        });
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Editor action callbacks pass a null event for IME actions, so the event is checked
            // before its key code is read; either the search action or an Enter key runs the
            // search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    private void search(String keyword) {
        // Input that is empty after trimming, such as only spaces, is ignored: no dialog is shown
        // and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        LoadingDialog.getInstance(this).show();
        loading = true;
        presenter.onRoomName(keyword);
    }

    /**
     * The flag is true on the last page, so no further page is asked for.
     */
    @Override
    public void showFriends(List<UserInfo> friends, boolean more) {
        LoadingDialog.getInstance(this).dismiss();
        loading = false;
        // lastPage takes the callback's flag as it is: with false, reaching the end of the list
        // requests another page.
        lastPage = more;
        // The list is replaced rather than appended, so a new search drops the previous results.
        users.clear();
        users.addAll(friends);
        adapter.notifyDataSetChanged();
        // The empty text shows when the first page holds no users, for example when friends has
        // size 0.
        findViewById(R.id.tvEmpty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFriendsEmpty() {
        // Setting lastPage to true stops further page requests.
        loading = false;
        lastPage = true;
    }

    /**
     * A further page of the same search is appended.
     */
    @Override
    public void showBlackList(List<UserInfo> blacks, boolean more) {
        loading = false;
        lastPage = more;
        // start is the old size, so with 20 users and 10 new ones, rows 20 to 29 are reported as
        // inserted.
        int start = users.size();
        users.addAll(blacks);
        adapter.notifyItemRangeInserted(start, blacks.size());
    }

    @Override
    public void onLoadFailed() {
        LoadingDialog.getInstance(this).dismiss();
        loading = false;
        // After a failure, the empty text follows what is already shown, and earlier results stay
        // in place.
        findViewById(R.id.tvEmpty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if destruction comes before initViewAndData has run.
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        @NonNull
        @Override
        public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_around, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
            UserInfo user = users.get(position);
            holder.tvName.setText(user.getUserName());
            holder.tvId.setText("ID:" + user.getUid());
            ImageLoader.loadCircleImage(UserSearchResultActivity.this, holder.ivAvatar, UrlResolver.toImageUrl(user.getAvatar()));
            // The listener is set on every bind because holders are recycled; each lambda captures
            // the user bound at that time.
            holder.itemView.setOnClickListener(v -> AppRouter.openPersonalCenter(activityContext, user.getUid(), 0));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvId;

        ResultHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvId = itemView.findViewById(R.id.tvId);
        }
    }
}
