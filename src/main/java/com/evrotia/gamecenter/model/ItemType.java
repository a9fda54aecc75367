/*
 * Maps each server content type to its fixed code, 1 to 8. getValue and getCode both return that
 * same code. Nothing here looks a constant up by its code.
 */
package com.evrotia.gamecenter.model;

/**
 * Content types the server sends ("contenttype", privilege "type").
 */
public enum ItemType {
    TYPE_GAME(1), TYPE_TOPIC(2), TYPE_OPEN_SERVICE_GAME(3), TYPE_EVALUATION_GAME(4),
    TYPE_PRIVILEGE(5), TYPE_ACTIVITY(6), TYPE_EXCHANGE_GOODS(7), TYPE_GAME_PERIPHERY(8);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
