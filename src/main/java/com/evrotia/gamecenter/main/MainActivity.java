package com.evrotia.gamecenter.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.core.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen. Its static message bus carries the tab screen's messages to the registered
 * handlers: sendMessage delivers at once, postUiMessage from any thread on the UI thread.
 */
public class MainActivity extends Activity {
    private static final List<MessageHandler> handlers = new ArrayList<MessageHandler>();

    public static void registerMessageHandler(MessageHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterMessageHandler(MessageHandler handler) {
        handlers.remove(handler);
    }

    public static void sendMessage(int what, int arg, Object obj) {
        for (MessageHandler handler : new ArrayList<MessageHandler>(handlers)) {
            handler.handleMessage(what, arg, obj);
        }
    }

    public static void postUiMessage(final int what, final int arg, final Object obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendMessage(what, arg, obj);
            }
        });
    }
}
