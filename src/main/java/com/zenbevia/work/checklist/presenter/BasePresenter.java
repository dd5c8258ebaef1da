/*
 * Lets a presenter bind to a view of type T and release it.
 */
package com.zenbevia.work.checklist.presenter;

public interface BasePresenter<T> {

    void attachView(T view);
    void detachView();
}
