/*
 * Maps each kind to the integer the server sends. getValue returns it for comparison with a parsed
 * type, e.g. TYPE_GROUP2 gives 3.
 */
package com.evrotia.gamecenter.bean;

/**
 * Kinds of classify entry the server sends ("type"): a banner takes a full row, the two group kinds
 * are shown three to a row in their own module.
 */
public enum ClassifyType {
    TYPE_BANNER(1), TYPE_GROUP1(2), TYPE_GROUP2(3);

    private final int value;

    ClassifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
