/*
 * Turns server business codes and HTTP status codes into localized messages taken from string
 * resources. fromResult maps the code in an HttpResult body: it uses the server's own message for
 * 100 and a generic message for any code it does not list. fromHttpCode does the same for HTTP
 * statuses and handles only 401 and 502 specially. The static strings are resolved once, when the
 * class loads, so AppConstans.context must be set before first use. The getMessage, errorMessage
 * and fromCode methods only forward to these two.
 */
package unnamed;

import android.text.TextUtils;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.common.AppConstans;

import fullydar2018.quaberex.com.R;

public class ApiErrorMessages {
    /**
     * Resolved at class-load time, so a later locale change does not update these fields.
     */
    public static final String httpError = AppConstans.context.getString(R.string.exception_http);//网络异常
    public static final String httpConnectError = AppConstans.context.getString(R.string.Exception_http_connect);//网络连接异常
    public static final String serverError = AppConstans.context.getString(R.string.Exception_server);//服务器异常
    /**
     * This is the same String instance as serverError, so any comparison against serverError also
     * matches it.
     */
    public static final String serverErrorAlias = serverError;//服务器异常(别名)
    public static final String otherError = AppConstans.context.getString(R.string.Exception_other);//未知异常
    public static final String sslError = AppConstans.context.getString(R.string.Exception_SSL);//安全证书异常
    /**
     * ResultObserver compares fromHttpCode's result against this field to decide whether to show
     * the 401 dialog.
     */
    public static final String http401Error = AppConstans.context.getString(R.string.error_httpcode_401);
    /**
     * Used when an HTTP 200 response has no parsed body.
     */
    public static final String nullResultError = AppConstans.context.getString(R.string.error_jsoncode_result_null);

    public static String fromResult(HttpResult<?> response) {

        // This is the fallback for any code the branches below do not match, for example 115 or 0.
        String sysError = AppConstans.context.getString(R.string.error_jsoncode_normal);

        // For code 100 the server supplies the text; a null or empty message falls back to the
        // generic text.
        if (response.getCode() == 100) {
            String customErrorMsg = response.getMessage();
            if (TextUtils.isEmpty(customErrorMsg)) {
                customErrorMsg = AppConstans.context.getString(R.string.error_jsoncode_normal);
            }
            sysError = customErrorMsg;
        } else
            switch (response.getCode()) {
                case 101:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_101);
                    break;
                case 102:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_102);
                    break;
                case 103:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_103);
                    break;
                case 104:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_104);
                    break;
                case 105:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_105);
                    break;
                case 106:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_106);
                    break;
                case 107:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_107);
                    break;
                case 108:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_108);
                    break;
                case 109:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_109);
                    break;
                case 110:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_110);
                    break;
                case 111:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_111);
                    break;
                case 112:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_112);
                    break;
                case 113:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_113);
                    break;
                case 114:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_114);
                    break;
                case 121:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_121);
                    break;
                case 123:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_123);
                    break;
                case 124:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_124);
                    break;
                case 125:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_125);
                    break;
                case 126:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_126);
                    break;
                case 127:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_127);
                    break;
                case 200:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_200);
                    break;
                case 210:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_210);
                    break;
                case 310:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_310);
                    break;
                case 311:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_311);
                    break;
                case 312:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_312);
                    break;
                case 313:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_313);
                    break;
                case 501:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_501);
                    break;
                case 502:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_502);
                    break;
                case 503:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_503);
                    break;
                case 601:
                    sysError = AppConstans.context.getString(R.string.error_jsoncode_601);
                    break;
            }
        return sysError;
    }

    public static String fromHttpCode(int code) {
        // Any status other than 401 and 502 gets the generic text, for example 404 or 500.
        String error = AppConstans.context.getString(R.string.error_jsoncode_normal);
        switch (code) {
            case 401:
                // Returns the shared field itself, so a caller's equals check against http401Error
                // matches.
                error = http401Error;
                break;
            case 502:
                error = AppConstans.context.getString(R.string.error_httpcode_502);
                break;
        }
        return error;
    }

    /**
     * These overloads only forward. The int versions use the HTTP-status mapping, not the
     * body-code one, so getMessage(101) returns the generic text rather than the message for body
     * code 101.
     */
    public static String getMessage(HttpResult<?> response) {
        return fromResult(response);
    }

    public static String errorMessage(HttpResult<?> response) {
        return fromResult(response);
    }

    public static String getMessage(int code) {
        return fromHttpCode(code);
    }

    public static String errorMessage(int code) {
        return fromHttpCode(code);
    }

    public static String fromCode(int code) {
        return fromHttpCode(code);
    }
}
