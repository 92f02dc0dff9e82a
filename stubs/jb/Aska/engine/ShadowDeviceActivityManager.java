/*
 * Stand-in for the device's activity manager service, which Robolectric (the host) leaves out of
 * getProcessMemoryInfo: it gives the memory info of each process asked for, as Debug reads it. It
 * is named by shadows= in robolectric.properties.
 */
package jb.Aska.engine;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] memoryInfos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            memoryInfos[i] = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfos[i]);
        }
        return memoryInfos;
    }
}
