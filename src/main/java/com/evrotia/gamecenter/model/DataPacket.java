/*
 * Holds one downloadable file of a game's detail as plain fields, with no parsing or checks.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;

/**
 * One download of a game's detail: type 1 an installer, 2 a data packet; size in M.
 */
public class DataPacket implements Serializable {
    public int type;
    public String name;
    public String size;
    public String url;
}
