/*
 * Supplies the pages of an auto-scrolling banner pager, one per entry of imagesArray. Each page is
 * an inflated advr_layout ImageView whose image comes from a drawable resource ID or, when that ID
 * is -1, from a banner row looked up in the database by the matching "name|id" entry. Each view's
 * tag records where its image came from, and the click listener reads that tag to build the intent
 * for BannerZoomInOut. setViewPager must be called before any click.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;

import java.util.ArrayList;

public class AdvrCustomAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Drawable resource IDs, one per page; -1 marks a page whose image is loaded from
     * imageFilesArray at the same index.
     */
    private ArrayList<Integer> imagesArray;
    private ArrayList<String> imgNmList;
    /**
     * Entries of the form "name|id", indexed by page position for the -1 pages.
     */
    private ArrayList<String> imageFilesArray;

    private AutoScrollViewPager m_advrViewPager;

    public AdvrCustomAdapter(Activity activity, ArrayList<Integer> imagesArray, ArrayList<String> imgNmList,
                             ArrayList<String> imageFilesArray) {
        this.activity = activity;
        this.imagesArray = imagesArray;
        this.imgNmList = imgNmList;
        this.imageFilesArray = imageFilesArray;
    }

    public void setViewPager(AutoScrollViewPager m_advrViewPager) {
        this.m_advrViewPager = m_advrViewPager;
    }

    public ArrayList<String> getDefaultImgList() {
        return this.imgNmList;
    }

    public ArrayList<String> getFileImgList() {
        return this.imageFilesArray;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View swipeView = activity.getLayoutInflater().inflate(R.layout.advr_layout, container, false);

        ImageView advrImageView = (ImageView) swipeView.findViewById(R.id.advrImageView);
        advrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object myTagObj = v.getTag();
                String myTagStr = null;
                String imgNmVal = null;
                // Pages whose file image had no bits path never get a tag, so clicks on them do
                // nothing.
                if (myTagObj == null) {
                    return;
                }
                myTagStr = myTagObj.toString();
                Intent intent = new Intent(activity, BannerZoomInOut.class);
                if ((myTagStr != null) && myTagStr.startsWith("APP_IMG_")) {
                    // Tag "APP_IMG_3" yields position 3, so imgNmList.get(3) is sent as the
                    // resource name.
                    int position = Integer.parseInt(myTagStr.replace("APP_IMG_", ""));
                    imgNmVal = imgNmList.get(position);
                    intent.putExtra("ImgType", "ImgInAppResource");
                    intent.putExtra("ImgName", imgNmVal);
                }
                else {
                    intent.putExtra("ImgType", "PrivFolderImg_Banner");
                    // The tag here is "name|id|path|title", which BannerZoomInOut splits on '|' to
                    // find the file and the optional title.
                    intent.putExtra("ImgName", myTagStr);
                }
                // The host must be a MyMainActivity for this cast; auto-scroll is stopped before
                // the zoom screen opens, and only while the app reports itself activated.
                if (((MyMainActivity)activity).isAppActivated()) {
                    m_advrViewPager.stopAutoScroll();
                    activity.startActivity(intent);
                }
            }
        });

        if (imagesArray.get(position) == -1) {
            // If no file entry exists for this -1 page, only the "APP_IMG_" tag is set and no
            // image is drawn.
            if (imageFilesArray.size() > position) {
                String myTagVal = imageFilesArray.get(position);
                // The regex "[|]" splits on a literal pipe; a bare "|" would be an empty
                // alternation.
                String[] myTagFlds = myTagVal.split("[|]");
                DBUtil m_dbUtil = new DBUtil(activity.getApplicationContext());
                BannerData sampleBD = new BannerData();
                sampleBD.setImgName(myTagFlds[0]);
                sampleBD.setImgID(myTagFlds[1]);
                ArrayList<BannerData> bdList = m_dbUtil.getBannerData(sampleBD, true);
                // The lookup is expected to return at least one row; get(0) on an empty list
                // throws.
                BannerData bd = bdList.get(0);
                String bitsPathVal = bd.getImgBitsPath();
                if (bitsPathVal != null) {
                    advrImageView.setImageBitmap(GenericUtil.getMyPicuture(bitsPathVal));
                    myTagVal += ("|" + bd.getImgBitsPath() + "|" + bd.getImgTitle());
                    advrImageView.setTag(myTagVal);
                    advrImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                advrImageView.setTag("APP_IMG_" + position);
            }
        } else {
            advrImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            advrImageView.setImageResource(imagesArray.get(position));
            String tagVal = "APP_IMG_" + position;
            advrImageView.setTag(tagVal);
        }

        ((ViewPager) container).addView(swipeView);

        return swipeView;
    }

    @Override
    public int getCount() {
        return imagesArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
