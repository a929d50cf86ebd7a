// Stand-in for LeanCloud's AVQuery (SDK not available here): fetches a saved AVObject by id from the in-memory store.
package com.avos.avoscloud;

public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    @SuppressWarnings("unchecked")
    public void getInBackground(String objectId, GetCallback<T> callback) {
        T object = (T) AVObject.find(className, objectId);
        if (object == null) {
            callback.done(null, new AVException("No " + className + " object with id " + objectId));
        } else {
            callback.done(object, null);
        }
    }
}
