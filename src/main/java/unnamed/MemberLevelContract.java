/*
 * Ties the member level screen to its presenter: four requests, each answered by one show method,
 * with every failure going to showLevelError.
 */
package unnamed;

import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;

import java.util.List;

public interface MemberLevelContract {
    interface LevelPresenter extends BasePresenter {
        void loadUserLevel(int mt4id);

        void loadPrerogative(int mt4id);

        void loadLevelList();

        void receive(int mt4id, int id);
    }

    /**
     * Not a BaseView, so it has no loading callbacks.
     */
    interface LevelView {
        void showUserLevel(UserLeveBean level);

        void showPrerogative(UserPrerogativeBean prerogative);

        void showLevelList(List<LevelCenterBean> levels);

        void showReceiveSuccess();

        void showLevelError(String msg);
    }
}
