/*
 * Supplies the two row kinds for an expandable list built with BaseRecyclerViewAdapterHelper. The
 * group row holds a title, and each child row is a MyPermissionContentBean holding title, publish
 * and shareholder strings. The group extends AbstractExpandableItem typed to the child class, so
 * its sub-items are MyPermissionContentBean entries, and each row reports its kind through
 * getItemType.
 */
package sellano.goldeye.data.my;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyPermissionGroupInfo extends AbstractExpandableItem<MyPermissionGroupInfo.MyPermissionContentBean> implements MultiItemEntity, Serializable {
    /**
     * LEVEL_TITLE (0) and LEVEL_CONTENT (1) also serve as item types, so an adapter registering
     * layouts must use these same two values.
     */
    public static final int LEVEL_CONTENT = 1;
    public static final int LEVEL_TITLE = 0;

    private String title;

    public MyPermissionGroupInfo() {
    }

    public MyPermissionGroupInfo(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return LEVEL_TITLE;
    }

    /**
     * Returns 0, which marks the group as the top level of the expansion tree.
     */
    @Override
    public int getLevel() {
        return LEVEL_TITLE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is a static nested class, so children are created without a group instance. It reports
     * item type 1, but because it does not extend AbstractExpandableItem it has no level or
     * children of its own.
     */
    public static class MyPermissionContentBean implements MultiItemEntity, Serializable {

        private String title;
        private String publish;
        private String shareholder;

        public MyPermissionContentBean() {
        }

        public MyPermissionContentBean(String title, String publish, String shareholder) {
            this.title = title;
            this.publish = publish;
            this.shareholder = shareholder;
        }

        @Override
        public int getItemType() {
            return LEVEL_CONTENT;
        }

        public String getPublish() {
            return publish;
        }

        public String getShareholder() {
            return shareholder;
        }

        public String getTitle() {
            return title;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public void setShareholder(String shareholder) {
            this.shareholder = shareholder;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
