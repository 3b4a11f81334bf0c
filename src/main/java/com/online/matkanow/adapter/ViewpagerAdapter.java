/*
 * Feeds a ViewPager plain TextView slides that repeat the slider items FragmentHome.LOOPS times,
 * so the pager scrolls past the last item and wraps back to the first.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.fragments.FragmentHome;

import java.util.ArrayList;

public class ViewpagerAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList sliderItems;

    public ViewpagerAdapter(Activity context, ArrayList sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;
    }

    @Override
    public int getCount() {
        // With 3 items and LOOPS of, say, 100, there are 300 pages; an empty list gives zero
        // pages.
        return sliderItems.size() * FragmentHome.LOOPS;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView slide = new TextView(context);
        // The modulo maps a page back to its item: with 3 items, page 4 shows item 1. getCount is
        // zero for an empty list, so this never divides by zero.
        slide.setText(String.valueOf(sliderItems.get(position % sliderItems.size())));
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The slide view itself is the page key that instantiateItem returns.
        return view == object;
    }
}
