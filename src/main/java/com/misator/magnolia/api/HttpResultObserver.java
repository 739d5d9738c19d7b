package com.misator.magnolia.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a server answer: the success code goes to onSuccess, any other code and network errors go
 * to onFail with a message to show. onFinish runs after either.
 */
public abstract class HttpResultObserver<T> implements Observer<BaseCallModel<T>> {

    public static final int SUCCESS_CODE = 200;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseCallModel<T> model) {
        if (model.getCode() == SUCCESS_CODE) {
            onSuccess(model);
        } else {
            onFail(model.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail("网络连接失败，请检查网络后重试");
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onSuccess(BaseCallModel<T> model);

    protected abstract void onFail(String msg);

    public void onFinish() {

    }
}
