// Stand-in for LeanCloud's GetCallback (SDK not available here): told the object an AVQuery fetched, or the error.
package com.avos.avoscloud;

public abstract class GetCallback<T> {
    public abstract void done(T object, AVException e);
}
