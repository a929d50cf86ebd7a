// Stand-in for LeanCloud's AVInstallation (SDK not available here): this device's "_Installation" object with a fixed random id.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation extends AVObject {
    private static AVInstallation currentInstallation;

    private final String installationId = UUID.randomUUID().toString();

    private AVInstallation() {
        super("_Installation");
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (currentInstallation == null) {
            currentInstallation = new AVInstallation();
        }
        return currentInstallation;
    }

    public String getInstallationId() {
        return installationId;
    }
}
