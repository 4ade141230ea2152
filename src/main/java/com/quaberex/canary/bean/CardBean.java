/*
 * An immutable filter choice: id and type are set once by the constructor.
 */
package com.quaberex.canary.bean;

/**
 * A points-detail filter choice: id is the index into score_option (-1 = all), type its name.
 */
public class CardBean {
    private int id;
    private String type;

    public CardBean(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns type, so a picker lists each choice by its name.
     */
    public String getPickerViewText() {
        return type;
    }
}
