/*
 * Concrete PullToRefreshBase around a ListView; setAdapter and setOnItemClickListener pass through
 * to the inner list so callers need not call getRefreshableView.
 */
package com.selvoza.edu.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包着一个 ListView 的下拉刷新控件；XML 里写在本控件上的 ListView 属性（分割线等）交给里面的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor, so it may use only its arguments and no fields of this
		// class.
		return new ListView(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
