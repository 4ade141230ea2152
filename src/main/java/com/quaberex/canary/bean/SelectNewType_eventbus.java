package com.quaberex.canary.bean;

/**
 * Declares no fields or methods, so an instance carries only its type.
 */
public class SelectNewType_eventbus {
}
