/*
 * Supplies a ViewPager with one page per entry of a fixed three-drawable array, inflating
 * advr_layout for each page and setting its image. The pager asks getCount for the page total,
 * calls instantiateItem to build and attach a page, matches the returned key to its view with
 * isViewFromObject, and calls destroyItem to detach it.
 */
package com.fendavel.maanavar.db;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendavel.maanavar.R;

public class AdvrViewPageAdapter extends PagerAdapter{

  /**
   * Array order is page order, and its length is the page count, so positions 0 to 2 index it
   * directly.
   */
  private Integer advrImgArr[] = {R.drawable.bg_11,R.drawable.bg_12,R.drawable. bg_13};

  private LayoutInflater layoutInflater;
  private Context context;

  public AdvrViewPageAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return advrImgArr.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The inflater is fetched again on every call and kept in the field.
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.advr_layout, null);
    ImageView advrImageView = (ImageView) view.findViewById(R.id.advrImageView);
    advrImageView.setImageResource(advrImgArr[position]);

    ViewPager vp = (ViewPager) container;
    vp.addView(view, 0);

    // The view itself is the page key, which is why isViewFromObject can compare by identity.
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position,
      Object object) {
    ViewPager vp = (ViewPager) container;
    View view = (View) object;
    vp.removeView(view);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
