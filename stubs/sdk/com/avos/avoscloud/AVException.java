// Stand-in for LeanCloud's AVException (SDK not available here): the error the storage calls report.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
