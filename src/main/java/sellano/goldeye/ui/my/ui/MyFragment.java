/*
 * Lists one author's posts by overriding getAuthorId: the user id extra of a UserInfoActivity
 * host, otherwise the signed-in user's id. newInstance sets no arguments, so both types default to
 * "0".
 */
package sellano.goldeye.ui.my.ui;

import sellano.goldeye.ui.community.ui.CommunityFragmentFactory;
import sellano.goldeye.ui.community.ui.UserInfoActivity;
import sellano.goldeye.utils.UserManager;

/**
 * 帖子列表（某个用户发的帖子）：在用户主页上是该用户的，在“我的参与”里是自己的。
 */
public class MyFragment extends CommunityFragmentFactory {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected String getAuthorId() {
        if (getActivity() instanceof UserInfoActivity) {
            return getActivity().getIntent().getStringExtra("user_id");
        }
        return UserManager.getUserId();
    }
}
