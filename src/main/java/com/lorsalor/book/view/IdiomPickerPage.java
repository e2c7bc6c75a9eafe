/*
 * Shows the page index in a list, returns the tapped word's id to the host activity under the
 * extra "idiomId", and finishes that activity. The first visible row is kept in a static field on
 * pause and restored on the next create, so the scroll position carries across instances until
 * resetPosition clears it.
 */
package com.lorsalor.book.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.dictionary.ui.BaseActivity;
import com.lorsalor.play.cnidioms.R;

public class IdiomPickerPage extends BaseActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView listView;

	private IdiomListAdapter adapter;

	/**
	 * -1 means no saved scroll position; the value is shared by all instances.
	 */
	private static int savedPosition = -1;

	public IdiomPickerPage(Activity activity) {
		super(activity);
	}

	public static final void resetPosition() {
		savedPosition = -1;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.idiom_picker_page);

		this.listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		this.adapter = new IdiomListAdapter(this);
		listView.setAdapter(adapter);

		// Only a saved position moves the list; after resetPosition, the list opens at the top.
		if (savedPosition >= 0) {
			listView.setSelection(savedPosition);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// The null check keeps a pause that comes before the list exists from failing.
		if (listView != null)
			savedPosition = listView.getFirstVisiblePosition();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = parent.getItemAtPosition(position);
		// Adapter items are boxed word ids; anything else ends the click with no result.
		if (item == null || !(item instanceof Integer))
			return;

		int wordId = (Integer) item;

		Intent data = new Intent();
		data.putExtra("idiomId", wordId);
		// The result and the finish go to the activity given to the constructor, with a custom
		// exit transition.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		activity.overridePendingTransition(R.anim.disappear, R.anim.up_out);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

}
