/*
 * Serves a fixed list of fragments to a FragmentStatePagerAdapter, with titles taken by index.
 * replaceFragment swaps an entry in place; getItemPosition then reports the old fragment as gone,
 * so the pager drops it and asks getItem for the new one.
 */
package sellano.goldeye.ui.vip.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sellano.goldeye.ui.base.BaseFragment;

import java.util.List;

/**
 * The member area's pages; a page can be swapped for a new fragment (replaceFragment).
 */
public class VipFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;
    private final String[] titles;

    public VipFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        // Both are kept by reference; replaceFragment writes into the caller's list.
        this.fragments = fragments;
        this.titles = titles;
    }

    public void replaceFragment(BaseFragment oldFragment, BaseFragment newFragment) {
        int index = fragments.indexOf(oldFragment);
        // Nothing changes when the old fragment isn't in the list or is already the new one.
        if (index < 0 || oldFragment == newFragment) {
            return;
        }
        fragments.set(index, newFragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Kept fragments report their own index, so only the replaced page is rebuilt.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments.
        return titles[position];
    }
}
