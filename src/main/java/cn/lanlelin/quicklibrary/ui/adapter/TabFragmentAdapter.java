package cn.lanlelin.quicklibrary.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of a tabbed pager, one fragment per class name, titled by the given titles. Each fragment
 * is made on first show and kept in the given array.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    private final Fragment[] fragments;

    private final String[] titles;

    private final String[] fragmentClassNames;

    /** The subtitles are not shown by the pager. */
    public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles,
                              String[] fragmentClassNames, String[] subtitles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentClassNames = fragmentClassNames;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = fragmentManager.getFragmentFactory()
                    .instantiate(getClass().getClassLoader(), fragmentClassNames[position]);
        }
        return fragments[position];
    }

    /** Also keeps a fragment that the manager restored, so the array holds the one shown. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentClassNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
