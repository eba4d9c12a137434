/*
 * Attaches a centered placeholder text view to an AbsListView as its empty view, adding it to the
 * list's parent so it sits beside the list.
 */
package com.selvoza.edu.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class ViewUtils {

	/**
	 * 列表为空时显示“暂无数据”；列表还没创建（离线时在 onAttach 里调用）、碎片已离开界面（context 为空）或已设置过时不做什么
	 */
	public static void setEmptyView(Context context, AbsListView listView) {
		// The getEmptyView check means repeat calls add no second placeholder.
		if (context == null || listView == null || listView.getEmptyView() != null) {
			return;
		}
		TextView emptyView = new TextView(context);
		emptyView.setText("暂无数据");
		emptyView.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(emptyView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The AbsListView then switches between itself and the placeholder as its adapter becomes
		// empty or not.
		listView.setEmptyView(emptyView);
	}
}
