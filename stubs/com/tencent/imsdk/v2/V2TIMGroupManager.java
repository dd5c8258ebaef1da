// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): group ownership, kept in memory (no cloud here).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupManager {
    /** 群ID -> 群主 */
    private final Map<String, String> owners = new HashMap<>();

    V2TIMGroupManager() {
    }

    public void transferGroupOwner(String groupID, String userID, final V2TIMCallback callback) {
        if (groupID == null || groupID.length() == 0 || userID == null || userID.length() == 0) {
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6017, "invalid parameters");
                }
            });
            return;
        }
        // Always succeeds here; the SDK refuses callers who aren't the owner and targets who
        // aren't members.
        synchronized (owners) {
            owners.put(groupID, userID);
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
