package sellano.goldeye.data.homepage;

import sellano.goldeye.data.BaseData;

/**
 * The BaseData envelope around one payload of type T.
 */
public class RespDataBase<T> extends BaseData<T> {
}
