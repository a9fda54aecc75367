/*
 * Sets up a list screen backed by a SubjectAdapter. The adapter is given a new empty list and
 * nothing here fills it, so the list starts with no rows.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.adapter.SubjectAdapter;

import java.util.ArrayList;

/**
 * 专题列表界面
 */
public class SubjectListActivity extends BaseActivity{
	
	/** 显示列表. */
	private ListView listView;
	
	/** 专题列表的数据适配器. */
	private SubjectAdapter subjectAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_list);
		
		listView = (ListView) findViewById(R.id.mListView);
		
		ArrayList<Object> list = new ArrayList<Object>();
		subjectAdapter = new SubjectAdapter(this, list);
		listView.setAdapter(subjectAdapter);
	}
}
