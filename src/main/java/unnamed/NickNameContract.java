/*
 * Contract for reading and changing the nickname. Each operation has its own result and error
 * method on both callback and view, so a failed read and a failed update stay apart.
 * NickNamePresenterImpl implements the callback and maps each method to its view counterpart.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.NickNameBean;

public interface NickNameContract {
    interface NickNameView extends BaseView{
        void showNickName(HttpResult<NickNameBean> result);
        void showUpdateResult(HttpResult<String> result);
        void showNickNameError(String failure);
        void showUpdateError(String failure);
    }

    interface NickNamePresenter extends BasePresenter{
        void requestNickName(String token);
        void requestUpdateNickName(String token,String nickName);
    }

    interface NickNameModel extends BaseModel{
        void requestNickName(String token);
        void requestUpdateNickName(String token,String nickName);
    }

    interface NickNameCallback extends LifecycleListener{
        void onNickName(HttpResult<NickNameBean> result);
        void onUpdateResult(HttpResult<String> result);
        void onUpdateError(String failure);
        void onNickNameError(String failure);
    }
}
