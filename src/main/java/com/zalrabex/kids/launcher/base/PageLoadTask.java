/*
 * BaseSubPage.reload creates a fresh task for each load, because an AsyncTask can execute only
 * once.
 */
package com.zalrabex.kids.launcher.base;

import android.os.AsyncTask;

/**
 * Each AsyncTask stage is forwarded to the LoadCallback, and the background work is
 * loadInBackground.
 */
public class PageLoadTask extends AsyncTask<Integer, Integer, String> {

    private LoadCallback listener;

    public PageLoadTask(LoadCallback listener) {
        this.listener = listener;
    }

    protected String loadInBackground(Integer... args) {
        listener.loadInBackground();
        // The fixed result string is handed to onLoadFinished, which ignores it.
        return "loading";
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return loadInBackground(params);
    }

    protected void onLoadProgress(Integer... progress) {
        // Both arguments receive the first progress value.
        listener.onProgress(progress[0], progress[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onLoadProgress(values);
    }

    protected void onLoadFinished(String result) {
        listener.onLoaded();
    }

    @Override
    protected void onPostExecute(String result) {
        onLoadFinished(result);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this after a cancel instead of onPostExecute, so onLoaded never follows
        // a cancelled load.
        listener.onCancelled();
    }
}
