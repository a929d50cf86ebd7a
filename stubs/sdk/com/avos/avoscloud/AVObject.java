// Stand-in for LeanCloud's AVObject (SDK not available here): a key/value object saved to a static in-memory store.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVObject {
    private static final Map<String, Map<String, AVObject>> store = new HashMap<String, Map<String, AVObject>>();

    private final String className;
    private final Map<String, Object> data = new HashMap<String, Object>();
    private String objectId;

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getObjectId() {
        return objectId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(SaveCallback callback) {
        synchronized (store) {
            if (objectId == null) {
                objectId = UUID.randomUUID().toString();
            }
            Map<String, AVObject> objects = store.get(className);
            if (objects == null) {
                objects = new HashMap<String, AVObject>();
                store.put(className, objects);
            }
            objects.put(objectId, this);
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    static AVObject find(String className, String objectId) {
        synchronized (store) {
            Map<String, AVObject> objects = store.get(className);
            return objects == null ? null : objects.get(objectId);
        }
    }
}
