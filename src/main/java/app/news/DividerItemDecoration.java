/*
 * Draws a drawable divider below RecyclerView children and adjusts item offsets. onDraw walks the
 * attached children in order and skips some, based on flags for the first, last and second-to-last
 * child, an only-first mode and excluded adapter positions. Each remaining child gets a divider
 * drawn from its bottom edge. getItemOffsets adds a bottom inset to every item, then overrides
 * offsets of the first or last adapter item according to a side and size, or according to per-side
 * size arrays.
 */
package app.news;

import app.utils.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private Drawable lastDivider;
    private int[] excludedPositions;
    /**
     * Zero means no single excluded position. Because of that, adapter position 0 cannot be
     * excluded through this field.
     */
    private int excludedPosition = 0;

    private boolean showFirst;
    private boolean showLast;
    private boolean showSecondToLast;
    private boolean onlyFirst;
    private int bottomInset;
    private int dividerSize;

    private Side side;
    private int[] itemSizes;
    private Side[] itemSides;

    /**
     * Base RecyclerView decoration responsible for drawing dividers and controlling
     * visibility rules for selected items.
     */
    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;

        showFirst = true;
        showLast = true;
        showSecondToLast = true;
        onlyFirst = false;
        dividerSize = 0;
        // NONE matches no branch in getItemOffsets, so by default only the bottom inset applies.
        side = Side.NONE;
    }

    public DividerItemDecoration(Context context, int drawableRes, boolean showFirst, boolean showLast,
                                 boolean showSecondToLast) {
        // The drawable is resolved from the resource id. The three flags then override the
        // defaults, which are all true.
        this(ContextCompat.getDrawable(context, drawableRes));
        this.showFirst = showFirst;
        this.showLast = showLast;
        this.showSecondToLast = showSecondToLast;
    }

    /**
     * Applies the bottom inset and the extra offsets of the first and last items.
     *
     * @param outRect rect representing offsets
     * @param view    item view
     * @param parent  recycler view
     * @param state   recycler state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item. For the first or last item the side rules below can overwrite it.
        if (bottomInset != 0) {
            outRect.bottom = bottomInset;
        }

        // For RIGHT or BOTTOM the last item gets dividerSize on that side and zero on the others;
        // TOP or LEFT does the same for the first item. For example, BOTTOM with size 8 gives the
        // last item offsets left 0, top 0, right 0, bottom 8.
        if (side != null) {
            if ((side == Side.RIGHT || side == Side.BOTTOM)
                    && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = (side == Side.BOTTOM) ? dividerSize : 0;
                outRect.top = 0;
                outRect.right = (side == Side.RIGHT) ? dividerSize : 0;
                outRect.left = 0;
            }

            if ((side == Side.TOP || side == Side.LEFT) && parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = 0;
                outRect.top = (side == Side.TOP) ? dividerSize : 0;
                outRect.right = 0;
                outRect.left = (side == Side.LEFT) ? dividerSize : 0;
            }
        }

        // Runs only when both arrays exist and have equal lengths. Entries apply in order, so a
        // later entry for the same edge overwrites an earlier one. Edges that an entry does not
        // touch keep earlier values.
        if (itemSides != null && itemSizes != null && itemSides.length == itemSizes.length) {
            for (int i = 0; i < itemSides.length; i++) {
                int size = itemSizes[i];
                Side side = itemSides[i];

                if ((side == Side.RIGHT || side == Side.BOTTOM)
                        && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = (side == Side.BOTTOM) ? size : 0;
                    outRect.right = (side == Side.RIGHT) ? size : 0;
                }

                if ((side == Side.TOP || side == Side.LEFT) && parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (side == Side.TOP) ? size : 0;
                    outRect.left = (side == Side.LEFT) ? size : 0;
                }
            }
        }
    }

    /**
     * Draws separators between RecyclerView items
     *
     * @param c      canvas
     * @param parent recycler view
     * @param state  recycler state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null && lastDivider == null) {
            return;
        }

        // Each divider spans the list width between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        View child;
        int top;
        int bottom;
        final int childCount = parent.getChildCount();

        // The index i counts attached children, not adapter positions. The first, last and
        // second-to-last checks therefore refer to the rows currently on screen.
        for (int i = 0; i < childCount; i++) {
            // With only a last divider set, every child except the last attached one is skipped.
            if (divider == null && lastDivider != null && i != childCount - 1) {
                continue;
            }

            if (onlyFirst && i != 0) {
                continue;
            }

            if (!showFirst && i == 0) {
                continue;
            }

            if (!showLast && i == childCount - 1) {
                continue;
            }

            if (!showSecondToLast && i == childCount - 2) {
                continue;
            }

            child = parent.getChildAt(i);

            // no divider around any of the excluded positions
            if (excludedPositions != null && excludedPositions.length > 0) {
                int childPosition = parent.getChildAdapterPosition(child);

                // A child is skipped when its own position or the next one is excluded, which
                // removes the dividers both above and below an excluded item. For example,
                // excluding 4 skips the children at positions 3 and 4.
                if (AppUtils.containsInt(excludedPositions, childPosition + 1)
                        || AppUtils.containsInt(excludedPositions, childPosition)) {
                    continue;
                }
            }

            if (excludedPosition != 0) {
                int childPosition = parent.getChildAdapterPosition(child);

                // we don't draw after or before the certain item
                if (excludedPosition == childPosition + 1 || excludedPosition == childPosition) {
                    continue;
                }
            }

            // The last attached child uses lastDivider when one exists. All other children use
            // divider.
            Drawable drawable = (lastDivider == null || i != childCount - 1) ? this.divider : this.lastDivider;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts at the child's bottom plus its bottom margin and is as tall as
            // the drawable's intrinsic height.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + drawable.getIntrinsicHeight();

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    /**
     * A null or empty array leaves the previous exclusions in place. A null element throws when it
     * is unboxed.
     */
    public void setExcludedPositions(Integer[] excluded) {
        if (excluded != null && excluded.length != 0) {
            int[] excludedPositions = new int[excluded.length];

            for (int i = 0; i < excluded.length; i++) {
                excludedPositions[i] = excluded[i];
            }

            this.excludedPositions = excludedPositions;
        }
    }

    public enum Side {
        TOP, BOTTOM, RIGHT, LEFT, NONE
    }
}
