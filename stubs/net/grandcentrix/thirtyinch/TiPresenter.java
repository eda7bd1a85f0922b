// Stand-in for ThirtyInch's TiPresenter (not served by the registry): it runs each action sent to
// the view on the main thread, at once while a view is attached, and keeps the others, in order,
// for the next attach.
package net.grandcentrix.thirtyinch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class TiPresenter<V extends TiView> {
    private V mView;
    private final List<ViewAction<V>> mPendingActions = new ArrayList<>();

    public void attachView(V view) {
        mView = view;
        while (mView != null && !mPendingActions.isEmpty()) {
            mPendingActions.remove(0).call(mView);
        }
    }

    public void detachView() {
        mView = null;
    }

    public void destroy() {
        detachView();
        onDestroy();
    }

    protected void onDestroy() {
    }

    protected void sendToView(ViewAction<V> action) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendToView(action));
        } else if (mView != null) {
            action.call(mView);
        } else {
            mPendingActions.add(action);
        }
    }
}
