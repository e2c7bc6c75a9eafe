/*
 * Holds one search request (query, offset, limit) and runs it once on a LoadTask, which writes
 * result and reads callback and cancelled straight from these fields.
 */
package com.lorsalor.book.view;

import android.content.Context;

import com.lorsalor.dictionary.db.WordDatabase;

import java.util.List;

public class IdiomLoader {
	List result;
	WordDatabase repository;
	String query;
	int offset;
	int limit;
	private LoadTask task;
	ResultCallback callback;
	boolean cancelled;

	public IdiomLoader(Context context, WordDatabase repository, String query,
			int offset, int limit) {
		this.repository = repository;
		this.query = query;
		this.offset = offset;
		this.limit = limit;
	}

	public List getResult() {
		return result;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public boolean start() {
		boolean started = false;
		// A loader starts only once: the task is never cleared, so a second call returns false and
		// does not search again.
		if (task == null) {
			cancelled = false;
			task = new LoadTask(this);
			task.execute(new Void[0]);
			started = true;
		}
		return started;
	}

	public void cancel() {
		cancelled = true;
		if (task != null) {
			// cancel(false) does not interrupt a running search; the flag makes the callback
			// report status 0 instead of 1.
			task.cancel(false);
		}
	}
}
