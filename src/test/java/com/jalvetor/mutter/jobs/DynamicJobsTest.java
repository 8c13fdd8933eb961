/*
 * Covers posts end to end: publishing through the app's presenter, the publish screen or the API,
 * then reading posts back through the API, the Kotlin repositories, view models and screens. A new
 * user is made current by calling signIn again, and saveToken with setUser brings back an earlier
 * user who must act again. Repository flows are read synchronously through first(), which blocks
 * until the first emitted list. Screens are driven with tap(), which insists the view could really
 * be touched.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.DynamicApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.dynamic.publish.contract.PublishView;
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper;
import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;
import com.jalvetor.mutter.dynamic.publish.presenter.PublishPresenter;
import com.jalvetor.mutter.dynamic.publish.presenter.TopicRepository;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity;
import com.jalvetor.mutter.ui.dynamic.activity.SearchTopicActivity;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel;
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.user.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Job 21: dynamics — publishing a post, the square feed, comments, replies and likes. */
public class DynamicJobsTest extends JobTest {

    /** Publishes through the app's PublishPresenter; the text the view was told ("published" or the error). */
    private static String publish(String text, String topicId, List<String> images) throws InterruptedException {
        // Each callback writes its own text, so the returned value tells which of the three the
        // presenter called.
        AtomicReference<String> told = new AtomicReference<>();
        PublishView view = new PublishView() {
            @Override
            public void showError(String message) {
                told.set(message);
            }

            @Override
            public void onPublished() {
                told.set("published");
            }

            @Override
            public void onLoginRequired() {
                told.set("login");
            }
        };
        PublishDynamicBean bean = new PublishDynamicBean();
        bean.setContent(text);
        bean.setTopicId(topicId);
        bean.setImgPaths(images);
        new PublishPresenter(view).publish(bean);
        // waitFor polls until one of the callbacks has written the reference.
        return waitFor(told::get, "the publish result");
    }

    /**
     * Reads the current user's content list and takes its first entry, which the tests treat as
     * the newest post; an empty list makes get(0) throw.
     */
    private static DynamicInfoBean newestOwn() throws InterruptedException {
        UserDynamicBean own = call(o -> RequestApi.getUserContentList(0, LoginManager.getInstance().getUid(), o));
        return own.getContentList().get(0);
    }

    /**
     * Runs the flow's first() inside runBlocking, so the test thread waits until the flow emits
     * once and then gets that value.
     */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    private static List<DynamicCommentBean> comments(int postId, int authorUid) throws InterruptedException {
        DynamicCommentInfo info = call(o -> DynamicApi.getCommentList(postId, authorUid, 1, o));
        return info.getData();
    }

