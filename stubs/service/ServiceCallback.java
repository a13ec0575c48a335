// Stand-in for AndroidX Browser CustomTabsCallback (compile only).
package service;

import android.os.Bundle;

public interface ServiceCallback {
    void dispatch(int width, int height, Bundle extras);
}
