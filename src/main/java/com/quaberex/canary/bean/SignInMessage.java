package com.quaberex.canary.bean;

/**
 * Declares no fields, so neither the request sample nor the reply sample is mapped.
 */
public class SignInMessage {

    /**
     * FullName : string
     * Password : string
     * Phone :
     * SMSCaptcha :
     *
     * {"mark":"OK","userId":100786}
     */

    /**
     * mark : OK
     * userId : 100786
     */

}
