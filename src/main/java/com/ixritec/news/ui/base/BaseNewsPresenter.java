package com.ixritec.news.ui.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so a presenter never keeps a closed screen alive.
 */
public class BaseNewsPresenter<V> {

    protected WeakReference<V> view;

    public BaseNewsPresenter(V view) {
        this.view = new WeakReference<>(view);
    }

    public V getView() {
        return view.get();
    }

    public boolean isViewAvailable() {
        return getView() != null;
    }

    public boolean isViewDestroyed() {
        return !isViewAvailable();
    }

    /**
     * Lets items through only while the view is there.
     */
    protected <T> Predicate<T> filterInactiveView2() {
        return item -> isViewAvailable();
    }

    protected void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void unbind() {
        view.clear();
    }
}
