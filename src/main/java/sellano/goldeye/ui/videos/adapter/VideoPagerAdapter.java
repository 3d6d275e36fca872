/*
 * Feeds a ViewPager from two parallel lists: the fragment at index i is paired with the title at
 * index i, and the page count comes from the fragment list alone.
 */
package sellano.goldeye.ui.videos.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 该适配器需传入每个界面的fragment和每个界面的标题
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments = new ArrayList<>();
    /**
     * Must hold at least as many entries as there are fragments, or getPageTitle throws for the
     * extra pages.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * @see VideoPagerAdapter#VideoPagerAdapter(FragmentManager, List, List)
     */
    public VideoPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the array as a fixed-size list backed by that same array.
        this(fm, fragments, Arrays.asList(titles));
    }

    public VideoPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
