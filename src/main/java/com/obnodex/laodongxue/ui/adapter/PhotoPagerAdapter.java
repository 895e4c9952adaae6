/*
 * Shows a swipeable set of zoomable photos loaded from a list of image strings. A new PhotoView is
 * created for each page and dropped when the pager destroys it. Tapping any photo closes the
 * hosting activity.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.obnodex.image.ImageLoader;

import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Activity mActivity;
    private List<String> mData;

    public PhotoPagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        // Every page shares this adapter as its click listener, which is why onClick ignores the
        // view it receives.
        photoView.setOnClickListener(this);

        ImageLoader.loadImage(photoView, mData.get(position));
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
