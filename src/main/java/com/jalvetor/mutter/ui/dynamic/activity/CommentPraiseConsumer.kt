/*
 * Handles a praise tap on a comment row. It picks the ids of either the reply or the comment and
 * sends the praise through the holder's outer view model. It then updates the row at once: the
 * icon is swapped for a playing Lottie animation, the icon's click listener is removed, and the
 * stored like count and status change without waiting for the server.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.personalcenter.fragment.ToastHelper
import io.reactivex.functions.Consumer

private class CommentPraiseConsumer(
    private val itemView: View,
    private val holder: DynamicDetailActivityKt.CommentHolder,
    private val comment: DynamicCommentBean,
) : Consumer<View?> {

    override fun accept(view: View?) {
        val replyId: Int
        val userId: Int
        val likeType: Int

        // commentType 20 marks a reply, which uses its reply id, its reply author and like type
        // 30; other comments use their own id, author and like type 20.
        if (20 == comment.commentType) {
            replyId = comment.commentReplyId
            userId = comment.commentReplyUserId
            likeType = 30
        } else {
            replyId = comment.commentId
            userId = comment.commentUserId
            likeType = 20
        }

        val loginManager = LoginManager.getInstance()
        // When the current user owns the target, a toast is shown, and the praise is still sent.
        if (loginManager.uid == userId) {
            ToastHelper.showCustomToast()
        }
        holder.outer.viewModel.praise(replyId, userId, likeType)

        val ivPraise: ImageView = itemView.findViewById(R.id.ivPraise)
        ivPraise.setVisibility(View.INVISIBLE)
        val lottiePraise: LottieAnimationView = itemView.findViewById(R.id.lottiePraise)
        lottiePraise.setVisibility(View.VISIBLE)
        lottiePraise.playAnimation()
        // Removing the listener stops this icon from sending a second praise for the row.
        ivPraise.setOnClickListener(null)
        val likeCount = comment.likeCount + 1
        comment.likeCount = likeCount
        comment.currentUserLikeStatus = 10

        val tvPraiseCount: TextView = itemView.findViewById(R.id.tvPraiseCount)
        // Counts above 999 are capped in the text, so 1000 shows as "999+".
        tvPraiseCount.setText(if (likeCount > 999) "999+" else likeCount.toString())
    }
}
