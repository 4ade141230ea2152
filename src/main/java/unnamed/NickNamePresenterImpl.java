/*
 * Presenter for the nickname screen. The view calls its two request methods, which pass straight
 * to a NickNameModelImpl it creates. As that model's callback, it forwards each result, error and
 * loading signal to the matching view method unchanged. onDestroy disposes the model's pending
 * requests.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.NickNameBean;

public class NickNamePresenterImpl implements NickNameContract.NickNamePresenter,NickNameContract.NickNameCallback{
    private String TAG = "NickNamePresenterImpl";
    private NickNameContract.NickNameView view;
    private NickNameContract.NickNameModel model;

    public NickNamePresenterImpl(NickNameContract.NickNameView view, Context context){
        this.view = view;
        // Passing this registers the presenter as the callback, so results come back through the
        // on* methods below.
        model = new NickNameModelImpl(this,context);
    }

    @Override
    public void onDestroy() {
        // Cancels whatever the model's composite still holds; the model takes no further requests
        // usefully after this.
        model.dispose();
    }

    @Override
    public void requestNickName(String token) {
        model.requestNickName(token);
    }

    @Override
    public void requestUpdateNickName(String token, String nickName) {
        model.requestUpdateNickName(token,nickName);
    }

    @Override
    public void onNickName(HttpResult<NickNameBean> result) {
        // Read result goes to showNickName, separate from the update path.
        view.showNickName(result);
    }

    @Override
    public void onUpdateError(String failure) {
        view.showUpdateError(failure);
    }

    @Override
    public void onUpdateResult(HttpResult<String> result) {
        // Update result goes to showUpdateResult, not showNickName.
        view.showUpdateResult(result);
    }

    @Override
    public void onNickNameError(String failure) {
        view.showNickNameError(failure);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }
}
