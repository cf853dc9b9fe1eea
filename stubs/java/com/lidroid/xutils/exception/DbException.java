/* Stand-in for xUtils 2's DbException (outside code that can't be had): a failed DB call. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
