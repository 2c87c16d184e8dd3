/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A view group that places its children over each other, one under another, or side by side. */
public class TiCompositeLayout extends ViewGroup
{
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	/** A child's size; filling makes it as large as the parent in that direction. */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public boolean autoFillsWidth;
		public boolean autoFillsHeight;

		public LayoutParams()
		{
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}

	private final LayoutArrangement arrangement;

	public TiCompositeLayout(Context context, LayoutArrangement arrangement)
	{
		super(context);
		this.arrangement = arrangement;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams p = child.getLayoutParams();
			boolean fillsWidth = p instanceof LayoutParams ? ((LayoutParams) p).autoFillsWidth : p.width == LayoutParams.MATCH_PARENT;
			boolean fillsHeight = p instanceof LayoutParams ? ((LayoutParams) p).autoFillsHeight : p.height == LayoutParams.MATCH_PARENT;
			child.measure(childSpec(fillsWidth, p.width, width), childSpec(fillsHeight, p.height, height));
		}
		setMeasuredDimension(width, height);
	}

	private static int childSpec(boolean fills, int size, int parentSize)
	{
		if (fills) {
			return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		}
		return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
			: MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// This stub places every child from the top left and never wraps; Titanium centers
		// unplaced children and wraps horizontal rows.
		int x = 0;
		int y = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			if (arrangement == LayoutArrangement.HORIZONTAL) {
				x += child.getMeasuredWidth();
			} else if (arrangement == LayoutArrangement.VERTICAL) {
				y += child.getMeasuredHeight();
			}
		}
	}
}
