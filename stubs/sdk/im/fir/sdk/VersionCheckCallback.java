// Stand-in for FIR's VersionCheckCallback (SDK not available here): callbacks of FIR.checkForUpdateInFIR, called on the main thread.
package im.fir.sdk;

public class VersionCheckCallback {
    public void onStart() {
    }

    public void onSuccess(String versionJson) {
    }

    public void onFail(Exception e) {
    }

    public void onFinish() {
    }
}
