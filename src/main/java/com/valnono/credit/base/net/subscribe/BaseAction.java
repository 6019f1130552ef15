/*
 * An RxJava Func1 whose call ignores its input and returns null unless a subclass overrides it.
 */
package com.valnono.credit.base.net.subscribe;

import rx.functions.Func1;

public class BaseAction<T,R> implements Func1<T,R>{

    @Override
    public R call(T result) {
        return null;
    }
}
