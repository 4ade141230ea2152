/*
 * Connects a Mt4GroupView to a Mt4GroupModelImpl that it creates with itself as the callback.
 * getMt4Group starts the request, onStart and onStop toggle loading, and the result or error
 * message goes to the view.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

public class Mt4GroupPresenterImpl implements Mt4GroupContract.Mt4GroupModelCallback, Mt4GroupContract.Mt4GroupPresenter {

    private Mt4GroupContract.Mt4GroupView view;
    private Mt4GroupContract.Mt4GroupModel model;

    public Mt4GroupPresenterImpl(Mt4GroupContract.Mt4GroupView view, Context context) {
        this.view = view;
        this.model = new Mt4GroupModelImpl(this,context);
    }

    @Override
    public void destroy() {
        model.dispose();
    }

    @Override
    public void getMt4Group(int mt4Id) {
        model.fetchGroup(mt4Id);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void onGroupResult(HttpResult<Boolean> result) {
        // The Boolean payload is auto-unboxed into showGroupResult's boolean parameter, so a null
        // payload throws NullPointerException here.
        view.showGroupResult(result.getDataObject());
    }

    @Override
    public void onGroupError(String message) {
        view.showGroupError(message);
    }
}
