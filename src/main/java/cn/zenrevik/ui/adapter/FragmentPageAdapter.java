/*
 * Pages a fixed list of already-built BaseKuwoFragment instances in a ViewPager and keeps their
 * custom state when pages are destroyed. destroyItem asks the fragment for a Bundle and stores it
 * under "pos" plus the position. instantiateItem hands that Bundle back before the page is created
 * again.
 */
package cn.zenrevik.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.zenrevik.ui.fragment.BaseKuwoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List kuwoFragments = new ArrayList<>();

    private Map bundleMap = new HashMap<>();

    public FragmentPageAdapter(FragmentManager fm, List fragments) {
        super(fm);
        kuwoFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prepared instance from the list rather than making a new fragment.
        BaseKuwoFragment fragment = (BaseKuwoFragment) kuwoFragments.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return kuwoFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseKuwoFragment fragment = (BaseKuwoFragment) kuwoFragments.get(position);
        String pos = "pos" + position;
        // Passes null when no state has been saved for this position yet.
        fragment.onKuwoSateRestore((Bundle) bundleMap.get(pos));
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        BaseKuwoFragment fragment = (BaseKuwoFragment) object;
        String pos = "pos" + position;
        // State is taken after super.destroyItem and stored by position, so page 2 is stored under
        // "pos2".
        Bundle bundle = fragment.onKuwoStateSaved();
        // A null Bundle leaves any earlier entry for that key in place.
        if (bundle != null)
            bundleMap.put(pos, bundle);
    }

    /**
     * Saved bundles are keyed only by position, so after a swap they go to whichever fragment now
     * sits at that position.
     */
    public void update(List kuwoFragments) {
        this.kuwoFragments = kuwoFragments;
        notifyDataSetChanged();
    }
}
