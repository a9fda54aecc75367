package com.evrotia.gamecenter.views;

/**
 * 功能简述:完成回调.
 */
public interface FinishCallback {
    /**
     * on finish.
     */
    void onFinish();

}
