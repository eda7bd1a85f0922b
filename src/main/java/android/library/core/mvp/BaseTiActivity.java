/*
 * Base activity for the ThirtyInch presenter-view setup that gives subclasses the view methods for
 * progress, alerts, retry prompts and error display. The progress dialog and one reusable alert
 * are created in onCreate right after super.onCreate, so none of these methods may run before
 * then. showError ties them together by dismissing loading before it alerts.
 */
package android.library.core.mvp;

import android.app.ProgressDialog;
import android.library.core.R;
import android.library.core.utils.ApiUtils;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.grandcentrix.thirtyinch.TiActivity;

public abstract class BaseTiActivity<P extends BaseTiPresenter<V>, V extends BaseTiView> extends TiActivity<P, V> implements BaseTiView {
    /**
     * One instance is shared by showLoading and hideLoading, so repeated show calls reuse the same
     * dialog.
     */
    private ProgressDialog mLoading;
    /**
     * Reused by every one-argument showAlert call, so a second call replaces the message of a
     * dialog already on screen.
     */
    private AlertDialog mAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase();
    }

    private void initBase() {
        mLoading = new ProgressDialog(this, R.style.ProgressDialogDim);
        mAlert = new AlertDialog.Builder(this)
                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
    }

    @Override
    public void showLoading(boolean cancelable) {
        mLoading.setCancelable(cancelable);
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void showAlert(String message) {
        mAlert.setMessage(message);
        mAlert.show();
    }

    /**
     * Unlike the one-argument form, this builds a fresh dialog each time. The listener runs after
     * dismissal and receives null as its view, so it must not use that argument.
     */
    @Override
    public void showAlert(String message, View.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            listener.onClick(null);
        }).setCancelable(cancelable).create().show();
    }

    /**
     * Only the retry button runs the callback, again passing a null view. Cancel just dismisses.
     */
    @Override
    public void showRetry(String message, View.OnClickListener callback){
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.retry
                        , (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            callback.onClick(null);
                        })
                .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
                .setMessage(message)
                .create()
                .show();
    }

    @Override
    public void showError(Throwable error, Class clazz) {
        error.printStackTrace();
        hideLoading();
        showAlert(ApiUtils.getError(error, clazz));
    }
}
