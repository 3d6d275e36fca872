/*
 * Holds the two keywords of one keyword row; the setters fill them, the getters read them back,
 * and key2 stays null when no second keyword is set.
 */
package sellano.goldeye.ui.vip.model;

/**
 * One row of the new-arrivals keyword block: two keywords side by side, the second may be empty.
 */
public class KeywordItem {
    private String key1;
    private String key2;

    public void setFirstKeyword(String keyword) {
        this.key1 = keyword;
    }

    public void setSecondKeyword(String keyword) {
        this.key2 = keyword;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
