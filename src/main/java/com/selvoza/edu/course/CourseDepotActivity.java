/*
 * Lists the courses fetched from the server and hands the tapped one back to the screen that
 * started it for a result. getCourseDepot runs once from onCreate. On a successful reply it swaps
 * mCourseItems for the returned list and tells CourseAdapter, which reads that field on every
 * call, to redraw. onItemClick puts the chosen CourseItem under the "course" extra, sets RESULT_OK
 * and finishes.
 */
package com.selvoza.edu.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetCourseDepotListPost;
import com.selvoza.edu.http.model.GetCourseDepotListReturn;
import com.selvoza.edu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseDepotActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private final String TAG = CourseDepotActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private ListView mListView;

	/**
	 * Starts empty, so the list shows no rows until the reply arrives. getCourseDepot replaces it
	 * instead of adding to it.
	 */
	private List<CourseItem> mCourseItems = new ArrayList<CourseItem>();
	private CourseAdapter mCourseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_depot_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		titleTextView.setText("选择课程");
		mListView = (ListView) findViewById(R.id.listView_course_depot);
		mListView.setOnItemClickListener(this);
		mCourseAdapter = new CourseAdapter(this);
		mListView.setAdapter(mCourseAdapter);
		getCourseDepot();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position indexes mCourseItems directly, which matches the rows because the adapter reads
		// the same field. The launching intent is reused as the result, so any extras it already
		// carried go back too.
		CourseItem courseItem = mCourseItems.get(position);
		Intent intent = getIntent();
		intent.putExtra("course", courseItem);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}

	}

	private void getCourseDepot() {
		// Sent with no fields set here.
		GetCourseDepotListPost mPost = new GetCourseDepotListPost();
		HttpUtils.getCourseDepotList(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							GetCourseDepotListReturn mReturn = JsonParseUtils
									.parseGetCourseDepotListReturn(response);
							// A successful reply with a null list keeps the current items. Any
							// other status shows the server's message.
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								List<CourseItem> mList = mReturn.getList();
								if (mList != null) {
									mCourseItems = mList;
									mCourseAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showToast(getApplicationContext(),
										mReturn.getMessage());
							}

						} catch (Exception e) {
							// Parsing errors are only printed, so the list stays as it was and the
							// user sees no message. A transport error, by contrast, shows a toast.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(getApplicationContext(), "网络异常");
					}
				});
	}

	private class CourseAdapter extends BaseAdapter {
		private Context mContext;

		public CourseAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mCourseItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mCourseItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is read before the recycle check, so the text is rebound on new and reused
			// rows alike.
			final CourseItem courseItem = mCourseItems.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.course_depot_list_item, null);

				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.course_depot_list_itemView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textView.setText(courseItem.course_name);

			return convertView;
		}

	}

	/**
	 * Caches a row's single text view in its tag, so reused rows skip findViewById.
	 */
	static class ViewHolder {
		TextView textView;

	}

}
