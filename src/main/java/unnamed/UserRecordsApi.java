/*
 * Retrofit GET endpoints for one account's records, keyed by mt4id: fund details, and paged
 * payment, trade and withdrawal records within a date range.
 */
package unnamed;

import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.PaymentDateBean;
import com.quaberex.canary.bean.WithdrawalDataBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface UserRecordsApi {

    /**
     * fetchUserFundSummary further down sends exactly the same request, with the same path and the
     * same mt4id parameter.
     */
    @GET("user/extened")
    Observable<Response<HttpResult<FundDataBean>>> fetchUserFund(@Query("mt4id") int mt4id);

    /**
     * page and size are ints, so both are always in the query; a null startDate or endDate is left
     * out of the URL.
     */
    @GET("payment/recordsNew")
    Observable<Response<HttpResult<PaymentDateBean>>> fetchPaymentRecords(@Query("mt4id") int mt4id,
                                                                    @Query("startDate") String startDate,
                                                                    @Query("endDate") String endDate,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * Unlike the payment and withdrawal calls, this one also takes a server and returns a plain
     * list instead of a wrapper bean, so the response type carries no paging details.
     */
    @GET("trading/recordsNew")
    Observable<Response<HttpResult<List<ChiCangDateBean>>>> fetchTradeRecords(@Query("mt4id") int mt4id,
                                                                        @Query("server") String server,
                                                                        @Query("startDate") String startDate,
                                                                        @Query("endDate") String endDate,
                                                                        @Query("page") int page,
                                                                        @Query("size") int size);

    @GET("user/extened")
    Observable<Response<HttpResult<FundDataBean>>> fetchUserFundSummary(@Query("mt4id") int mt4id);

    /**
     * Takes the same parameters as fetchPaymentRecords and returns a WithdrawalDataBean.
     */
    @GET("withdraw/recordsNew")
    Observable<Response<HttpResult<WithdrawalDataBean>>> fetchWithdrawRecords(@Query("mt4id") int mt4id,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate,
                                                                         @Query("page") int page,
                                                                         @Query("size") int size);
}
