package com.quaberex.canary.bean;

/**
 * This is bean for posting httpMethod sucess receive message
 */

public class PostingSucessMessage {
}
