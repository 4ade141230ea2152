// Stand-in for the carrier phone-number sign-in SDK's init result: the stand-in's init always succeeds, and callers only keep the object.
package com.alicom.phonenumberauthsdk.gatewayauth.model;

public class InitResult {
}
