/*
 * MVP contract for the task centre. loadTaskList answers through showTaskList or showLoadError,
 * and loadTaskListOfType answers through showTypedTaskList or showTypedLoadError. onLoadStart and
 * onLoadEnd bracket either request.
 */
package unnamed;

import com.quaberex.canary.bean.TaskCenterBean;

import java.util.List;

/**
 * 任务中心M、V、P约定类
 */
public interface TaskCenterContract {

    interface TaskCenterView extends BaseView {

        void showTaskList(List<TaskCenterBean> taskList);

        void showLoadError(String message);

        void showTypedTaskList(List<TaskCenterBean> taskList);

        void showTypedLoadError(String message);// 获取对应类型任务失败

        void onLoadStart();

        void onLoadEnd();
    }

    interface TaskCenterPresenter extends BasePresenter {

        void loadTaskList(long userId);

        void loadTaskListOfType(long userId, String type);
    }
}
