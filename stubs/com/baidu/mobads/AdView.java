// Stand-in for the Baidu ad SDK's banner view, which no registry here serves: it fetches no ad and
// shows a plain strip with a word on it, so that the ad slot can be seen.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, String placeId) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(96, 96, 96));
		setPadding(0, 12, 0, 12);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The listener is ignored here, so no callback ever runs, unlike the real banner.
	 */
	public void setListener(AdViewListener listener) {
	}

	public void destroy() {
	}
}