    @Test
    public void publishedPostIsInTheSquareAndGathersCommentsAndLikes() throws Exception {
        User author = signIn();
        String authorToken = LoginManager.getInstance().getToken();
        File picture = File.createTempFile("pic", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Topic "1" is chosen here; the stored post carries that topic's name, which is read back
        // below.
        assertEquals("published", publish("第一条动态", "1", List.of(picture.getPath())));
        DynamicInfoBean post = newestOwn();
        assertEquals("第一条动态", post.getContent().getContent());
        assertEquals("今日心情", post.getContent().getTopicName());
        // The picture's URL begins with the server's base URL, so the file was uploaded to that
        // server.
        assertTrue(post.getResourceList().get(0).getUrl().startsWith(server.baseUrl()));
        int postId = post.getContent().getId();

        // A second signIn makes a different user the reader; the author's token was kept so the
        // test can switch back later.
        User reader = signIn();
        // true with no earlier list asks for a fresh feed; the two lambdas do nothing with what
        // they are handed.
        List<DynamicInfoBean> square = first(new DynamicRepositoryProvider().queryRecommend(true, null, n -> Unit.INSTANCE, () -> Unit.INSTANCE));
        assertEquals(postId, square.get(0).getContent().getId());
        call(o -> DynamicApi.addComment(postId, author.uid, "写得好", null, o));
        call(o -> DynamicApi.addLike(postId, author.uid, 10, o));

        DynamicInfoBean seen = call(o -> DynamicApi.getSquareContentDetail(postId, o));
        // One like and one comment from the reader are counted, and isLiked is read for the
        // reader, who is signed in.
        assertEquals(1, seen.getContent().getLikeCount());
        assertEquals(1, seen.getContent().getCommentCount());
        assertTrue(seen.isLiked());
        DynamicCommentBean comment = comments(postId, author.uid).get(0);
        assertEquals("写得好", comment.getCommentContent());
        assertEquals(reader.userName, comment.getNickName());

        // the author is told of the comment and the like
        LoginManager.getInstance().saveToken(authorToken);
        LoginManager.getInstance().setUser(author);
        DynamicNewsNumBean news = call(DynamicApi::getUnreadMessageCount);
        assertEquals(2, news.getUnread());
    }

    /** A tap where a finger can reach: the view is shown and has a size. */
    private static void tap(View v) {
        // Fails the test if the view is hidden or has no size, so a tap on a view a finger could
        // not reach is caught. idle() then runs what the click queued.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        idle();
    }

    @Test
    public void publishScreenPostsTheTypedTextWithThePickedPicture() throws Exception {
        signIn();
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // Permissions are granted before the add tile is tapped, so no permission prompt is left
        // to answer.
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView pictures = screen.findViewById(R.id.rv_img);
        // The add tile is the picture list's first row, and the test waits for it until the list
        // has laid it out.
        tap(waitFor(() -> pictures.getChildAt(0), "the add tile").findViewById(R.id.height_item_root));
        File picked = new File(screen.getCacheDir(), "post.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Robolectric does not run the picker, so its request is answered here with RESULT_OK and
        // the written file's Uri, as a gallery would reply.
        Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        ((EditText) screen.findViewById(R.id.et_content)).setText("窗外的雨");
        tap(screen.findViewById(R.id.tvPublish));
        // The screen finishing is the sign that the post was sent; the server's copy is then read
        // back.
        waitFor(() -> screen.isFinishing() ? true : null, "the post");
        DynamicInfoBean post = newestOwn();
        assertEquals("窗外的雨", post.getContent().getContent());
        assertEquals(1, post.getResourceList().size());
    }

    @Test
    public void aTopicChosenOnTheTopicPageGoesWithThePost() throws Exception {
        signIn();
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        tap(screen.findViewById(R.id.ly_topic));
        // The topic page is built from the intent the publish screen started, so it gets whatever
        // that screen put in the intent.
        Activity topics = Robolectric.buildActivity(SearchTopicActivity.class, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = topics.findViewById(R.id.ryTopic);
        // The third row is waited for, so the list needs more than two children.
        View row = waitFor(() -> list.getChildCount() > 2 ? list.getChildAt(2) : null, "the topic rows");
        assertEquals("晒晒美食", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        tap(row.findViewById(R.id.lyTopicName));
        assertTrue(topics.isFinishing());
        assertEquals("晒晒美食", ((TextView) screen.findViewById(R.id.tv_topic_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_content)).setText("今天的晚饭");
        tap(screen.findViewById(R.id.tvPublish));
        waitFor(() -> screen.isFinishing() ? true : null, "the post");
        // The chosen topic goes with the stored post, not only onto the screen's label.
        assertEquals("晒晒美食", newestOwn().getContent().getTopicName());
    }

    @Test
    public void anothersPostDetailReportsFromMoreAndClosesByBack() throws Exception {
        signIn();
        assertEquals("published", publish("晚霞", null, null));
        int postId = newestOwn().getContent().getId();
        signIn();
        // The post is opened by its id under the extra "intent_id", by a second user who is not
        // its author.
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, new Intent().putExtra("intent_id", postId)).setup().get();
        RecyclerView post = detail.findViewById(R.id.recycler_view);
        waitFor(() -> post.getChildCount() > 0 ? true : null, "the post");
        tap(detail.findViewById(R.id.ivMore));
        // More opens a dialog, and its report button starts the report page, whose recorded intent
        // is checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_button));
        assertEquals(ReportPerActivity.class.getName(), org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail.findViewById(R.id.ivBack));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void squareRefreshBringsOnlyThePostsNotYetGiven() throws Exception {
        signIn();
        assertEquals("published", publish("早安", null, null));
        // The author's token is kept so the author can post again after the reader's first read.
        String authorToken = LoginManager.getInstance().getToken();
        User reader = signIn();
        String readerToken = LoginManager.getInstance().getToken();
        // The reader's first feed is taken before the second post exists, and it is passed back on
        // refresh as the list already shown.
        List<DynamicInfoBean> first = first(new DynamicRepositoryProvider().queryRecommend(true, null, n -> Unit.INSTANCE, () -> Unit.INSTANCE));
        LoginManager.getInstance().saveToken(authorToken);
        assertEquals("published", publish("午安", null, null));
        LoginManager.getInstance().saveToken(readerToken);
        AtomicReference<Integer> told = new AtomicReference<>();
        // The third lambda receives the number of posts that are new since the given list, and
        // that number is stored for the check.
        List<DynamicInfoBean> refreshed = first(new DynamicRepositoryProvider().queryRecommend(true, first, n -> { told.set(n); return Unit.INSTANCE; }, () -> Unit.INSTANCE));
        // "为你推荐1条内容": the new post in front, the earlier ones once each
        assertEquals(1, (int) told.get());
        assertEquals("午安", refreshed.get(0).getContent().getContent());
        // The distinct ids number the earlier posts plus the new one, so 3 posts shown before give
        // 4. distinct() counts a repeated id only once.
        assertEquals(first.size() + 1, refreshed.stream().map(x -> x.getContent().getId()).distinct().count());
    }

    @Test
    public void replyFollowsItsCommentAndLikesCountOncePerUser() throws Exception {
        User author = signIn();
        assertEquals("published", publish("有人吗", null, null));
        int postId = newestOwn().getContent().getId();
        User reader = signIn();
        call(o -> DynamicApi.addComment(postId, author.uid, "我在", null, o));
        DynamicCommentBean comment = comments(postId, author.uid).get(0);
        // a third user answers the reader
        signIn();
        // The reply is addressed to the reader's comment and the reader's uid, on the author's
        // post.
        call(o -> DynamicApi.addCommentReply(comment.getCommentId(), reader.uid, postId, author.uid, reader.uid, "你好", null, o));
        call(o -> DynamicApi.addLike(comment.getCommentId(), reader.uid, 20, o));
        // The same third user likes the comment twice; the second like adds nothing, so the count
        // stays at 1.
        call(o -> DynamicApi.addLike(comment.getCommentId(), reader.uid, 20, o));

        List<DynamicCommentBean> thread = comments(postId, author.uid);
        // The thread holds the comment and then its reply, two entries in that order.
        assertEquals(2, thread.size());
        assertEquals(1, thread.get(0).getLikeCount());
        assertEquals(10, thread.get(0).getCurrentUserLikeStatus());
        assertEquals(20, thread.get(1).getCommentType());
        assertEquals("你好", thread.get(1).getCommentContent());
        assertEquals(reader.userName, thread.get(1).getReplayNickName());
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndItsCommentsGoWithIt() throws Exception {
        User author = signIn();
        String authorToken = LoginManager.getInstance().getToken();
        assertEquals("published", publish("马上删除", null, null));
        int postId = newestOwn().getContent().getId();
        signIn();
        call(o -> DynamicApi.addComment(postId, author.uid, "留言", null, o));
        // A user who is not the author is refused the delete, and the post can still be read
        // afterwards.
        failure(o -> RequestApi.deleteContent(postId, o));
        JobTest.<DynamicInfoBean>call(o -> DynamicApi.getSquareContentDetail(postId, o));

        LoginManager.getInstance().saveToken(authorToken);
        LoginManager.getInstance().setUser(author);
        // Once the author deletes the post, it and its comments are gone alike: both reads fail
        // and the author's list is empty.
        call(o -> RequestApi.deleteContent(postId, o));
        JobTest.<DynamicInfoBean>failure(o -> DynamicApi.getSquareContentDetail(postId, o));
        JobTest.<DynamicCommentInfo>failure(o -> DynamicApi.getCommentList(postId, author.uid, 1, o));
        assertTrue(JobTest.<UserDynamicBean>call(o -> RequestApi.getUserContentList(0, LoginManager.getInstance().getUid(), o)).getContentList().isEmpty());
    }

    @Test
    public void topicTimelineLoadsOlderPostsAfterTheShownOnes() throws Exception {
        signIn();
        // 21 posts in topic "3" are published oldest first, one more than the 20 that the first
        // page holds.
        for (int i = 1; i <= 21; i++) {
            String text = "组队" + i;
            call(o -> DynamicApi.publishContent(text, null, "", "", "3", null, o));
        }
        TopicRepository topic = new TopicRepository();
        // The first page (true, no earlier list) holds 20 posts, newest first. Loading more with
        // that page gives all 21, with the oldest, "组队1", last.
        List<DynamicInfoBean> page = first(topic.queryDynamic(3, true, null, e -> Unit.INSTANCE, () -> Unit.INSTANCE, t -> Unit.INSTANCE));
        assertEquals(20, page.size());
        assertEquals("组队21", page.get(0).getContent().getContent());
        List<DynamicInfoBean> all = first(topic.queryDynamic(3, false, page, e -> Unit.INSTANCE, () -> Unit.INSTANCE, t -> Unit.INSTANCE));
        assertEquals(21, all.size());
        assertEquals("组队1", all.get(20).getContent().getContent());
    }

    @Test
    public void aUsersPageListsThatUsersPosts() throws Exception {
        User author = signIn();
        assertEquals("published", publish("作者的动态", null, null));
        signIn();
        UserDynamicBean page = call(o -> RequestApi.getUserContentList(0, author.uid, o));
        assertEquals("作者的动态", page.getContentList().get(0).getContent().getContent());
    }

    @Test
    public void emptyPostsAndUnknownTopicsAreRefused() throws Exception {
        signIn();
        // An empty text and an unknown topic "999" are both refused, and the empty own list shows
        // that neither was stored.
        assertFalse("published".equals(publish("", null, null)));
        assertFalse("published".equals(publish("话题不存在", "999", null)));
        UserDynamicBean own = call(o -> RequestApi.getUserContentList(0, LoginManager.getInstance().getUid(), o));
        assertTrue(own.getContentList().isEmpty());
    }

    /** A comment event about a post of a topic's timeline finds that post's row. */
    @Test
    public void aCommentEventFindsItsPostInTheTopicTimeline() throws Exception {
        signIn();
        call(o -> DynamicApi.publishContent("第一条", null, "", "", "3", null, o));
        call(o -> DynamicApi.publishContent("第二条", null, "", "", "3", null, o));
        TopicViewModel model = new TopicViewModel();
        // An observer that does nothing keeps the list observed, as a shown page would.
        model.getDynamicList().observeForever(list -> { });
        model.postPageResult(true, java.util.Collections.emptyList(), 3, 1);
        List<DynamicInfoBean> shown = waitFor(() -> model.getDynamicList().getValue(), "the topic's posts");
        RoomMessageHelper event = new RoomMessageHelper();
        // The event names the second shown post, and the expected 1 below is that post's index in
        // the list, reported through the error code.
        event.setCardId(shown.get(1).getContent().getId());
        model.handleCommentEvent(event);
        assertEquals(1, (int) waitFor(model.getErrorCode()::getValue, "the post found"));
    }

    /** Home, recreated as after a rotation while the square shows a topic's page, comes back with one square. */
    @Test
    public void homeRecreatedOnASquareTopicPageComesBackWithOneSquare() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<com.jalvetor.mutter.ui.home.activity.HomeActivity> home =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.HomeActivity.class).setup();
        // The square tab is opened, and then its pager is moved to the third page, which exists
        // only once more than two tabs are loaded.
        home.get().findViewById(R.id.square).performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = squareTab(home.get()).requireView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() > 2 ? true : null, "the square's tabs");
        pager.setCurrentItem(2);
        idle();
        // recreate() destroys and rebuilds the activity as a configuration change does, restoring
        // its fragments. Exactly one SquareFragment must be there afterwards.
        home.recreate();
        idle();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment).count());
    }

    /**
     * Returns the first SquareFragment that the activity's fragment manager holds, or null when
     * there is none.
     */
    private static com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment squareTab(Activity home) {
        return (com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment) ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment).findFirst().orElse(null);
    }

