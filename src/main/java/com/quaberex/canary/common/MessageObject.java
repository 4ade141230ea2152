/*
 * Holds a server reply as a numeric code, a message text and an untyped data object, with
 * constants naming the known codes. The codes are boxed Integer values, so callers compare them
 * with equals: comparing with == tests identity, which only matches for small values that Integer
 * caches and not for codes such as 200 or 501.
 */
package com.quaberex.canary.common;

public class MessageObject {
    /* "code" JSON field */
    public static final Integer OK                                     = 0;

    public static final Integer ERROR_COMMON                           = 100;
    public static final Integer ERROR_LOGIN                            = 101;
    public static final Integer ERROR_SMS_SEND                         = 102;
    public static final Integer ERROR_SMS_VERTIFY                      = 103;
    public static final Integer ERROR_USER_EXISTED                     = 104;

    public static final Integer ERROR_USER_UNKNOWTYPE                  = 105;
    public static final Integer ERROR_USER_NORIGHT                     = 106;
    public static final Integer ERROR_USER_PWERROR                     = 107;
    public static final Integer ERROR_USER_UNKNOWEMAIL                 = 108;
    public static final Integer ERROR_USER_NOTVAILDTOKEN               = 109;
    public static final Integer ERROR_USER_MT4_NOTFOUND                = 110;
    public static final Integer ERROR_ATTR_NOTALLOWEDTYPE              = 111;

    public static final Integer ERROR_WITHDRAW_UNKNOWNTYPE             = 112;
    public static final Integer ERROR_WITHDRAW_UNENOUGHBALANCE         = 113;

    public static final Integer ERROR_PAYMENT_UNKNOWNGATEWAY           = 121;
    public static final Integer ERROR_WITHDRAW_NOTFOUND                = 123;
    public static final Integer ERROR_USER_UNCOMPLATED                 = 124;

    public static final Integer ERROR_INTERFACE_DEPRECATED             = 200;

    public static final Integer ERROR_TRADE_CLOSED                     = 210;
    public static final Integer ERROR_USER_UNKKNOWNSTATUS              = 503;
    public static final Integer ERROR_ROLE_NOTFOUND                    = 501;
    public static final Integer ERROR_USER_NOTFOUND                    = 502;


    /**
     * The OK default never survives, since both constructors assign code; a null passed in stays
     * null, and getCode then returns null.
     */
    private Integer code = OK;
    private String message;
    /**
     * Untyped, so readers cast it to whatever type the reply carries; the two-argument constructor
     * leaves it null.
     */
    private Object dataObject;

    public MessageObject(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public MessageObject(Integer code, String message, Object dataObject) {
        this.code = code;
        this.message = message;
        this.dataObject = dataObject;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }
}
