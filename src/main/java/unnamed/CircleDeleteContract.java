/*
 * Deleting one circle post by id: the presenter reports either the success data or a message.
 */
package unnamed;

public interface CircleDeleteContract {
    interface DeleteView extends BaseView {
        void onDeleteSuccess(String data);

        void showMessage(String message);
    }

    interface DeletePresenter extends BasePresenter {
        void deleteCircle(long id);
    }
}
