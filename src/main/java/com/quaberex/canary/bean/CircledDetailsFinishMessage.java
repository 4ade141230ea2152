/*
 * Has no fields or methods; an instance means nothing beyond its class.
 */
package com.quaberex.canary.bean;

public class CircledDetailsFinishMessage {
}
