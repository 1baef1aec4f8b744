/*
 * Renders FeedItem exam entries as rows from feed_exam, each with a name, a timestamp and a status
 * message. The Open Sans typefaces are built inside getView from asset paths stored as string
 * resources, so every bind loads three font assets. The status is shown only when it is non-empty.
 * If it parses as a yyyy-MM-dd date, it is then rewritten as day, short month name and year.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class exam_adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<FeedItem> feedItems;

	public exam_adapter(Activity activity, List<FeedItem> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_exam, null);

		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		TextView statusMsg = (TextView) convertView
				.findViewById(R.id.txtStatusMsg);

		FeedItem item = feedItems.get(position);

		// Asset paths come from string resources, and createFromAsset throws if a path does not
		// name an asset.
		Typeface tf_semibold = Typeface.createFromAsset(activity.getAssets(),activity.getApplicationContext().getResources().getString(R.string.semibold_opensan));
		Typeface tf_regular = Typeface.createFromAsset(activity.getAssets(),activity.getApplicationContext().getResources().getString(R.string.regular_opensan));
		Typeface tf_italic = Typeface.createFromAsset(activity.getAssets(),activity.getApplicationContext().getResources().getString(R.string.italic_opensan));

		name.setTypeface(tf_semibold);
		statusMsg.setTypeface(tf_regular);
		timestamp.setTypeface(tf_italic);

		name.setText(item.getName());
		timestamp.setText(item.getTimeStamp());

		// Check for empty status message
		if (!TextUtils.isEmpty(item.getStatus())) {
			statusMsg.setText(item.getStatus());
			statusMsg.setVisibility(View.VISIBLE);
		} else {
			// status is empty, remove from view
			statusMsg.setVisibility(View.GONE);
		}

		// Reformat the status as a date when it parses as one
		try {
			// parse accepts a leading yyyy-MM-dd and ignores any trailing text. A null or non-date
			// status throws, the exception is dropped, and the raw status set above stays. The
			// month abbreviation in the target format follows the default locale.
			SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat targetFormat = new SimpleDateFormat("d MMM yyyy");
			statusMsg.setText(targetFormat.format(originalFormat.parse(item.getStatus())));
		}catch (Exception ex)
		{

		}
		return convertView;
	}

}
