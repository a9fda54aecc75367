/*
 * Plain holder of two links, filled by GameContentInfo.fromJson, where the thumbnail defaults to
 * url.
 */
package com.evrotia.gamecenter.model.circle;

import java.io.Serializable;

/**
 * One picture of a circle post: the small picture the list shows and the full one.
 */
public class PictureInfo implements Serializable {
    public String url;
    public String thumbnailUrl;
}
