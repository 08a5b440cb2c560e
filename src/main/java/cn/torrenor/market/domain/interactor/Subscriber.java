/*
 * Callback base whose hooks are all empty, so subclasses override only the events they handle.
 */
package cn.torrenor.market.domain.interactor;

public abstract class Subscriber<T> {

    public void onNext(T t) {
    }

    public void onCompleted() {
    }

    public void onError(String e) {
    }

    public void onError(Throwable e) {
    }
}
