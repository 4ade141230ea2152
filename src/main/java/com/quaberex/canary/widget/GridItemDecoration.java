/*
 * Reserves gaps between the cells of a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager, and paints those gaps in one color. getItemOffsets splits the
 * horizontal gap evenly across the columns and adds a bottom gap under each row, except the last
 * row when includeEdge is false. onDrawOver then fills the same strips with a single
 * ColorDrawable, drawing over the items. The span count is read from the layout manager on every
 * call, and column and row are worked out from the position, so the math assumes each item
 * occupies one span. Instances are made only through Builder.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

/**
 * GridItemDecoration
 * Use for RecyclerView Grid
 * Used to draw margins around the grid item contents.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * Height in pixels of the gap below each row.
   */
  private int dividerHeight;
  /**
   * Total width in pixels of the gap between two adjacent columns.
   */
  private int dividerWidth;
  private boolean includeEdge;

  /**
   * One drawable is shared by every strip: each strip sets new bounds and then draws.
   */
  private Drawable divider;

  private GridItemDecoration(int height, int width, int color, boolean includeEdge) {
    this.dividerHeight = height;
    this.includeEdge = includeEdge;
    this.dividerWidth = width;
    divider = new ColorDrawable(color);
  }

  /**
   * onDrawOver runs after the children are drawn, so the strips paint over the item views rather
   * than under them.
   */
  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    drawHorizontalDividers(c, parent);
    drawVerticalDividers(c, parent);
  }

  /**
   * 绘制横向排列分割线
   * @param c
   * @param parent
   */
  private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
    int childCount = parent.getChildCount();
    // Requires an adapter to be set. The item count decides which row is last.
    int itemCount = parent.getAdapter().getItemCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildViewHolder(child).getAdapterPosition();
      //当includeEdge关闭时，最后一行不用绘制底部分隔线
      boolean isLastSpanItem = isLastSpanItem(parent, position, getSpanCount(parent), itemCount);
      if (isLastSpanItem && !includeEdge) {
        continue;
      }
      //每一个item
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The strip spans the child's width including its side margins, starts at the bottom of the
      // bottom margin, and is dividerHeight tall. This is the space getItemOffsets reserved below
      // the item.
      final int left = child.getLeft() - params.leftMargin;
      final int right = child.getRight() + params.rightMargin;
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerHeight;
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * 绘制纵向排列分割线
   * @param c
   * @param parent
   */
  private void drawVerticalDividers(Canvas c, RecyclerView parent) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildViewHolder(child).getAdapterPosition();
      // An item is in the last column when (position + 1) % spanCount == 0. With 3 spans,
      // positions 2, 5 and 8 get no right-hand strip.
      boolean isLastSpanItemPos = ((position + 1) % getSpanCount(parent) == 0);
      if (!isLastSpanItemPos) {
        //每一个item
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        // The bottom is extended by dividerHeight so the vertical strip meets the horizontal strip
        // beneath it and fills the corner.
        final int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
        final int left = child.getRight() + params.rightMargin;
        final int right = left + dividerWidth;
        // 最后一个子view不绘制右侧宽度
        int end = i == childCount - 1 ? dividerWidth : 0;
        divider.setBounds(left, top, right - end, bottom);
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int spanCount = getSpanCount(parent);
    int itemCount = parent.getAdapter().getItemCount();
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
    // Layout position is negative for views not yet laid out, and such views get no offsets set
    // here.
    int childPos = params.getViewLayoutPosition();
    if (childPos < 0)
      return;
    int column = childPos % spanCount;
    // Each cell gives up dividerWidth*(spanCount-1)/spanCount in total, so the columns stay equal.
    // With dividerWidth 30 and 3 spans, the left/right offsets are 0/20, 10/10 and 20/0, and
    // neighbouring right plus left always adds up to 30.
    int left = dividerWidth * column / spanCount;
    int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
    // No top offset is used. Rows are separated only by the bottom gap of the row above.
    int bottom = isLastSpanItem(parent, childPos, spanCount, itemCount) ? (includeEdge ? dividerHeight : 0) : dividerHeight;
    outRect.set(left, 0, right, bottom);
  }

  /**
   * 获取spanCount
   * 注意需要与布局中添加的spanCount一致
   * @param parent
   * @return
   */
  private int getSpanCount(RecyclerView parent) {
    // 列数
    int spanCount = -1;
    // Returns -1 for any other layout manager. The callers assume a grid manager.
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  /**@return 判断是否在最后一行 */
  private boolean isLastSpanItem(RecyclerView parent, int pos, int spanCount, int itemCount) {
    boolean isLast = false;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      isLast = isInLastRow(pos, spanCount, itemCount);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        isLast = isInLastRow(pos, spanCount, itemCount);
      } else { // StaggeredGridLayoutManager且横向滚动
        // In a horizontally scrolling staggered grid, the last position in each group of spanCount
        // is treated as being at the edge.
        isLast = (pos + 1) % spanCount == 0;
      }
    }
    return isLast;
  }

  /**
   * @return 判断是否是最后一行
   */
  private boolean isInLastRow(int pos, int spanCount, int itemCount) {
    // With 9 items and 3 spans, the last row starts at position 6. With 10 items, 10 % 3 = 1, so
    // only position 9 counts as the last row.
    if (itemCount % spanCount == 0) {// 如果itemCount是spanCount的整数倍,直接比较pos的值
      return pos >= itemCount - spanCount;
    }
    // 最后一行需要被"照顾"
    return pos >= itemCount - (itemCount % spanCount);
  }

  /**
   * Defaults are zero gaps, white color and includeEdge true. The sizes are stored in pixels.
   */
  public static class Builder {
    private Context context;
    private int width;
    private int height;
    private boolean includeEdge;
    private int color;
    private Resources resources;

    public Builder(Context context) {
      this.context = context;
      this.resources = context.getResources();
      includeEdge = true;
      height = 0;
      width = 0;
      color = Color.WHITE;
    }

    public Builder setColorRes(@ColorRes int colorId) {
      setColor(ContextCompat.getColor(context, colorId));
      return this;
    }

    public Builder setColor(@ColorInt int color) {
      this.color = color;
      return this;
    }

    public Builder setWidthRes(@DimenRes int widthId) {
      // getDimensionPixelSize rounds the resource value and makes any non-zero size at least 1px.
      this.width = resources.getDimensionPixelSize(widthId);
      return this;
    }

    public Builder setWidth(float width){
      // COMPLEX_UNIT_PX returns the value unchanged, so this is a raw pixel count truncated to
      // int: 2.7f becomes 2.
      this.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width, resources.getDisplayMetrics());
      return this;
    }

    public Builder setHeightRes(@DimenRes int heightId) {
      this.height = resources.getDimensionPixelSize(heightId);
      return this;
    }

    public Builder setHeight(float height){
      this.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, height, resources.getDisplayMetrics());
      return this;
    }

    public Builder setIncludeEdge(boolean includeEdge) {
      this.includeEdge = includeEdge;
      return this;
    }

    public GridItemDecoration build() {
      return new GridItemDecoration(height, width, color, includeEdge);
    }
  }
}
