/*
 * Empty Serializable base for request bodies; subclasses add the fields that are sent.
 */
package sellano.goldeye.data;

import java.io.Serializable;

public class ReqData implements Serializable {

}
