package sellano.goldeye.data;

import java.util.List;

/**
 * RespData whose payload is a plain list: {"code":0,"message":"...","data":[...]}.
 */
public class BaseRespDataList2<T> extends RespData<List<T>> {
}
