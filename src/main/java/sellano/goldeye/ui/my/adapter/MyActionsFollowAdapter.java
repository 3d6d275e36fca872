/*
 * Lists users with an avatar, a nickname and a follow icon whose drawable level reflects the
 * follow flag. The constructor flag decides which level a followed user gets, so one layout serves
 * both one-way and mutual follow lists. The follow icon is wired as a child click for the owning
 * screen.
 */
package sellano.goldeye.ui.my.adapter;

import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.data.my.MyFollowResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：粉丝，关注adapter
 */

public class MyActionsFollowAdapter extends BaseQuickAdapter<MyFollowResp.DataBean.DataListBean, BaseViewHolder> {

    private final int levelNone = 0, levelFollowing = 1, levelMutual = 2;

    /*表示用哪种方式，区分是单向关注的还是互相关注的*/
    private final boolean showMutual;

    public MyActionsFollowAdapter(boolean showMutual) {
        super(R.layout.item_my_actions_follow, null);
        this.showMutual = showMutual;
    }

    /**
     * When followFlag is true, showMutual true gives level 1 and showMutual false gives level 2.
     * When followFlag is false, the level stays 0 whatever showMutual is.
     */
    private void setFollowIcon(ImageView imageView, boolean followFlag) {
        int level = levelNone;
        if(followFlag) {
            if(showMutual) {
                level = levelFollowing;
            } else {
                level = levelMutual;
            }
        }
        imageView.setImageLevel(level);
    }

    protected void bindItem(BaseViewHolder helper, MyFollowResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_avatar_user));
        setFollowIcon((ImageView) helper.getView(R.id.iv_follow), item.isFollow_flag());
        helper.addOnClickListener(R.id.iv_follow);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFollowResp.DataBean.DataListBean o) {
        this.bindItem(baseViewHolder, (MyFollowResp.DataBean.DataListBean) o);
    }
}
