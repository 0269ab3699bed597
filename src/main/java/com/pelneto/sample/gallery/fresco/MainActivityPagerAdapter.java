/*
 * Supplies the two card pages of a ViewPager, building a DemoCardFragment for each position with a
 * title, a text and an icon. Position 0 uses literal strings with the lesson icon; position 1
 * takes its title from a string resource with the quote icon. getCount limits positions to 0 and
 * 1. Because FragmentStatePagerAdapter may destroy and rebuild pages, getItem can run again for
 * the same position and must return an equivalent fragment.
 */
package com.pelneto.sample.gallery.fresco;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelneto.sample.R;

class MainActivityPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to read the title resource for position 1.
     */
    private Context context;

    MainActivityPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Defaults for a position outside 0 and 1: no title or text and the quote icon.
        String title = null, info = null;
        int resId = R.drawable.ic_quote;
        switch (position) {
            case 0:
                title = "Bài học";
                info = "Những câu chuyện cuộc sống đáng suy ngẫm, làm giàu tâm hồn và trí thức";
                resId = R.drawable.ic_lesson;
                break;
            case 1:
                title = context.getString(R.string.str_quote);
                info = "Câu trích dẫn ngắn hay thấm đẫm triết lý nhân sinh và bài học sâu sắc";
                resId = R.drawable.ic_quote;
                break;
        }
        return DemoCardFragment.newInstance(position, title, info, resId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
