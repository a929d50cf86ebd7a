/*
 * Latest release info; the field names match the JSON keys of the version reply, and with only
 * getters here an unset field reads as null.
 */
package com.cm.app.model;

/**
 * 类描述：FIR 返回的最新版本信息
 */
public class FirModel {
    /**
     * Kept as text, while SpImp stores the version as an int.
     */
    private String version;
    private String versionShort;
    private String changelog;
    private String installUrl;

    public String getVersion() {
        return version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
