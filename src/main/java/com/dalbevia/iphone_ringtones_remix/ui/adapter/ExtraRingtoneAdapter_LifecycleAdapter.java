/*
 * Routes lifecycle events to an ExtraRingtoneAdapter. ON_PAUSE calls its onPause, ON_DESTROY calls
 * its onDestroy, and any other event or an onAny pass does nothing. When a MethodCallsLogger is
 * given, each call goes ahead only if approveCall allows it.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ExtraRingtoneAdapter_LifecycleAdapter implements GeneratedAdapter {
    final ExtraRingtoneAdapter mReceiver;

    ExtraRingtoneAdapter_LifecycleAdapter(ExtraRingtoneAdapter receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is skipped because the adapter has no handlers for every event.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Without a logger the call always happens; with one, approveCall decides.
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    this.mReceiver.onPause();
                    return;
                }
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                    return;
                }
            }
        }

    }
}
