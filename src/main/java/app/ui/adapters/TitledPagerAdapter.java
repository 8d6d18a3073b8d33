/*
 * Holds pager fragments and their tab titles in two lists that addFragment keeps index-aligned.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TitledPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every item makes the pager drop and recreate all pages
        // whenever notifyDataSetChanged is called.
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Inserts at the same index in both lists so getItem and getPageTitle stay paired; it does not
     * notify the pager itself.
     */
    public void addFragment(int position, Fragment fragment, String title){
        fragments.add(position, fragment);
        titles.add(position, title);
    }
}
