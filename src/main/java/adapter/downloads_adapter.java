/*
 * Binds a list of FeedItem downloads into list rows inflated from feed_downloads, showing title,
 * creator, timestamp, an optional description and an optional URL. The constructor loads the
 * typefaces once from FontTypeface, and getView applies them on every bind, reusing the passed-in
 * row when the list recycles one. Whether the description shows depends on the user_type string
 * given at construction. Each row's download button opens that row's URL with an ACTION_VIEW
 * intent started from the owning activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.util.List;

import support.FontTypeface;

public class downloads_adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<FeedItem> feedItems;
	/**
	 * Compared against "1", "2" and "3" on every bind, so it must be non-null.
	 */
	String user_type;
	private final FontTypeface typefaces;
	private final Typeface headerTypeface;
	private final Typeface subheaderTypeface;
	private final Typeface descriptionTypeface;
	private final Typeface tagTypeface;

	public downloads_adapter(Activity activity, List<FeedItem> feedItems,String user_type) {
		this.activity = activity;
		this.feedItems = feedItems;
		this.user_type=user_type;
		this.typefaces = new FontTypeface(activity);
		this.headerTypeface = typefaces.getHeaderTypeface();
		this.subheaderTypeface = typefaces.getSubheaderTypeface();
		this.descriptionTypeface = typefaces.getDescriptionTypeface();
		this.tagTypeface = typefaces.getTagTypeface();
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
		// Row ids are simply positions, so they shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on the first getView and kept for all later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_downloads, null);

		TextView name = (TextView) convertView.findViewById(R.id.title);
		TextView desc = (TextView) convertView.findViewById(R.id.descriptionView);
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		TextView created_by = (TextView) convertView
				.findViewById(R.id.name);
		TextView download = (TextView) convertView.findViewById(R.id.download_button);
		TextView url = (TextView) convertView.findViewById(R.id.txtUrl);

		final FeedItem item = feedItems.get(position);

		name.setText(item.getName());
		// Only user types 1, 2 and 3 see the description
		if (user_type.equals("1")||user_type.equals("2")||user_type.equals("3"))
		{
			// matches("") is true only for the empty string, so a description of just spaces is
			// still shown.
			if (item.getDescription()==null||item.getDescription().matches(""))
			{
				desc.setVisibility(View.GONE);
			}
			else
			{
				desc.setVisibility(View.VISIBLE);
				// The three leading spaces indent the description text inside its view.
				desc.setText("   "+item.getDescription());
			}
		}
		else
		{
			desc.setVisibility(View.GONE);
		}

		created_by.setText("- "+item.getCreatedBy());
		name.setTypeface(headerTypeface);
		timestamp.setTypeface(descriptionTypeface);
		created_by.setTypeface(descriptionTypeface);
		download.setTypeface(headerTypeface);
		desc.setTypeface(descriptionTypeface);
		// Both branches set visibility, so a recycled row never keeps the previous item's URL
		// state.
		if (item.getUrl()!=null) {
			url.setVisibility(View.VISIBLE);
			url.setText(item.getUrl());
		} else
			url.setVisibility(View.GONE);
		// Any exception here is swallowed, and the timestamp view keeps whatever text it already
		// held, which on a recycled row is the earlier item's.
		try {
			timestamp.setText(item.getTimeStamp());
		} catch (Exception ex)
		{

		}
		// A new listener is attached on every bind and captures this row's item, so a recycled
		// view opens the current row's URL. A row without a URL has nothing to open.
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (item.getUrl() == null)
					return;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(item.getUrl()));
				activity.startActivity(i);
			}
		});

		return convertView;
	}

}