    /** A topic's page, recreated as after a rotation, keeps the topic in both of its lists (hot 2, then 1). */
    @Test
    public void topicPageRecreatedKeepsItsTopic() throws Exception {
        signIn();
        // Topic id 3 travels in the intent's "intent_id" extra, and every restored list must still
        // have it after recreate.
        org.robolectric.android.controller.ActivityController<com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity> page = Robolectric.buildActivity(
                com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity.class, new Intent().putExtra("intent_id", 3)).setup();
        page.recreate();
        idle();
        List<String> lists = new java.util.ArrayList<>();
        // Fragments are read in the fragment manager's order, and each TopicDynamicFragment adds
        // "topicId:dataType". The expected list is therefore topic 3 with data type 2, then data
        // type 1.
        for (androidx.fragment.app.Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalvetor.mutter.ui.dynamic.fragment.TopicDynamicFragment) {
                lists.add(((com.jalvetor.mutter.ui.dynamic.fragment.TopicDynamicFragment) f).getTopicId() + ":" + ((com.jalvetor.mutter.ui.dynamic.fragment.TopicDynamicFragment) f).getDataType());
            }
        }
        assertEquals(List.of("3:2", "3:1"), lists);
    }

    /** A comment event about a post of the square's recommended feed finds that post's row. */
    @Test
    public void aCommentEventFindsItsPostInTheRecommendedFeed() throws Exception {
        signIn();
        // Both posts are published with an empty topic id, unlike the topic timeline's "3".
        call(o -> DynamicApi.publishContent("第一条", null, "", "", "", null, o));
        call(o -> DynamicApi.publishContent("第二条", null, "", "", "", null, o));
        // A new SavedStateHandle gives the view model no saved state, as on a first start.
        SquareRecommendViewModel model = new SquareRecommendViewModel(new DynamicRepositoryProvider(), new androidx.lifecycle.SavedStateHandle());
        model.getItems().observeForever(list -> { });
        model.setResult(true, null);
        List<DynamicInfoBean> shown = waitFor(() -> model.getItems().getValue(), "the square's posts");
        RoomMessageHelper event = new RoomMessageHelper();
        // As in the topic test, the event names the second shown post, and the expected 1 is its
        // index, read back through the error LiveData.
        event.setCardId(shown.get(1).getContent().getId());
        model.handleCommentEvent(event);
        assertEquals(1, (int) waitFor(model.getError()::getValue, "the post found"));
    }
}
