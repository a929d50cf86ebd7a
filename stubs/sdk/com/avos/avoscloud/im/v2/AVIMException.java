// Stand-in for LeanCloud's AVIMException (SDK not available here): the error IM calls report.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
}
