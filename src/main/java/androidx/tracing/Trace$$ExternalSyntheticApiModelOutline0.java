/*
 * Static helpers that each wrap one Android framework call: three return new builders (measurement
 * deletion requests, topics requests and WebView tracing config), one builds a job content
 * trigger, one starts a foreground service with a service type, and one does nothing.
 */
package androidx.tracing;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ DeletionRequest.Builder m() {
        return new DeletionRequest.Builder();
    }

    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        // The last int is passed on as the foreground service type.
        systemForegroundService.startForeground(i, notification, i2);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static /* synthetic */ void m_5() {
    }

    /**
     * The int is passed on as the trigger flags for changes at this URI.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static /* synthetic */ GetTopicsRequest.Builder m_3() {
        return new GetTopicsRequest.Builder();
    }

    public static /* synthetic */ TracingConfig.Builder m_4() {
        return new TracingConfig.Builder();
    }
}
