// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: failure of a DbUtils operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
