// Stand-in for indexablerv's IndexableAdapter: sorts its items by the pinyin of their index text,
// groups them under letters A-Z (# for the rest) and gives the rows to an IndexableLayout; the
// subclass makes and binds the title and item views. Chinese text is turned into pinyin with
// Android's ICU transliterator (API 24+); before that only Latin text gets a letter.
package me.yokeyword.indexablerv;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    /** Told when the rows have been built from new data. */
    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    private static Object transliterator;

    private final List<EntityWrapper<T>> rows = new ArrayList<>();
    private IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        rows.clear();
        if (datas != null) {
            List<EntityWrapper<T>> items = new ArrayList<>();
            for (T item : datas) {
                String pinyin = toPinyin(item.getFieldIndexBy());
                item.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                items.add(new EntityWrapper<>(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#", pinyin, item));
            }
            Collections.sort(items, new Comparator<EntityWrapper<T>>() {
                @Override
                public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                    String la = a.getIndexTitle();
                    String lb = b.getIndexTitle();
                    if (!la.equals(lb)) {
                        // # comes after the letters
                        return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                    }
                    return a.pinyin.compareTo(b.pinyin);
                }
            });
            String letter = null;
            for (EntityWrapper<T> item : items) {
                if (!item.getIndexTitle().equals(letter)) {
                    letter = item.getIndexTitle();
                    rows.add(new EntityWrapper<T>(letter, "", null));
                }
                rows.add(item);
            }
        }
        // The rows are built and the callback runs before setDatas returns; the library builds
        // them off the main thread.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onFinished(new ArrayList<>(rows));
        }
    }

    /** Redraws the rows, e.g. after an item's state changed. */
    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.onRowsChanged();
        }
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    List<EntityWrapper<T>> getRows() {
        return rows;
    }

    /** Upper-case pinyin without spaces, e.g. "张三" gives "ZHANGSAN"; Latin text is kept. */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        if (Build.VERSION.SDK_INT >= 24) {
            if (transliterator == null) {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            result = ((android.icu.text.Transliterator) transliterator).transliterate(text);
        }
        return result.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
