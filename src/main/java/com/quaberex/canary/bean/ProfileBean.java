/*
 * A read-only row of an int id and three strings. parent and child are stored as given, and
 * nothing here links rows together.
 */
package com.quaberex.canary.bean;

/**
 * A withdrawal prompt, stored in the local profile table.
 */
public class ProfileBean {
    private int id;
    private String parent;
    private String child;
    private String content;

    public int getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getChild() {
        return child;
    }

    public String getContent() {
        return content;
    }
}
