// Stand-in for indexablerv's IndexableEntity: an item of an IndexableAdapter, indexed by the text
// it gives in getFieldIndexBy(); the adapter hands back that text's pinyin.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
