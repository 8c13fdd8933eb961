/*
 * Finds songs by keyword, lists them with their size and uploader, and downloads a chosen one into
 * the music directory. LocalSongPresenter works both ways. loadSongs fills songList, which
 * containsSong checks so each row knows whether it is already downloaded; searchSongs returns
 * pages that onSearchResult merges into musicList. startSearch resets the keyword, page and list,
 * and load-more asks for the next page of the stored keyword. Downloads go through one
 * DownloadManager and a screen-wide isDownloading flag, with callbacks posted to the UI thread and
 * ignored once the activity is destroyed.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.MusicListView;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.room.presenter.LocalSongPresenter;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.view.CirclePercentView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.c.TextSizeColorSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the server's music library by name (opened from the search bar of MusicListActivity).
 * Results are paged with load-more; a row can be downloaded into the music directory, which also
 * adds the song to the user's local song list, exactly as in MusicListActivity.
 */
public class SearchMusicActivity extends BaseActivity implements MusicListView {

    RecyclerView mMusicRv;
    EditText mSearchContent;
    ImageView mDelete;
    TextView mClose;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Search results in display order; only startSearch clears it, and each page otherwise grows
     * it.
     */
    private final List<MusicBean> musicList = new ArrayList<>();
    /** The user's local songs, used to mark rows that are already downloaded. */
    private final List<SongInfo> songList = new ArrayList<>();
    private MusicAdapter adapter;
    private LocalSongPresenter musicPresenter;
    /**
     * Created in initViewAndData, then cancelled and dropped in onDestroy; startDownload makes a
     * new one if it is null.
     */
    private DownloadManager downloader;
    /**
     * One flag for the whole screen, so while any row downloads, a tap on another row is refused.
     */
    private boolean isDownloading;

    /** Keyword of the shown results; load-more pages continue this keyword. */
    private String keyword = "";
    /**
     * 0 for a new search; each load-more adds 1 before asking, so a search followed by two
     * load-mores requests pages 0, 1 and 2.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // The fields are bound by SearchMusicActivity_ViewBinding through ButterKnife.bind in
        // BaseActivity.onCreate.
        mMusicRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MusicAdapter();
        mMusicRv.setAdapter(adapter);

        // Pull-to-refresh is off; new results come only from the keyboard search action.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Continues the stored keyword, not the text now in the box, so editing without
            // searching still pages through the old results.
            pageIndex++;
            musicPresenter.searchSongs(keyword, pageIndex);
        });

        musicPresenter = new LocalSongPresenter(this);
        // Local songs first, so the download state of the results is known when they arrive.
        musicPresenter.loadSongs();

        mSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME search action and a hardware Enter key start a search; event may be
            // null, hence the check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                startSearch();
                return true;
            }
            return false;
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text; clearing the text through the
                // icon hides it again via this watcher.
                mDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        mDelete.setVisibility(View.GONE);
        ViewClickUtils.setThrottledClick(mDelete, v -> mSearchContent.setText(""));
        ViewClickUtils.setThrottledClick(mClose, v -> onBackPressed());

        downloader = new DownloadManager();
    }

    /**
     * Starts a new search for the typed keyword from page 0; an empty keyword is ignored.
     */
    private void startSearch() {
        // Trimmed, so a keyword of only spaces is treated as empty and ignored.
        String text = mSearchContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ActivityKeyboardUtils.hideKeyboard(mSearchContent);
        keyword = text;
        pageIndex = 0;
        // Old results are dropped before the request, so the merge in onSearchResult compares only
        // against the new search.
        musicList.clear();
        adapter.notifyDataSetChanged();
        LoadingDialog.getInstance(this).show();
        musicPresenter.searchSongs(keyword, pageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            // Pending downloads are cancelled; callbacks that still arrive are skipped by the
            // destroyed-activity check.
            downloader.cancelAll();
            downloader = null;
        }
        if (musicPresenter != null) {
            musicPresenter.detachView(this);
        }
    }

    private boolean containsSong(MusicBean bean) {
        for (SongInfo info : songList) {
            // Matched by music id only; each bound row scans the whole local list.
            if (info.getMusicId() == bean.getMusicId()) return true;
        }
        return false;
    }

    /**
     * The local record of a downloaded track: the file keeps the remote file name inside the music
     * directory, where DownloadManager writes it.
     */
    private SongInfo toSongInfo(MusicBean musicBean) {
        String fileName = UriFileUtils.getNameFromPath(musicBean.getMusicUrl());
        SongInfo info = new SongInfo();
        info.setPath(StorageDirs.getMusicDir() + File.separator + fileName);
        info.setName(musicBean.getMusicName());
        info.setSinger(musicBean.getMusicSinger());
        info.setMusicId(musicBean.getMusicId());
        return info;
    }

