/*
 * A GridView that, when its height is wrap_content, measures itself at its full content height
 * instead of a scrolling window.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyCustomGridView extends GridView {

	public MyCustomGridView(Context context) {
		super(context);
	}

	public MyCustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by two because MeasureSpec keeps the mode in the top two bits;
		// AT_MOST with this bound lets every row be measured.
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// let the grid take as much height as its content needs
			int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
