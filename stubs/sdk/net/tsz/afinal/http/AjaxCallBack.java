// Stand-in for afinal's AjaxCallBack (SDK not available here): result callback of FinalHttp, called on the main thread.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
