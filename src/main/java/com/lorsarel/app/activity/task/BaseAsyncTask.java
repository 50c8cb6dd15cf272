/*
 * Base for background tasks whose parameter and result share one type; it can show a wait dialog
 * before running, closes it afterwards, and then either toasts errorStr or hands the result to
 * onEnd.
 */
package com.lorsarel.app.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsarel.app.R;
import com.lorsarel.app.util.DialogUtil;

public abstract class BaseAsyncTask<T> extends AsyncTask<T,Integer,T> {
    protected Context context;
    protected String errorStr;
    protected boolean isDialog;

    protected BaseAsyncTask(boolean isDialog, Context context){
        this.isDialog=isDialog;
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        if(isDialog){
            DialogUtil.activtingWaitDialog(context, R.string.loading);
        }
    }

    @Override
    protected void onPostExecute(T t) {
        if(isDialog){
            DialogUtil.disWaitDialog();
        }
        // A subclass reports failure by setting errorStr; any non-empty text means onEnd is
        // skipped entirely.
        if(errorStr != null && !errorStr.equals("")){
            Toast.makeText(context, errorStr, Toast.LENGTH_LONG).show();
        } else {
            onEnd(t);
        }
    }

    protected abstract void onEnd(T bean);

}
