/*
 * Turns an HTML string into styled text on a background thread and puts it into a TextView,
 * showing a progress bar while parsing. onPreExecute shows the bar on the UI thread,
 * doInBackground calls parseHtml, and onPostExecute calls showText, which hides the bar and sets
 * the text. Both views are held weakly, so a view that is gone is skipped.
 */
package com.lanrovia.app.task;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.util.HtmlImageLoader;

import java.lang.ref.WeakReference;

public class HtmlTextLoader extends AsyncTask<String,Integer,Spanned> {
    WeakReference<ProgressBar> progressBarRef;
    WeakReference<TextView> textViewRef;
    @Override
    protected Spanned doInBackground(String... params) {
        return parseHtml(params);
    }

    @Override
    protected void onPostExecute(Spanned spanned) {

        showText(spanned);
    }

    public HtmlTextLoader(TextView textView,ProgressBar progressBar) {

        progressBarRef=new WeakReference<ProgressBar>(progressBar);
        textViewRef=new WeakReference<TextView>(textView);
    }

    @Override
    protected void onPreExecute() {
        // The bar passed in may be null, and get() also returns null once the bar is collected.
        if(progressBarRef!=null && progressBarRef.get()!=null) {
            progressBarRef.get().setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    protected Spanned parseHtml(String... params) {
        // Two passes are made. The first decodes the markup to plain text, so escaped markup such
        // as &lt;b&gt;hi&lt;/b&gt; becomes <b>hi</b>. The second parses that text with
        // HtmlImageLoader as the image getter. Only params[0] is used, and it must be present.
        Spanned spanned=Html.fromHtml(params[0]);
        //将Spanned格式的html数据解析为字符串，相当于去html标签化
        String source=spanned.toString();
        //再次解析并装载网络图片
        spanned= Html.fromHtml(source,new HtmlImageLoader(),null);
        return spanned;
    }

    protected void showText(Spanned spanned) {
        if(progressBarRef!=null && progressBarRef.get()!=null) {
            progressBarRef.get().setVisibility(View.GONE);
        }
        // The text is set only if the view still exists.
        if(textViewRef.get()!=null){
            textViewRef.get().setText(spanned);
        }
        super.onPostExecute(spanned);
    }
}
