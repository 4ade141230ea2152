package unnamed;

import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

/**
 * Groups the interfaces of the GenDan screen: GenDanCoordinator implements GenDanView and
 * GenDanActionListener, GenDanPresenterImpl implements GenDanPresenter and reports back through
 * GenDanView, and GenDanListView is the display the coordinator drives.
 */
public interface GenDanContract {
    public interface GenDanView extends LifecycleListener {
        void showGenDanList(HttpResult<List<GenDanBean>> result);

        void showError(String message);
    }

    public interface GenDanPresenter extends BaseModel {
        void loadGenDan();
    }

    public interface GenDanActionListener extends BasePresenter {
        void onRefresh();
    }

    public interface GenDanListView extends BaseView {
        void showError(String message);

        void showGenDanList(List<GenDanBean> list);
    }
}
