/*
 * Lists the files of one folder named by the path extra, for the snapshot or recording type named
 * by the type extra. onCreate builds the FileAdapter for that type and the item click listener.
 * onFirstResume then lists the folder, sorts the entries with LastModifiedComparator and hands the
 * array to the adapter. A missing, unreadable or empty folder only shows the no-file prompt.
 */
package com.calrinex.freshair;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calrinex.freshair.adapter.FileAdapter;
import com.calrinex.freshair.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 录像，截图文件浏览
 */
public class FileExplorer extends BaseActivity {

	private ListView fileList;
	
	FileAdapter adapter;
	int fileType;
	
	private void sortFiles(File[] files){
		LastModifiedComparator comparator = new LastModifiedComparator(this);
		List<File> list = new ArrayList<File>();
		for (File f : files) {
			list.add(f);
		}
		Collections.sort(list, comparator);
		// The list has the same length as the array, so toArray writes the sorted order back into
		// files itself, and the caller sees the sort without a return value.
		list.toArray(files);
	}
	
	@Override
	public final void onFirstResume() {
		String path = getIntent().getStringExtra("path");
		
		// A null path makes new File throw NullPointerException, which the catch turns into the
		// same prompt.
		try {
			File folder = new File(path);
			File[] files = folder.listFiles();
			if (files == null || files.length <= 0) {
				showToast(getString(R.string.prompt_nofile));
			} else {
				sortFiles(files);
				adapter.setFiles(files);
			}
		} catch (Exception e) {
			showToast(getString(R.string.prompt_nofile));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file);
		
		int title = getIntent().getIntExtra("title", R.string.unknow);
		setTopBar(true, title, -1);
		
		fileList = (ListView) findViewById(R.id.lv_files);
		
		fileType = getIntent().getIntExtra("type", 1);//录像还是截图
		
		adapter = new FileAdapter(fileType);
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(new FileOpenListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.topbar_back:
			finish();
			break;
		}
	}
}
