// Stand-in for the cloud data store behind CloudDataManager, which cannot be had here: keeps what is
// saved in memory and logs it.
package com.ixritec.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudStore {

    private static final CloudStore INSTANCE = new CloudStore();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static CloudStore getInstance() {
        return INSTANCE;
    }

    public void save(String key, Object value) {
        values.put(key, value);
        System.out.println("Cloud store: saved " + key + " = " + value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
