/*
 * Binds a list of dynamic posts to RecyclerView rows, one DynamicViewHolder per row inflated from
 * item_user_dynamic. onBindViewHolder hands each list item to the holder's bind. bind fills the
 * date, counts, location, like state, topic and @-mention text with a three-line fold, an image
 * grid chosen by image count, and last the voice section through bindVoice; a bind with any
 * payload refreshes only the voice section. Praise and more taps go by position to the
 * ItemActionListener given to setListener. Topic, mention, image, voice and row taps open screens
 * or drive DynamicAudioPlayer directly. The adapter and its holders share dynamicList and the
 * showBlankAtEnd flag, and a praise tap writes the new like state back into the list item.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.at.AtTouchListener;
import com.jalvetor.mutter.view.at.AtUserInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no copy of the data: every bind reads dynamicList at the bound position, so a caller that
 * changes the list must notify the adapter for rows to change.
 */
public class UserDynamicAdapter extends RecyclerView.Adapter<UserDynamicAdapter.DynamicViewHolder> {

    /**
     * Shared with the caller by reference. The adapter indexes it by position, and onPraiseClicked
     * edits its items in place. getItemCount treats null as an empty list.
     */
    public List<DynamicInfoBean> dynamicList;
    /**
     * When true, only the row at the last index shows blankView. Changed through
     * setShowBlankAtEnd, which also rebinds that row.
     */
    private boolean showBlankAtEnd = false;
    /**
     * May be null. onMoreClicked and onPraiseClicked then skip the callback, though
     * onPraiseClicked still updates the row.
     */
    private ItemActionListener listener;

    /**
     * Both callbacks receive the adapter position captured when the row was bound, not one looked
     * up at tap time.
     */
    public interface ItemActionListener {
        void onPraise(int position);
        /**
         * In this class only onMoreClicked calls it, from the ivMore tap.
         */
        void onComment(int position);
    }

