package com.calrinex.freshair;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * 文件打开监听器
 */
final class FileOpenListener implements AdapterView.OnItemClickListener {
    final FileExplorer explorer;

    FileOpenListener(FileExplorer fileExplorer) {
        explorer = fileExplorer;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // 取item的数据项
        File file = explorer.adapter.getFile(position);
        // A null file from the adapter means there is nothing to open, so the tap is ignored.
        if (file != null) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
            explorer.fileType == 2 ? "video/*" : "image/*");
            explorer.startActivity(intent);
        }
    }
}
