/*
 * Walks a view tree to decide whether a touch at a point, given in the container's local
 * coordinates, should be allowed. Both walkers first reject a visible container that can still
 * scroll one way, then descend into the child under the point found by isPointInChild. The shared
 * PointF is shifted into that child's coordinates for the recursive call and shifted back
 * afterwards. A child tagged "fixed" blocks the touch. canScrollUp and canScrollDown answer the
 * scroll questions, using list positions or scroll offset below API level 14.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * View 触点工具类
 */
public class ViewTouchUtils {


    public static boolean isPointTouchable(@NonNull View container, PointF point) {
        boolean canUp = canScrollUp(container);
        boolean visiable = container.getVisibility() == View.VISIBLE;
        // A visible container that can still scroll up rejects the point before any child is
        // examined.
        if(canUp && visiable) {
            return false;
        }


        if (container instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) container;
            int count = viewGroup.getChildCount();
            PointF pointOffset = new PointF();

            // Children are scanned from last to first, so the one drawn on top wins where children
            // overlap.
            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup, child, point.x, point.y, pointOffset)) {
                    String tag = "fixed";
                    if (tag.equals(child.getTag())) {
                        return false;
                    }

                    point.offset(pointOffset.x, pointOffset.y);

                    boolean isTouchable = isPointTouchable(child, point);

                    //考虑到 容器嵌套的情况，需要break容器 offset value
                    point.offset(-pointOffset.x, -pointOffset.y);
                    return isTouchable;
                }
            }

            // A point under no visible child counts as touchable, as do a non-group view and a
            // null point below.
            return true;
        }

        return true;
    }

    public static boolean canTouchAtPoint(@NonNull View container, PointF point, boolean fixedInLockActivity) {
        boolean canScrollDown = canScrollDown(container);
        boolean visiable = container.getVisibility() == View.VISIBLE;

        if (canScrollDown && visiable) {
            return false;
        }

        boolean canUp = canScrollUp(container);

        // Children are examined only for groups that ViewScrollUtils.isScrollable rejects, and
        // unlike isPointTouchable they are scanned first to last, so the earliest matching child
        // wins.
        if (container instanceof ViewGroup && point != null && !ViewScrollUtils.isScrollable(container)) {
            ViewGroup viewGroup = (ViewGroup) container;
            int count = viewGroup.getChildCount();
            PointF pointOffset = new PointF();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);

                if (isPointInChild(viewGroup, child, point.x, point.y, pointOffset)) {
                    String tag = "fixed";
                    if (tag.equals(child.getTag())) {
                        return false;
                    }

                    point.offset(pointOffset.x, pointOffset.y);

                    boolean isTouchable = canTouchAtPoint(child, point, fixedInLockActivity);

                    //考虑到 容器嵌套的情况，需要break容器 offset value
                    point.offset(-pointOffset.x, -pointOffset.y);
                    return isTouchable;
                }
            }
        }

        // At a leaf, or when no child holds the point, the flag or the container's own ability to
        // scroll up decides.
        return fixedInLockActivity || canUp;
    }


    /**
     * 判断View是否能向下滑动
     * @return 如果view向下能滑动则返回true, 否则返回false
     */
    public static boolean canScrollDown(@NonNull View view) {
        // API 14 and up asks canScrollVertically(1); older levels use list positions or the scroll
        // offset.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final ViewGroup vg = (ViewGroup) view;
                final int childCount = vg.getChildCount();
                if (childCount <= 0) {
                    return false;
                }
                return absListView.getLastVisiblePosition() < childCount - 1 || vg.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom();
            }
            else {
                return view.getScrollY() < 0;
            }
        }
        else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * 判断触点是否在child内
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, final float x, final float y, PointF offset) {

        // INVISIBLE and GONE children never contain the point.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean isPointInside = false;

        float[] point = new float[] {x, y};
        // Converts into child coordinates: with x 30, parent scrollX 0 and child left 20, the
        // point sits at 10 inside the child.
        point[0] += (float) (parent.getScrollX() - child.getLeft());
        point[1] += (float) (parent.getScrollY() - child.getTop());

        // Bounds are half-open, so a point exactly at the child's width or height is outside.
        if (point[0] >= 0 && point[1] >= 0 && point[0] < (child.getWidth()) && point[1] < child.getHeight()) {
            isPointInside = true;
        }

        if (isPointInside && offset != null) {
            // offset receives the shift applied to the point, -20 in that example, which callers
            // add before recursing and remove after.
            offset.set(point[0] - x, point[1] - y);
        }

        return isPointInside;
    }


    /**
     * 判断View是否能向上滑动
     *
     * @return 视图是否能向上滑动，如果能，则返回true, 否则返回false
     */
    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final ViewGroup vg = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                // An empty list cannot scroll up; otherwise a first visible position past 0, or a
                // first child above the top padding, means it can.
                return vg.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || vg.getChildAt(0).getTop() < view.getPaddingTop());
            }
            else {
                return view.getScrollY() > 0;
            }
        }
        else {
            return view.canScrollVertically(-1);
        }
    }


}
