/*
 * Opens a WebActivity for a clicked platform record when its link is not blank, passing a title
 * resource and the link as url. A blank link does nothing.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.player.InputValidator;

final class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final InfoActivity activity;

    InfoItemClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Row positions run one ahead of adapter records: row 1 reads record 0, and row 0 would
        // ask for index -1.
        AirRecord record = activity.platformAdapter.getPlatform(position - 1);
        if (!InputValidator.isBlank(record.getLink())) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("title", R.string.info_platform);
            intent.putExtra("url", record.getLink());
            activity.startActivity(intent);
        }
    }
}
