/*
 * Supplies ViewPager2 pages from a list of FragmentTab items: each page position is an index into
 * that list, and the fragment for a page is whatever the tab at that index returns from
 * getFragment. The list is held by reference, not copied.
 */
package com.obraren.business.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CommonFragmentAdapter<T extends FragmentTab> extends FragmentStateAdapter {
    private final List<T> commonFragmentAdapterTabs;

    public CommonFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<T> commonFragmentAdapterTabs) {
        super(fragmentActivity);
        this.commonFragmentAdapterTabs = commonFragmentAdapterTabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return commonFragmentAdapterTabs == null ? null : commonFragmentAdapterTabs.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so ViewPager2 requests no fragment positions and the
        // null check in createFragment is not reached through normal paging.
        return commonFragmentAdapterTabs == null ? 0 : commonFragmentAdapterTabs.size();
    }
}
