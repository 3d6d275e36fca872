/*
 * Fixes BaseData's type argument to String and adds no fields or methods of its own.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;

public class WelcomeAdImgResp extends BaseData<String> implements Serializable {
}
