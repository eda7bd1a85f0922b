package android.library.core.mvp;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the subscriptions handed to manageSubscription and unsubscribes them when the presenter is
 * destroyed.
 */
public abstract class BaseTiPresenter<V extends BaseTiView> extends TiPresenter<V> {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void manageSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
