/*
 * Adapts contact items into a list with two row layouts. Items whose display info contains one of
 * two marker strings render as a heading over a grid of city cells. All other items render as a
 * text row with an optional section header. The constructor sorts the list in place and builds a
 * ContactsSectionIndexer over it, so indexer positions match adapter positions. Tapping a grid
 * cell opens HospitalQuiryActivity with that CityItem, and search mode hides all section headers.
 */
package com.zenbevia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.vo.CityItem;

import java.util.Collections;
import java.util.List;

/**
 * An adapter which holds contacts and populate it in listview.
 */
public class ContactListAdapter extends ArrayAdapter<ContactItemInterface>
{

	/**
	 * TYPE_1 marks grid rows and TYPE_2 plain rows; these values must match what getItemViewType
	 * returns.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	/**
	 * Backs the grid row whose display info contains the location-city marker; it stays null until
	 * setLocationItems is called.
	 */
	List<ContactItemInterface> locationItems;

	/**
	 * Backs every other grid row; it stays null until setHotItems is called.
	 */
	List<CityItem> hotItems;

	private int resource;

	/**
	 * The setter does not refresh the list, so a change only shows on the next getView.
	 */
	private boolean inSearchMode = false;

	private ContactsSectionIndexer indexer = null;

	Context mContext;

	LayoutInflater inflater;

	public ContactListAdapter(Context context, int resource,
			List<ContactItemInterface> objects)
	{
		super(context, resource, objects);

		this.resource = resource;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);

