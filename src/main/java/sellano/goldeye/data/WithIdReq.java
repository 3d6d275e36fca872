/*
 * Immutable request body holding one id, set once in the constructor and read back through getId.
 */
package sellano.goldeye.data;

import java.io.Serializable;

/**
 * Request body that carries one id: {"id":"..."}.
 */
public class WithIdReq implements Serializable {

    private String id;

    public WithIdReq(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
