/*
 * Binds the choices of a vote and tracks which ones the user has checked. setChoices must run
 * before any binding, because it creates the selection map that every check reads, and it seeds
 * that map from each choice's choice_flag. Row clicks update the map in single-choice or
 * multi-choice mode and refresh the affected rows. getSelectedChoices reads the checked choice ids
 * back out.
 */
package sellano.goldeye.ui.community.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.data.community.CommunityVoteResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityVoteAdapter extends BaseQuickAdapter<CommunityVoteResp.DataBean.ChoiceListBean, BaseViewHolder> {

    private boolean singleChoice;
    private boolean disabled;
    /**
     * Maps adapter layout position, header rows included, to the checked choice's id. A position
     * counts as checked when its value is non-empty.
     */
    private SparseArray<String> selectedChoices;

    public CommunityVoteAdapter() {
        super(R.layout.item_community_vote, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityVoteResp.DataBean.ChoiceListBean item) {
        bindChoice(helper, item);
    }

    private boolean isPositionChecked(int position) {
        return !TextUtils.isEmpty(selectedChoices.get(position));
    }

    private boolean isHolderChecked(BaseViewHolder holder) {
        return isPositionChecked(holder.getLayoutPosition());
    }

    public List<String> getSelectedChoices() {
        List<String> choices = new ArrayList<>();
        // SparseArray keeps keys sorted, so the ids come back in row order.
        for (int i = 0, s = selectedChoices.size(); i < s; i++) {
            choices.add(selectedChoices.valueAt(i));
        }
        return choices;
    }

    protected void bindChoice(final BaseViewHolder helper, final CommunityVoteResp.DataBean.ChoiceListBean item) {
        helper.setText(R.id.tv_text, (item.getChoice_text()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: tapping the already-checked row does nothing. Otherwise the
                // previous entry, of which there is at most one, is removed and its row redrawn
                // before the new one is stored.
                if (CommunityVoteAdapter.this.singleChoice) {
                    if (isHolderChecked(helper)) {
                        return;
                    }
                    int prevChoice = -1;
                    if (selectedChoices.size() > 0) {
                        prevChoice = selectedChoices.keyAt(0);
                    }
                    selectedChoices.clear();
                    if (prevChoice >= 0) {
                        CommunityVoteAdapter.this.notifyItemChanged(prevChoice);
                    }
                    selectedChoices.append(helper.getLayoutPosition(), item.getChoice_id());
                } else {
                    // Multi-choice toggles the tapped row's entry on or off.
                    if (isHolderChecked(helper)) {
                        selectedChoices.delete(helper.getLayoutPosition());
                    } else {
                        selectedChoices.append(helper.getLayoutPosition(), item.getChoice_id());
                    }
                }
                CommunityVoteAdapter.this.notifyItemChanged(helper.getLayoutPosition());
            }
        });
        // A disabled item view does not deliver taps, so the listener above does not run for
        // locked votes.
        helper.itemView.setEnabled(!disabled);
        boolean checked = isHolderChecked(helper);
        helper.itemView.setSelected(checked);
        helper.setChecked(R.id.rb_select, checked);
    }

    public void setChoices(List<CommunityVoteResp.DataBean.ChoiceListBean> choices, boolean singleChoice, boolean disabled, int headerCount) {
        this.singleChoice = singleChoice;
        this.disabled = disabled;
        this.selectedChoices = new SparseArray<>();
        if (choices != null) {
            for (int i = 0; i < choices.size(); i++) {
                if (choices.get(i).isChoice_flag()) {
                    // Keys are shifted by headerCount to match layout positions: with one header,
                    // a flagged choice at list index 2 is stored under key 3.
                    selectedChoices.append(i + headerCount, choices.get(i).getChoice_id());
                }
            }
        }
        super.setNewData(choices);
    }
}
