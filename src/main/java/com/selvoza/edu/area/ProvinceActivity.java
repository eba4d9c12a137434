/*
 * Lists the province names from the bundled china_area XML. Tapping one records it in a Position
 * and opens CityActivity for a result. A successful result carrying data is passed straight back
 * to this screen's caller before it closes. loadDatas fills listDatas, and the inner adapter reads
 * that field directly rather than holding its own copy.
 */
package com.selvoza.edu.area;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView backTextView, titleTextView;
	
	private ListView mListView;
	private AreaAdapter mAdapter;
	/**
	 * One Position is reused across taps; each tap overwrites its province before it is sent as an
	 * extra.
	 */
	private Position mPosition = new Position();
	private List<String> listDatas = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_province_activity);
		
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		
		backTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		titleTextView.setText("选择地区");
		
		mListView = (ListView) findViewById(R.id.area_listView);
		mListView.setOnItemClickListener(this);
		mAdapter = new AreaAdapter(this);
		mListView.setAdapter(mAdapter);
		
		// The adapter reads the listDatas field on every call, so the list built here is what the
		// rows show even though it is assigned after setAdapter.
		loadDatas();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_textView_left: {
			finish();
			break;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mPosition.setProvince((String) mAdapter.getItem(position));
		Intent intent = new Intent(this, CityActivity.class);
		intent.putExtra(Constant.POSITION_KEY, mPosition);
		startActivityForResult(intent, Constant.REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with data is forwarded; RESULT_OK with null data leaves this
		// screen open, and other codes are ignored.
		if (requestCode == Constant.REQUEST_CODE && resultCode == RESULT_OK) {
		    if (data != null) {
		    	setResult(RESULT_OK, data);
		    	finish();
		    }
		    return;
		}
	}
	
	/**
	 * 加载省的数据
	 */
	private void loadDatas() {
		try {
			XmlResourceParser mParser = getResources().getXml(R.xml.china_area);
			// If parsing throws, the stack trace is printed and listDatas stays the empty list it
			// started as, so no rows appear.
			listDatas = AreaPullParser.parseProvince(mParser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class AreaAdapter extends BaseAdapter {
		private Context mContext;

		public AreaAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return listDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return listDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String content = listDatas.get(position);
			LogUtils.e("hx", "content = " + content);
			
			ViewHolder viewHolder = null;
			// Recycled rows reuse the TextView cached in their ViewHolder tag instead of looking
			// it up again.
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.area_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView)convertView.findViewById(R.id.area_list_itemView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(content != null) viewHolder.textView.setText(content);
			return convertView;
		}
	}
	
	static class ViewHolder {
		TextView textView;
	}
}
