/*
 * Serializable service card holding an id, title, image and price as strings, plus a subscriber
 * count as an int, read through getters only.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;

/**
 * A newly added service: its id, title, image, price and how many have subscribed.
 */
public class VIPAddNew implements Serializable {
    String id;
    String title;
    String img;
    /**
     * Stays a string; nothing here computes with it.
     */
    String price;
    int count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
