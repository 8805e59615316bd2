/*
 * Supplies the tutorial pager with four pages, building a TutorialPageFragment for each position
 * from its key. The modulo keeps any index within the four keys; position 5, for example, maps to
 * 5 % 4 = 1, which is pg2. Page titles are the keys in upper case.
 */
package com.torrotix.jinglebell;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class TutorialPagerAdapter extends FragmentPagerAdapter {
    private static final String[] PAGE_KEYS = new String[] { "pg1", "pg2","pg3","pg4" };
    
    Context context;

    public TutorialPagerAdapter(Context context, android.support.v4.app.FragmentManager fm) {
        super(fm);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
    	return TutorialPageFragment.newInstance(PAGE_KEYS[position % PAGE_KEYS.length]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGE_KEYS[position % PAGE_KEYS.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return PAGE_KEYS.length;
    }
    
    // Item position is never kept, so pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
