/*
 * Forwards lifecycle events from a lifecycle owner to a `SoundboardAdapter`; only `ON_PAUSE` is
 * handled, and it calls `onPause`.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SoundboardAdapter_LifecycleAdapter implements GeneratedAdapter {
  final SoundboardAdapter mReceiver;

  SoundboardAdapter_LifecycleAdapter(SoundboardAdapter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // There is no any-event handler, so such calls end here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // When a logger is given, `onPause` runs only if the logger approves the call.
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
  }
}
