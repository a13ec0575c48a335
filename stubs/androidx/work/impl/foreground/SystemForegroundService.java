// Stand-in for WorkManager SystemForegroundService (compile only): a Service.
package androidx.work.impl.foreground;

import android.app.Service;

/**
 * This stub is abstract and empty, whereas WorkManager's SystemForegroundService is a concrete
 * service.
 */
public abstract class SystemForegroundService extends Service {
}
