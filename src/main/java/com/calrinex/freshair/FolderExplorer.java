/*
 * Offers two folders on external storage, snapshots and recordings, and opens FileExplorer on the
 * chosen one. Each choice passes a type (1 for snapshots, 2 for recordings), a title resource and
 * a path under the storage root, which are the extras FileExplorer reads. When storage is not
 * mounted, only the no-SD prompt is shown.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseActivity;

/**
 * 录像，截图目录浏览
 */
public class FolderExplorer extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder);
		
		setTopBar(true, R.string.snap_record, -1);
		
		findViewById(R.id.layout_snap).setOnClickListener(this);
		findViewById(R.id.layout_record).setOnClickListener(this);
	}

	private static String getSdCardPath() {
		// Returns null unless the external storage state is MEDIA_MOUNTED, otherwise the storage
		// root's absolute path, to which the click handlers append /snapShot or /videorecord.
		String sdpath = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		return sdpath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.topbar_back:
			finish();
			break;

		// 截图存放文件夹
		case R.id.layout_snap:
			String sdPath = getSdCardPath();
			if (InputValidator.isBlank(sdPath)) {
				showToast(getString(R.string.prompt_nosd));
			} else {
				Intent intent = new Intent(this, FileExplorer.class);
				// FileExplorer hands this type to its FileAdapter, so it decides how the listed
				// files are treated.
				intent.putExtra("type", 1);//截图
				intent.putExtra("title", R.string.snap);
				intent.putExtra("path", sdPath + "/snapShot");
				startActivity(intent);
			}
			break;

		// 录像存放文件夹
		case R.id.layout_record:
			sdPath = getSdCardPath();
			if (InputValidator.isBlank(sdPath)) {
				showToast(getString(R.string.prompt_nosd));
			} else {
				Intent intent = new Intent(this, FileExplorer.class);
				intent.putExtra("type", 2);//录像
				intent.putExtra("title", R.string.record);
				intent.putExtra("path", sdPath + "/videorecord");
				startActivity(intent);
			}
			break;
		}
	}

}
