/*
 * Serializable pair of user id and user name for one chosen contact, both fixed at construction
 * and read through getters only.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;

/**
 * A contact chosen in ContactsSelectActivity, handed back in the "selected_contacts" extra.
 */
public class ContactsSelected implements Serializable {
    private String userId;
    private String username;

    public ContactsSelected(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
