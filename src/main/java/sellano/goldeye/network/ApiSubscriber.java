/*
 * Base RxJava subscriber for the service calls that turns a refused envelope into an error. onNext
 * reads the code of both envelope types, RespData and BaseRespDataList, and throws on anything
 * other than 0. Observable.subscribe wraps every subscriber, and that wrapper routes the throw to
 * onError.
 */
package sellano.goldeye.network;

import android.util.Log;

import rx.Subscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.RespData;

/**
 * A subscriber for the later service calls. Subclasses override onNext, onError and onCompleted,
 * each calling super; a failure is logged here. A refused answer (a code other than 0) given to
 * onNext goes on to the subclass's onError, with the server's message as the exception's message.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        // A subclass that calls super.onNext before its own code never runs that code for a
        // refused answer, because the throw comes first.
        if (t instanceof RespData && ((RespData) t).getCode() != 0) {
            throw new IllegalStateException(((RespData) t).getMessage());
        }
        if (t instanceof BaseRespDataList && ((BaseRespDataList) t).getCode() != 0) {
            throw new IllegalStateException(((BaseRespDataList) t).getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ApiSubscriber", "request failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
