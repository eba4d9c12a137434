/*
 * Lists the cities of the province held in the incoming Position, as read by
 * AreaPullParser.parseCity from the china_area XML resource, and returns that same Position with
 * its city filled in as the activity result. The caller must pass a Position under
 * Constant.POSITION_KEY. Tapping a row sets the city and finishes with RESULT_OK. The back button
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.selvoza.edu.area;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份下的市，选中后把 Position 返回给 ProvinceActivity
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView backTextView, titleTextView;

	private ListView mListView;
	private Position mPosition;
	private List<String> listDatas = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the province screen's layout; only the title and the list contents differ.
		setContentView(R.layout.area_province_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);

		mPosition = (Position) getIntent().getSerializableExtra(Constant.POSITION_KEY);
		titleTextView.setText(mPosition.getProvince());

		try {
			XmlResourceParser mParser = getResources().getXml(R.xml.china_area);
			// If parsing throws, this assignment is skipped and listDatas keeps its empty initial
			// list, so the screen shows no cities.
			listDatas = AreaPullParser.parseCity(mParser, mPosition.getProvince());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mListView = (ListView) findViewById(R.id.area_listView);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.area_list_item, R.id.area_list_itemView, listDatas));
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
		// The adapter wraps this same list, so the clicked position indexes it directly.
		mPosition.setCity(listDatas.get(position));
		Intent intent = new Intent();
		intent.putExtra(Constant.POSITION_KEY, mPosition);
		setResult(RESULT_OK, intent);
		finish();
	}
}
