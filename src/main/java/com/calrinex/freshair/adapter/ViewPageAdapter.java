/*
 * Feeds a ViewPager from a fixed array of prebuilt views. A page is added to the pager when it is
 * instantiated and removed when it is destroyed, and the view itself serves as the page's key.
 */
package com.calrinex.freshair.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPageAdapter extends PagerAdapter {
    
	private View[] pages;
	
    public ViewPageAdapter(View[] pages){ 
        super(); 
        this.pages = pages;
    } 
    
    @Override 
    public void destroyItem(View container, int position, Object object) { 
        ((ViewPager)container).removeView(pages[position]); 
    }

    @Override 
    public void finishUpdate(View container) { 
    } 

    @Override 
    public int getCount() {
        return pages.length;
    } 
    
	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged does
		// not rebuild existing pages.
		return super.getItemPosition(object);
	}

    @Override 
    public Object instantiateItem(View container, int position) { 
        ((ViewPager)container).addView(pages[position]); 
        return pages[position]; 
    }

    @Override 
    public boolean isViewFromObject(View container, Object object) { 
        // Because instantiateItem returns the view itself, comparing references is enough to match
        // a page to its key.
        return container == object; 
    } 

    @Override 
    public void restoreState(Parcelable state, ClassLoader loader) { 
    } 

    @Override 
    public Parcelable saveState() { 
        return null; 
    }

    @Override 
    public void startUpdate(View container) { 
    }

}
