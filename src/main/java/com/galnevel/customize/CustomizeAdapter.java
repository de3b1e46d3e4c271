package com.galnevel.customize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnevel.datamodel.entities.ITypeData;

import java.util.ArrayList;

/**
 * List adapter whose rows are built by an OnSetViewListener. Each row is a Call holding its item,
 * so click handlers can read the item back from the clicked view.
 */
public class CustomizeAdapter extends BaseAdapter {

	private ArrayList<ITypeData> list = new ArrayList<ITypeData>();
	private Context ctx;
	private OnSetViewListener listener;

	public CustomizeAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public CustomizeAdapter(ArrayList<ITypeData> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
	}

	public void setList(ArrayList<ITypeData> list) {
		this.list = list;
	}

	public void setAdapterListener(OnSetViewListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Call call = convertView instanceof Call ? (Call) convertView : new Call(ctx);
		// The row is built once per Call; the listener may arrive after the adapter is set.
		if (call.rowView == null && listener != null)
			call.rowView = listener.onViewSet(ctx, call);
		call.setData(list.get(position));
		if (listener != null)
			listener.onSetData(call.rowView, call.getData(), position);
		return call;
	}

	public static class Call extends LinearLayout {

		private ITypeData data;
		private View rowView;

		public Call(Context context) {
			super(context);
		}

		public ITypeData getData() {
			return data;
		}

		public void setData(ITypeData data) {
			this.data = data;
		}
	}

	public interface OnSetViewListener {

		View onViewSet(Context context, Call call);

		void onSetData(View view, ITypeData data, int position);
	}
}
