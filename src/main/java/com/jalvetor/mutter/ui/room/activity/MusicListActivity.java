/*
 * Lists downloadable songs page by page from the presenter's empty-query search. A row is marked
 * as downloaded when its music id appears in the local song list, which the presenter also loads.
 * Presenter callbacks fill two lists: musicList holds search results, deduplicated by id, and
 * songList holds local songs; each change redraws the whole adapter. A row's download button
 * starts a DownloadManager transfer whose callbacks run on the UI thread and drive that row's
 * progress, finished and reset states, with one activity-wide isDownloading flag allowing one
 * download at a time and blocking row selection.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.MusicListView;
import com.jalvetor.mutter.room.presenter.LocalSongPresenter;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.view.CirclePercentView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.c.TextSizeColorSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.jalvetor.mutter.R;

public class MusicListActivity extends BaseActivity implements Consumer<View>, MusicListView {

    @BindView(R.id.rv)
    RecyclerView mMusicRv;
    //返回
    @BindView(R.id.iv_back)
    ImageView back;
    //搜索
    @BindView(R.id.tv_search)
    TextView search;
    @BindView(R.id.tv_download_list)
    TextView localMusic;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MusicAdapter adapter;
    private List<MusicBean> musicList = new ArrayList<>();
    private List<SongInfo> songList = new ArrayList<>(); //本地歌单
    private LocalSongPresenter musicPresenter;

    /**
     * Zero-based search page; onSearchResult also reads it to tell the first load from a
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * Shared by every row: true from the moment a download starts until it completes or fails.
     */
    private boolean isDownloading;
    private DownloadManager downloader;

    /**
     * Linear scan matching by music id; it runs on every onBindViewHolder, so a row's downloaded
     * state reflects songList at bind time.
     */
    private boolean containsSong(MusicBean bean) {
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).getMusicId() == bean.getMusicId()) return true;
        }
        return false;
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the first load-more asks for page 1 and
        // onSearchResult, seeing pageIndex above zero, finishes the load-more animation.
        pageIndex++;
        musicPresenter.searchSongs("", pageIndex);
    }


    private void bindListeners() {
        ViewClickUtils.setThrottledClick(back, this);
        ViewClickUtils.setThrottledClick(search, this);
        ViewClickUtils.setThrottledClick(localMusic, this);

        // Only load-more is wired here, so this screen grows the list by pages and sets no refresh
        // handler.
        mRefreshLayout.setOnLoadMoreListener(this::loadNextPage);
    }

    private SongInfo toSongInfo(MusicBean musicBean) {
        // The stored path joins the music directory, which is also the download target, with the
        // file name UriFileUtils derives from the remote URL.
        String fileName = UriFileUtils.getNameFromPath(musicBean.getMusicUrl());
        String localPath = StorageDirs.getMusicDir() + File.separator + fileName;
        SongInfo info = new SongInfo();
        info.setPath(localPath);
        info.setName(musicBean.getMusicName());
        info.setSinger(musicBean.getMusicSinger());
        info.setMusicId(musicBean.getMusicId());
        return info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending transfers are cancelled and the manager dropped; any callback posted afterwards
        // returns early at the destroyed-activity checks in the holder.
        if (downloader != null) {
            downloader.cancelAll();
            downloader = null;
        }
        if (musicPresenter != null) {
            musicPresenter.detachView(this);
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        mMusicRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MusicAdapter();
        mMusicRv.setAdapter(adapter);

        musicPresenter = new LocalSongPresenter(this);
        // The dialog is shown before both requests and is dismissed by onMusicLoadFinished or by
        // the first-page onSearchResult, whichever runs.
        LoadingDialog.getInstance(this).show();
        musicPresenter.loadSongs();
        // Page 0 of the empty-query search is the first page; later pages come from loadNextPage.
        musicPresenter.searchSongs("", pageIndex);

        bindListeners();

        // startDownload also creates the manager when it is null, so a download always has one to
        // use.
        downloader = new DownloadManager();
    }


    @Override
    public void accept(View v) throws Exception {
        // Dispatches the throttled header clicks by view id; other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                activityContext.startActivity(SearchMusicActivity.class);
                break;
            case R.id.tv_download_list:
                activityContext.startActivity(MusicActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    public void onMusicListLoaded(List<SongInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Results are appended to songList, and the redraw lets containsSong switch matching rows
        // to the finished icon.
        songList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter position of the row whose title is shown selected; -1 means none, and only
     * onItemClick changes it.
     */
    int selectedPosition = -1;


    @Override
    public void onMusicSelected(SongInfo info) {
        songList.add(info);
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
    public void onSearchResult(List<MusicBean> list) {
        // The first page closes the loading dialog shown in initViewAndData, while later pages end
        // the load-more animation. Both run before the empty check, so an empty page still stops
        // the spinner.
        if (pageIndex == 0) {
            LoadingDialog.getInstance(this).dismiss();
        }

        if (pageIndex > 0) {
            mRefreshLayout.finishLoadMore();
        }

        if (list == null || list.size() == 0) {
            return;
        }

        // Each incoming song is compared with musicList by id. Because musicList grows inside the
        // loop, repeats within one page are also dropped: a page of ids 3, 4, 3 added to a list
        // that already holds 4 adds only one 3.
        for (MusicBean bean : list) {
            boolean exist = false;
            for (int i = 0; i < musicList.size(); i++) {
                if (bean.getMusicId() == musicList.get(i).getMusicId()) {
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
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_view_7, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
            // The downloaded flag is recomputed on each bind from songList, so a row shows changes
            // from onMusicSelected or onMusicListLoaded after the next redraw.
            boolean exist = containsSong(musicList.get(position));
            holder.bind(musicList.get(position), position, exist);
        }

        @Override
        public int getItemCount() {
            return musicList == null ? 0 : musicList.size();
        }
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        //进度
        @BindView(R.id.progress_view)
        CirclePercentView progressView;

        //下载按钮
        @BindView(R.id.iv_download)
        ImageView download;
        //下载完成
        @BindView(R.id.iv_download_finish)
        ImageView finish;
        //下载中
        @BindView(R.id.tv_downloading)
        TextView downloading;

        //标题
        @BindView(R.id.song_name_tv)
        TextView songTitle;
        @BindView(R.id.song_intro_tv)
        TextView songSubTitle;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void onItemClick(int position, View v) throws Exception {
            // Selection is frozen while any download runs. Otherwise the tapped position becomes
            // selectedPosition and every row is redrawn, so only that title stays selected.
            if (isDownloading) {
                return;
            }
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        /**
         * Only one download at a time. isDownloading is set as soon as a download starts, so a
         * second tap before any progress arrives is refused.
         */
        private void startDownload(MusicBean bean, View view) {
            if (isDownloading) {
                ToastHelper.showShort("isDownloading");
                return;
            }

            // An empty URL returns before the flag is set, so the button stays usable and nothing
            // changes on screen.
            if (TextUtils.isEmpty(bean.getMusicUrl())) {
                return;
            }
            isDownloading = true;

            finish.setVisibility(View.GONE);
            downloading.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            download.setVisibility(View.GONE);

            if (downloader == null) {
                downloader = new DownloadManager();
            }

            EventTracker.trackEvent(MusicListActivity.this, "download_music", null, null);

            // The source URL is built with UrlResolver.toImageUrl and the file goes to the music
            // directory. Each listener callback goes through runOnUiThread because the handlers
            // change views and the isDownloading flag.
            downloader.download(MusicListActivity.this, UrlResolver.toImageUrl(bean.getMusicUrl()), StorageDirs.getMusicDir(), new DownloadManager.DownloadListener3() {
                @Override
                public void onError(int code) {
                    MusicListActivity.this.runOnUiThread(() -> resetState());
                }

                @Override
                public void onComplete() {
                    MusicListActivity.this.runOnUiThread(() -> showFinished(bean));
                }

                @Override
                public void onProgress(int currentProgress) {
                    MusicListActivity.this.runOnUiThread(() -> showProgress(currentProgress));
                }
            });

        }

        private void showProgress(int progress) {
            if (ActivityUtils.isActivityDestroyed(MusicListActivity.this)) {
                return;
            }
            isDownloading = true;
            progressView.setPercentage(progress);
        }

        private void resetState() {
            // Like the other two handlers, this returns early once the activity is destroyed,
            // because the posted callback can arrive after onDestroy.
            if (ActivityUtils.isActivityDestroyed(MusicListActivity.this)) {
                return;
            }
            // A failed download clears the flag and puts the row back to its download button, so
            // the user can retry.
            isDownloading = false;
            finish.setVisibility(View.GONE);
            downloading.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
        }

        private void showFinished(MusicBean bean) {
            if (ActivityUtils.isActivityDestroyed(MusicListActivity.this)) {
                return;
            }

            // Completion clears the flag, which lets other rows start downloads and lets selection
            // work again.
            isDownloading = false;
            finish.setVisibility(View.VISIBLE);
            downloading.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            download.setVisibility(View.GONE);

            // The downloaded track is added to the local list, then removeSong reports the
            // download of the same id to the server; it removes no song.
            SongInfo songInfo = toSongInfo(bean);
            //添加歌单
            musicPresenter.addSong(songInfo);
            musicPresenter.removeSong(bean.getMusicId());
        }

        public void bind(MusicBean bean, int position, boolean exist) {
            // Builds name -singer and styles everything after the name with a 12dp size and the
            // num_text_00e7 colour. For example, name Rain and singer Ann give Rain -Ann, with the
            // span covering ' -Ann' from 4 to 9.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int start = sb.length();
            sb.append(bean.getMusicName()).append(" -").append(bean.getMusicSinger());
            int end = start + bean.getMusicName().length();
            TextSizeColorSpan span = new TextSizeColorSpan(DisplayUtils.dpToPx(12.0F), getResources().getColor(R.color.num_text_00e7));
            sb.setSpan(span, end, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            songTitle.setText(sb);
            // The cut is 0.05 MiB, i.e. 52428.8 bytes. 20480 bytes shows 20.0 in K. 30 bytes
            // formats to 0.0 and is shown as 0.1, so a tiny file never reads zero. 3145728 bytes
            // shows 3.0 in M.
            if ((((double) bean.getMusicSize()) / 1048576.0) < 0.05) {// 小于50k 按k显示
                double musicSizeK = ((double) bean.getMusicSize()) / 1024.0;
                DecimalFormat df = new DecimalFormat("0.0");
                String musicSize = df.format(musicSizeK);
                musicSize = "0.0".equals(musicSize) ? "0.1" : musicSize;
                songSubTitle.setText(getString(R.string.music_sub_title_k, musicSize, bean.getUploaderUserName() == null ? "" : bean.getUploaderUserName()));
            } else {
                double musicSizeM = bean.getMusicSize() / 1048576.0;
                DecimalFormat df = new DecimalFormat("0.0");
                String musicSize = df.format(musicSizeM);
                songSubTitle.setText(getString(R.string.music_sub_title_m, musicSize, bean.getUploaderUserName() == null ? "" : bean.getUploaderUserName()));
            }

            songTitle.setSelected(selectedPosition == position);

            // The click handler is replaced on every bind because it captures the position being
            // bound.
            ViewClickUtils.setThrottledClick(itemView, (v) -> onItemClick(position, v));

            // Every visibility is set in both branches because holders are recycled and may carry
            // another row's state.
            if (exist) {
                finish.setVisibility(View.VISIBLE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
            } else {
                finish.setVisibility(View.GONE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                // Only rows not yet downloaded attach the download handler, and it captures this
                // row's bean.
                download.setOnClickListener(v -> startDownload(bean, v));
            }
        }
    }
}
