/*
 * Sits between the coupon view and a CouponRequestImpl that it builds itself, passing itself in as
 * that request's listener. Load calls go straight to the request, and the request's start and stop
 * callbacks toggle the view's loading indicator. Each result is checked for null and for a zero
 * code before its data list reaches the view; every other outcome becomes an error message on the
 * matching view method.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UsableCouponDateBean;
import com.quaberex.canary.common.LogUtil_;

import fullydar2018.quaberex.com.R;

import java.util.List;

public class CouponPresenterImpl implements CouponContracts.CouponPresenter
        , CouponContracts.CouponResultListener
{

    private CouponContracts.CouponRequest request;
    private CouponContracts.CouponView view;
    private final Context context;

    public CouponPresenterImpl(CouponContracts.CouponView view, Context context) {
        this.context = context;
        this.view = view;
        // The request holds this presenter as its listener, so its results come back through the
        // result and error methods below.
        this.request = new CouponRequestImpl(this,context);
    }

    @Override
    public void dispose() {
        // Forwards disposal to the request, which disposes the subscriptions it shares across both
        // fetches.
        this.request.dispose();
    }

    /**
     * 查询优惠
     */
    @Override
    public void loadCoupons(int mt4id) {
              request.fetchCoupons(mt4id);

    }

    /**
     * 查询可用优惠
     */
    @Override
    public void loadUsableCoupons(int mt4id) {
            request.fetchUsableCoupons(mt4id);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    /**
     * 显示查询优惠
     */
    @Override
    public void onCouponResult(HttpResult<List<CouponDateBean>> result) {
        // A null body shows the generic null-result string instead of reaching getCode.
        if(result==null){
            view.showError(context.getString(R.string.error_jsoncode_result_null));
            return;
        }
        int code = result.getCode();
        LogUtils.d("服务器返回的数据字段  code   "+code);
        LogUtil_.i("CouponPresenterImpl","result.toString()  : "+result.toString());
        // Only code 0 counts as success; any other code, e.g. 1, shows the message
        // ApiErrorMessages derives from the result.
        if(code==0){
            view.showCoupons(result.getDataObject());
        }else{
            view.showError(ApiErrorMessages.getMessage(result));
        }
    }

    @Override
    public void onCouponError(String message) {
        view.showError(message);

    }
    /**
     * 显示可用优惠
     */

    @Override
    public void onUsableCouponResult(HttpResult<List<UsableCouponDateBean>> result) {
        // Same null guard as the coupon path, but routed to the usable-coupon error method.
        if(result==null){
            view.showUsableError(context.getString(R.string.error_jsoncode_result_null));
            return;
        }
        int code = result.getCode();
        LogUtils.d("服务器返回的数据字段  code   "+code);
        LogUtil_.i("CouponPresenterImpl","result.toString()  : "+result.toString());
        if(code==0){
            view.showUsableCoupons(result.getDataObject());
        }else{
            view.showUsableError(ApiErrorMessages.getMessage(result));
        }
    }

    @Override
    public void onUsableCouponError(String message) {
        view.showUsableError(message);
    }
}
