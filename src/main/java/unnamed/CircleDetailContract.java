/*
 * Three circle-detail requests: the post's details, a page of its comments, and posting a comment.
 * Each has its own success and failure callback. Successes carry a CircleListBean and failures
 * carry a message. The presenter's parameters mirror CircleApi's, so an id of -1 means the same
 * thing here.
 */
package unnamed;

import com.quaberex.canary.bean.CircleListBean;

public interface CircleDetailContract {
    /**
     * onRequestStart and onRefreshFinished are the start and stop hooks of every request.
     */
    interface CircleDetailView extends BaseView {
        void onCircleDetailsLoaded(CircleListBean circleDetail);

        void onCircleDetailsFailed(String msg);

        void onCommentsLoaded(CircleListBean circlesListBean);

        void onCommentsFailed(String msg);

        void onCommentPosted(CircleListBean comment);

        void onCommentFailed(String msg);

        void onRequestStart();

        void onRefreshFinished();
    }

    interface CircleDetailPresenter extends BasePresenter {
        void requestCircleDetails(long circleId, String nickName);

        void requestComments(long circleId, int size, int page, String nickName);

        /**
         * commentId picks what the comment replies to; pass -1 to comment on the post itself.
         */
        void sendComment(long circleId, long commentId, String nickName, String content);
    }
}
