// Stand-in for cn.bingoogolapple.bgabanner.BGAViewPager (BGABanner-Android, library not served here): only the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager inside a BGABanner; a plain ViewPager.
 */
public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }
}
