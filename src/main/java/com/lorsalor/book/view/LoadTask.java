package com.lorsalor.book.view;

import android.os.AsyncTask;

/**
 * Runs the search off the main thread, stores it on the loader, and notifies the callback from
 * onPostExecute, or from onCancelled after a cancel.
 */
class LoadTask extends AsyncTask<Void, Void, Void> {
	final IdiomLoader loader;

	LoadTask(IdiomLoader loader) {
		this.loader = loader;
	}

	protected Void loadInBackground(Void[] params) {
		// result is written before the callback runs, so getResult() is meaningful inside
		// onLoaded.
		loader.result = loader.repository.search(loader.query, loader.offset,
				loader.limit);
		return null;
	}

	/**
	 * Runs on the main thread. The cancelled flag is read at delivery time, not when the search
	 * started.
	 */
	protected void deliverResult(Void result) {
		super.onPostExecute(result);

		if (loader.callback != null)
			loader.callback.onLoaded(loader, loader.cancelled ? 0 : 1);
	}

	protected void updateProgress(Void[] progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		deliverResult(null);
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
}
