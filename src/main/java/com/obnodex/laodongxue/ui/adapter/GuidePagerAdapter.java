/*
 * Builds ViewPager pages from a list of image resource ids. Each page inflates the guide layout,
 * loads its image and is added to the container, and destroyItem removes it again. Only the last
 * page passes image taps to the listener given to the constructor.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;

import java.util.ArrayList;

/**
 * 说明：引导页ViewPager数据加载适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    private View.OnClickListener mClickListener;

    private ArrayList<Integer> mData;

    Context mContext;
    protected View rootView;

    protected ImageView mImgGuide;

    private Button mStartBtn;

    public GuidePagerAdapter(View.OnClickListener clickListener, Context context, ArrayList<Integer> mData) {

        this.mClickListener = clickListener;

        this.mContext = context;

        this.mData = mData;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its root view, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // These fields are overwritten for every page built, so they point at the most recently
        // created page rather than the one on screen.
        rootView = View.inflate(mContext, R.layout.item_guide, null);

        mImgGuide = rootView.findViewById(R.id.img_Guide);

        mStartBtn = rootView.findViewById(R.id.btn_StartUsing);

        ImageLoader.loadImage(mContext, mImgGuide, mData.get(position));

        // only the last page reacts to a tap
        if (position == getCount() - 1) {
            mImgGuide.setOnClickListener(mClickListener);
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
