/*
 * Screen for reporting a user or content: it reads the reported id and kind from the launch
 * bundle, then shows one vertical list whose first row holds a description box and up to three
 * photos and whose other rows are selectable reasons. Picking a reason and typing text enable the
 * submit menu; each picked photo starts uploading at once, and upload callbacks update the photo's
 * state through the uploads list, whose indexes stay stable when photos are removed. Submitting
 * requires at least one photo and calls a presenter method chosen by dataType, after which
 * showAlbumEmpty or showAlbumCount closes the loading dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.FileView;
import com.jalvetor.mutter.contract.api.LoadingView;
import com.jalvetor.mutter.contract.api.PicUploadView;
import com.jalvetor.mutter.contract.api.StatusView;
import com.jalvetor.mutter.contract.presenter.PicListPresenter;
import com.jalvetor.mutter.contract.presenter.UploadPresenter;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Both presenters created in initViewAndData are given this activity, so their results arrive
 * through the view callbacks below.
 */
public class ReportPerActivity extends BaseActivity implements LoadingView, StatusView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.base_toolbar)
    BaseToolBar toolbar;
    /**
     * 被举报内容的用户id
     */
    private String dataId;
    /**
     * Reason labels; list row i+1 shows reasons[i] because row 0 is the header.
     */
    private String[] reasons;
    /**
     * -1 means no reason chosen; otherwise the adapter position of the chosen row, so it is one
     * more than the index into reasons (the third reason gives 3). This value is sent as-is on
     * submit.
     */
    private int selectedIndex = -1;
    /**
     * Text of the description box, refreshed on every edit; null until the first edit.
     */
    private String content;
    /**
     * Null until the first photo is picked; holds at most three entries because the add tile is
     * not shown once three photos exist.
     */
    private List<PicListPerBean> picList;
    /**
     * The photos in the order their uploads started. An upload's callbacks get its index here, so
     * they still find their photo after another photo was deleted.
     */
    private final List<PicListPerBean> uploads = new ArrayList<>();

    /**
     * Read from DATA_TYPE with default 1; only 1, 9, 3, 20 and 21 lead to a presenter call in
     * submitReport.
     */
    private int dataType;
    private String contentId;

    private ReportItemAdapter reportAdapter;
    private PicUploadView reportPresenter;
    private FileView uploadPresenter;
    private HeaderHolder.UploadImageAdapter uploadAdapter;
    /**
     * Bundle.getInt returns 0 when DATA_ROOM_TYPE is absent; only used for dataType 3.
     */
    private int roomType;

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_per;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Without a launch bundle the screen leaves before creating the presenters or the list
        // adapter.
        if (activityContext.getBundle() == null) {
            ToastHelper.showShort("请传递UserId");
            onBackPressed();
            return;
        }
        reportPresenter = new PicListPresenter(this);
        uploadPresenter = new UploadPresenter(this);

        dataId = activityContext.getBundle().getString("DATA_ID");
        dataType = activityContext.getBundle().getInt("DATA_TYPE", 1);
        contentId = activityContext.getBundle().getString("CONTENT_ID");
        roomType = activityContext.getBundle().getInt("DATA_ROOM_TYPE");
        // The page origin picks the reason list; a missing PAGE_FROM defaults to "" and so picks
        // the second list.
        if ("PAGE_AUTHENTICATION_PROFILE".equals(activityContext.getBundle().getString("PAGE_FROM", ""))) {
            //实名认证提交的资料
            reasons = new String[]{
                    "政治",
                    "色情",
                    "诈骗",
                    "侵权",
                    "转单",
                    "标价与实际不符",
                    "脱离平台交易",
                    "侮辱诋毁",
                    "广告拉人",
                    "使用/宣传外挂",
                    "扰乱平台秩序"
            };
        } else {
            reasons = new String[]{
                    "营销广告",
                    "政治反动或敏感话题",
                    "淫秽色情",
                    "恶意谩骂攻击",
                    "垃圾内容",
                    "血腥暴力"
            };
        }

        // One vertical list carries both the header row and the reason rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reportAdapter = new ReportItemAdapter();
        recyclerView.setAdapter(reportAdapter);
    }


    @Override
    protected void setupToolBar(BaseToolBar toolbar) {
        this.toolbar.setMenu(CommonUtils.getString(R.string.submit_s), v -> {
            submitReport(v);
        });
        // Starts disabled; updateMenuState and the text watcher turn it on once a reason and text
        // are present.
        this.toolbar.setMenuEnable(false);
        toolbar.setStyle(0);
        toolbar.setMenuEnableColor(R.color.num_accent_0362);
    }

    /**
     * 不同类型的举报加上不同的字段
     */
    private void submitReport(View v) throws Exception {
        // Photos are checked only here, not in updateMenuState, so the menu can be enabled with no
        // photos and tapping it just shows a toast.
        if (picList == null || picList.size() == 0) {
            ToastHelper.showResShort(R.string.please_upload_report_pic_s);
            return;
        }
        // Dismissed again by showAlbumEmpty or showAlbumCount.
        LoadingDialog.getInstance(this).show();
        switch (dataType) {
            case 1:
            case 9:
                // Integer.parseInt throws when DATA_ID is missing or not a decimal integer;
                // submitReport declares Exception for this path.
                reportPresenter.showPicsForItem(Integer.parseInt(dataId), selectedIndex, content, picList);
                break;
            case 3:
                reportPresenter.showPicsResult(Integer.parseInt(dataId), roomType, selectedIndex, content, picList);
                break;
            case 20:
            case 21:
                reportPresenter.showPicsWithDesc(Integer.parseInt(dataId), dataType, selectedIndex, contentId, content, picList);
                break;
            default:
                break;
        }

    }

    /**
     * Called with upload progress for the upload pos of uploads; a deleted photo's upload is
     * ignored.
     */
    @Override
    public void setStatus(int pos, int progress) {
        // Maps the upload's index in uploads to the photo's current row. Example: photos A, B, C
        // started as uploads 0, 1, 2; after A is deleted, progress for upload 2 finds C at row 1,
        // while a callback for upload 0 gets -1 and is dropped.
        pos = picList.indexOf(uploads.get(pos));
        if (pos < 0) return;
        picList.get(pos).progress = progress;
        uploadAdapter.notifyItemChanged(pos);
    }

    @Override
    public void setFlag(int pos, int flag) {
        // Failure may arrive before the header has created the grid adapter; it is ignored then.
        if (uploadAdapter == null) {
            return;
        }
        pos = picList.indexOf(uploads.get(pos));
        if (pos < 0) return;
        // Status 101 makes the cell show the error overlay, which opens the retry/delete menu.
        picList.get(pos).progress = 0;
        picList.get(pos).uploadStatus = 101;
        uploadAdapter.notifyItemChanged(pos);
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.upload_failed_s), flag));
    }

    @Override
    public void setStatusText(int pos, String url) {
        pos = picList.indexOf(uploads.get(pos));
        if (pos < 0) return;
        // Status 100 hides the overlay and progress text; url is kept for display when no local
        // path exists.
        picList.get(pos).progress = 100;
        picList.get(pos).url = url;
        picList.get(pos).uploadStatus = 100;
        uploadAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showAlbumCount(int count) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), count));
    }

    private void updateMenuState() {
        // Both a chosen reason and non-empty text are needed: reason 2 with empty text stays
        // disabled, reason 2 with "abc" enables.
        if (selectedIndex < 0 || TextUtils.isEmpty(content)) {
            toolbar.setMenuEnable(false);
        } else {
            toolbar.setMenuEnable(true);
        }
    }

    @Override
    public void showAlbumEmpty() {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.report_success_s);
        ChatManager.getInstance().insertTextMessageNow(getString(R.string.system_report_message_tip_s), null);
        onBackPressed();
    }

    /**
     * Row 0 is the header (type 100) and every other row a reason (type 102), so six reasons give
     * seven rows.
     */
    public class ReportItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return 100;

            return 102;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 100) {
                return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_item, parent, false));
            } else {
                return new ReportItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_view_11, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position - 1 skips the header row.
            if (holder instanceof ReportItemHolder) {
                ((ReportItemHolder) holder).bind(reasons[position - 1], position);
            }

            // Runs on every bind of the header, including the rebinds from notifyDataSetChanged
            // after a reason click; each run adds a text watcher and installs a new
            // UploadImageAdapter that reads the same picList and uploads.
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).initContentAndPhotos();
            }
        }

        @Override
        public int getItemCount() {
            return reasons.length + 1;
        }


    }

    /**
     * One selectable reason row; its selection mark is driven by the shared selectedIndex.
     */
    public class ReportItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.selectState)
        ImageView selectState;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public ReportItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void bind(String content, int position) {
            this.content.setText(content);
            // Selected when this row's adapter position equals the stored choice.
            selectState.setSelected(position == selectedIndex);
            // A click stores this row's position and rebinds every row, so only the new choice
            // shows as selected.
            ViewClickUtils.setThrottledClick(rlContent, v -> {
                selectedIndex = position;
                reportAdapter.notifyDataSetChanged();
                //设置提交按钮的状态
                updateMenuState();
            });
        }

    }

    /**
     * First list row: description box with a countdown of remaining characters, and a three-column
     * photo grid.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.tv_content_num)
        TextView tvContentNum;
        @BindView(R.id.recycler_view_item)
        RecyclerView recyclerViewItem;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Counter starts from 500 remaining characters.
            tvContentNum.setText(String.format(CommonUtils.getString(R.string.can_input_length_tip_s), 500));

        }

        public void initContentAndPhotos() {
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable s) {
                    // A null Editable resets the counter and disables submit without touching
                    // content.
                    if (s == null) {
                        toolbar.setMenuEnable(false);
                        tvContentNum.setText(String.format(CommonUtils.getString(R.string.can_input_length_tip_s), 500));
                        return;
                    }
                    content = s.toString();
                    // Empty text disables the menu directly, since content is empty and
                    // updateMenuState would do the same.
                    if (TextUtils.isEmpty(content)) {
                        tvContentNum.setText(String.format(CommonUtils.getString(R.string.can_input_length_tip_s), 500));
                        toolbar.setMenuEnable(false);
                    } else {
                        updateMenuState();
                        // Remaining count is 500 minus the text length: 120 characters show 380.
                        tvContentNum.setText(String.format(CommonUtils.getString(R.string.can_input_length_tip_s), 500 - content.length()));
                    }
                }
            });

            // Three columns, matching the limit of three photos.
            recyclerViewItem.setLayoutManager(new GridLayoutManager(ReportPerActivity.this, 3));
            uploadAdapter = new UploadImageAdapter();
            recyclerViewItem.setAdapter(uploadAdapter);
        }

        /**
         * Photo cells (type 123) followed by one add tile (type 124) at position picList.size(),
         * except when three photos leave no room for it.
         */
        public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @Override
            public int getItemViewType(int position) {
                // Example: with two photos, rows 0 and 1 are photos and row 2 is the add tile;
                // with no list yet, row 0 is the add tile.
                if (picList == null || position == picList.size())
                    return 124;

                return 123;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 124) {
                    return new AddPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_item_2, parent, false));
                } else {
                    return new PhotoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_view_6, parent, false));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof PhotoItemHolder) {
                    ((PhotoItemHolder) holder).bind(picList.get(position));
                }
                if (holder instanceof AddPhotoHolder) {
                    ((AddPhotoHolder) holder).bind();
                }
            }

            @Override
            public int getItemCount() {
                // Null list: only the add tile; three photos: no add tile; otherwise photos plus
                // one.
                if (picList == null)
                    return 1;
                if (picList.size() == 3)
                    return 3;
                return picList.size() + 1;
            }
        }

        public class PhotoItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_pic)
            ImageView ivPic;
            @BindView(R.id.tv_progress)
            TextView tvProgress;
            @BindView(R.id.fl_error)
            FrameLayout flError;

            public PhotoItemHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @SuppressLint("SetTextI18n")
            public void bind(PicListPerBean picListPerBean) {
                // 100 is uploaded, 101 failed, 102 uploading; any other value leaves the overlay
                // and progress text as they are.
                switch (picListPerBean.uploadStatus) {
                    //上传成功
                    case 100:
                        flError.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        ivPic.setEnabled(false);
                        break;
                    //上传错误
                    case 101:
                        flError.setVisibility(View.VISIBLE);
                        ivPic.setEnabled(true);
                        // The menu gets the cell's position at click time, not at bind time, so
                        // earlier removals do not shift it.
                        ViewClickUtils.setThrottledClick(flError, v -> {
                            showPhotoMenu(getAdapterPosition());
                        });
                        tvProgress.setVisibility(View.GONE);
                        break;
                    //上传中
                    case 102:
                        flError.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.VISIBLE);
                        tvProgress.setText(picListPerBean.progress + "%");
                        break;
                }
                // Picked photos always carry a local path, so the local file is shown; the remote
                // url is used only for entries without one.
                if (TextUtils.isEmpty(picListPerBean.filePath)) {
                    ImageLoader.loadImageWithFallback(ReportPerActivity.this, ivPic, UrlResolver.toImageUrl(picListPerBean.url), R.mipmap.ic_main_default);
                } else {
                    ImageLoader.loadImageWithFallback(ReportPerActivity.this, ivPic, picListPerBean.filePath, R.mipmap.ic_main_default);
                }
            }
        }

        /**
         * Retry (111) uploads the local file again as a new upload; delete (222) removes the
         * photo and its row.
         */
        private void showPhotoMenu(int position) {
            List<BottomListDialog.ListItem> list = new ArrayList<>();
            list.add(new BottomListDialog.ListItem(getString(R.string.upload_again), 111L));
            list.add(new BottomListDialog.ListItem(getString(R.string.delete_s), 222L, R.color.num_accent_01de));
            new BottomListDialog(ReportPerActivity.this, CommonUtils.getString(R.string.cancel_s), list, new BottomListDialog.ItemListener() {
                @Override
                public void onItemSelected(BottomListDialog.ListItem item, int index) {
                    switch ((int) item.id) {
                        case 111:
                            // Retry appends the same photo to uploads, so the new upload gets a
                            // fresh index; callbacks for the old index still find the same photo.
                            picList.get(position).uploadStatus = 102;
                            uploads.add(picList.get(position));
                            uploadPresenter.showFileProgress(uploads.size() - 1, 6, new File(picList.get(position).filePath));
                            uploadAdapter.notifyItemChanged(position);
                            break;
                        case 222:
                            // With three photos there is no add tile, so after removing one it
                            // must be inserted at the new end: three photos minus one leaves size
                            // 2 and the tile goes in at row 2.
                            boolean wasFull = picList.size() == 3;
                            picList.remove(position);
                            uploadAdapter.notifyItemRemoved(position);
                            if (wasFull) {
                                uploadAdapter.notifyItemInserted(picList.size());
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }

        public class AddPhotoHolder extends RecyclerView.ViewHolder {
            FrameLayout container;

            public AddPhotoHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.tv_container);
            }

            public void bind() {
                ViewClickUtils.setThrottledClick(container, v -> {
                    pickPhoto(v);
                });
            }

            private void pickPhoto(View v) throws Exception {
                UCropEntity.CropEntityBuilder claim;
                claim = UCropEntity.CropEntityBuilder.from(v.getContext());
                claim.allowCamera = false;
                claim.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Crop result arrives through the callback; on success the file becomes a new
                // photo and its upload starts.
                claim.build().start(new UCropEntity.CropCallback() {
                    @Override
                    public void onSuccess2(File file) {
                        // The photo list is created lazily on the first successful pick.
                        if (picList == null) {
                            picList = new ArrayList<>();
                        }
                        PicListPerBean picListPerBean = new PicListPerBean();
                        picListPerBean.filePath = file.getPath();
                        picListPerBean.uploadStatus = 102;
                        picList.add(picListPerBean);
                        //上传图片
                        uploads.add(picListPerBean);
                        uploadPresenter.showFileProgress(uploads.size() - 1, 6, file);
                        // The new photo is at size-1; when the third photo is added it takes the
                        // place of the add tile, so that row is changed instead of inserted.
                        if (picList.size() == 3) {
                            uploadAdapter.notifyItemChanged(2);
                        } else {
                            uploadAdapter.notifyItemInserted(picList.size() - 1);
                        }

                    }

                    @Override
                    public void onError2(Throwable e) {
                        // Shows the error's message as a toast; nothing is added to the list.
                        ToastHelper.showShort(e.getMessage());
                    }
                });

            }
        }

    }
}
