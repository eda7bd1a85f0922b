// Stand-in for ThirtyInch's TiActivity (not served by the registry): it creates its presenter when
// created, is the presenter's view while started, and destroys the presenter with itself.
package net.grandcentrix.thirtyinch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

public abstract class TiActivity<P extends TiPresenter<V>, V extends TiView> extends AppCompatActivity {
    private P mPresenter;

    @NonNull
    public abstract P providePresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = providePresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }
}
