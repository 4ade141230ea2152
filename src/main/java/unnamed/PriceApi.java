/*
 * Retrofit GET for prices by server and mt4id, returning an Observable of the Response around an
 * HttpResult string.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface PriceApi {

	@GET("price/pricesr")
	Observable<Response<HttpResult<String>>> fetchPrices(@Query("server") String server, @Query("mt4id") int mt4id);

}