		// The sort happens after super, but ArrayAdapter keeps a reference to the same list, so
		// the adapter sees the sorted order; the indexer must be built after sorting so its
		// positions line up.
		Collections.sort(objects, new ContactItemComparator());
		this.setIndexer(new ContactsSectionIndexer(objects));

	}

	/**
	 * Returns the TextView for displaying the index letter.
	 * 
	 * @param view
	 *            The view containing the TextView
	 */
	public TextView getSectionTextView(View view)
	{
		return (TextView) view.findViewById(R.id.sectionTextView);
	}

	public void showSectionViewIfFirstItem(View view,
			ContactItemInterface contactItem, int position)
	{

		TextView sectionTextView = getSectionTextView(view);

		LinearLayout ll_section = (LinearLayout) view
				.findViewById(R.id.ll_section);

		if (inSearchMode)
		{
			// if in search mode don't show any sections
			ll_section.setVisibility(View.GONE);
			view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);

		} else
		{

			// The first row of a section shows the header, titled by the indexer from the item's
			// index string.
			if (indexer.isFirstItemInSection(position))
			{

				sectionTextView.setText(indexer.getSectionTitle(contactItem
						.getItemForIndex()));
				ll_section.setVisibility(View.VISIBLE);
				view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);

			} else
			{
				// otherwise hide it
				if (indexer.isFirstItemInSection(position + 1))
				{
					view.findViewById(R.id.view_line).setVisibility(View.GONE);
				} else
				{
					view.findViewById(R.id.view_line)
							.setVisibility(View.VISIBLE);
				}
				ll_section.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Populates the views in each row.
	 */
	public void populateDataForRow(View view,
			ContactItemInterface contactItem, int position)
	{
		View textRowContainer = view.findViewById(R.id.infoRowContainer);

		TextView cityName = (TextView) textRowContainer
				.findViewById(R.id.cityName);

		cityName.setText(contactItem.getItemForIndex());
	}

	@Override
	public int getItemViewType(int position)
	{
		ContactItemInterface contactItem = (ContactItemInterface) this
				.getItem(position);
		String str = contactItem.getDisplayInfo();
		// Display info must be non-null here. A match on either marker string gives a grid row
		// (0); anything else gives a plain row (1).
		if (str.contains("定位") || str.contains("热门"))
		{
			return 0;
		} else
		{
			return 1;
		}
	}

	public void setLocationItems(List<ContactItemInterface> locationItems)
	{
		this.locationItems = locationItems;
		notifyDataSetChanged();
	}

	public void setHotItems(List<CityItem> hotItems)
	{
		this.hotItems = hotItems;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		final ContactItemInterface contactItem = (ContactItemInterface) this
				.getItem(position);
		ViewHolder holder = null;
		// New grid rows inflate item_runrank and cache their views in a ViewHolder tag. New plain
		// rows inflate the constructor's resource into a fresh LinearLayout and get no tag.
		if (convertView == null)
		{
			if (type == TYPE_1)
			{
				convertView = inflater.inflate(R.layout.item_runrank,
						parent, false);
				holder = new ViewHolder();
				holder.rank = (TextView) convertView.findViewById(R.id.tv_city);
				holder.gridView = (MyGridView) convertView
						.findViewById(R.id.gridview);
				convertView.setTag(holder);
			} else if (type == TYPE_2)
			{
				convertView = new LinearLayout(this.getContext());
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li;

				li = (LayoutInflater) getContext().getSystemService(inflater);

				li.inflate(this.resource, (ViewGroup) convertView, true);
			}
		} else
		{
			if (type == TYPE_1)
			{
				// A recycled grid row reuses the ViewHolder stored when it was first created.
				holder = (ViewHolder) convertView.getTag();
			} else if (type == TYPE_2)
			{
				convertView = (LinearLayout) convertView;
			}
		}
		switch (type)
		{
		case TYPE_1:
			holder.rank.setText(contactItem.getDisplayInfo());
			// A new ItemAdapter is built on every bind, fed from the location or the hot list
			// depending on the heading text.
			if (contactItem.getDisplayInfo().contains("定位城市"))
			{
				ItemAdapter adapter = new ItemAdapter(mContext, locationItems);
				holder.gridView.setAdapter(adapter);
			} else
			{
				ItemAdapter adapter = new ItemAdapter(mContext, hotItems);
				holder.gridView.setAdapter(adapter);
			}
			break;
		case TYPE_2:
			// The header or divider state is set before the row text is filled in.
			this.showSectionViewIfFirstItem((LinearLayout) convertView,
					contactItem, position);
			this.populateDataForRow((LinearLayout) convertView, contactItem,
					position);

			break;
		}
		return type == TYPE_1 ? convertView : convertView;
	}

	public boolean isInSearchMode()
	{
		return inSearchMode;
	}

	public void setInSearchMode(boolean inSearchMode)
	{
		this.inSearchMode = inSearchMode;
	}

	public ContactsSectionIndexer getIndexer()
	{
		return indexer;
	}

	public void setIndexer(ContactsSectionIndexer indexer)
	{
		this.indexer = indexer;
	}

	/**
	 * This count must be at least the number of distinct values getItemViewType returns, which is
	 * two.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 3;
	}

	/**
	 * Caches the heading text and the grid of a grid row so recycled views skip lookups.
	 */
	public class ViewHolder
	{
		TextView rank;
		MyGridView gridView;
	}

	/**
	 * Renders each CityItem as one text cell inside a grid row.
	 */
	private class ItemAdapter extends DYSimpleAdapter<CityItem>
	{

		public ItemAdapter(Context context, List list)
		{
			super(context, list);
		}

		@Override
		protected View setView(final int position, View v, ViewGroup parent)
		{
			final CityItem item = (CityItem) getItem(position);
			ViewHolder holder;
			if (v == null)
			{
				v = layoutInflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.txt = (TextView) findView(v, R.id.txt);

				v.setTag(holder);
			} else
			{
				holder = (ViewHolder) v.getTag();
			}

			// Falls back to the area name when the item has no display info.
			if (AbStrUtil.isEmpty(item.getDisplayInfo()))
			{
				holder.txt.setText(item.getAreaName());
			} else
			{
				holder.txt.setText(item.getDisplayInfo());
			}

			// The listener is rebuilt on each bind, so it captures the current position. It sends
			// the CityItem under the key "cityItem" as a Serializable extra.
			v.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent i = new Intent(ContactListAdapter.this.mContext,
							HospitalQuiryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cityItem", list.get(position));
					i.putExtras(bundle);
					ContactListAdapter.this.mContext.startActivity(i);
				}
			});

			return v;
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.city_grid_txt_item;
		}

		/**
		 * This holder is separate from the outer ViewHolder and keeps only the cell's text view.
		 */
		class ViewHolder
		{
			TextView txt;
		}

	}
}
