/*
 * Declares a single Retrofit GET to symbol/getSymbolDefault, with no parameters, returning
 * HttpResult<DefaultSymbolBean>.
 */
package unnamed;

import com.quaberex.canary.bean.DefaultSymbolBean;
import com.quaberex.canary.bean.HttpResult;

import retrofit2.http.GET;
import io.reactivex.Observable;

public interface SymbolApi {

    @GET("symbol/getSymbolDefault")
    Observable<HttpResult<DefaultSymbolBean>> getSymbolDefault();
}
