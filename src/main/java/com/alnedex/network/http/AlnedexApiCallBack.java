package com.alnedex.network.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unpacks the server's envelope: code 0 goes to onSuccess with the data, any other code to
 * onApiFail, and a transport or parse error to onApiFail with code -1 and the error's message.
 */
public abstract class AlnedexApiCallBack<T> implements Observer<AlnedexResponse<T>> {

    public abstract void onSuccess(T data);

    public abstract void onApiFail(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(AlnedexResponse<T> response) {
        if (response.getCode() == 0) {
            onSuccess(response.getData());
        } else {
            onApiFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onApiFail(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
