/*
 * Serializable record for one ranked item with seven string fields (price, id, title, image, tag
 * id, outline and custom), each with a getter and a setter and no logic.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;

public class DataVIPRank implements Serializable {
    /**
     * These package-private fields can be written directly by other classes in this package.
     * Outside the package, the setters are the only write path.
     */
    String price;
    String id;
    String title;
    String img;
    String tag_id;
    String outline;

    public String getCustom() {
        return custom;
    }

    String custom;

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getOutline() {
        return outline;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
