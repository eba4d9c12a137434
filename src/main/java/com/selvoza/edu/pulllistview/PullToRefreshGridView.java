/*
 * Concrete PullToRefreshBase whose refreshable view is a GridView.
 */
package com.selvoza.edu.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 包着一个 GridView 的下拉刷新控件；XML 里写在本控件上的 GridView 属性（列数、间距等）交给里面的 GridView。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// Called from the base constructor before this subclass finishes initializing, so it may
		// rely only on its arguments.
		return new GridView(context, attrs);
	}
}
