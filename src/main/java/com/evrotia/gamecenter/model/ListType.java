/*
 * Two plain constants that carry no data or code of their own.
 */
package com.evrotia.gamecenter.model;

/**
 * The list a game circle content is shown in: the contents of the user's ordered circles, or the
 * user's own shares (which can be deleted).
 */
public enum ListType {
    TYPE_MY_ORDER, TYPE_MY_SHARE
}
