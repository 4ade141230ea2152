/*
 * Groups the four roles of the coupon screen: a request layer that fetches by mt4id, a result
 * listener it reports back to, a presenter driven by the view, and the view that shows data or
 * errors. Each coupon path has a parallel usable-coupon path with its own result and error
 * callbacks, so the two lists succeed or fail independently.
 */
package unnamed;

import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UsableCouponDateBean;

import java.util.List;

public interface CouponContracts {

    //通信结果回调监听
    interface CouponResultListener extends LifecycleListener{

        /**
         * 优惠返回相关
         */
        void onCouponResult(HttpResult<List<CouponDateBean>> result);
        void onCouponError(String message);

        /**
         * 可用优惠返回相关
         */
        void onUsableCouponResult(HttpResult<List<UsableCouponDateBean>> result);
        void onUsableCouponError(String message);
    }

    /** 请求处理 */
    interface CouponRequest extends BaseModel{
        void fetchCoupons(int mt4id);
        void fetchUsableCoupons(int mt4id);
    }

    /** 逻辑处理 */
    interface CouponPresenter extends BasePresenter{
        void loadCoupons(int mt4id);
        void loadUsableCoupons(int mt4id);
    }

    /** 视图界面处理 */
    interface CouponView extends BaseView{

        /**
         * 优惠数据返回处理
         */
        void showCoupons(List<CouponDateBean> data);
        void showUsableCoupons(List<UsableCouponDateBean> data);
        /**
         * error info
         */
        void showError(String msg);
        void showUsableError(String msg);

    }



}
