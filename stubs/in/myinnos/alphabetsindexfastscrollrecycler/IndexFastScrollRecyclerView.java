// Stand-in for the alphabetsindexfastscrollrecycler library (in.myinnos), which no registry
// serves here: a RecyclerView that draws its adapter's sections (when the adapter is a
// SectionIndexer) as a letter bar along the right edge, highlights mScroller.mLastSelectedItem,
// and jumps to a section's position when its letter is touched.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    /** Index bar state: the section labels and the highlighted one (-1 for none). */
    public static class IndexBar {
        public String[] mSections;
        public int mLastSelectedItem = -1;
    }

    public final IndexBar mScroller = new IndexBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private boolean highlightVisible;
    private int highlightColor = Color.BLACK;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 24 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexBarHighLateTextVisibility(boolean visible) {
        highlightVisible = visible;
        invalidate();
    }

    public void setIndexbarHighLateTextColor(String color) {
        highlightColor = Color.parseColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /** Sections are re-read before each layout, so they follow the adapter's current data. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] sections = getAdapter() instanceof SectionIndexer
                ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
        String[] labels = new String[sections.length];
        for (int i = 0; i < sections.length; i++) labels[i] = String.valueOf(sections[i]);
        mScroller.mSections = labels;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        String[] sections = mScroller.mSections;
        if (sections == null || sections.length == 0) return;
        float slot = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = highlightVisible && i == mScroller.mLastSelectedItem;
            paint.setColor(highlighted ? highlightColor : Color.GRAY);
            canvas.drawText(sections[i], getWidth() - barWidth / 2, slot * i + slot / 2 + paint.getTextSize() / 3, paint);
        }
    }

    private boolean onBar(MotionEvent e) {
        return mScroller.mSections != null && mScroller.mSections.length > 0 && e.getX() >= getWidth() - barWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return onBar(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!onBar(e)) return super.onTouchEvent(e);
        int count = mScroller.mSections.length;
        int section = Math.max(0, Math.min(count - 1, (int) (e.getY() * count / getHeight())));
        if (getAdapter() instanceof SectionIndexer) {
            scrollToPosition(((SectionIndexer) getAdapter()).getPositionForSection(section));
        }
        mScroller.mLastSelectedItem = section;
        invalidate();
        return true;
    }
}
