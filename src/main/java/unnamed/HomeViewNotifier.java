package unnamed;

import java.util.List;

/**
 * Every method is an empty static hook, so calling any of them leaves the passed view untouched.
 */
@SuppressWarnings({"unused","UnusedParameters"})
public abstract class HomeViewNotifier {

    public static void notifyStatus(HomepageContract.HomeDataView dataListener, int status, String errorMessage){
    }

    public static void notifyList(HomepageContract.HomeDataView dataListener, List dataList){
    }

    public static void notifyEmpty(HomepageContract.HomeDataView dataListener){

    }

    public static void notifyError(HomepageContract.HomeDataView dataListener, String errorMessage){

    }


}
