/*
 * Keeps one static list reference. getTasks returns that same list, and setTasks replaces the
 * reference without copying, so every caller shares whatever list was last set.
 */
package com.evrotia.gamecenter.data;

import java.util.ArrayList;
import java.util.List;

/** The download tasks as last saved by the download manager (read when the service ends). */
public final class DownloadTaskStore {
    private static List tasks = new ArrayList();

    private DownloadTaskStore() {
    }

    public static List getTasks() {
        return tasks;
    }

    public static void setTasks(List saved) {
        tasks = saved;
    }
}
