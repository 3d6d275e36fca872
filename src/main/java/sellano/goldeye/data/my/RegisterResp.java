package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

/**
 * Answer to a registration; code 0 means registered, msg is shown either way.
 */
public class RegisterResp extends BaseData<String> {
}
