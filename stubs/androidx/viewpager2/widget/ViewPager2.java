// Stand-in for androidx ViewPager2: shows one page of its adapter at a time (setCurrentItem or a
// sideways fling turns the page) and tells its callbacks which page is selected.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recycler.AdapterBase;

public class ViewPager2 extends FrameLayout {

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private final RecyclerView pages;
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final GestureDetector flings;
    private int current;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setFillViewport(true);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Pages turn at once with no scroll animation, while androidx ViewPager2's
                // setCurrentItem(int) smooth-scrolls by default; flings here ignore layout
                // direction, which ViewPager2 reverses for right-to-left.
                setCurrentItem(current + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(AdapterBase adapter) {
        // Resets to page 0 without calling onPageSelected; androidx ViewPager2 reports the
        // selected page to its callbacks after the adapter is set.
        current = 0;
        pages.showOnly(0);
        pages.setAdapter(adapter);
    }

    public AdapterBase getAdapter() {
        return pages.getAdapter();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        AdapterBase adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        pages.showOnly(item);
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flings.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
