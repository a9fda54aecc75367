/*
 * Filled by VersionManager.parseUpdateInfo, where absent fields become 0 for the numbers and null
 * for the two strings.
 */
package com.evrotia.gamecenter.version;

/**
 * The server's word on this app's newest release (the version request's "updateinfo"): status 2 a
 * release of versionCode is out, 1 an update is due whatever the version, 0 none; where to download
 * it and the file name to save it under.
 */
public class UpdateInfo {
    public int status;
    public int versionCode;
    public String downloadUrl;
    public String fileName;
}
