/*
 * View and presenter types for the circle screen that add nothing beyond BaseView and
 * BasePresenter.
 */
package unnamed;

public interface CircleContract {
    interface CircleView extends BaseView {
    }

    interface CirclePresenter extends BasePresenter {
    }
}