    @Override
    public void onMusicListLoaded(List<SongInfo> list) {
        // A null or empty answer leaves songList and the rows untouched. Otherwise the songs are
        // added and all rows rebind to refresh their downloaded marks.
        if (list == null || list.isEmpty()) {
            return;
        }
        songList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicLoadStart() {
    }

    @Override
    public void onMusicLoadFinished() {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onMusicSelected(SongInfo info) {
        // The single added song is appended and all rows rebind, so its row switches to the
        // downloaded state.
        songList.add(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchResult(List<MusicBean> list) {
        LoadingDialog.getInstance(this).dismiss();
        // Load-more is finished on every answer, empty or not, so the footer does not keep
        // spinning.
        mRefreshLayout.finishLoadMore();
        if (list == null || list.isEmpty()) {
            // Only an empty first page shows the toast; an empty later page just ends the
            // load-more silently.
            if (pageIndex == 0) {
                ToastHelper.showShort("没有搜索到相关歌曲");
            }
            return;
        }
        // Merged by id, so a track already shown from an earlier page is not listed twice.
        for (MusicBean bean : list) {
            boolean exist = false;
            for (MusicBean shown : musicList) {
                // Example: musicList holds ids 5 and 7 and a page returns 7 and 9; only 9 is
                // added, and the earlier order is kept.
                if (shown.getMusicId() == bean.getMusicId()) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                musicList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    class MusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
        @NonNull
        @Override
        public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Same row layout as MusicListActivity.
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_view_7, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
            MusicBean bean = musicList.get(position);
            // The downloaded flag is recomputed from songList on every bind.
            holder.bind(bean, containsSong(bean));
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_view)
        CirclePercentView progressView;
        @BindView(R.id.iv_download)
        ImageView download;
        @BindView(R.id.iv_download_finish)
        ImageView finish;
        @BindView(R.id.tv_downloading)
        TextView downloading;
        @BindView(R.id.song_name_tv)
        TextView songTitle;
        @BindView(R.id.song_intro_tv)
        TextView songSubTitle;

        MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Three visible states: downloaded shows the finish icon, running shows the text and the
         * progress ring, and neither shows the download button. Passing both as true shows the
         * finish icon, the text and the ring together.
         */
        private void showState(boolean downloaded, boolean running) {
            finish.setVisibility(downloaded ? View.VISIBLE : View.GONE);
            downloading.setVisibility(running ? View.VISIBLE : View.GONE);
            progressView.setVisibility(running ? View.VISIBLE : View.GONE);
            download.setVisibility(!downloaded && !running ? View.VISIBLE : View.GONE);
        }

        /**
         * One download at a time; the row shows its progress until the file is written, then the
         * song is added to the local song list.
         */
        private void startDownload(MusicBean bean) {
            if (isDownloading) {
                ToastHelper.showShort("isDownloading");
                return;
            }
            // A row without a music URL does nothing, and the flag stays clear.
            if (TextUtils.isEmpty(bean.getMusicUrl())) {
                return;
            }
            // The flag and the row state are set before the request, so a quick second tap is
            // refused.
            isDownloading = true;
            showState(false, true);
            if (downloader == null) {
                downloader = new DownloadManager();
            }
            EventTracker.trackEvent(SearchMusicActivity.this, "download_music", null, null);
            // The file goes into StorageDirs.getMusicDir(), the same directory toSongInfo records
            // as the song's path.
            downloader.download(SearchMusicActivity.this, UrlResolver.toImageUrl(bean.getMusicUrl()), StorageDirs.getMusicDir(), new DownloadManager.DownloadListener3() {
                @Override
                public void onError(int code) {
                    // Each callback moves to the UI thread before touching views or the flag; an
                    // error resets the row to its download button.
                    runOnUiThread(() -> {
                        if (ActivityUtils.isActivityDestroyed(SearchMusicActivity.this)) return;
                        isDownloading = false;
                        showState(false, false);
                    });
                }

                @Override
                public void onComplete() {
                    runOnUiThread(() -> {
                        if (ActivityUtils.isActivityDestroyed(SearchMusicActivity.this)) return;
                        isDownloading = false;
                        showState(true, false);
                        musicPresenter.addSong(toSongInfo(bean));
                        musicPresenter.removeSong(bean.getMusicId());
                    });
                }

                @Override
                public void onProgress(int currentProgress) {
                    runOnUiThread(() -> {
                        if (ActivityUtils.isActivityDestroyed(SearchMusicActivity.this)) return;
                        // Set again on each progress tick; the ring updated is the one in the
                        // holder that started the download.
                        isDownloading = true;
                        progressView.setPercentage(currentProgress);
                    });
                }
            });
        }

        void bind(MusicBean bean, boolean downloaded) {
            // Title in normal style, " -singer" smaller and grey.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(bean.getMusicName()).append(" -").append(bean.getMusicSinger());
            // The span starts at the end of the name. Example: name Rain and singer Ann give "Rain
            // -Ann", and the span covers the last 5 characters, " -Ann".
            int end = bean.getMusicName().length();
            TextSizeColorSpan span = new TextSizeColorSpan(DisplayUtils.dpToPx(12.0F), getResources().getColor(R.color.num_text_00e7));
            sb.setSpan(span, end, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            songTitle.setText(sb);
            DecimalFormat df = new DecimalFormat("0.0");
            // A missing uploader name becomes empty text in the subtitle.
            String uploader = bean.getUploaderUserName() == null ? "" : bean.getUploaderUserName();
            // Below 0.05 MB (52428.8 bytes) the size shows in KB, and otherwise in MB, both with
            // one decimal. Example: 30000 bytes shows as 29.3 KB, and 3145728 bytes shows as 3.0
            // MB.
            if ((((double) bean.getMusicSize()) / 1048576.0) < 0.05) {
                String size = df.format(((double) bean.getMusicSize()) / 1024.0);
                // A size that rounds to 0.0 KB, for example 20 bytes, is shown as 0.1, so a file
                // never reads as empty.
                songSubTitle.setText(getString(R.string.music_sub_title_k, "0.0".equals(size) ? "0.1" : size, uploader));
            } else {
                songSubTitle.setText(getString(R.string.music_sub_title_m, df.format(bean.getMusicSize() / 1048576.0), uploader));
            }
            showState(downloaded, false);
            // A downloaded row gets no new listener; showState hides its download button.
            if (!downloaded) {
                download.setOnClickListener(v -> startDownload(bean));
            }
        }
    }
}
