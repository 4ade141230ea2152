/*
 * Holds a name, a long id and an int type as public fields.
 */
package com.quaberex.canary.bean;

public class UserExchangeResultBean {

    /**
     * name : wITHifuDE0RPaE7CiF5UcQ==
     * id : 315
     * type : 1
     */

    public String name;
    public long id;
    public int type;

}
