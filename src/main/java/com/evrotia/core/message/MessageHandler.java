package com.evrotia.core.message;

/**
 * Receives the messages sent through MainActivity's message bus.
 */
public interface MessageHandler {
    boolean handleMessage(int what, int arg, Object obj);
}
