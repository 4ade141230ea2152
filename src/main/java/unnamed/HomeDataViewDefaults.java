/*
 * Each static method takes the view and returns at once, so a HomeDataView implementation can hand
 * any of these four callbacks here to ignore it.
 */
package unnamed;

import java.util.List;

/**
 * Default bodies of HomepageContract.HomeDataView callbacks for views that have nothing to show
 * for them.
 */
public class HomeDataViewDefaults {
    public static void showErrorCode(HomepageContract.HomeDataView view, int code, String msg) {
    }

    public static void showProfitHistory(HomepageContract.HomeDataView view, List list) {
    }

    public static void hideProfitHistoryLoading(HomepageContract.HomeDataView view) {
    }

    public static void showSignPrompt(HomepageContract.HomeDataView view, String msg) {
    }
}