    /**
     * The list is kept as given, not copied, so changes the caller makes to it later show up on
     * the next bind.
     */
    public UserDynamicAdapter(List<DynamicInfoBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * Turns resource beans into their getUrl values in list order, for the full-screen preview. An
     * empty input gives an empty list, and a null input throws NullPointerException from the
     * for-each loop.
     */
    private ArrayList<String> collectUrls(List<DynamicInfoBean.DynamicResourceBean> beans) {
        ArrayList<String> list = new ArrayList<>();
        for (DynamicInfoBean.DynamicResourceBean bean : beans) {
            list.add(bean.getUrl());
        }
        return list;
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and view type. Passing attachToRoot as false leaves
        // adding the view to the RecyclerView itself.
        return new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_dynamic, parent, false));
    }

    /**
     * Only the last row's blankView depends on this flag, so only that position is rebound. With
     * five items this calls notifyItemChanged(4); an empty list needs no rebind.
     */
    public void setShowBlankAtEnd(boolean showBlankAtEnd) {
        this.showBlankAtEnd = showBlankAtEnd;
        if (dynamicList.size() > 0) {
            notifyItemChanged(dynamicList.size() - 1);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        // The position passed here is captured by the click handlers set during this bind and
        // later reaches ItemActionListener.
        holder.bind(dynamicList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload list, whatever it contains, rebinds only the voice section,
        // leaving text, counts and images untouched. An empty list falls through to super, which
        // runs the full two-argument bind.
        if (payloads != null && payloads.size() > 0) {
            holder.bindVoice(dynamicList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return dynamicList == null ? 0 : dynamicList.size();
    }

    /**
     * Non-static inner class, so it reads the adapter's dynamicList, showBlankAtEnd and listener
     * directly. Each holder also caches one ConstraintSet per image count and tags clImages with
     * the count whose constraints are currently applied.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills these fields by id from the row view. The
         * layout must contain every one of these ids, or binding throws.
         */
        @BindView(R.id.date_day)
        TextView dateDay;
        @BindView(R.id.date_month)
        TextView dateMonth;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.v_spread)
        TextView vSpread;
        @BindView(R.id.comment)
        ImageView comment;
        @BindView(R.id.praise_iv)
        ImageView praiseIv;
        @BindView(R.id.praise_anim)
        LottieAnimationView praiseAnim;
        @BindView(R.id.praise_count)
        TextView praiseCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        /**
         * Tap target for liking. It holds a click handler only while the post is not liked, and
         * null otherwise.
         */
        @BindView(R.id.prise_delegate)
        View priseDelegate;
        /**
         * Its tag holds the image count, "1" to "9", whose ConstraintSet was last applied. The
         * showLayout methods compare against it to skip reapplying constraints when the count
         * repeats.
         */
        @BindView(R.id.cl_images)
        ConstraintLayout clImages;
        @BindView(R.id.iv_image1)
        RoundImageView ivImage1;
        @BindView(R.id.iv_image2)
        RoundImageView ivImage2;
        @BindView(R.id.iv_image3)
        RoundImageView ivImage3;
        @BindView(R.id.iv_image4)
        RoundImageView ivImage4;
        @BindView(R.id.iv_image5)
        RoundImageView ivImage5;
        @BindView(R.id.iv_image6)
        RoundImageView ivImage6;
        @BindView(R.id.iv_image7)
        RoundImageView ivImage7;
        @BindView(R.id.iv_image8)
        RoundImageView ivImage8;
        @BindView(R.id.iv_image9)
        RoundImageView ivImage9;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        /**
         * Visible only on the last row, and only while showBlankAtEnd is set.
         */
        @BindView(R.id.blank_view)
        View blankView;
        /**
         * Container and tap target for the voice section. It is hidden when the post has no audio
         * info.
         */
        @BindView(R.id.cl_voice)
        ConstraintLayout clVoice;
        @BindView(R.id.iv_voice_play)
        ImageView ivVoicePlay;
        @BindView(R.id.l_a_voice)
        LottieAnimationView lAVoice;
        @BindView(R.id.iv_l_a_voice)
        ImageView ivlAVoice;
        @BindView(R.id.tv_voice_play_time)
        TextView tvVoicePlayTime;

        /**
         * Views must be bound here, before any bind or bindVoice call touches the fields.
         */
        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for other posts, so each section below sets visibility, text and
         * click handling in both of its branches. A null bean returns at once and leaves the row
         * as an earlier bind left it. Besides the handlers set below, ivMore reports through
         * onMoreClicked, and a tap elsewhere on the row opens DynamicDetailActivity with the bean
         * itself.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bind(DynamicInfoBean bean, int position) {
            if (bean == null) return;
            // Most fields below come from this content object; like state, mentions, images and
            // audio are read from the bean itself.
            final DynamicInfoBean.DynamicContentBean content = bean.getContent(); // 动态详情数据

            // 日期显示
            dateDay.setText(DateUtils.formatWithPattern(content.getCreateTime(), "dd"));
            dateMonth.setText(DateUtils.formatWithPattern(content.getCreateTime(), "MM"));

            // 赞数量显示
            if (content.getLikeCount() <= 0) {
                // Zero or negative counts show nothing. Above 999 the count is capped, so 1000
                // shows "999+" and 42 shows "42".
                praiseCount.setText("");
            } else {
                praiseCount.setText(content.getLikeCount() > 999 ? "999+" : String.valueOf(content.getLikeCount()));
            }

            // 评论数量显示
            if (content.getCommentCount() == 0) {
                // Only exactly zero is blanked for comments. The same 999+ cap applies above.
                commentCount.setText("");
            } else {
                commentCount.setText(content.getCommentCount() > 999 ? "999+" : String.valueOf(content.getCommentCount()));
            }

            // 位置信息展示
            if (TextUtils.isEmpty(content.getBelongAddress())) {
                // A null or empty address hides the label, so a reused row never keeps the
                // previous post's address.
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(content.getBelongAddress());
            }

            // 点赞信息展示
            if (bean.isLiked()) {
                // A liked post shows the animation view at its last frame (progress 1) instead of
                // the static icon, and drops the click handler so it cannot be liked twice from
                // this row. An unliked post resets the animation to progress 0 and gets a click
                // handler through ViewClickUtils.
                praiseAnim.setProgress(1);
                praiseIv.setVisibility(View.INVISIBLE);
                praiseAnim.setVisibility(View.VISIBLE);
                priseDelegate.setOnClickListener(null);
            } else {
                praiseAnim.setProgress(0);
                praiseAnim.setVisibility(View.INVISIBLE);
                praiseIv.setVisibility(View.VISIBLE);
                ViewClickUtils.setThrottledClick(priseDelegate, view -> onPraiseClicked(position, bean, content, view));
            }


            // 话题
            SpannableString topicString = null;
            // Measuring uses four lines, not three: the pre-draw check below needs a fourth line
            // to exist in order to tell that the text overflows three. The spread label is reset
            // so a reused row starts folded.
            tvContent.setMaxLines(4);
            vSpread.setText("展开");
            // The topic prefix is built only for a positive topic id with a non-empty name. For a
            // name Travel it gives "#Travel ", and the whole string, trailing space included, is
            // clickable.
            if (content.getTopicId() > 0 && !TextUtils.isEmpty(content.getTopicName())) {
                String topicStringStr = "#" + content.getTopicName() + " ";
                topicString = new SpannableString(topicStringStr);
                // The span covers index 0 to the full length of the prefix, so a tap anywhere on
                // the hashtag opens the topic by its id.
                topicString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {//设置点击事件
                        TopicDetailsActivity.launch(widget.getContext(), content.getTopicId());
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Because this override does not call super, ClickableSpan's default link
                        // colour and underline are not applied; only this colour is drawn.
                        ds.setColor(Color.rgb(0x88, 0x62, 0xf5)); //设置文字的颜色
                    }
                }, 0, topicStringStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 内容
            List<AtUserInfo> atUserInfoList = bean.getContentAtInfoEntityList(); // @信息
            // Mention spans are placed on a SpannableString of the post body alone, so their
            // indexes count from the start of the body. Appending the topic string in front later
            // does not shift them.
            if (atUserInfoList != null && atUserInfoList.size() > 0) {
                SpannableString spannableString = new SpannableString(content.getContent());

                for (AtUserInfo userInfo : atUserInfoList) {
                    // An entry is skipped, not allowed to throw, if its range is reversed, falls
                    // outside the body, or its user id is not positive. For a 10-character body,
                    // start 3 and end 12 is dropped, while start 3 and end 10 is kept.
                    if (userInfo.getEndIndex() >= userInfo.getStartIndex()
                            && userInfo.getUserId() > 0
                            && userInfo.getEndIndex() <= spannableString.length()
                            && userInfo.getStartIndex() >= 0) {
                        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {//设置点击事件
                                        Context context = widget.getContext();
                                        // No profile opens if the view is detached, has no
                                        // context, or the mentioned user is the logged-in user.
                                        if (!widget.isAttachedToWindow() || context == null || LoginManager.getInstance().getUid() == userInfo.getUserId()) {
                                            return;
                                        }
                                        // The profile screen receives its arguments as a Bundle
                                        // under the route_data extra: a page type value and the
                                        // user id as a string.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("DATA_PAGE_TYPE", 11536);
                                        bundle.putString("DATA_USER_ID", String.valueOf(userInfo.getUserId()));
                                        Intent intent = new Intent(widget.getContext(), PersonalCenterActivity.class);
                                        intent.putExtra("route_data", bundle);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Color.rgb(0x88, 0x62, 0xf5)); //设置文字的颜色
                                    }
                                },
                                userInfo.getStartIndex(), userInfo.getEndIndex(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                // LinkMovementMethod is what makes ClickableSpan taps fire. Clearing the text and
                // then appending keeps the topic spans and mention spans as separate pieces.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText("");
                if (topicString != null) {
                    tvContent.append(topicString);
                }
                tvContent.append(spannableString);
            } else {
                if (topicString != null) {
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setText("");
                    tvContent.append(topicString);
                    tvContent.append(content.getContent());
                } else {
                    // Plain text: the movement method is cleared, so a reused row that last showed
                    // links stops handling them.
                    tvContent.setMovementMethod(null);
                    tvContent.setText(content.getContent());
                }
            }
            // Runs once, just before the next draw, when the line count of the laid-out text is
            // known; it removes itself first. With more than three lines it shows the spread
            // label, shrinks to three lines and returns false, cancelling that draw so the shorter
            // layout is drawn instead. A six-line post is laid out at 4 lines; since 4 > 3, it is
            // folded to 3. A two-line post hides the label and draws as is.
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
                        return true;
                    }
                }
            });
            // Replaces any touch listener left on the content view by an earlier bind.
            tvContent.setOnTouchListener(new AtTouchListener());
            ViewClickUtils.setThrottledClickWithInterval(vSpread, view -> toggleSpread(view), 500);

            // 图片处理
            switch (bean.getResourceList().size()) {
                // Counts 1 to 9 pick the layout for that count. Zero or more than nine hide the
                // grid entirely. For example, 4 resources apply layout4Set and fill ivImage1 to
                // ivImage4.
                case 1:
                    showLayout1Images(bean.getResourceList());
                    break;
                case 2:
                    showLayout2Images(bean.getResourceList());
                    break;
                case 3:
                    showLayout3Images(bean.getResourceList());
                    break;
                case 4:
                    showLayout4Images(bean.getResourceList());
                    break;
                case 5:
                    showLayout5Images(bean.getResourceList());
                    break;
                case 6:
                    showLayout6Images(bean.getResourceList());
                    break;
                case 7:
                    showLayout7Images(bean.getResourceList());
                    break;
                case 8:
                    showLayout8Images(bean.getResourceList());
                    break;
                case 9:
                    showLayout9Images(bean.getResourceList());
                    break;
                default:
                    hideImages();
                    break;
            }

            // 更多
            ViewClickUtils.setThrottledClick(ivMore, view -> onMoreClicked(position, view));

            // 跳转详情
            ViewClickUtils.setThrottledClickWithInterval(itemView, view -> DynamicDetailActivity.startByData(view.getContext(), bean), 500);

            // Checked on every bind because rows move. With showBlankAtEnd set and 8 items, only
            // position 7 shows the blank view.
            if (showBlankAtEnd) {
                if (position == dynamicList.size() - 1) {
                    blankView.setVisibility(View.VISIBLE);
                } else {
                    blankView.setVisibility(View.GONE);
                }
            } else {
                blankView.setVisibility(View.GONE);
            }

            // The voice section is bound last, by the same method the payload path calls, so a
            // full bind and a voice-only bind leave it in the same state.
            bindVoice(bean, position);
        }

        /**
         * Shows the voice section only when audio info exists. DynamicAudioPlayer.bindViews
         * attaches this row's three voice views to the player for the bean and returns a state
         * code, which picks the icon, the static image and the animation alpha. Codes 1 and 2 show
         * ic_voice_stop with the animation opaque. Code 0 shows ic_voice_play, makes the static
         * image visible and the animation transparent. Any other code leaves those views as they
         * were.
         */
        @SuppressLint("SetTextI18n")
        public void bindVoice(DynamicInfoBean bean, int position) {
            if (bean == null) return;
            if (bean.getAudioInfo() != null) {
                clVoice.setVisibility(View.VISIBLE);
                // The duration is shown as it comes, with an s suffix: 15 becomes "15s".
                tvVoicePlayTime.setText(bean.getAudioInfo().getDuration() + "s");

                // 绑定播放控件并获取当前播放状态
                int state = DynamicAudioPlayer.getInstance().bindViews(bean, ivVoicePlay, lAVoice, ivlAVoice);
                switch (state) {
                    case 1:
                    case 2:
                        ivVoicePlay.setImageResource(R.mipmap.ic_voice_stop);
                        // The animation is cancelled in both branches, so after binding a reused
                        // row never keeps running another post's animation.
                        lAVoice.cancelAnimation();
                        ivlAVoice.setVisibility(View.GONE);
                        lAVoice.setAlpha(1f);
                        break;
                    case 0:
                        ivVoicePlay.setImageResource(R.mipmap.ic_voice_play);
                        lAVoice.cancelAnimation();
                        ivlAVoice.setVisibility(View.VISIBLE);
                        lAVoice.setAlpha(0f);
                        break;
                }
                // The animation view carries the bean as its tag.
                lAVoice.setTag(bean);
                lAVoice.setTag(bean);

                // 点击开始或停止播放
                ViewClickUtils.setThrottledClickWithInterval(clVoice, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // The state is queried again at tap time instead of reusing the one from
                        // binding, because playback may have changed in between. Code 0 starts
                        // playback of this bean into this row's views, code 1 releases the player,
                        // and any other code does nothing. The handler is registered with an
                        // interval of 300.
                        int clickState = DynamicAudioPlayer.getInstance().getState(bean);
                        if (clickState == 0) {
                            // 开始新的播放
                            DynamicAudioPlayer.getInstance().playAudio(bean, ivVoicePlay, lAVoice ,ivlAVoice);
                        } else if (clickState == 1) {
                            DynamicAudioPlayer.getInstance().release();
                        }
                    }
                }, 300);
            } else {
                clVoice.setVisibility(View.GONE);
            }
        }

        /**
         * The label text itself holds the fold state. "展开" means folded, so a tap unfolds to
         * unlimited lines and switches the label to "收起"; any other text folds back to three
         * lines. bind resets the label to "展开" each time.
         */
        private void toggleSpread(View view) throws Exception {
            if ("展开".equals(vSpread.getText().toString())) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                vSpread.setText("收起");
            } else {
                tvContent.setMaxLines(3);
                vSpread.setText("展开");
            }
        }

        /**
         * Forwards only the position; nothing in the row changes here.
         */
        private void onMoreClicked(int position, View view) throws Exception {
            if (listener != null) {
                listener.onComment(position);
            }
        }

        /**
         * Reports the praise, then updates row and data at once without waiting for any result. It
         * hides the static icon, plays the animation and removes the click so a second tap does
         * nothing. It also writes liked and the incremented count back into the bean, so a later
         * rebind shows the same state. A count of 999 becomes 1000 and shows "999+".
         */
        private void onPraiseClicked(int position, DynamicInfoBean bean, DynamicInfoBean.DynamicContentBean content, View view) throws Exception {
            if (listener != null) {
                listener.onPraise(position);
            }
            praiseIv.setVisibility(View.INVISIBLE);
            praiseAnim.setVisibility(View.VISIBLE);
            praiseAnim.playAnimation();
            priseDelegate.setOnClickListener(null);

            bean.setLiked(true);
            int likeCount = content.getLikeCount() + 1;
            content.setLikeCount(likeCount);
            praiseCount.setText(likeCount > 999 ? "999+" : String.valueOf(likeCount));
        }

        /**
         * Only hides the container. clImages keeps its tag and constraints, so the next bind with
         * that same count skips reapplying them.
         */
        private void hideImages() {
            clImages.setVisibility(View.GONE);
        }

        /**
         * Sets the pattern all nine showLayout methods follow. Build the ConstraintSet for the
         * count once per holder. Apply it and set corner radii only when clImages carries another
         * count's tag. Then show the grid, load each thumbnail and bind each preview tap. bind
         * dispatches on the list size, so the list always has as many items as the method reads.
         */
        private void showLayout1Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            // Cloning from a layout id inflates that layout to read its constraints, which is why
            // the set is cached per holder instead of built on every bind.
            if (layout1Set == null) {
                layout1Set = new ConstraintSet();
                layout1Set.clone(itemView.getContext(), R.layout.item_dynamic);
            }
            // A row that already shows one image keeps its constraints. One that last showed
            // another count gets layout1Set applied and a single corner radius of 6 on its image.
            if (!"1".equals(clImages.getTag())) {
                layout1Set.applyTo(clImages);
                ivImage1.setCornerRadius(6);
                clImages.setTag("1");
            }
            clImages.setVisibility(View.VISIBLE);
            // Thumbnails load the UrlResolver.toImageUrl form of each url, while the preview gets
            // the getUrl values through collectUrls.
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            // Unlike the other counts, the url list for the preview is built at tap time, not at
            // bind time.
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout1Image1(resourceBeanList, view));
        }

        /**
         * Filled lazily by showLayout1Images and reused for every later one-image bind on this
         * holder.
         */
        private ConstraintSet layout1Set;
        /**
         * Opens the preview at index 0 with the single url, using ivImage1 as the source view.
         */
        private void previewLayout1Image1(List resourceBeanList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, collectUrls(resourceBeanList), 0);
        }

        /**
         * Two images take their constraints from item_dynamic_3.
         */
        private ConstraintSet layout2Set;
        private void showLayout2Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout2Set == null) {
                layout2Set = new ConstraintSet();
                layout2Set.clone(itemView.getContext(), R.layout.item_dynamic_3);
            }
            if (!"2".equals(clImages.getTag())) {
                layout2Set.applyTo(clImages);
                // Radii are set per image whenever the layout changes, because the same image view
                // may carry other radii from another count.
                ivImage1.setCornerRadii(6, 0, 6, 0);
                ivImage2.setCornerRadii(0, 6, 0, 6);
                clImages.setTag("2");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            // Built once per bind and shared by both tap handlers. Each preview gets the whole
            // list and differs only in its start index.
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout2Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout2Image2(urlList, view));
        }

        /**
         * Index 0: the preview starts at the first image.
         */
        private void previewLayout2Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        /**
         * Index 1: the preview starts at the second image of the same list.
         */
        private void previewLayout2Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private ConstraintSet layout3Set;
        /**
         * Three images take their constraints from item_dynamic_5. The middle image gets zero in
         * all four radius values, so it has no rounding.
         */
        private void showLayout3Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout3Set == null) {
                layout3Set = new ConstraintSet();
                layout3Set.clone(itemView.getContext(), R.layout.item_dynamic_5);
            }
            if (!"3".equals(clImages.getTag())) {
                layout3Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 6, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 6);
                clImages.setTag("3");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout3Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout3Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout3Image3(urlList, view));
        }

        /**
         * Each preview method passes its own image as the source view and its zero-based position
         * as the start index: image 1 gives 0, image 3 gives 2.
         */
        private void previewLayout3Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout3Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout3Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private ConstraintSet layout4Set;
        /**
         * Four images take their constraints from item_dynamic_7, and each gets a different set of
         * radii.
         */
        private void showLayout4Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout4Set == null) {
                layout4Set = new ConstraintSet();
                layout4Set.clone(itemView.getContext(), R.layout.item_dynamic_7);
            }
            if (!"4".equals(clImages.getTag())) {
                layout4Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 6, 0);
                ivImage4.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("4");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            // Each image opens the preview at its own position in the four-url list.
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout4Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout4Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout4Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout4Image4(urlList, view));
        }

        private void previewLayout4Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout4Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout4Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        /**
         * Index 3, the last of four.
         */
        private void previewLayout4Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        private ConstraintSet layout5Set;
        /**
         * Five images take their constraints from item_dynamic_9. ivImage4 gets all-zero radii.
         */
        private void showLayout5Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout5Set == null) {
                layout5Set = new ConstraintSet();
                layout5Set.clone(itemView.getContext(), R.layout.item_dynamic_9);
            }
            if (!"5".equals(clImages.getTag())) {
                layout5Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 6, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("5");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ImageLoader.loadConvertedImage(ivImage5.getContext(), ivImage5, UrlResolver.toImageUrl(resourceBeanList.get(4).getUrl()));
            // A single list serves all five handlers, so the preview receives all five urls
            // whichever image is tapped.
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout5Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout5Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout5Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout5Image4(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage5, view -> previewLayout5Image5(urlList, view));
        }

        private void previewLayout5Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout5Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout5Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private void previewLayout5Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        /**
         * Index 4, the fifth image.
         */
        private void previewLayout5Image5(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urlList, 4);
        }

        private ConstraintSet layout6Set;
        /**
         * Six images take their constraints from item_dynamic_11. ivImage2 and ivImage5 get
         * all-zero radii.
         */
        private void showLayout6Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout6Set == null) {
                layout6Set = new ConstraintSet();
                layout6Set.clone(itemView.getContext(), R.layout.item_dynamic_11);
            }
            if (!"6".equals(clImages.getTag())) {
                layout6Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 0);
                ivImage4.setCornerRadii(0, 0, 6, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("6");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ImageLoader.loadConvertedImage(ivImage5.getContext(), ivImage5, UrlResolver.toImageUrl(resourceBeanList.get(4).getUrl()));
            ImageLoader.loadConvertedImage(ivImage6.getContext(), ivImage6, UrlResolver.toImageUrl(resourceBeanList.get(5).getUrl()));
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout6Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout6Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout6Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout6Image4(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage5, view -> previewLayout6Image5(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage6, view -> previewLayout6Image6(urlList, view));
        }

        private void previewLayout6Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout6Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout6Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private void previewLayout6Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        private void previewLayout6Image5(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urlList, 4);
        }

        /**
         * Index 5, the last of six.
         */
        private void previewLayout6Image6(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urlList, 5);
        }

        private ConstraintSet layout7Set;
        /**
         * Seven images take their constraints from item_dynamic_13. Images 2, 3, 4 and 6 get
         * all-zero radii.
         */
        private void showLayout7Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout7Set == null) {
                layout7Set = new ConstraintSet();
                layout7Set.clone(itemView.getContext(), R.layout.item_dynamic_13);
            }
            if (!"7".equals(clImages.getTag())) {
                layout7Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 6, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 0, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 6, 0);
                ivImage6.setCornerRadii(0, 0, 0, 0);
                ivImage7.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("7");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ImageLoader.loadConvertedImage(ivImage5.getContext(), ivImage5, UrlResolver.toImageUrl(resourceBeanList.get(4).getUrl()));
            ImageLoader.loadConvertedImage(ivImage6.getContext(), ivImage6, UrlResolver.toImageUrl(resourceBeanList.get(5).getUrl()));
            ImageLoader.loadConvertedImage(ivImage7.getContext(), ivImage7, UrlResolver.toImageUrl(resourceBeanList.get(6).getUrl()));
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout7Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout7Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout7Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout7Image4(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage5, view -> previewLayout7Image5(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage6, view -> previewLayout7Image6(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage7, view -> previewLayout7Image7(urlList, view));
        }

        private void previewLayout7Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout7Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout7Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private void previewLayout7Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        private void previewLayout7Image5(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urlList, 4);
        }

        private void previewLayout7Image6(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urlList, 5);
        }

        /**
         * Index 6, the last of seven.
         */
        private void previewLayout7Image7(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urlList, 6);
        }

        private ConstraintSet layout8Set;
        /**
         * Eight images take their constraints from item_dynamic_15. Images 3, 4, 5 and 7 get
         * all-zero radii.
         */
        private void showLayout8Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout8Set == null) {
                layout8Set = new ConstraintSet();
                layout8Set.clone(itemView.getContext(), R.layout.item_dynamic_15);
            }
            if (!"8".equals(clImages.getTag())) {
                layout8Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 6, 0, 0);
                ivImage3.setCornerRadii(0, 0, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 6, 0);
                ivImage7.setCornerRadii(0, 0, 0, 0);
                ivImage8.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("8");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ImageLoader.loadConvertedImage(ivImage5.getContext(), ivImage5, UrlResolver.toImageUrl(resourceBeanList.get(4).getUrl()));
            ImageLoader.loadConvertedImage(ivImage6.getContext(), ivImage6, UrlResolver.toImageUrl(resourceBeanList.get(5).getUrl()));
            ImageLoader.loadConvertedImage(ivImage7.getContext(), ivImage7, UrlResolver.toImageUrl(resourceBeanList.get(6).getUrl()));
            ImageLoader.loadConvertedImage(ivImage8.getContext(), ivImage8, UrlResolver.toImageUrl(resourceBeanList.get(7).getUrl()));
            // One list serves all eight handlers.
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout8Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout8Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout8Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout8Image4(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage5, view -> previewLayout8Image5(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage6, view -> previewLayout8Image6(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage7, view -> previewLayout8Image7(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage8, view -> previewLayout8Image8(urlList, view));
        }

        private void previewLayout8Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout8Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout8Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private void previewLayout8Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        private void previewLayout8Image5(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urlList, 4);
        }

        private void previewLayout8Image6(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urlList, 5);
        }

        private void previewLayout8Image7(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urlList, 6);
        }

        /**
         * Index 7, the last of eight.
         */
        private void previewLayout8Image8(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage8.getContext(), ivImage8, urlList, 7);
        }

        private ConstraintSet layout9Set;
        /**
         * Nine images take their constraints from item_dynamic_17, the largest count bind handles.
         * A post with ten resources never reaches here, because bind hides the grid above nine.
         */
        private void showLayout9Images(List<DynamicInfoBean.DynamicResourceBean> resourceBeanList) {
            if (layout9Set == null) {
                layout9Set = new ConstraintSet();
                layout9Set.clone(itemView.getContext(), R.layout.item_dynamic_17);
            }
            // Only images 1, 3, 7 and 9 get a nonzero radius value. The other five are set to all
            // zeros.
            if (!"9".equals(clImages.getTag())) {
                layout9Set.applyTo(clImages);
                ivImage1.setCornerRadii(6, 0, 0, 0);
                ivImage2.setCornerRadii(0, 0, 0, 0);
                ivImage3.setCornerRadii(0, 6, 0, 0);
                ivImage4.setCornerRadii(0, 0, 0, 0);
                ivImage5.setCornerRadii(0, 0, 0, 0);
                ivImage6.setCornerRadii(0, 0, 0, 0);
                ivImage7.setCornerRadii(0, 0, 6, 0);
                ivImage8.setCornerRadii(0, 0, 0, 0);
                ivImage9.setCornerRadii(0, 0, 0, 6);
                clImages.setTag("9");
            }
            clImages.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(ivImage1.getContext(), ivImage1, UrlResolver.toImageUrl(resourceBeanList.get(0).getUrl()));
            ImageLoader.loadConvertedImage(ivImage2.getContext(), ivImage2, UrlResolver.toImageUrl(resourceBeanList.get(1).getUrl()));
            ImageLoader.loadConvertedImage(ivImage3.getContext(), ivImage3, UrlResolver.toImageUrl(resourceBeanList.get(2).getUrl()));
            ImageLoader.loadConvertedImage(ivImage4.getContext(), ivImage4, UrlResolver.toImageUrl(resourceBeanList.get(3).getUrl()));
            ImageLoader.loadConvertedImage(ivImage5.getContext(), ivImage5, UrlResolver.toImageUrl(resourceBeanList.get(4).getUrl()));
            ImageLoader.loadConvertedImage(ivImage6.getContext(), ivImage6, UrlResolver.toImageUrl(resourceBeanList.get(5).getUrl()));
            ImageLoader.loadConvertedImage(ivImage7.getContext(), ivImage7, UrlResolver.toImageUrl(resourceBeanList.get(6).getUrl()));
            ImageLoader.loadConvertedImage(ivImage8.getContext(), ivImage8, UrlResolver.toImageUrl(resourceBeanList.get(7).getUrl()));
            ImageLoader.loadConvertedImage(ivImage9.getContext(), ivImage9, UrlResolver.toImageUrl(resourceBeanList.get(8).getUrl()));
            ArrayList<String> urlList = collectUrls(resourceBeanList);
            ViewClickUtils.setThrottledClick(ivImage1, view -> previewLayout9Image1(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage2, view -> previewLayout9Image2(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage3, view -> previewLayout9Image3(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage4, view -> previewLayout9Image4(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage5, view -> previewLayout9Image5(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage6, view -> previewLayout9Image6(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage7, view -> previewLayout9Image7(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage8, view -> previewLayout9Image8(urlList, view));
            ViewClickUtils.setThrottledClick(ivImage9, view -> previewLayout9Image9(urlList, view));
        }

        private void previewLayout9Image1(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage1.getContext(), ivImage1, urlList, 0);
        }

        private void previewLayout9Image2(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage2.getContext(), ivImage2, urlList, 1);
        }

        private void previewLayout9Image3(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage3.getContext(), ivImage3, urlList, 2);
        }

        private void previewLayout9Image4(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage4.getContext(), ivImage4, urlList, 3);
        }

        private void previewLayout9Image5(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage5.getContext(), ivImage5, urlList, 4);
        }

        private void previewLayout9Image6(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage6.getContext(), ivImage6, urlList, 5);
        }

        private void previewLayout9Image7(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage7.getContext(), ivImage7, urlList, 6);
        }

        private void previewLayout9Image8(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage8.getContext(), ivImage8, urlList, 7);
        }

        /**
         * Index 8, the last of nine. Start indexes are zero-based throughout, so they match
         * positions in the url list.
         */
        private void previewLayout9Image9(ArrayList urlList, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrls(ivImage9.getContext(), ivImage9, urlList, 8);
        }
    }
}
