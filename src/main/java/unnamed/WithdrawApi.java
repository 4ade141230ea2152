/*
 * Retrofit form POST to withdraw/applyNew. It carries the account id, withdrawal type and amount,
 * the receiving account's number, name, bank and bank address, plus a mobile number and an
 * address. It emits the whole Response with an untyped result.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface WithdrawApi {
    @FormUrlEncoded
    @POST("withdraw/applyNew")
    public Observable<Response<HttpResult<Object>>> applyWithdraw(
            @Field("mt4id") int mt4id,
            @Field("type") String type,
            @Field("amount") double amount,
            @Field("accountNumber") String accountNumber,
            @Field("accountName") String accountName,
            @Field("bankName") String bankName,
            @Field("bankAddress") String bankAddress,
            @Field("mobile") String mobile,
            @Field("address") String address
    );
}
