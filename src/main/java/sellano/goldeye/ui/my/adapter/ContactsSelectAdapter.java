/*
 * Backs an index-grouped contact picker. setData loads the preselected ids into the selected map
 * and passes the contacts on to IndexableAdapter's setDatas. Each content row toggles its contact
 * in that map on tap, and the listener receives the new selection count. getSelectedContacts
 * returns the choices in insertion order.
 */
package sellano.goldeye.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import sellano.goldeye.data.my.ContactsSelectPack;
import sellano.goldeye.data.my.ContactsSelected;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 描述：选择联系人 adapter。每行一个可勾选的联系人，按首字母分组；选中的联系人按勾选顺序保存。
 */
public class ContactsSelectAdapter extends IndexableAdapter<ContactsSelectPack> {

    /**
     * Called after every tap, once the row's checked state and the map are updated.
     */
    public interface OnSelectListener {
        /**
         * position is the contact's index in the server's list, sectionPos the row in the grouped
         * list; selectedCount counts the contacts chosen after this tap.
         */
        void onSelect(View clickedView, int position, int sectionPos, ContactsSelectPack t, int selectedCount);
    }

    /**
     * May be null; taps then only toggle the selection.
     */
    private OnSelectListener onSelectListener;
    // user id -> chosen contact
    private final Map<String, ContactsSelected> selected = new LinkedHashMap<>();

    public ContactsSelectAdapter(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows the contacts; those in preselected (by user id) start checked.
     */
    public void setData(List<ContactsSelectPack> packList, ArrayList<ContactsSelected> preselected,
                        IndexCallback<ContactsSelectPack> callback) {
        // Cleared first, so choices from an earlier data set never carry over.
        selected.clear();
        if (preselected != null) {
            for (ContactsSelected contact : preselected) {
                // A duplicate user id keeps the later contact in the earlier contact's place,
                // because re-putting a key in a LinkedHashMap does not change its order.
                selected.put(contact.getUserId(), contact);
            }
        }
        setDatas(packList, callback);
    }

    public ArrayList<ContactsSelected> getSelectedContacts() {
        // A new list on each call, ordered as the preselected contacts followed by those tapped
        // later.
        return new ArrayList<>(selected.values());
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // This platform layout's root is a CheckedTextView, which onBindContentViewHolder casts
        // to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final ContactsSelectPack entity) {
        final CheckedTextView view = (CheckedTextView) holder.itemView;
        final String userId = entity.getDataBean().getUser_id();
        view.setText(entity.getDataBean().getUser_name());
        // Checked state comes from the map, not the view, because rows are recycled for other
        // contacts.
        view.setChecked(selected.containsKey(userId));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns null when the contact was not chosen, so this one call toggles. A
                // contact that is unchecked and then checked again moves to the end of the order.
                if (selected.remove(userId) == null) {
                    selected.put(userId, new ContactsSelected(userId, entity.getDataBean().getUser_name()));
                }
                view.setChecked(selected.containsKey(userId));
                if (onSelectListener != null) {
                    // The count is taken after the toggle: with two contacts chosen, tapping a
                    // third reports 3.
                    onSelectListener.onSelect(v, entity.getOriginalPosition(), holder.getAdapterPosition(), entity, selected.size());
                }
            }
        });
    }
}
