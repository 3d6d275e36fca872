package sellano.goldeye.data.homepage;

import sellano.goldeye.data.BaseData;

import java.util.List;

/**
 * The BaseData envelope around a list of T: getData() returns the list.
 */
public class RespDataList<T> extends BaseData<List<T>> {
}
