/*
 * Supplies a FragmentPagerAdapter with fixed pages and tab titles taken as parallel arrays, where
 * index i gives both page and title. The page count comes from pages alone, so titles needs at
 * least as many entries as pages.
 */
package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter for tabs: page i is pages[i] and its tab title is titles[i].
 */
public class PagerTabsAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private Fragment[] pages;

    public PagerTabsAdapter(FragmentManager fragmentManager, String[] titles, Fragment[] pages) {
        super(fragmentManager);
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
