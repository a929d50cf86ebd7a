// Stand-in for LeanCloud's SaveCallback (SDK not available here): told when an AVObject save is done.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
