/*
 * Base class for the app's fragments. It logs each lifecycle step under the subclass name, owns
 * one loading dialog that can't be cancelled, and offers helpers for snackbars, hiding the
 * keyboard, and setting a result on or finishing the host activity. The helpers that touch the
 * activity check for null first, so while the fragment is detached they do nothing or fall back to
 * a default. Subclasses must call super.onCreate so the tag and the dialog exist before any
 * logging or showLoading.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.torrenor.market.TorrenorApplication;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

public class BaseFragment extends Fragment {

    // fragment name for log
    private static  String TAG;

    // progress bar
    protected MaterialDialog progressDialog;
    Handler handler = new Handler();

    public void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view passed in, so pass a view that lives in this
        // fragment's window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void showSnackBar(String msg, @NonNull View parentView){
        // Shows nothing unless the fragment is added to an activity.
        if(isAdded()){
            Snackbar.make(parentView, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showSnackBar(@StringRes int msgId, @NonNull View parentView){
        if(isAdded()){
            Snackbar.make(parentView, msgId, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The loading dialog is built here from the host activity. It exists from onCreate until
     * onDestroy sets it to null, so a view re-created without onCreate can still show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = this.getClass().getSimpleName();
        Logger.t(TAG, 0).v("onCreate()");

        // progress bar
        progressDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .content("loading...")
                .cancelable(false)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG, 0).v("onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG, 0).v("onResume()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t(TAG, 0).v("onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG, 0).v("onDestroyView()");
        // Dismisses rather than hides, so the dialog window is not left attached to the activity
        // after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG, 0).v("onDestroy()");
        // With the dialog set to null, hideLoading does nothing after the fragment is destroyed.
        progressDialog = null;

        // watch this fragment for leaks
        TorrenorApplication.getRefWatcher().watch(this);
    }

    /**
     * Progress Dialog show
     */
    public void showLoading(){
        // Unlike hideLoading, there is no null check here. Call this only between onCreate and
        // onDestroy.
        progressDialog.show();
    }

    /**
     * Progress Dialog hide
     */
    public void hideLoading(){
        // Uses hide() rather than dismiss(), so the dialog stays built for the next showLoading;
        // onDestroyView dismisses it instead.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * set result
     */
    protected void setResult(int resultCode, Intent data){
        Activity activity = getActivity();
        // Does nothing while the fragment is detached. Otherwise the result goes to the host
        // activity, which passes it on to its caller when it finishes.
        if(activity != null){
            activity.setResult(resultCode, data);
        }
    }

    /**
     * finish
     */
    protected void finish(){
        Activity activity = getActivity();
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * get color
     */
    protected int getColor(@ColorRes int color){
        // Falls back to black while detached; for example, getColor(R.color.main) after detach
        // returns Color.BLACK.
        int colorId = Color.BLACK;
        Activity activity = getActivity();
        if(activity != null){
            colorId = ContextCompat.getColor(activity, color);
        }
        return colorId;
    }
}
