/*
 * Runs the feedback screen: the user types a message and optional contact details, attaches up to
 * six pictures in a three-column grid, and submits everything through the PicListPresenter. Each
 * cropped picture is appended to picList and to uploads and its upload starts at once; the
 * callbacks setStatus, setFlag and setStatusText receive the upload's index in uploads and map it
 * back to the picture's current grid position. UploadImageAdapter draws picList plus a trailing
 * add cell, and every change to picList is followed by a matching notify call so the grid stays in
 * step with the list. Deleting an uploaded picture goes through the SettingPresenter behind a
 * loading dialog, and showBlockCount removes the entry at the position it is given.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.RemarkApi;
import com.jalvetor.mutter.contract.api.BlockView;
import com.jalvetor.mutter.contract.api.PicUploadView;
import com.jalvetor.mutter.contract.api.LoadingView;
import com.jalvetor.mutter.contract.api.FileView;
import com.jalvetor.mutter.contract.api.StatusView;
import com.jalvetor.mutter.contract.presenter.SettingPresenter;
import com.jalvetor.mutter.contract.presenter.PicListPresenter;
import com.jalvetor.mutter.contract.presenter.UploadPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ImageLoader;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.jalvetor.mutter.R;

//我的反馈
public class IdeaBackPerActivity extends BaseActivity implements Consumer<View>, LoadingView, StatusView, BlockView {
    /**
     * Shows the current length of the message typed into content.
     */
    @BindView(R.id.content_num)
    TextView contentNum;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_send)
    TextView mSubmit;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.contract_info)
    EditText contractInfo;
    @BindView(R.id.picture_rv)
    RecyclerView mPictureRv;
    //上传图片
    private PicUploadView feedbackPresenter;
    /**
     * Starts each picture upload, given the picture's index in uploads; that index is what the
     * upload callbacks below receive.
     */
    private FileView picUploadPresenter;
    private UploadImageAdapter uploadAdapter;
    /**
     * Pictures in grid order, null until the first picture is added; uploadStatus is 102 while
     * uploading, 101 after a failure and 100 when done.
     */
    private List<PicListPerBean> picList;
    /**
     * The pictures in the order their uploads started. An upload's callbacks get its index here, so
     * they still find their picture after an earlier one was removed.
     */
    private final List<PicListPerBean> uploads = new ArrayList<>();
    /**
     * Deletes uploaded pictures; the delete button passes it the cell's adapter position.
     */
    private RemarkApi deletePicPresenter;
    /**
     * Replaced by the PAGE_FROM intent extra, which is null when the extra is absent; only
     * "PAGE_LOGIN" sends uploads through showFileAvatar, and any other value, null included, goes
     * through showFileProgress.
     */
    private String pageFrom = "PAGE_NORMAL";

    /**
     * Shows picList followed by one add cell while fewer than six pictures exist.
     */
    public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // With no list only the add cell shows; with three pictures there are four cells and
            // the add cell sits at position 3; at six the add cell is dropped, so the grid never
            // offers a seventh picture.
            if (null == picList) {
                return 1;
            } else if (picList.size() == 6) {
                //最多6张图片，满了不再显示添加按钮
                return 6;
            } else {
                return picList.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is the position just past the last picture, so it only exists while
            // fewer than six pictures are held; with a null list, position 0 is the add cell.
            if (null == picList || position == picList.size()) {
                //添加按钮
                return 124;
            } else {
                //图片
                return 123;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myHolder, int position) {
            // Picture cells read picList at the same position, which is valid because every
            // picture position is below picList.size().
            if (myHolder instanceof PhotoItemHolder) {
                ((PhotoItemHolder) myHolder).bindData(picList.get(position));
            } else if (myHolder instanceof AddPhotoHolder) {
                ((AddPhotoHolder) myHolder).bindClickListener();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // The add cell and picture cells use different layouts, chosen by the view type from
            // getItemViewType.
            if (viewType == 124) {
                View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_img, parent, false);

                holder = new AddPhotoHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pic, parent, false);

                holder = new PhotoItemHolder(view);
            }
            return holder;

        }
    }

    /**
     * The trailing grid cell that lets the user pick and crop a new picture.
     */
    public class AddPhotoHolder extends RecyclerView.ViewHolder {
        FrameLayout addPhotoLayout;

        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            addPhotoLayout = itemView.findViewById(R.id.add_photo_layout);
        }

        //监听添加图片Item的界面响应
        public void bindClickListener() {
            // Each click builds a crop request with camera capture off, asks for camera and
            // storage permissions, and handles the cropped file in onSuccess2.
            ViewClickUtils.setThrottledClick(addPhotoLayout, view -> {
                UCropEntity.CropEntityBuilder entityBuilder = UCropEntity.CropEntityBuilder.from(view.getContext());
                entityBuilder.allowCamera = false;
                entityBuilder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                entityBuilder.build().start(new UCropEntity.CropCallback() {
                    @Override
                    public void onSuccess2(File file) {
                        // picList is created on the first added picture, which is why the adapter
                        // treats null as an empty list.
                        if (picList == null) {
                            picList = new ArrayList<>();
                        }
                        PicListPerBean bean = new PicListPerBean();
                        bean.filePath = file.getPath();
                        // Marks the entry as uploading so its first bind already shows the
                        // progress text.
                        bean.uploadStatus = 102;
                        picList.add(bean);
                        uploads.add(bean);
                        if ("PAGE_LOGIN".equals(pageFrom)) {
                            // The upload index is the entry's index in uploads, size - 1; callbacks
                            // use it to find the entry again.
                            picUploadPresenter.showFileAvatar(uploads.size() - 1, file);
                        } else {
                            picUploadPresenter.showFileProgress(uploads.size() - 1, 6, file);
                        }
                        // The entry went in at size - 1; the sixth one takes the add-button
                        // slot, so that slot changes instead of a new one being inserted.
                        if (picList.size() == 6) {
                            uploadAdapter.notifyItemChanged(picList.size() - 1);
                        } else {
                            uploadAdapter.notifyItemInserted(picList.size() - 1);
                        }
                    }

                    @Override
                    public void onError2(Throwable throwable) {
                        // A failed pick or crop only shows the message; nothing is added to
                        // picList.
                        ToastHelper.showShort(throwable.getMessage());
                    }
                });

            });
        }
    }


    /**
     * A picture cell whose overlays follow the picture's upload state: progress text, a retry
     * overlay after failure, or a delete button once uploaded.
     */
    public class PhotoItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.tv_progress)
        TextView tvProgress;

        @BindView(R.id.fl_error)
        FrameLayout flError;

        @BindView(R.id.delete)
        ImageView delete;

        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the shared loading dialog, then asks the SettingPresenter to delete the picture at
         * this cell's current adapter position; showBlockCount and showBlockResult dismiss that
         * dialog.
         */
        private void onDeleteClick(View v) throws Exception {
            LoadingDialog.getInstance(IdeaBackPerActivity.this).show();
            deletePicPresenter.deletePhoto(getAdapterPosition());
        }

        /**
         * The error overlay of a failed upload opens the retry-or-remove dialog for this cell's
         * current position.
         */
        private void onRetryClick(View v) throws Exception {
            showPicOptions(getAdapterPosition());
        }

        @SuppressLint("SetTextI18n")
        public void bindData(PicListPerBean bean) {
            // A recycled cell may still show another state's overlays, so each case sets the
            // visibility of all three overlays, and click listeners are attached again on every
            // bind.
            switch (bean.uploadStatus) {
                //上传中
                case 102:
                    tvProgress.setVisibility(View.VISIBLE);
                    flError.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    // For example progress 40 shows "40%"; setStatus updates the value during the
                    // upload.
                    tvProgress.setText(bean.progress + "%");

                    break;
                //上传失败
                case 101:
                    tvProgress.setVisibility(View.GONE);
                    ivPic.setEnabled(true);
                    flError.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    ViewClickUtils.setThrottledClick(flError, this::onRetryClick);
                    break;
                //上传完成
                case 100:
                    tvProgress.setVisibility(View.GONE);
                    flError.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    ivPic.setEnabled(false);
                    ViewClickUtils.setThrottledClick(delete, this::onDeleteClick);
                    break;
            }
            // A local file path is preferred; an entry without one shows its stored url, converted
            // by UrlResolver.toImageUrl.
            if (TextUtils.isEmpty(bean.filePath)) {
                ImageLoader.loadImageWithFallback(IdeaBackPerActivity.this, ivPic, UrlResolver.toImageUrl(bean.url), R.drawable.icon_pub_img_loading);
            } else {
                ImageLoader.loadImageWithFallback(IdeaBackPerActivity.this, ivPic, bean.filePath, R.drawable.icon_pub_img_loading);
            }
        }

    }

    /**
     * Offers retrying the upload or removing the picture at position, the grid position captured
     * when the dialog was opened.
     */
    private void showPicOptions(int position) {
        List<BottomListDialog.ListItem> listItems = new ArrayList<>();
        listItems.add(new BottomListDialog.ListItem(getString(R.string.remark_color), 111L));
        listItems.add(new BottomListDialog.ListItem(getString(R.string.del_pic), 222L, R.color.color_df3a3d));
        new BottomListDialog(this, CommonUtils.getString(R.string.remark_title), listItems, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int pos) {

                // The ids 111 and 222 tie the two list items above to these cases: 111 restarts
                // the upload, 222 drops the entry without calling any presenter.
                switch ((int) item.id) {
                    case 111:
                        picList.get(position).uploadStatus = 102;
                        // Appending the same bean again gives the retry a fresh upload index; the
                        // earlier index still leads to this bean, since entries are only ever
                        // appended to uploads.
                        uploads.add(picList.get(position));
                        if ("PAGE_LOGIN".equals(pageFrom)) {
                            picUploadPresenter.showFileAvatar(uploads.size() - 1, new File(picList.get(position).filePath));
                        } else {
                            picUploadPresenter.showFileProgress(uploads.size() - 1, 6, new File(picList.get(position).filePath));
                        }
                        uploadAdapter.notifyItemChanged(position);
                        break;
                    case 222:
                        picList.remove(position);
                        uploadAdapter.notifyItemRemoved(position);
                        // Removing the sixth picture brings the add cell back: the list drops from
                        // 6 to 5 and the add cell reappears at position 5, so it is reported as
                        // inserted after the removal.
                        if (picList.size() == 5) {
                            uploadAdapter.notifyItemInserted(picList.size());
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.personal_activity_you_idea_feedback;
    }


    /**
     * Detaches the activity from each presenter; the fields stay null until initViewAndData
     * assigns them, hence the checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picUploadPresenter != null) {
            ((BasePresenter) picUploadPresenter).detachView(this);
        }
        if (feedbackPresenter != null) {
            ((BasePresenter) feedbackPresenter).detachView(this);
        }
        if (deletePicPresenter != null) {
            ((BasePresenter) deletePicPresenter).detachView(this);
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Sizes the placeholder view to the system status bar height so the content starts below
        // it.
        mStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        if (null != getIntent()) {
            pageFrom = getIntent().getStringExtra("PAGE_FROM");
        }

        //照片上传
        feedbackPresenter = new PicListPresenter(this);
        picUploadPresenter = new UploadPresenter(this);
        deletePicPresenter = new SettingPresenter(this);

        // Recolours the submit button and updates the character counter after every edit of the
        // message.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit button looks active only while the message is non-empty.
                if (editable == null || editable.length() <= 0) {
                    mSubmit.setBackgroundResource(R.drawable.shape_cdcdcd_30dp);
                    mSubmit.setTextColor(ContextCompat.getColor(IdeaBackPerActivity.this, R.color.white_tran50));
                } else {
                    mSubmit.setBackgroundResource(R.drawable.shape_gradient_1ed6d9_230ff5);
                    mSubmit.setTextColor(ContextCompat.getColor(IdeaBackPerActivity.this, R.color.white));
                }

                if (editable == null) {
                    contentNum.setText(String.format(CommonUtils.getString(R.string.personal_idea_back_edit_num), 0));
                    return;
                }
                String num = editable.toString();
                if (TextUtils.isEmpty(num)) {
                    contentNum.setText(String.format(CommonUtils.getString(R.string.personal_idea_back_edit_num), 0));
                    return;
                }
                // The counter shows the message length, for example "hello" gives 5.
                contentNum.setText(String.format(CommonUtils.getString(R.string.personal_idea_back_edit_num), num.length()));
            }
        });
        // Shows a count of 0 before any text is typed, since the watcher only runs on edits.
        contentNum.setText(String.format(CommonUtils.getString(R.string.personal_idea_back_edit_num), 0));
        // Three columns put the six pictures allowed into two rows.
        mPictureRv.setLayoutManager(new GridLayoutManager(this, 3));
        uploadAdapter = new UploadImageAdapter();
        mPictureRv.setAdapter(uploadAdapter);


        //点击
        ViewClickUtils.setThrottledClick(mBack, this);
        ViewClickUtils.setThrottledClick(mSubmit, this);

    }


    /**
     * Back leaves the screen; submit needs a non-empty message and then sends message, contact
     * details and pictures.
     */
    @Override
    public void accept(View view) throws Exception {
        int clickId = view.getId();
        if (clickId == R.id.iv_back) {
            onBackPressed();
        } else if (clickId == R.id.tv_send) {
            String inputContent = content.getText().toString();
            if (TextUtils.isEmpty(inputContent)) {
                ToastHelper.showShort(getString(R.string.personal_content_info));
                return;
            }
            // Contact details are optional and may be sent as null or empty; picList is sent as it
            // stands, so it is null when no picture was added.
            String connectWay = null;
            if (contractInfo.getText() != null) {
                connectWay = contractInfo.getText().toString();
            }
            LoadingDialog.getInstance(IdeaBackPerActivity.this).show();
            feedbackPresenter.showPicsByUrl(inputContent, connectWay, picList);
        }
    }

    /**
     * Upload failure: resets the picture's progress and marks it failed so bindData shows the
     * retry overlay, then formats the second argument into the failure toast.
     */
    @Override
    public void setFlag(int position, int progress) {
        if (uploadAdapter == null) {
            return;
        }
        // Maps the upload index to the current grid position; for example if pictures A, B and C
        // started uploads 0, 1 and 2 and A was then removed, index 2 gives C, which is now at
        // position 1.
        position = picList.indexOf(uploads.get(position));
        picList.get(position).progress = 0;
        picList.get(position).uploadStatus = 101;
        uploadAdapter.notifyItemChanged(position);
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.upload_photo_failed), progress));
    }

    /**
     * Upload progress: stores the value for the picture found through uploads and redraws its
     * cell.
     */
    @Override
    public void setStatus(int posistion, int progress) {
        posistion = picList.indexOf(uploads.get(posistion));
        picList.get(posistion).progress = progress;
        uploadAdapter.notifyItemChanged(posistion);
    }

    /**
     * Upload success: stores the returned url on the bean, which is what the submit call sends
     * with picList, and switches the cell to its uploaded state with the delete button.
     */
    @Override
    public void setStatusText(int posistion, String url) {
        posistion = picList.indexOf(uploads.get(posistion));
        picList.get(posistion).progress = 100;
        picList.get(posistion).url = url;
        picList.get(posistion).uploadStatus = 100;
        uploadAdapter.notifyItemChanged(posistion);
    }

    /**
     * Dismisses the loading dialog and reports the given count in a toast.
     */
    @Override
    public void showAlbumCount(int remarkColorCount) {
        LoadingDialog.getInstance(IdeaBackPerActivity.this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.personal_can_use_remark_num_tips), remarkColorCount));
    }

    /**
     * Dismisses the loading dialog, shows a message and leaves the screen.
     */
    @Override
    public void showAlbumEmpty() {
        LoadingDialog.getInstance(IdeaBackPerActivity.this).dismiss();
        ToastHelper.showResShort(R.string.no_remark);
        onBackPressed();
    }

    /**
     * Removes the picture at the given grid position from the logged-in user's pictures, by its
     * url, and from picList, with the same add-cell handling as the remove option in
     * showPicOptions.
     */
    @Override
    public void showBlockCount(int posistion) {
        LoadingDialog.getInstance(IdeaBackPerActivity.this).dismiss();
        LoginManager.getInstance().getUser().removePic(picList.get(posistion).url);
        picList.remove(posistion);
        uploadAdapter.notifyItemRemoved(posistion);
        if (picList.size() == 5) {
            uploadAdapter.notifyItemInserted(picList.size());
        }
    }

    /**
     * Dismisses the loading dialog and reports the count passed as color in a toast; the list is
     * left unchanged.
     */
    @Override
    public void showBlockResult(int posistion, int color) {
        LoadingDialog.getInstance(IdeaBackPerActivity.this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.personal_can_use_remark_num_tips), color));
    }
}
