/*
 * Static helpers that apply loaded data to a DataView. applyLoading ends the loading state only
 * when the view also implements TaskCenterContract.TaskCenterView. For any other DataView it has
 * no effect, and the remaining helpers leave the view unchanged.
 */
package unnamed;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.UserProcess;

import java.util.List;

/**
 * Abstract and with only static members, so it is used without ever creating an instance.
 */
public abstract class DataViewHelper {

    public static void applyLoading(final DataContract.DataView view) {
        // instanceof is false for null, so a null view is simply skipped.
        if (view instanceof TaskCenterContract.TaskCenterView) {
            ((TaskCenterContract.TaskCenterView) view).onLoadEnd();
        }
    }

    public static void applyNotice(DataContract.DataView view, final String notice) {

    }

    public static void applyBanners(final DataContract.DataView view, final List banners) {

    }

    public static void applyFundData(DataContract.DataView view, final FundDataBean fundData) {

    }

    public static void applyProfiles(DataContract.DataView view, final List profiles) {


    }

    public static void applyPushData(DataContract.DataView view, final List pageData) {

    }

    public static void applyTip(DataContract.DataView view, final String tip) {

    }


    public static void applyUserProcess(DataContract.DataView view, final UserProcess userProcess) {

    }

    public static void applyClear(DataContract.DataView view) {

    }

    public static void applyEmpty(DataContract.DataView view) {

    }


    public static void applyAccountInfo(DataContract.DataView view, final AccountInfoBean accountInfo, boolean isOpenCustomer) {

    }

    public static void applyAllocationUser(DataContract.DataView view, final CustomAllocationUserBean allocationUser, boolean isOpenCustomer) {

    }
}
