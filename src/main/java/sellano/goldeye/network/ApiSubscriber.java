package sellano.goldeye.network;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber for the later service calls. Subclasses override onNext, onError and onCompleted,
 * each calling super; a failure is logged here.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ApiSubscriber", "request failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
