/*
 * Serializable category with an id and a tab name, both strings read through getters only.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;

/**
 * A service category (tag): its id and its tab name.
 */
public class VIPTabs implements Serializable {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
