package com.evrotia.gamecenter.manager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;

/** Runs a command in a shell ("su" as root); tells whether the device has su. */
public final class ShellUtils {
    private ShellUtils() {
    }

    public static boolean isRooted() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean needResult) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            os.writeBytes("\nexit\n");
            os.flush();
            // Both outputs are read while the shell runs, the error text on a thread of its own, so
            // that neither pipe fills up and stalls the command.
            ErrorReader error = new ErrorReader(process);
            error.start();
            String output = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
            error.join();
            int result = process.waitFor();
            if (!needResult) {
                return new CommandResult(result, null, null);
            }
            return new CommandResult(result, output, error.text);
        } catch (Exception e) {
            return new CommandResult(-1, null, String.valueOf(e));
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static final class ErrorReader extends Thread {
        private final BufferedReader reader;
        String text;

        ErrorReader(Process process) {
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        }

        @Override
        public void run() {
            try {
                text = read(reader);
            } catch (java.io.IOException e) {
                text = String.valueOf(e);
            }
        }
    }

    private static String read(BufferedReader reader) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        for (String line; (line = reader.readLine()) != null;) {
            text.append(line);
        }
        return text.toString();
    }
}
