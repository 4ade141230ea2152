/*
 * Declares an empty class with no fields or methods.
 */
package com.quaberex.canary.bean;

public class RegisterMessage_first {
}
