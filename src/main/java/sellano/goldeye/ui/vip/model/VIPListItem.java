/*
 * Wraps either one service entry or the keyword rows so that one multi-type list adapter can show
 * both. The constructor used fixes getItemType, and only its matching field is set while the other
 * stays null.
 */
package sellano.goldeye.ui.vip.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import sellano.goldeye.data.vip.VIPAddNew;

import java.util.List;

/**
 * An entry of the new-arrivals grid: a service (type 11) or the keyword block (type 12).
 */
public class VIPListItem implements MultiItemEntity {
    /**
     * These are the values getItemType returns, and the adapter picks each entry's layout by them,
     * so the two must stay distinct.
     */
    public static final int TYPE_SERVICE = 11;
    public static final int TYPE_KEYWORDS = 12;

    private final int itemType;
    private VIPAddNew serviceItem;
    private List<KeywordItem> keywords;

    public VIPListItem(VIPAddNew serviceItem) {
        this.itemType = TYPE_SERVICE;
        this.serviceItem = serviceItem;
    }

    public VIPListItem(List<KeywordItem> keywords) {
        this.itemType = TYPE_KEYWORDS;
        this.keywords = keywords;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public VIPAddNew getServiceItem() {
        return serviceItem;
    }

    // 与 getServiceItem 相同，新上架页按此名读取
    public VIPAddNew getAddNew() {
        return serviceItem;
    }

    public List<KeywordItem> getKeywords() {
        return keywords;
    }
}
