/*
 * Full-screen activity that pages through the image names passed in the "images_list" string array
 * extra, using a ViewPager. ImagePagerAdapter builds each page as a black ImageView centered in a
 * LinearLayout, and Universal Image Loader fills it. A name that contains a slash is loaded as a
 * local file; any other name is loaded from the server's journal image folder. A placeholder
 * bitmap, decoded once in onCreate, is shown while loading, for an empty URI and when loading
 * fails.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

public class JournalFullImageView extends Activity {

    private ViewPager mViewPager;
    /**
     * Image names or local paths in pager order. The list starts empty when the extra is absent,
     * and the pager then has no pages.
     */
    private ArrayList<String> list_images;
    private String imageURL = "";

    private ImageView mImageView;
    private Context mContext;
    /**
     * Placeholder decoded once from resources; each page wraps it in its own new drawable.
     */
    Bitmap default_bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Hide key board on create
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        setContentView(R.layout.full_image);
        mContext = this;

        default_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);

        list_images = new ArrayList<>();
        if (getIntent() != null) {
            String[] arr = getIntent().getStringArrayExtra("images_list");
            if (arr != null && arr.length > 0)
                Collections.addAll(list_images, arr);
        }

        if (list_images != null) {
            mViewPager = (ViewPager) findViewById(R.id.journalview_pager);
            ImagePagerAdapter adapter = new ImagePagerAdapter();
            mViewPager.setAdapter(adapter);
        }
        // list_images is never null at the check above, so mViewPager is always assigned before
        // this listener is set.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    System.out.println("Index" + position);
                    // Only prints the index and selects again the page the pager has just
                    // selected.
                    mViewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list_images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This local ImageView hides the field of the same name, so each page gets its own
            // view.
            ImageView mImageView = new ImageView(JournalFullImageView.this.mContext);
            // -1 is MATCH_PARENT, so the image fills the page.
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            mImageView.setBackgroundColor(Color.BLACK);

            DisplayImageOptions mDisplayImageOptions;
            // Memory and disk caching let a revisited page show without another download, and the
            // EXIF orientation of the image is applied.
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(new BitmapDrawable(getResources(), default_bitmap))
                    .showImageForEmptyUri(new BitmapDrawable(getResources(), default_bitmap))
                    .showImageOnFail(new BitmapDrawable(getResources(), default_bitmap))
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

            String imageName = list_images.get(position);
            // An empty name skips loading and leaves only the black background.
            if (!TextUtils.isEmpty(imageName)) {
                // Names with a path are local files, others are on the server
                if(imageName.contains("/")){
                    ImageLoader.getInstance().displayImage("file://"+imageName, mImageView, mDisplayImageOptions);
                }else {
                    ImageLoader.getInstance().displayImage
                            ("https://api.example/apps/uploads/journalimg/" + imageName, mImageView, mDisplayImageOptions);
                }
            }


            LinearLayout relativeLayout = new LinearLayout(mContext);
            relativeLayout.setOrientation(LinearLayout.HORIZONTAL);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            relativeLayout.setGravity(Gravity.CENTER);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            relativeLayout.addView(mImageView);
            // The page is added at index 0 and the layout itself is returned. isViewFromObject's
            // identity check and the removal in destroyItem both depend on this.
            container.addView(relativeLayout, 0);
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View collection, int position) {

            // Old View-based overload that only calls the superclass.
            return super.instantiateItem(collection, position);
        }

    }

}
