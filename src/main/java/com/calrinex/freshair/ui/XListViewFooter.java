/*
 * Footer row for XListView. It holds an inflated content view, whose bottom margin XListView grows
 * as the user pulls up past the last row, plus a hint text and a progress bar that setState swaps.
 * hide and show collapse or restore the content height.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.R;

public class XListViewFooter extends LinearLayout {
	
	private Context context;
	
	private View contentView;
	private View progressBar;
	private TextView hintView;
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView    = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * XListView treats this margin as the current pull distance.
	 */
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * Hides the hint and the progress bar, then shows the progress bar for STATE_LOADING, the
	 * release hint for STATE_READY and the load-more hint for any other value.
	 */
	public final void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
    	progressBar.setVisibility(View.INVISIBLE);
    	hintView.setVisibility(View.INVISIBLE);
		
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.release_to_refresh);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
	    	hintView.setText(R.string.load_more);
		}
	}
	
	public final void hide() {
		LayoutParams  lp = (LayoutParams)contentView.getLayoutParams();
		// Zero height collapses the content, while the footer itself stays in the list.
		lp.height        = 0;
		contentView.setLayoutParams(lp);
	}
	
	public final void setBottomMargin(int bottomMargin) {
		// Negative margins are dropped rather than clamped, so the last non-negative margin stays.
		if (bottomMargin < 0)
			return;

		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		contentView.setLayoutParams(lp);
	}
	
	public final void show() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	public static final int STATE_NORMAL  = 0;
	public static final int STATE_READY   = 1;
	public static final int STATE_LOADING = 2;
}
