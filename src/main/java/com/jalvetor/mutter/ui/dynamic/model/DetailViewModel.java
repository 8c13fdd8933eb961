/*
 * Holds the state for one dynamic's detail screen as LiveData: its id, the loaded detail, a paged
 * comment list and a loading flag. loadDynamicInfo needs dynamicId set first and fills
 * dynamicInfo. loadComments reads dynamicInfo, so it fetches nothing until a detail has been
 * loaded. Sending a comment or a reply reloads the detail on success. Like and detail results are
 * also posted on the default EventBus. Callbacks write LiveData with postValue, which is allowed
 * from any thread.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.api.DynamicApi;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.dynamic.publish.data.Counter;
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DetailViewModel extends ViewModel {
    /**
     * The next comment page to request. It starts at 1, is reset by a refresh, and moves forward
     * only after a non-null successful response.
     */
    private int pageIndex = 1;
    /**
     * The private mutable source behind the read-only comments field, so only this class posts to
     * it.
     */
    private MutableLiveData<List<DynamicCommentBean>> commentList = new MutableLiveData<>();

    public MutableLiveData<Integer> dynamicId = new MutableLiveData<>();
    public MutableLiveData<DynamicInfoBean> dynamicInfo = new MutableLiveData<>();
    public LiveData<List<DynamicCommentBean>> comments = this.commentList;
    /**
     * Starts false, is set to false after a successful detail load, and is set to true when that
     * load fails.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public void followUser(int id, BaseObserver<Object> observer) {
        // The caller's observer is passed straight through, so the caller handles both success and
        // failure.
        FriendApi.addFollowApply(id,observer);
    }

    public void sendLike(final int dynamicId, int userId, final int type) {
        DynamicApi.addLike(dynamicId, userId, type, new  BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A Counter carrying the dynamic id in its count field is posted only when type
                // equals 10; other types and failures post no event.
                if (10 == (type)) {
                    Counter counter = new Counter();
                    counter.count = dynamicId;
                    EventBus.getDefault().post(counter);
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    public void loadComments(boolean isRefresh) {
        // A refresh restarts at page 1, so the response replaces the list instead of extending it.
        if (isRefresh) pageIndex = 1;
        DynamicInfoBean value = dynamicInfo.getValue();
        if (value!=null){
            DynamicInfoBean.DynamicContentBean info = value.getContent();
            // If the detail has no content, both ids stay 0 and the request is still sent with
            // them.
            int dynamicId = 0;
            int dynamicUserId =0;
            if (info!=null){
                dynamicId =info.getId();
                dynamicUserId =info.getUserId();
            }
            DynamicApi.getCommentList(dynamicId, dynamicUserId, pageIndex,  new BaseObserver<DynamicCommentInfo>() {
                @Override
                public void onSuccess(DynamicCommentInfo dynamicCommentInfo) {
                    List<DynamicCommentBean> list = commentList.getValue();
                    if (dynamicCommentInfo!=null){
                        // Page 1, or having no list yet, replaces the list. For example, after a
                        // refresh the fetched page replaces the old comments, pageIndex becomes 2,
                        // and the next call appends page 2.
                        if (1==pageIndex || list==null){
                            commentList.postValue(dynamicCommentInfo.getData());
                        }else {
                            // This appends into the list object that commentList already holds and
                            // reposts that same object.
                            list.addAll(dynamicCommentInfo.getData());
                            commentList.postValue(list);
                        }
                        pageIndex ++;
                    }else {
                        // A null response reposts the current list unchanged and leaves pageIndex
                        // alone, so the next call asks for the same page.
                        commentList.postValue(list);
                    }
                }

                @Override
                public void onFailure(ApiException e) {
                    // On failure observers still get a callback with the old list, and the page is
                    // not advanced.
                    List<DynamicCommentBean> list = commentList.getValue();
                    commentList.postValue(list);
                }
            });
        }
    }


    public void loadDynamicInfo() {
        // An unset, zero or negative id returns without making a request.
        Integer id = this.dynamicId.getValue();
        if (id==null || id<=0){
            return;
        }
        DynamicApi.getSquareContentDetail(id,new BaseObserver<DynamicInfoBean>() {
            @Override
            public void onSuccess(DynamicInfoBean dynamicInfoBean) {
                // The result is posted even when it is null.
                dynamicInfo.postValue(dynamicInfoBean);
                loading.postValue(false);
                // MediaInfo carries the dynamic id in index, the liked flag in enabled, the like
                // count in total and the comment count in maxValue.
                if(dynamicInfoBean !=null &&  dynamicInfoBean.getContent()!=null){
                    DynamicInfoBean.DynamicContentBean info = dynamicInfoBean.getContent();
                    MediaInfo data = new MediaInfo();
                    data.index = info.getId();
                    data.enabled =dynamicInfoBean.isLiked();
                    data.total = info.getLikeCount();
                    data.maxValue = info.getCommentCount();
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                loading.postValue(true);
            }
        });
    }

    /**
     *  发送评论：回复信息完整时回复指定评论，否则直接评论动态
     */
    public void sendComment(CommentInput data) {
        // The reply path is taken only when commentId, commentUserId and replyUserId are all
        // positive and replyUserName is non-empty. For example, commentId 5 with replyUserId 0
        // falls through to a plain comment.
        if (data.commentId > 0 && data.commentUserId > 0 && data.replyUserId > 0 && !TextUtils.isEmpty(data.replyUserName)) {
            DynamicApi.addCommentReply(data.commentId, data.commentUserId,
                    data.commentObjId, data.commentObjUserId,
                    data.replyUserId, data.commentContent,data.atInfo, new BaseObserver<Object>() {

                        @Override
                        public void onSuccess(Object o) {
                            // Refetching the detail rebroadcasts its updated counts; the comment
                            // list itself is not reloaded here.
                            loadDynamicInfo();
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            // Shows the server's detail text when there is any, otherwise a fixed
                            // fallback message.
                            if (e != null && !TextUtils.isEmpty(e.getDetail())) {
                                ToastHelper.showShort(e.getDetail());
                            } else {
                                ToastHelper.showShort("\u554a~\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u4e00\u4f1a\u518d\u8bd5\u8bd5");
                            }
                        }
                    });
        } else {
            DynamicApi.addComment(data.commentObjId, data.commentObjUserId,
                    data.commentContent,data.atInfo, new BaseObserver<Object>() {

                        @Override
                        public void onSuccess(Object o) {
                            loadDynamicInfo();
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            // Same error display as the reply path.
                            if (e != null && !TextUtils.isEmpty(e.getDetail())) {
                                ToastHelper.showShort(e.getDetail());
                            } else {
                                ToastHelper.showShort("\u554a~\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u4e00\u4f1a\u518d\u8bd5\u8bd5");
                            }
                        }
                    });
        }
    }
}
