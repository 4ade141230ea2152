/*
 * Declares the Retrofit GET that fetches a ChiCangDateBean list for one mt4id.
 */
package unnamed;

import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TicketApi {
    @GET("profit/findTicket")
    Observable<Response<HttpResult<List<ChiCangDateBean>>>> findTickets(@Query("mt4id") int mt4id);
}
