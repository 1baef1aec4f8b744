/*
 * Adapts a list of event_model objects to list rows inflated from event_item_1, filling in a
 * title, a description, and labelled start and end dates. The constructor resolves the typefaces
 * once. getView inflates a row only when none is recycled, then overwrites every text field, so
 * nothing from an earlier item survives on a reused row. Values are read directly from the model's
 * fields.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiwo.hischool.R;

import data.event_model;

import java.util.List;

import support.FontTypeface;

public class events_adapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<event_model> feedItems;
	private final FontTypeface typefaces;
	private final Typeface headerTypeface;
	private final Typeface subheaderTypeface;
	private final Typeface descriptionTypeface;
	private final Typeface tagTypeface;

	public events_adapter(Activity activity, List<event_model> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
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
		// The position doubles as the id, so ids are not stable when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row from the list is reused as is; only a missing one is inflated.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.event_item_1, null);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView start_date = (TextView) convertView.findViewById(R.id.startdate);
		TextView end_date=(TextView)convertView.findViewById(R.id.enddate);
		TextView description=(TextView)convertView.findViewById(R.id.description);

		title.setTypeface(headerTypeface);
		description.setTypeface(descriptionTypeface);
		start_date.setTypeface(descriptionTypeface);
		end_date.setTypeface(descriptionTypeface);

		event_model m =feedItems.get(position);
		title.setText(m.title);
		// Each date line is the string-resource label, then " : ", then the raw model value, so an
		// end date value X appears as the end_date label followed by " : X".
		end_date.setText(activity.getResources().getString(R.string.end_date)+" : "+m.end_date);
		start_date.setText(activity.getResources().getString(R.string.start_date)+" : "+m.date);
		description.setText(m.description);

		return convertView;
	}

}
