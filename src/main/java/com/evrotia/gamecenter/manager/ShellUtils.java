/*
 * Starts su or sh, writes the command and an exit to its stdin, and waits for the shell to end. It
 * then optionally reads all of stdout and stderr into a CommandResult, and the process is
 * destroyed on every path.
 */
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
        // Only these two su paths are checked, so an su elsewhere gives false.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean needResult) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            // The trailing exit ends the shell once the command has run, which lets waitFor
            // return.
            os.writeBytes("\nexit\n");
            os.flush();
            int result = process.waitFor();
            if (!needResult) {
                return new CommandResult(result, null, null);
            }
            return new CommandResult(result, read(new BufferedReader(new InputStreamReader(process.getInputStream()))),
                    read(new BufferedReader(new InputStreamReader(process.getErrorStream()))));
        } catch (Exception e) {
            // Any failure, such as a missing su or an interrupted wait, gives -1 with the
            // exception's text.
            return new CommandResult(-1, null, String.valueOf(e));
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String read(BufferedReader reader) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        for (String line; (line = reader.readLine()) != null;) {
            // Lines are joined with no separator, so the output "a\nb" comes back as "ab".
            text.append(line);
        }
        return text.toString();
    }
}
