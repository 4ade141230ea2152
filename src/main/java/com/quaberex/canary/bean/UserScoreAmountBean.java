/*
 * Holds score and percent as public strings, so nothing parses them as numbers.
 */
package com.quaberex.canary.bean;

public class UserScoreAmountBean {
    /*{"score":"4.8","mark":"OK","percent":"96"}*/

    public String score;
    public String percent;
}
