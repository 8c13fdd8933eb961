/*
 * Shows one post with its comments and lets the user like, follow, comment, reply, copy, report
 * and play the post's audio. initViewAndData reads the post id from the launch intent, subscribes
 * onDynamicLoaded, onLoadFailed and onCommentsLoaded to DetailViewModel's LiveData and starts the
 * post load; a live post, once loaded, triggers the first comment load. DetailAdapter renders the
 * shared dynamicInfo and comments fields as rows: the post, a spacer, then the comments or one
 * empty row. Taps are throttled through ViewClickUtils, and actions go to the view model while the
 * holders update their own views at once.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.BottomListDialog.ListItem;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.dialog.CommentDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog;
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModel;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.fragment.SelfDynamicState;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.at.AtTouchListener;
import com.jalvetor.mutter.view.at.AtUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailActivity extends BaseActivity implements Consumer<View>, OnRefreshListener, OnRefreshLoadMoreListener {
    /**
     * Request code for the @-mention picker; onActivityResult compares against it to route the
     * picked users into the open comment dialog.
     */
    private final int atRequestCode = 1109;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivMore)
    ImageView ivMore;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tvInput)
    TextView tvInput;

    @BindView(R.id.llContent)
    View llContent;

    @BindView(R.id.errorView)
    PagePlaceholderView errorView;

    @BindView(R.id.vDelete)
    View vDelete;

    /**
     * Created in initViewAndData; the post, comment, like, follow and send-comment requests all go
     * through it, including those made from inside the holders.
     */
    private DetailViewModel viewModel;
    /**
     * Created on the first tap of ivMore and reused after that.
     */
    private ReportDialog reportDialog;
    private DetailAdapter adapter;
    /**
     * The post on screen; null until the first load, and while it is null DetailAdapter reports no
     * rows.
     */
    private DynamicInfoBean dynamicInfo;
    /**
     * Comment rows; null until the first comment load, after which the same list is cleared and
     * refilled on each load.
     */
    private List<DynamicCommentBean> comments;
    /**
     * Created on first use in showCommentDialog and kept so that onActivityResult can insert
     * picked users into it.
     */
    private CommentDialog commentDialog;
    /**
     * Set in onDynamicLoaded when the post's status is -100; it hides ivMore and blocks the report
     * menu in accept.
     */
    private boolean isDeleted = false;
    /**
     * True when the post's author id equals the logged-in uid; it hides ivMore, and a like on the
     * post then marks SelfDynamicState dirty.
     */
    private boolean isOwnPost = false;

    /**
     * Opens the contact picker with the ids already chosen, under atRequestCode so the result
     * returns through onActivityResult.
     */
    private void openAtSelector(int[] selectedIds) {
        Bundle b = new Bundle();
        b.putIntArray("AT_SELECTION", selectedIds);
        // use startActivityForResult so we can receive selected users back
        activityContext.startForResult(MarkupContactsActivity.class, b, atRequestCode);
    }

    /**
     * Reads the activity's dynamicInfo and comments fields directly and keeps no list of its own,
     * so whoever changes those fields must call notifyDataSetChanged.
     */
    class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The four view types are distinct ints; only their equality matters, in getItemViewType
         * and onCreateViewHolder.
         */
        private final int dynamicType = 110;
        private final int commentType = 120;
        private final int spaceType = 122;
        private final int emptyType = 123;

        @Override
        public int getItemCount() {
            // No post means no rows at all, not even the spacer.
            if (dynamicInfo == null) {
                return 0;
            }
            // Two fixed rows: the post and a spacer. Example: 3 comments give 5 rows; an empty
            // list gives 3, the third being the empty row; a null list, before comments are
            // loaded, gives only 2.
            int n = 2;
            if (comments != null) {
                if (comments.isEmpty()) {
                    n += 1;
                } else {
                    n += comments.size();
                }
            }
            return n;
        }

        @Override
        public int getItemViewType(int position) {
            // This mapping must agree with getItemCount: comment rows start at position 2, so
            // position p shows comments.get(p - 2).
            if (position == 0) {
                return dynamicType;
            }
            if (position == 1) {
                return spaceType;
            }
            // Only an empty, non-null list yields the empty row; with comments present, position 2
            // is the first comment.
            if (position == 2 && comments != null && comments.isEmpty()) {
                return emptyType;
            }
            return commentType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Spacer and empty rows are PlaceholderHolders with nothing to bind, so they match
            // neither branch.
            if (holder instanceof DynamicHolder) {
                ((DynamicHolder) holder).bindDynamic(dynamicInfo);
            } else if (holder instanceof CommentHolder) {
                ((CommentHolder) holder).bindComment(comments.get(position - 2));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each type inflates its own layout; the empty type uses PlaceholderHolder too, so it
            // shows its layout as inflated with no data bound.
            if (viewType == dynamicType) {
                return new DynamicHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_placeholder, parent, false));
            } else if (viewType == spaceType) {
                return new PlaceholderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_placeholder_2, parent, false));
            } else if (viewType == emptyType) {
                return new PlaceholderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_comment, parent, false));
            }
            return new CommentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_on_bind_view_2, parent, false));
        }

        /**
         * Any payload refreshes only the voice part of the post row through bindVoice, skipping
         * the full rebind of text and images; empty payloads, and payloads for other holders, fall
         * back to the full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position, @NonNull List<Object> payloads) {
            if (payloads == null || payloads.size() <= 0) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                if (holder instanceof DynamicHolder) {
                    ((DynamicHolder) holder).bindVoice(dynamicInfo);
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            }
        }
    }

    /**
     * Row for the post itself: author, follow button, text with topic and @-mention links, like
     * and comment counts, up to nine images and an audio clip.
     */
    class DynamicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;

        @BindView(R.id.iv_praise)
        View ivPraise;

        @BindView(R.id.iv_praise_anim)
        LottieAnimationView ivPraiseAnim;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.v_spread)
        TextView vSpread;

        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.iv_image_1)
        RoundImageView ivImage1;

        @BindView(R.id.iv_image_2)
        RoundImageView ivImage2;

        @BindView(R.id.iv_image_3)
        RoundImageView ivImage3;

        @BindView(R.id.iv_image_4)
        RoundImageView ivImage4;

        @BindView(R.id.iv_image_5)
        RoundImageView ivImage5;

        @BindView(R.id.iv_image_6)
        RoundImageView ivImage6;

        @BindView(R.id.iv_image_7)
        RoundImageView ivImage7;

        @BindView(R.id.iv_image_8)
        RoundImageView ivImage8;

        @BindView(R.id.iv_image_9)
        RoundImageView ivImage9;

        @BindView(R.id.fl_online_state)
        FrameLayout flOnlineState;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.iv_hot)
        View ivHot;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.cl_images)
        ConstraintLayout clImages;

        @BindView(R.id.cl_voice)
        ConstraintLayout clVoice;

        @BindView(R.id.iv_voice_play)
        ImageView ivVoicePlay;

        @BindView(R.id.l_a_voice)
        LottieAnimationView lAVoice;

        @BindView(R.id.iv_a_voice)
        ImageView ivlAVoice;

        @BindView(R.id.tv_voice_play_time)
        TextView tvVoicePlayTime;


        /**
         * Constraint set last applied to clImages. Together with clImages' tag, which holds the
         * image count as a string, it lets each show...Images method skip re-applying the layout
         * when the count has not changed since the last bind.
         */
        private ConstraintSet constraints;

        DynamicHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds every part of the post; a null bean leaves the row as it was. The post's content
         * is read without a null check here, so the bean passed in must carry content.
         */
        public void bindDynamic(final DynamicInfoBean bean) {
            if (bean == null) {
                return;
            }
            User user = bean.getUserInfo();
            // The follow button is hidden when the author is unknown or is the logged-in user;
            // otherwise its background and text depend on whether the author is already followed.
            if (user == null || user.uid == LoginManager.getInstance().getUid()) {
                tvFollow.setVisibility(View.GONE);
            } else {
                tvFollow.setBackgroundResource(bean.isFollowed() ? R.drawable.num_bg_02cf : R.drawable.num_bg_031e);
                tvFollow.setText(bean.isFollowed() ? "\u804a\u5929" : "\u5173\u6ce8");
                // A tap opens a chat when the author is followed, otherwise it sends a follow
                // request; see onFollowClick.
                ViewClickUtils.setThrottledClick(tvFollow, v -> onFollowClick(bean, user, v));
                tvFollow.setVisibility(View.VISIBLE);
            }
            final DynamicInfoBean.DynamicContentBean content = bean.getContent();
            if (content.getIsTop() == 1) {
                ivHot.setVisibility(View.VISIBLE);
            } else {
                ivHot.setVisibility(View.GONE);
            }
            // The location line is shown only when the address is non-empty.
            if (TextUtils.isEmpty(content.getBelongAddress())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(content.getBelongAddress());
            }
            // A liked post shows the last animation frame and loses its click listener, so a like
            // can be sent at most once per bind; an unliked one shows the static icon with a click
            // throttled to 500 ms.
            if (bean.isLiked()) {
                ivPraiseAnim.setProgress(1f);
                ivPraise.setVisibility(View.INVISIBLE);
                ivPraiseAnim.setVisibility(View.VISIBLE);
                ivPraise.setOnClickListener(null);
            } else {
                ivPraiseAnim.setProgress(0f);
                ivPraiseAnim.setVisibility(View.INVISIBLE);
                ivPraise.setVisibility(View.VISIBLE);
                ViewClickUtils.setThrottledClickWithInterval(ivPraise,
                        view -> onPraiseClick(bean, content, user, view), 500);
            }
            // Counts above 999 are capped as 999+, and zero or less shows a fixed label instead of
            // a number. Example: 1000 gives 999+, 42 gives 42, and 0 gives the label. The comment
            // count below uses the same rule.
            int n = content.getLikeCount();
            String stringFormat;
            if (n > 999) {
                stringFormat = "999+";
            } else {
                stringFormat = n > 0 ? String.valueOf(n) : "\u70b9\u8d5e";
            }
            tvPraiseCount.setText(stringFormat);
            n = content.getCommentCount();
            String countTxt;
            if (n > 999) {
                countTxt = "999+";
            } else {
                countTxt = n > 0 ? String.valueOf(n) : "\u8bc4\u8bba";
            }
            tvCommentCount.setText(countTxt);
            // Four lines are allowed first so that layout can tell whether the text needs more
            // than three; the pre-draw check below then trims it to three and shows vSpread.
            tvContent.setMaxLines(4);
            vSpread.setText("\u5c55\u5f00");

            // Built from the post text alone because the @-mention indices count from the start of
            // that text; the topic prefix goes into a separate string appended in front.
            SpannableString contentSS = new SpannableString(content.getContent());

            List<AtUserInfo> atInfos = bean.getContentAtInfoEntityList();
            if (atInfos != null && atInfos.size() > 0) {
                for (AtUserInfo entity : atInfos) {
                    // Mentions with reversed or out-of-range indices, or a user id of zero or
                    // less, are skipped, because setSpan throws on bad bounds. Example: for text
                    // of length 10, a mention from 4 to 12 is skipped.
                    if (entity.getEndIndex() < entity.getStartIndex() || entity.getUserId() <= 0
                            || entity.getEndIndex() > contentSS.length()
                            || entity.getStartIndex() < 0) {
                        continue;
                    }
                    // Each valid mention becomes a clickable, colored span that opens that user's
                    // profile.
                    contentSS.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.rgb(122, 44, 246));
                        }

                        @Override
                        public void onClick(@NonNull View view) {
                            openUserCenter(entity.getUserId());
                        }
                    }, entity.getStartIndex(), entity.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            SpannableString topicSS = null;
            // The prefix, # plus the topic name plus a space, is added only when the topic id is
            // positive and the name non-empty; tapping it opens the topic page.
            if (content.getTopicId() > 0 && !TextUtils.isEmpty(content.getTopicName())) {
                String topicJumpText = "#" + content.getTopicName() + " ";
                topicSS = new SpannableString(topicJumpText);
                topicSS.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.rgb(122, 44, 246));
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        TopicDetailsActivity.launch(DynamicDetailActivity.this, content.getTopicId());
                    }
                }, 0, topicJumpText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Cleared first because the holder is reused; appending alone would pile this text
            // onto the previous bind's.
            tvContent.setText("");
            if (topicSS != null) {
                tvContent.append(topicSS);
            }
            tvContent.append(contentSS);
            // One-shot check before drawing: the listener removes itself, and if the text laid out
            // at four lines takes more than three, it caps the text at three, shows vSpread and
            // returns false to skip this frame so the row is redrawn at the new height; otherwise
            // vSpread is hidden.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tvContent.getLineCount() > 3) {
                        vSpread.setVisibility(View.VISIBLE);
                        tvContent.setMaxLines(3);
                        return false;
                    } else {
                        vSpread.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            tvContent.setOnTouchListener(new AtTouchListener());
            // vSpread switches between the full text and three lines; see onSpreadClick.
            ViewClickUtils.setThrottledClickWithInterval(vSpread, this::onSpreadClick, 500);
            // A missing user is passed as hat id 0, which bindHeadgear hides.
            bindHeadgear(user == null ? 0 : user.hatId);
            // Avatar, name and time line each open the author's profile; the time line is hidden
            // when formatChatTime returns an empty string.
            if (user != null) {
                ImageLoader.loadImageWithFallback(DynamicDetailActivity.this,
                        ivAvatar, UrlResolver.toImageUrl(user.getAvatar()), R.mipmap.ic_pic_default_oval);
                tvName.setText(user.userName);
                String subtitle = DateUtils.formatChatTime(content.getCreateTime(), true);
                tvDesc.setText(subtitle);
                tvDesc.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
                ViewClickUtils.setThrottledClick(ivAvatar, v -> onAvatarClick(user, v));
                ViewClickUtils.setThrottledClick(tvName, v -> onNameClick(user, v));
                ViewClickUtils.setThrottledClick(tvDesc, v -> onDescClick(user, v));
            } else {
                flOnlineState.setVisibility(View.GONE);
                flOnlineState.setOnClickListener(null);
            }
            final DynamicInfoBean.DynamicRoomBean room = bean.getRoomInfo();
            // The online badge shows only when the author and room are known, the room's online
            // count is positive, its password state is not 1, and the author's setting.track flag
            // is not set; tapping it enters the room.
            boolean hideOnline = user == null || room == null || room.getOnlineNum() <= 0
                    || room.getPasswordState() == 1
                    || (bean.getUserInfo() != null
                    && bean.getUserInfo().setting != null
                    && bean.getUserInfo().setting.track);
            if (hideOnline) {
                flOnlineState.setVisibility(View.GONE);
                flOnlineState.setOnClickListener(null);
            } else {
                flOnlineState.setVisibility(View.VISIBLE);
                ViewClickUtils.setThrottledClick(flOnlineState, v -> onOnlineClick(room, v));
            }
            //圖片
            List<DynamicInfoBean.DynamicResourceBean> resources = bean.getResourceList();
            // Only non-null resources with a non-empty URL are kept, so the layout is chosen by
            // the usable URLs, not by the raw list size.
            ArrayList<String> urls = new ArrayList<>();
            for (DynamicInfoBean.DynamicResourceBean re : resources) {
                if (re != null && !TextUtils.isEmpty(re.getUrl())) {
                    urls.add(re.getUrl());
                }
            }
            // Each count from 1 to 9 has its own layout; 0, or more than 9, hides the whole image
            // block. Example: 10 usable URLs show no images.
            switch (urls.size()) {
                case 1:
                    showOneImage(urls);
                    break;
                case 2:
                    showTwoImages(urls);
                    break;
                case 3:
                    showThreeImages(urls);
                    break;
                case 4:
                    showFourImages(urls);
                    break;
                case 5:
                    showFiveImages(urls);
                    break;
                case 6:
                    showSixImages(urls);
                    break;
                case 7:
                    showSevenImages(urls);
                    break;
                case 8:
                    showEightImages(urls);
                    break;
                case 9:
                    showNineImages(urls);
                    break;
                default:
                    hideImages();
                    break;
            }
            // Voice is bound last; it is also the only part refreshed by a payload bind.
            bindVoice(bean);
        }

        /**
         * Shows the audio bar when the post has audio and matches its icon and animation to the
         * shared DynamicAudioPlayer; without audio the bar is hidden and no click listener is set.
         */
        @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
        public void bindVoice(final DynamicInfoBean bean) {
            if (bean == null) {
                return;
            } else {
                if (bean.getAudioInfo() != null) {
                    clVoice.setVisibility(View.VISIBLE);
                } else {
                    clVoice.setVisibility(View.GONE);
                    return;
                }
            }
            // The duration is shown as the raw number followed by s.
            tvVoicePlayTime.setText(bean.getAudioInfo().getDuration() + "s");
            // bindViews hands this row's views to the shared player and returns a state code. Code
            // 0 shows the play icon and the static wave image with the Lottie view transparent;
            // codes 1 and 2 both show the stop icon with the Lottie view opaque but not animating;
            // other codes leave the views as they are.
            int inner = DynamicAudioPlayer.getInstance().bindViews(bean, ivVoicePlay, lAVoice, ivlAVoice);
            switch (inner) {
                case 0: {
                    ivVoicePlay.setImageResource(R.mipmap.ic_voice_play);
                    lAVoice.cancelAnimation();
                    ivlAVoice.setVisibility(View.VISIBLE);
                    lAVoice.setAlpha(0.0f);
                }
                break;
                case 1: {
                    ivVoicePlay.setImageResource(R.mipmap.ic_voice_stop);
                    lAVoice.cancelAnimation();
                    ivlAVoice.setVisibility(View.GONE);
                    lAVoice.setAlpha(1.0f);
                }
                break;
                case 2: {
                    ivVoicePlay.setImageResource(R.mipmap.ic_voice_stop);
                    lAVoice.cancelAnimation();
                    ivlAVoice.setVisibility(View.GONE);
                    lAVoice.setAlpha(1.0f);
                }
                break;
                default:
                    break;
            }
            lAVoice.setTag(bean);
            // A tap asks the player for this post's current state: 1 releases the player, 0 starts
            // playback into this row's views, and any other state is ignored. Taps are throttled
            // to 300 ms.
            ViewClickUtils.setThrottledClickWithInterval(clVoice, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    switch (DynamicAudioPlayer.getInstance().getState(bean)) {
                        case 1: {
                            DynamicAudioPlayer.getInstance().release();
                            break;
                        }

                        case 0: {
                            DynamicAudioPlayer.getInstance().playAudio(bean, ivVoicePlay, lAVoice, ivlAVoice);
                            break;
                        }

                        default:
                            break;
                    }
                }
            }, 300);
        }

        /**
         * A positive id shows the hat icon only when GoodsDownloadManager knows that item; an
         * unknown id is hidden the same way as id 0.
         */
        public void bindHeadgear(int id) {
            if (id <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean bean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(id));
                if (bean != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithFallback(DynamicDetailActivity.this,
                            ivHeadgear, UrlResolver.toImageUrl(bean.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The toggle works by comparing vSpread's current text with the label bindDynamic sets for
         * the collapsed state. A match expands to unlimited lines and swaps the label; anything
         * else collapses to three lines. The label text is the only state kept, so both strings
         * must stay identical to the ones set in bindDynamic.
         */
        private void onSpreadClick(View v) throws Exception {
            if ("\u5c55\u5f00".equals(vSpread.getText().toString())) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                vSpread.setText("\u6536\u8d77");
            } else {
                tvContent.setMaxLines(3);
                vSpread.setText("\u5c55\u5f00");
            }
        }

        /**
         * A followed author opens a chat. Otherwise a follow request is sent, and on success the
         * bean and the button switch to the followed look without a rebind.
         */
        private void onFollowClick(final DynamicInfoBean bean, final User user, final View v) throws Exception {
            if (bean.isFollowed()) {
                TalkActivity.start(itemView.getContext(), String.valueOf(user.uid));
            } else {
                viewModel.followUser(user.uid, new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The callback can arrive after the activity is destroyed; its views are
                        // then left alone.
                        if (ActivityUtils.isDestroyed(DynamicDetailActivity.this)) {
                            return;
                        }
                        bean.setFollowed(true);
                        tvFollow.setBackgroundResource(R.drawable.num_bg_02cf);
                        tvFollow.setText("\u804a\u5929");
                        ToastHelper.showResShort(R.string.follow_success_s);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        if (ActivityUtils.isDestroyed(DynamicDetailActivity.this)) {
                            return;
                        }
                        // A failure shows a toast only when the server sent detail text.
                        if (e != null && !TextUtils.isEmpty(e.getDetail())) {
                            ToastHelper.showShort(e.getDetail());
                        }
                    }
                });
            }
        }

        /**
         * The UI changes before the request is sent: the animation plays, the click listener is
         * removed to block repeat likes, the bean is marked liked so a rebind keeps that look, and
         * the label shows the count plus one, capped the same way as in bindDynamic.
         */
        private void onPraiseClick(final DynamicInfoBean bean, final DynamicInfoBean.DynamicContentBean content, final User user, View v) throws Exception {
            // change the transient state
            ivPraise.setVisibility(View.INVISIBLE);
            ivPraiseAnim.setVisibility(View.VISIBLE);
            ivPraiseAnim.playAnimation();
            ivPraise.setOnClickListener(null);
            bean.setLiked(true);
            if (content != null) {
                int likeCount = content.getLikeCount() + 1;
                tvPraiseCount.setText(likeCount > 999 ? "999+"
                        : likeCount > 0 ? String.valueOf(likeCount) : "\u70b9\u8d5e");
            }

            if (viewModel != null) {
                // sendLike gets the target id, its owner's uid and a type code; 10 is passed for
                // the post, while comment likes pass 20 or 30. Missing content or a missing user
                // sends 0 in its place.
                viewModel.sendLike(content != null ? content.getId() : 0, user != null ? user.uid : 0, 10);
                if (isOwnPost) {
                    SelfDynamicState.markDirty();
                }
            }
        }

        private void onAvatarClick(User user, View view) throws Exception {
            openUserCenter(user.uid);
        }

        private void onNameClick(User user, View view) throws Exception {
            openUserCenter(user.uid);
        }

        private void onDescClick(User user, View view) throws Exception {
            openUserCenter(user.uid);
        }

        private void onOnlineClick(DynamicInfoBean.DynamicRoomBean room, View v) throws Exception {
            AppRouter.enterRoom(flOnlineState.getContext(), room.getRoomId(), room.getRoomType(), "");
        }

        /**
         * The one-image constraint set is re-applied only when the last layout used a different
         * count or none was applied yet; images are loaded and click handlers set on every call,
         * since the URLs change with each bind.
         */
        private void showOneImage(final ArrayList<String> urls) {
            if (!"1".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                // Cloning copies the constraints from another layout resource; applying them moves
                // the shared nine image slots into that arrangement inside clImages.
                constraints.clone(itemView.getContext(), R.layout.item_dynamic);
                constraints.applyTo(clImages);
                // Corner rounding sits inside the guarded block because it depends only on the
                // layout, not on the URLs.
                ivImage1.setCornerRadius(6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("1");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            // Each preview passes the full URL list with the slot's own index, so the viewer opens
            // on the tapped image.
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of1(urls, v));
        }

        /**
         * Same pattern as showOneImage, keyed by tag "2" and its own layout; each slot gets its
         * own four radii, 6 on some corners and 0 on the rest, according to its place in that
         * layout.
         */
        private void showTwoImages(final ArrayList<String> urls) {
            if (!"2".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_3);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 6, 0);
                ivImage2.setCornerRadii(0, 6, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("2");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of2(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of2(urls, v));
        }

        private void showThreeImages(final ArrayList<String> urls) {
            if (!"3".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_5);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 6, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("3");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of3(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of3(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of3(urls, v));
        }

        /**
         * Four-image variant; like every show...Images method it reads exactly that many URLs, so
         * bindDynamic's switch must call it only with a list of that size, or get(3) throws.
         */
        private void showFourImages(final ArrayList<String> urls) {
            if (!"4".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_7);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 6, 0);
                ivImage4.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("4");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of4(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of4(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of4(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of4(urls, v));
        }

        private void showFiveImages(final ArrayList<String> urls) {
            if (!"5".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_9);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 6, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("5");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage5, urls.get(4));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of5(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of5(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of5(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of5(urls, v));
            ViewClickUtils.setThrottledClick(ivImage5, v -> previewImage5Of5(urls, v));
        }

        private void showSixImages(final ArrayList<String> urls) {
            if (!"6".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_11);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 0);
                ivImage4.setCornerRadii(0, 0, 6, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("6");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage5, urls.get(4));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage6, urls.get(5));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of6(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of6(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of6(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of6(urls, v));
            ViewClickUtils.setThrottledClick(ivImage5, v -> previewImage5Of6(urls, v));
            ViewClickUtils.setThrottledClick(ivImage6, v -> previewImage6Of6(urls, v));
        }

        private void showSevenImages(final ArrayList<String> urls) {
            if (!"7".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_13);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 6, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 0, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 6, 0);
                ivImage6.setCornerRadii(0, 0, 0, 0);
                ivImage7.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("7");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage5, urls.get(4));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage6, urls.get(5));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage7, urls.get(6));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage5, v -> previewImage5Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage6, v -> previewImage6Of7(urls, v));
            ViewClickUtils.setThrottledClick(ivImage7, v -> previewImage7Of7(urls, v));
        }

        private void showEightImages(final ArrayList<String> urls) {
            if (!"8".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_15);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 6, 0);
                ivImage7.setCornerRadii(0, 0, 0, 0);
                ivImage8.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("8");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage5, urls.get(4));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage6, urls.get(5));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage7, urls.get(6));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage8, urls.get(7));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage5, v -> previewImage5Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage6, v -> previewImage6Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage7, v -> previewImage7Of8(urls, v));
            ViewClickUtils.setThrottledClick(ivImage8, v -> previewImage8Of8(urls, v));
        }

        /**
         * Nine-image variant, filling all nine slots; it reuses the cached layout only when the
         * tag is already "9".
         */
        private void showNineImages(final ArrayList<String> urls) {
            if (!"9".equals(clImages.getTag()) || constraints == null) {
                constraints = new ConstraintSet();
                constraints.clone(itemView.getContext(), R.layout.item_dynamic_17);
                constraints.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 0, 0);
                ivImage7.setCornerRadii(0, 0, 6, 0);
                ivImage8.setCornerRadii(0, 0, 0, 0);
                ivImage9.setCornerRadii(0, 0, 0, 6);
                clImages.setVisibility(View.VISIBLE);
                clImages.setTag("9");
            }
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage1, urls.get(0));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage2, urls.get(1));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage3, urls.get(2));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage4, urls.get(3));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage5, urls.get(4));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage6, urls.get(5));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage7, urls.get(6));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage8, urls.get(7));
            ImageLoader.loadConvertedImage(DynamicDetailActivity.this,
                    ivImage9, urls.get(8));
            ViewClickUtils.setThrottledClick(ivImage1, v -> previewImage1Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage2, v -> previewImage2Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage3, v -> previewImage3Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage4, v -> previewImage4Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage5, v -> previewImage5Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage6, v -> previewImage6Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage7, v -> previewImage7Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage8, v -> previewImage8Of9(urls, v));
            ViewClickUtils.setThrottledClick(ivImage9, v -> previewImage9Of9(urls, v));
        }

        /**
         * Clearing the tag forces the next show...Images call to re-apply its constraint set,
         * because a null tag never equals a count string.
         */
        private void hideImages() {
            clImages.setVisibility(View.GONE);
            clImages.setTag(null);
        }

        /**
         * Each previewImageNOfM opens the big-image viewer from slot N at index N - 1 of urls; M
         * only names the layout the slot belongs to.
         */
        private void previewImage1Of1(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage1Of2(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of2(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage1Of3(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of3(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of3(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage1Of4(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of4(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of4(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of4(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage1Of5(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of5(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of5(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of5(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage5Of5(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urls, 4);
        }

        private void previewImage1Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage5Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urls, 4);
        }

        private void previewImage6Of6(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urls, 5);
        }

        private void previewImage1Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage5Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urls, 4);
        }

        private void previewImage6Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urls, 5);
        }

        private void previewImage7Of7(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urls, 6);
        }

        private void previewImage1Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage5Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urls, 4);
        }

        private void previewImage6Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urls, 5);
        }

        private void previewImage7Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urls, 6);
        }

        private void previewImage8Of8(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage8.getContext(), ivImage8, urls, 7);
        }

        private void previewImage1Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urls, 0);
        }

        private void previewImage2Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urls, 1);
        }

        private void previewImage3Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urls, 2);
        }

        private void previewImage4Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urls, 3);
        }

        private void previewImage5Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urls, 4);
        }

        private void previewImage6Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urls, 5);
        }

        private void previewImage7Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urls, 6);
        }

        private void previewImage8Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage8.getContext(), ivImage8, urls, 7);
        }

        private void previewImage9Of9(ArrayList<String> urls, View v) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage9.getContext(), ivImage9, urls, 8);
        }
    }

    /**
     * Row for one comment or reply: author, time, text with @-mention links and a reply prefix,
     * and a like control.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;

        @BindView(R.id.iv_praise)
        View ivPraise;

        @BindView(R.id.iv_praise_anim)
        LottieAnimationView ivPraiseAnim;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebuilds the row from the comment: avatar, name, relative time, hat, text, like state
         * and click handlers.
         */
        public void bindComment(DynamicCommentBean comment) {
            ImageLoader.loadImageWithFallback(DynamicDetailActivity.this,
                    ivAvatar, UrlResolver.toImageUrl(comment.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(comment.getNickName());
            tvTime.setText(DateUtils.formatRelativeTime(comment.getCommentCreateTime()));
            bindHeadgear(comment.getCommentUserHatId());
            // A SpannableStringBuilder is used here because the reply prefix is inserted in front
            // after the mention spans are set.
            SpannableStringBuilder ssb = new SpannableStringBuilder(comment.getCommentContent());
            List<AtUserInfo> atInfos = comment.getCommentAtInfoEntityList();
            if (atInfos != null && atInfos.size() > 0) {
                for (AtUserInfo entity : atInfos) {
                    // Same bounds and user-id checks as the post row, so setSpan never sees
                    // indices outside the comment text.
                    if (entity.getEndIndex() < entity.getStartIndex()
                            || entity.getEndIndex() > ssb.length()
                            || entity.getStartIndex() < 0 || entity.getUserId() <= 0) {
                        continue;
                    }
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.rgb(122, 44, 246));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            // handle user click
                            openUserCenter(entity.getUserId());
                        }
                    }, entity.getStartIndex(), entity.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The movement method is set only when the comment has mention entries.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // For a reply, a bold, colored prefix built around the replied-to nickname is inserted
            // at index 0. Insert shifts the existing spans along with the text, so the mentions
            // still cover the right characters.
            if (!TextUtils.isEmpty(comment.getReplayNickName())) {
                SpannableString replyName = new SpannableString("\u56de\u590d\u4e86\u201c" + comment.getReplayNickName() + "\u201d\uff1a");
                replyName.setSpan(new StyleSpan(Typeface.BOLD), 0, replyName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                replyName.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_00a9)), 0, replyName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.insert(0, replyName);
            }

            tvContent.setText(ssb);

            int n = comment.getLikeCount();
            // Unlike the post row, zero is shown as 0, and anything above 999 as 999+.
            tvPraiseCount.setText(n > 999 ? "999+" : String.valueOf(n));
            // Status 10 is the value onLikeClick stores after a like, so such rows show the
            // finished animation and take no more like taps.
            if (10 == comment.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.INVISIBLE);
                ivPraiseAnim.setProgress(1f);
                ivPraiseAnim.setVisibility(View.VISIBLE);
                ivPraise.setOnClickListener(null);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraiseAnim.setVisibility(View.INVISIBLE);
                ViewClickUtils.setThrottledClickWithInterval(ivPraise, v -> onLikeClick(comment, v), 500);
            }
            // Tapping the row opens the reply, copy and report menu from showCommentMenu.
            ViewClickUtils.setThrottledClick(itemView, v -> onCommentMenuClick(comment, v));
            ViewClickUtils.setThrottledClick(ivAvatar, v -> onAvatarClick(comment, v));
            ViewClickUtils.setThrottledClick(tvName, v -> onNameClick(comment, v));
        }

        /**
         * Same hat lookup as the post row: shown only for a positive id that GoodsDownloadManager
         * knows.
         */
        public void bindHeadgear(int id) {
            if (id <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean bean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(id));
                if (bean != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithFallback(DynamicDetailActivity.this,
                            ivHeadgear, UrlResolver.toImageUrl(bean.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

        /**
         * For comment type 20 the like targets the reply id and reply author with type code 30;
         * otherwise the comment id and comment author with 20. Example: a type-20 row with reply
         * id 55 sends sendLike(55, replyUserId, 30).
         */
        private void onLikeClick(DynamicCommentBean comment, View v) throws Exception {
            int commentMiCode;
            int userId;
            int type;
            if (20 == comment.getCommentType()) {
                commentMiCode = comment.getCommentReplyId();
                userId = comment.getCommentReplyUserId();
                type = 30;
            } else {
                commentMiCode = comment.getCommentId();
                userId = comment.getCommentUserId();
                type = 20;
            }
            int currentUserId = LoginManager.getInstance().getUid();
            // Liking one's own comment marks SelfDynamicState dirty.
            if (currentUserId == userId) {
                SelfDynamicState.markDirty();
            }
            // The request goes out first, then the row switches to liked at once without waiting
            // for the response.
            viewModel.sendLike(commentMiCode, userId, type);
            comment.setCurrentUserLikeStatus(10);
            ivPraise.setVisibility(View.INVISIBLE);
            ivPraiseAnim.setVisibility(View.VISIBLE);
            ivPraiseAnim.playAnimation();
            ivPraise.setOnClickListener(null);
            // Unlike the post row, the bean's count is incremented too, so a later rebind shows
            // the new number.
            comment.setLikeCount(comment.getLikeCount() + 1);
            tvPraiseCount.setText(comment.getLikeCount() > 999
                    ? "999+" : String.valueOf(comment.getLikeCount()));
        }

        private void onCommentMenuClick(DynamicCommentBean comment, View v) throws Exception {
            showCommentMenu(comment);
        }

        /**
         * Avatar and name open the reply author for type 20 and the comment author otherwise, the
         * same choice onLikeClick makes.
         */
        private void onAvatarClick(DynamicCommentBean comment, View view) throws Exception {
            openUserCenter(20 == comment.getCommentType()
                    ? comment.getCommentReplyUserId() : comment.getCommentUserId());
        }

        private void onNameClick(DynamicCommentBean comment, View view) throws Exception {
            openUserCenter(20 == comment.getCommentType()
                    ? comment.getCommentReplyUserId() : comment.getCommentUserId());
        }
    }

    /**
     * Opens the personal center with a fixed page-type value and the user id as a string.
     */
    private void openUserCenter(int userId) {
        Bundle b = new Bundle();
        b.putInt("DATA_PAGE_TYPE", 11536);
        b.putString("DATA_USER_ID", String.valueOf(userId));
        activityContext.startActivity(PersonalCenterActivity.class, b);
    }

    /**
     * Holder with nothing to bind, used for the spacer row and the empty-list row.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Observer for the post LiveData: it ends the refresh, stores the post, derives isDeleted from
     * status -100 and isOwnPost from the author id, and hides ivMore and tvMore when either is
     * true. A live post shows the content and requests the first comment page; a deleted one shows
     * only vDelete. Both paths dismiss the loading dialog.
     */
    private void onDynamicLoaded(DynamicInfoBean data) {
        refreshLayout.finishRefresh();
        dynamicInfo = data;
        isDeleted = (dynamicInfo != null && dynamicInfo.getContent() != null
                && dynamicInfo.getContent().getStatus() == -100);

        isOwnPost = (dynamicInfo != null && dynamicInfo.getContent() != null && dynamicInfo.getContent().getUserId() == LoginManager.getInstance().getUid());
        ivMore.setVisibility(isDeleted || isOwnPost ? View.INVISIBLE : View.VISIBLE);
        // tvMore copies ivMore's visibility so the two always match.
        findViewById(R.id.tvMore).setVisibility(ivMore.getVisibility());

        if (isDeleted) {
            showDeletedState();
        } else {
            llContent.setVisibility(View.VISIBLE);
            vDelete.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);

            // Redraws with the new post before any comments arrive; the comment rows fill in on
            // the next onCommentsLoaded.
            adapter.notifyDataSetChanged();
            viewModel.loadComments(true);
        }
        LoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Observer for viewModel.loading; it acts only when the value is true. It ends the refresh and
     * shows the no-network placeholder only if no post was ever loaded, so a post already on
     * screen stays visible after a failed refresh.
     */
    private void onLoadFailed(Boolean loading) {
        if (loading) {
            refreshLayout.finishRefresh();
            if (dynamicInfo == null) {
                errorView.showNoNet();
                errorView.setVisibility(View.VISIBLE);
            }
            LoadingDialog.getInstance(this).dismiss();
            // Setting false re-enters this observer with false, which does nothing.
            viewModel.loading.setValue(false);
        }
    }

    /**
     * Replaces the whole comment list with the new value, keeping the same list object that
     * DetailAdapter reads; a null value leaves the list empty, which shows the empty row.
     */
    private void onCommentsLoaded(List<DynamicCommentBean> data) {
        refreshLayout.finishLoadMore();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Retry path from the error placeholder: shows the loading dialog and reloads the post.
     */
    private void reloadDetail() {
        LoadingDialog.getInstance(this).show();
        viewModel.loadDynamicInfo();
    }

    /**
     * Type 20 reports the reply author and reply id, other types the comment author and comment
     * id; comments are reported with DATA_TYPE 21, the post with 20.
     */
    private void openReportComment(DynamicCommentBean comment) {
        if (comment != null) {
            boolean isReply = false;
            if (20 == comment.getCommentType()) {
                isReply = true;
            }
            Bundle b = new Bundle();
            b.putString("DATA_ID", isReply
                    ? String.valueOf(comment.getCommentReplyUserId())
                    : String.valueOf(comment.getCommentUserId()));
            b.putString("CONTENT_ID", isReply
                    ? String.valueOf(comment.getCommentReplyId()) : String.valueOf(comment.getCommentId()));
            b.putInt("DATA_TYPE", 21);
            activityContext.startActivity(ReportPerActivity.class, b);
        }
    }

    private void openReportDynamic() {
        if (dynamicInfo != null && dynamicInfo.getContent() != null) {
            Bundle b = new Bundle();
            b.putString("DATA_ID", String.valueOf(dynamicInfo.getContent().getUserId()));
            b.putString("CONTENT_ID", String.valueOf(dynamicInfo.getContent().getId()));
            b.putInt("DATA_TYPE", 20);
            activityContext.startActivity(ReportPerActivity.class, b);
        }
    }

    /**
     * The menu always offers reply and copy, and adds report only when the comment is not the
     * user's own, judged by the reply author for type 20 and by the comment author otherwise. Ids
     * 101 to 103 only link each item to its case in the switch below.
     */
    private void showCommentMenu(final DynamicCommentBean bean) {
        if (bean == null) {
            return;
        }
        final int currentUserId = LoginManager.getInstance().getUid();
        boolean selfComment = 20 == bean.getCommentType()
                ? currentUserId == bean.getCommentReplyUserId()
                : currentUserId == bean.getCommentUserId();

        final List<ListItem> listItems = new ArrayList<>();
        listItems.add(new ListItem(getString(R.string.reply), 101L, R.color.num_accent_0038));
        listItems.add(new ListItem(getString(R.string.copy), 102L, R.color.num_accent_0038));
        if (!selfComment) {
            listItems.add(new ListItem(getString(R.string.report), 103L, R.color.num_accent_011b));
        }
        BottomListDialog dialog = new BottomListDialog(this, CommonUtils.getString(R.string.cancel_s), listItems,
                new BottomListDialog.ItemListener() {
                    @Override
                    public void onItemSelected(ListItem item, int position) {
                        switch ((int) item.id) {
                            case 101:
                                showCommentDialog(bean);
                                break;
                            case 102:
                                // Copy puts the raw comment text on the clipboard, without the
                                // reply prefix or spans; if setting it throws, the stack trace is
                                // printed and no toast is shown.
                                ClipboardManager cm = (ClipboardManager) NanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText(null, bean.getCommentContent());
                                if (cm != null) {
                                    try {
                                        cm.setPrimaryClip(mClipData);
                                        ToastHelper.showShort("\u590d\u5236\u6210\u529f");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case 103:
                                openReportComment(bean);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.show();
    }

    private void showDeletedState() {
        llContent.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        vDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Launch by id only; the post is then loaded by that id.
     */
    public static void startById(Context context, int miCode) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("intent_id", miCode);
        context.startActivity(intent);
    }

    /**
     * Launch with a serializable bean; initViewAndData reads only its content id and still loads
     * the post through the view model.
     */
    public static void startByData(Context context, DynamicInfoBean bean) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("intent_data", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * The player is shared, so it is released on pause to stop playback when this screen leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DynamicAudioPlayer.getInstance().release();
    }

    /**
     * Order matters: the view model and adapter exist before the observers are attached, and the
     * observers are attached before the id is set and loading starts, so the first result reaches
     * onDynamicLoaded.
     */
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        registerEventBus();
        viewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        // The activity itself consumes these clicks; accept switches on the view id.
        ViewClickUtils.setThrottledClick(ivBack, this);
        ViewClickUtils.setThrottledClickWithInterval(ivMore, this, 500);
        ViewClickUtils.setThrottledClickWithInterval(tvInput, this, 500);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);

        viewModel.dynamicInfo.observe(this, bean -> onDynamicLoaded(bean));
        viewModel.loading.observe(this, loading -> onLoadFailed(loading));
        viewModel.comments.observe(this, list -> onCommentsLoaded(list));
        errorView.setFailedCallback(() -> {
            reloadDetail();
        });
        Intent intent = getIntent();
        // When both extras are present, intent_id is applied last and wins; a bean without content
        // leaves the id unset.
        if (intent.hasExtra("intent_data")) {
            DynamicInfoBean bean = (DynamicInfoBean) intent.getSerializableExtra("intent_data");
            if (bean != null && bean.getContent() != null) {
                viewModel.dynamicId.setValue(bean.getContent().getId());
            }
        }
        if (intent.hasExtra("intent_id")) {
            viewModel.dynamicId.setValue(intent.getIntExtra("intent_id", 0));
        }
        LoadingDialog.getInstance(this).show();
        viewModel.loadDynamicInfo();
        EventTracker.trackEvent(this, "square_detail_expo", null, null);
    }

    /**
     * Show comment input dialog.
     *
     * @param comment if comment==null means reply to dynamic, otherwise reply to that comment
     */
    public void showCommentDialog(DynamicCommentBean comment) {
        // Replying to a comment copies the post ids and the comment's ids into the input; the
        // reply target is the reply author for type 20 and the comment author otherwise.
        CommentInput commentInput = new CommentInput();
        if (comment != null) {
            commentInput.commentObjId = comment.getContentId();
            commentInput.commentObjUserId = comment.getContentUserId();
            commentInput.commentId = comment.getCommentId();
            commentInput.commentUserId = comment.getCommentUserId();
            commentInput.replyUserName = comment.getNickName();
            if (20 == comment.getCommentType()) {
                commentInput.replyUserId = comment.getCommentReplyUserId();
            } else {
                commentInput.replyUserId = comment.getCommentUserId();
            }
        } else {
            // With no comment the input targets the post itself, and nothing opens while the post
            // is not loaded yet.
            if (dynamicInfo == null || dynamicInfo.getContent() == null) {
                return;
            }
            final DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
            commentInput.commentObjId = content.getId();
            commentInput.commentObjUserId = content.getUserId();
        }
        // The dialog and its listener are built once; later calls only rebind the input, so
        // submits always go to the same view model.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
            commentDialog.setListener(new CommentDialog.CommentListener() {
                @Override
                public void onCommentSubmit(CommentInput input) {
                    viewModel.sendComment(input);
                }

                @Override
                public void onAtIdsChanged(int[] ids) {
                    openAtSelector(ids);
                }
            });
        }
        commentDialog.bindComment(commentInput);
        commentDialog.show();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivMore:
                // Checked again even though ivMore is hidden in these cases.
                if(!isDeleted && !isOwnPost) {
                    if (reportDialog == null) {
                        reportDialog = new ReportDialog(this);
                        reportDialog.setListener(() -> DynamicDetailActivity.this.openReportDynamic());
                    }
                    reportDialog.show();
                }
                break;
            case R.id.tvInput:
                showCommentDialog(null);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh reloads the post; onDynamicLoaded then reloads the first comment page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadDynamicInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Before any post exists, load-more just ends the spinner.
        if (dynamicInfo == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        viewModel.loadComments(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Users picked under atRequestCode arrive in the userAtInfos extra and go into the comment
        // dialog when it exists; results other than RESULT_OK are ignored.
        if (requestCode == atRequestCode) {
            if (resultCode == RESULT_OK) {
                ArrayList<UserAtInfo> atInfos = data.getParcelableArrayListExtra("userAtInfos");
                if (commentDialog != null && atInfos != null) {
                    commentDialog.insertAtUsers(atInfos);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageHelper event) {
        if (event != null) {
            throw null;
        }
    }
}
