/*
 * Base list adapter: getView inflates or reuses a row, attaches a ViewHolder as the row's tag, and
 * hands it to the subclass's fillHolder together with the bean at that position.
 * notifyDataSetChanged(List) swaps the backing list, and a null list counts as empty. ViewHolder
 * caches child lookups per row, so binding the row again skips findViewById walks.
 */
package genius.android.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单列表适配器：子类给出布局getLayoutId，在fillHolder里填数据；
 * convertView能复用时（isConvertViewUseable）复用，控件用ViewHolder.findViewById取，会缓存。
 */
public abstract class SBSimpleAdapter<T> extends BaseAdapter {

	protected Activity context;
	protected List<T> list;

	public SBSimpleAdapter(Activity context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** item的布局 */
	protected abstract int getLayoutId();

	/** 这个convertView能不能用来显示position */
	public abstract boolean isConvertViewUseable(View convertView, int position);

	/** 把bean填到holder的控件里 */
	public abstract void fillHolder(ViewHolder holder, View convertView, T bean, int position);

	/** 换一份数据并刷新，null当空列表 */
	public void notifyDataSetChanged(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With a null list the count is 0, so the list never asks getView or getItem for a
		// position, and list.get is not reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row is used only if it carries a ViewHolder tag and the subclass accepts it
		// for this position. This lets rows of different layouts share one adapter; otherwise a
		// fresh row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder) || !isConvertViewUseable(convertView, position)) {
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without adding it; the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillHolder(holder, convertView, getItem(position), position);
		return convertView;
	}

	/**
	 * 一个item的控件缓存
	 */
	public static class ViewHolder {

		private View convertView;
		private SparseArray<View> views = new SparseArray<View>();

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V findViewById(int id) {
			View v = views.get(id);
			// A null result from findViewById is stored too, but get returns null for it again, so
			// a missing id is searched on every call.
			if (v == null) {
				v = convertView.findViewById(id);
				views.put(id, v);
			}
			// The cast is unchecked: asking for the wrong view type fails with ClassCastException
			// where the result is assigned.
			return (V) v;
		}
	}
}
