/*
 * Plain holder of one storage's sizes as display text, plus the used share as an int.
 */
package com.evrotia.gamecenter.framework.util;

/** Sizes of one storage as shown in the side menu. */
public class StorageInfo {
    public String totalSize;
    public String usedSize;
    public int usedPercent;
}
