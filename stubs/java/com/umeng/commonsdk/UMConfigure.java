// Stand-in for Umeng's UMConfigure (analytics, not rebuilt): initialising does nothing, so no data
// leaves the device.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
