/* Stand-in for xUtils 2's ResponseInfo (outside code that can't be had): a call's result. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
