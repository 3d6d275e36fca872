// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem: a group row that holds its
// sub-items; BaseQuickAdapter.expand/collapse insert or remove them after the row.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean expanded = false;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    /** Depth of the row in the tree; 0 for a top-level group. */
    public abstract int getLevel();
}
