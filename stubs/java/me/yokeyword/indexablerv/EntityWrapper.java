// Stand-in for indexablerv's EntityWrapper: one row of an IndexableLayout, either a section title
// (its index letter) or an item under it.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String indexTitle;
    final String pinyin;
    private final T data;

    EntityWrapper(String indexTitle, String pinyin, T data) {
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
    }

    /** The section letter, A-Z or #. */
    public String getIndexTitle() {
        return indexTitle;
    }

    /** The item; null on a title row. */
    public T getData() {
        return data;
    }

    public boolean isTitle() {
        return data == null;
    }
}
