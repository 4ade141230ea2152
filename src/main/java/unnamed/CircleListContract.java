/*
 * Two list requests for the circle screen, the paged feed and the advertising list. Each has a
 * success callback carrying a List of CircleListBean and a failure callback carrying the error
 * text.
 */
package unnamed;

import com.quaberex.canary.bean.CircleListBean;

import java.util.List;

public interface CircleListContract {
    /**
     * onRequestStart and onRefreshComplete are the start and stop hooks of every request.
     */
    interface CircleListView extends BaseView {
        void onCircleListSuccess(List<CircleListBean> data);

        void onCircleListFailed(String errorMessage);

        void onAdvertisingSuccess(List<CircleListBean> data);

        void onAdvertisingFailed(String errorMessage);

        void onRequestStart();

        void onRefreshComplete();
    }

    interface CircleListPresenter extends BasePresenter {
        /**
         * size and page are passed straight through to CircleApi.getCircleList.
         */
        void requestCircleList(int size, int page, String nickName);

        void requestAdvertisingList(String nickName);
    }
}
