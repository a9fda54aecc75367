package com.evrotia.core.message;

/**
 * Receives the messages sent through MainActivity's message bus.
 */
public interface MessageHandler {
    void handleMessage(int what, int arg, Object obj);
}
