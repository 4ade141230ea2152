package unnamed;

import com.quaberex.canary.bean.DefaultSymbolBean;
import com.quaberex.canary.bean.HttpResult;

import retrofit2.http.GET;

/**
 * A single parameterless endpoint for the default symbol.
 */
public interface SymbolApi {

    @GET("symbol/getSymbolDefault")
    aqk<HttpResult<DefaultSymbolBean>> getSymbolDefault();
}
