/*
 * Plain holder that ClassifyInfo.parseList fills from each category's id and name.
 */
package com.evrotia.gamecenter.bean.data;

import java.io.Serializable;

/** One category of a classify entry: the id of its game list and its tab name. */
public class GameCategory implements Serializable {
    public int id;
    public String name;
}
