package android.library.core.mvp;

import android.view.View;

import net.grandcentrix.thirtyinch.TiView;

/**
 * The loading, alert, retry and error calls that BaseTiActivity and BaseTiFragment back with
 * dialogs.
 */
public interface BaseTiView extends TiView {
    void showLoading(boolean cancelable);

    void hideLoading();

    void showAlert(String message);

    void showAlert(String message, View.OnClickListener listener, boolean cancelable);

    void showRetry(String message, View.OnClickListener callback);

    void showError(Throwable error, Class clazz);
}
