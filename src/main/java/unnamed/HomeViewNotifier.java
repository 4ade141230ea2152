package unnamed;

import java.util.List;

/**
 * Holds four static methods, each taking a HomepageContract.HomeDataView plus a status code with
 * message, a raw data list, nothing, or an error message.
 */
@SuppressWarnings({"unused","UnusedParameters"})
public abstract class HomeViewNotifier {

    public static void notifyStatus(HomepageContract.HomeDataView view, int status, String errorMessage){
    }

    public static void notifyList(HomepageContract.HomeDataView view, List dataList){
    }

    public static void notifyEmpty(HomepageContract.HomeDataView view){

    }

    public static void notifyError(HomepageContract.HomeDataView view, String errorMessage){

    }


}
