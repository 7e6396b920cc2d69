/*
 * Wraps the NotificationChannel constructor in a static factory that takes an id, a display name
 * and an importance level, and returns the new channel.
 */
package com.fenlalor.princess.ui.dialogs;

import android.app.NotificationChannel;

public final /* synthetic */ class PushNotiDialog$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel create(String channelId, CharSequence channelName, int importanceLevel) {
        return new NotificationChannel(channelId, channelName, importanceLevel);
    }
}
