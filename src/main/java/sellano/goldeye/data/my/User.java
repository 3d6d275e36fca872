/*
 * Declares a serializable user type with no fields or methods, so its instances carry no state.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;

public class User implements Serializable {


}
