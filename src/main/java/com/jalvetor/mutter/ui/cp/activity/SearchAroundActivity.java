/*
 * Filters the friend list cached by FriendManager2 in memory, with no server call. Every edit of
 * the search field runs search, which rebuilds results; ResultAdapter shows results, and a tapped
 * row goes to onPick. forResult decides whether a pick returns a uid to the caller or opens a
 * profile. results is shared state: search writes it and the adapter reads it.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the user's friends by name or uid. Started for a result, a picked friend goes back as
 * the "uid" extra; otherwise the friend's personal center opens.
 */
public class SearchAroundActivity extends BaseActivity {

    /**
     * Written only by search and read by ResultAdapter; each change must be followed by a notify
     * so the list does not show stale rows.
     */
    private final List<FriendRelationshipInfo> results = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    /**
     * True only when the screen was opened through start(); any other launch leaves it false.
     */
    private boolean forResult;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchAroundActivity.class);
        intent.putExtra("for_result", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_around;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Missing extra gives false, so a plain launch opens profiles instead of returning a
        // result.
        forResult = getIntent().getBooleanExtra("for_result", false);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rvResult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming lets " 123 " match uid 123. The whole result list is rebuilt on every
                // keystroke.
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty keyword clears the list; otherwise friends whose name contains it, or whose uid
     * equals it, are shown.
     */
    private void search(String keyword) {
        results.clear();
        // A null list, before any load, is treated like an empty one: no results.
        List<FriendRelationshipInfo> friends = FriendManager2.getInstance().getFriends();
        if (!TextUtils.isEmpty(keyword) && friends != null) {
            for (FriendRelationshipInfo friend : friends) {
                FriendRelationshipInfo.UserBean user = friend.getUserInfo();
                String name = user == null ? null : user.getUserName();
                // Name match is a case-sensitive substring test and uid match is exact: keyword
                // "12" finds name "Al12" and uid 12, but not uid 123.
                if ((name != null && name.contains(keyword)) || String.valueOf(friend.getUid()).equals(keyword)) {
                    results.add(friend);
                }
            }
        }
        // Needed after every clear and refill so the adapter's count matches results.
        adapter.notifyDataSetChanged();
        // The empty label appears only when a non-empty keyword found nothing; a blank field hides
        // it.
        findViewById(R.id.tvEmpty).setVisibility(!TextUtils.isEmpty(keyword) && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPick(FriendRelationshipInfo friend) {
        if (forResult) {
            Intent data = new Intent();
            // The caller reads "uid" from the result data with RESULT_OK; leaving through the back
            // button sets no result.
            data.putExtra("uid", friend.getUid());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // This screen stays open, so the user comes back to the same results.
            AppRouter.openPersonalCenter(activityContext, friend.getUid(), 0);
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
            FriendRelationshipInfo friend = results.get(position);
            FriendRelationshipInfo.UserBean user = friend.getUserInfo();
            // Without user info, the uid stands in for the name.
            holder.tvName.setText(user == null ? String.valueOf(friend.getUid()) : user.getUserName());
            holder.tvId.setText("ID:" + friend.getUid());
            if (user != null) {
                ImageLoader.loadCircleImage(SearchAroundActivity.this, holder.ivAvatar, UrlResolver.toImageUrl(user.getAvatar()));
            } else {
                // Clears a recycled holder's old avatar, which would otherwise stay visible.
                holder.ivAvatar.setImageDrawable(null);
            }
            // Each bind sets a new listener, so a recycled row picks the friend it now shows.
            holder.itemView.setOnClickListener(v -> onPick(friend));
        }

        @Override
        public int getItemCount() {
            return results.size();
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
