package com.fendavel.maanavar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class TooltipWindow {

	private Context ctx;

	private PopupWindow tipWindow;

	private View contentView;

	private TextView toolTipTxt; // textView for showing tooltip

	private LayoutInflater inflater;

	private static final int MSG_DISMISS_TOOLTIP = 100;
    /**
     * In milliseconds. setToolTipTimeOut takes seconds, so 3 becomes 3000.
     */
    private int TOOLTIP_DISAPPEAR_TIME = 5000; // tooltip appearing time, can be changed by setToolTipTimeOut method
	private LinearLayout detailsLayout;

	public TooltipWindow(Context context) {
		this.ctx = context;
		// The Handler below binds to this thread's Looper, so construct this on a looper thread
		// such as the UI thread.
		tipWindow = new PopupWindow(context);

		inflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		contentView = inflater.inflate(R.layout.tooltip_layout, null);
		toolTipTxt = (TextView) contentView.findViewById(R.id.tooltip_text);

		detailsLayout = (LinearLayout) contentView.findViewById(R.id.detailsLayout);
	}

	// the method for showing the tooltip //
	void showToolTip(View anchor){
		tipWindow.setHeight(LayoutParams.WRAP_CONTENT);     // Height of popup
		tipWindow.setWidth(LayoutParams.WRAP_CONTENT);      // Width of popup
		// Together with focusable, a touch outside can close it before the timer does.
		tipWindow.setOutsideTouchable(true);
		tipWindow.setTouchable(true);
		tipWindow.setFocusable(true);
		tipWindow.setContentView(contentView);      // Designate the content to display in the popup

		// Target position on screen
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		// Calculate width and height of my popup
		contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int popupHeightFromMeasure = contentView.getMeasuredHeight(); // is not useful //
		int popupWidthFromMeasure = contentView.getMeasuredWidth();

		// Centres the popup horizontally on the anchor, using the measured width.
		int popupX = anchorRect.centerX() - (popupWidthFromMeasure / 2);
		// The top edge sits at the anchor's vertical centre. For example, an anchor spanning y
		// 100-140 gives y 120.
		int popupY = anchorRect.bottom - (anchorRect.height() / 2);        // Slightly up;
		// Show popup  // Anchored at the center of the clicked view.
		tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);
		// Gravity.NO_GRAVITY is used for using the specific x,y coordinates
		handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, TOOLTIP_DISAPPEAR_TIME);
	}
	/** Handler for delaying time to disappear the tooltip  */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_DISMISS_TOOLTIP) {
				if (tipWindow != null && tipWindow.isShowing())
					tipWindow.dismiss();
			}
		}
	};

	public void setToolTipTimeOut(int millis){
		// Converts seconds to milliseconds. Large values overflow int.
		TOOLTIP_DISAPPEAR_TIME = millis * 1000;
	}

	public void setTooltipText(String txt){
		toolTipTxt.setText(txt);
	}

	private void enableDetailsLayout(boolean enable){
		detailsLayout.setVisibility(enable?View.VISIBLE:View.GONE);
	}

	public void setViewsInDetails(ArrayList<View> list){
		// Hides the details area when the list is null or empty.
		enableDetailsLayout(list != null && list.size()> 0);
		if (list != null) {
			// Views are appended; earlier ones stay.
			for (View view : list) {
				detailsLayout.addView(view);
			}
		}
	}

	boolean isTooltipShown(){
		return tipWindow != null && tipWindow.isShowing();
	}

	void dismissTooltip(){
		if(tipWindow != null &&  tipWindow.isShowing())
			tipWindow.dismiss();
	}



}
