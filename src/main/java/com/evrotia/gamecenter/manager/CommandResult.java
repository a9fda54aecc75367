/*
 * Result holder from ShellUtils.execCommand: -1 with the exception text in errorMsg means the
 * command could not be run, and both messages stay null when no output was requested.
 */
package com.evrotia.gamecenter.manager;

/** What a shell command gave back: its exit value and its output and error text. */
public class CommandResult {
    public int result;
    public String successMsg;
    public String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
