/*
 * Logs a throwable from a network call and maps it to one of the user-facing strings in
 * ApiErrorMessages. The checks run in order and the first match wins; anything unmatched gets the
 * generic "other" message.
 */
package unnamed;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonSyntaxException;
import com.quaberex.canary.common.LogUtil_;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class NetworkErrors {

    public static String fromThrowable(Throwable e) {

        String errorMsg = e.toString();

        LogUtils.d("网络请求异常信息：："+errorMsg);
        LogUtil_.i("网络请求异常信息", "getThrowable: " + errorMsg);

        // Whether the device is online picks the message: an UnknownHostException while connected
        // gives serverError, and the same exception while offline gives httpError.
        if (e instanceof UnknownHostException || e instanceof HttpException) {

            // 网络已连接时视为服务器异常，否则为网络异常
            errorMsg = NetworkUtils.isConnected() ? ApiErrorMessages.serverError : ApiErrorMessages.httpError;
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException) {

            // 当前网络请求不稳定
            errorMsg = ApiErrorMessages.httpConnectError;
        } else if (
                e instanceof NumberFormatException || // 类型转换
                        e instanceof IllegalArgumentException || // 参数异常
                        e instanceof JsonSyntaxException // json解析异常
                ) {

            // 服务器异常
            errorMsg = ApiErrorMessages.serverErrorAlias;
        } else if (e instanceof SSLHandshakeException) {
            // SSLHandshakeException is not a SocketException, so it reaches this branch rather
            // than the connection one.
            errorMsg = ApiErrorMessages.sslError;
        } else {
            // 未知异常
            errorMsg = ApiErrorMessages.otherError;
        }

        return errorMsg;
    }

    /**
     * Both aliases return exactly what fromThrowable returns.
     */
    public static String getMessage(Throwable e) {
        return fromThrowable(e);
    }

    public static String getErrorMessage(Throwable e) {
        return fromThrowable(e);
    }
}
