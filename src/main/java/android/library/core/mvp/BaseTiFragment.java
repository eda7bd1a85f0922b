/*
 * Fragment counterpart of the activity base, giving ThirtyInch fragments the same loading, alert,
 * retry and error view methods, built against the host activity in onCreate. It also takes the
 * back key at the view level and forwards it to the activity. Its helpers add or replace fragments
 * in the activity's content container with a fixed slide animation set. The dialogs need the
 * fragment to be attached, because they are created from getActivity and getContext.
 */
package android.library.core.mvp;

import android.app.ProgressDialog;
import android.library.core.R;
import android.library.core.utils.ApiUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import net.grandcentrix.thirtyinch.TiFragment;

import timber.log.Timber;

public abstract class BaseTiFragment<P extends BaseTiPresenter<V>, V extends BaseTiView> extends TiFragment<P, V> implements BaseTiView {
    String TAG = getClass().getName();
    private ProgressDialog mLoading;
    private AlertDialog mAlert;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be focusable in touch mode and hold focus, or its OnKeyListener receives
        // no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only the down event triggers onBackPressed, so each press is handled once. Returning
            // true consumes it, and the matching up event returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
            }
            return false;
        });
    }

    private void initBase() {
        mLoading = new ProgressDialog(getActivity(), R.style.ProgressDialogDim);
        // Reused by the one-argument showAlert, so a later message overwrites the one on screen.
        mAlert = new AlertDialog.Builder(getContext())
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

    @Override
    public void showAlert(String message, View.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // The listener is called after dismissal, with a null view.
            listener.onClick(null);
        }).setCancelable(cancelable).create().show();
    }

    @Override
    public void showRetry(String message, View.OnClickListener callback){
        new AlertDialog.Builder(getActivity())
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

    /**
     * As in the activity version, loading is dismissed first so the progress dialog does not stay
     * up alongside the error alert.
     */
    @Override
    public void showError(Throwable error, Class clazz) {
        error.printStackTrace();
        hideLoading();
        showAlert(ApiUtils.getError(error, clazz));
    }

    /**
     * Overridable hook. The default logs at error level through Timber and then runs the host
     * activity's back handling.
     */
    protected void onBackPressed() {
        Timber.e("onBackPressed");
        getActivity().onBackPressed();
    }

    /**
     * The four animations are, in order, enter and exit for this transaction, then enter and exit
     * used when it is popped from the back stack.
     */
    public FragmentTransaction getFragmentTransaction() {
        return getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_right, R.anim.exit_left, R.anim.enter_left, R.anim.exit_right);
    }

    public void addFragment(Fragment fragment) {
        // Adds on top of whatever is already in android.R.id.content, under an unnamed back-stack
        // entry, so the back key removes it again.
        getFragmentTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public void replaceFragment(Fragment fragment) {
        getFragmentTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public void replaceFragmentNoBackstack(Fragment fragment) {
        // With no back-stack entry, pressing back does not restore the replaced fragment.
        getFragmentTransaction().replace(android.R.id.content, fragment).commit();
    }
}
