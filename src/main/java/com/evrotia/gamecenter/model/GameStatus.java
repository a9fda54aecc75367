/*
 * Plain holder whose status starts at -1 and progress at 0, so a new object means no task yet.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;

/**
 * Download state of one item: the task's status code and its progress in percent (-1: no task).
 */
public class GameStatus implements Serializable {
    public int status = -1;
    public int progress;

    public int getStatus() {
        return status;
    }
}
