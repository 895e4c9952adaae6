// Stand-in for com.contrarywind.view.WheelView (Android-PickerView wheelview, library not served here): only the members this app calls.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical picker: five rows visible, the middle one (between two lines) is the current item.
 * Dragging scrolls the rows; on release the nearest row snaps to the middle and becomes current,
 * and the OnItemSelectedListener hears its index. Cyclic wheels wrap around at the ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mOffset;      // scroll position in px: current item * row height while at rest
    private float mLastY;
    private ValueAnimator mSnap;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mRowHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF2A2A2A);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(0xFFA8A8A8);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFD5D5D5);
        mRowHeight = textSize * 2.2f;
    }

    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        if (mSnap != null) mSnap.cancel();
        mCurrentItem = currentItem;
        mOffset = currentItem * mRowHeight;
        invalidate();
    }

    /** Tells the listener the current item. */
    public final void onItemSelected() {
        if (mListener != null) mListener.onItemSelected(mCurrentItem);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mRowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mRowHeight / 2, getWidth(), centerY - mRowHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mRowHeight / 2, getWidth(), centerY + mRowHeight / 2, mLinePaint);
        if (count == 0) return;
        int middle = Math.round(mOffset / mRowHeight);
        for (int k = middle - VISIBLE_ROWS / 2 - 1; k <= middle + VISIBLE_ROWS / 2 + 1; k++) {
            int index = mCyclic ? ((k % count) + count) % count : k;
            if (index < 0 || index >= count) continue;
            float rowCenter = centerY + k * mRowHeight - mOffset;
            Paint paint = k == middle ? mCenterPaint : mOuterPaint;
            float baseline = rowCenter - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSnap != null) mSnap.cancel();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                if (!mCyclic) mOffset = Math.max(0, Math.min(mOffset, (count - 1) * mRowHeight));
                invalidate();
                break;
            // Lifting the finger only snaps to the row nearest the current offset, however fast
            // the drag was. This stub has no fling, unlike the library's WheelView, where a quick
            // swipe keeps the wheel scrolling on its own before it settles on a row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToNearest(count);
                break;
            default:
                break;
        }
        return true;
    }

    /** Slides the nearest row into the middle, makes it current and reports it. */
    private void snapToNearest(final int count) {
        final int target = Math.round(mOffset / mRowHeight);
        mSnap = ValueAnimator.ofFloat(mOffset, target * mRowHeight).setDuration(150);
        mSnap.addUpdateListener(a -> {
            mOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        mSnap.start();
        int index = ((target % count) + count) % count;
        mCurrentItem = index;
        onItemSelected();
    }
}
