/*
 * Bottom-anchored dialog that shows a list of strings on a wheel and reports the chosen index to a
 * CallBack. The constructor copies the items into the arguments and onCreate reads them back, so a
 * dialog re-created by the framework keeps its items. Scrolling the wheel updates curr, and
 * tapping an item scrolls the wheel to that item. Submit reports success with curr, cancel reports
 * failure with index 0, and both then dismiss the dialog.
 */
package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.ArrayAdapter;

import cn.torrenor.android.widget.wheelview.OnWheelChangedListener;
import cn.torrenor.android.widget.wheelview.OnWheelClickedListener;
import cn.torrenor.android.widget.wheelview.WheelView;
import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * <h5>WheelDialog</h5><br/>
 * 滚轮选择对话框
 */
@SuppressLint("ValidFragment")
public class WheelDialog extends DialogFragment implements OnWheelChangedListener, OnWheelClickedListener {
    private static final String ARG_ITEMS = "items";
    @ViewInject(R.id.wv_sites)
    private WheelView itemsWv;

    private CallBack callBack;
    private List<String> items;
    private Adapter adapter;

    /**
     * Index of the wheel's current item; it starts at 0, so submitting without scrolling reports
     * the first item.
     */
    private int curr;



    /**
     * For the framework's re-creation; the items come back from the arguments, the callback does
     * not (a re-created dialog reports to no one).
     */
    public WheelDialog() {
    }

    /**
     * The items are kept in the arguments, the callback only in its field.
     */
    public WheelDialog(List<String> sites,CallBack callBack) {
        this.items = sites;
        this.callBack = callBack;
        // Null or empty lists are rejected with an exception before any arguments are written.
        if(null == sites || sites.isEmpty()){
            throw new IllegalArgumentException("items 为空 或 items.size() == 0");
        }
        Bundle args = new Bundle();
        // putStringArrayList needs an ArrayList, and the copy also keeps later changes to the
        // caller's list out of the dialog.
        args.putStringArrayList(ARG_ITEMS, new ArrayList<>(sites));
        setArguments(args);
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Ignores change events from any wheel other than this dialog's own.
        if (itemsWv == wheel) {
            curr = itemsWv.getCurrentItem();
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // Out-of-range indexes are ignored; with three items, an index of 3 or -1 changes nothing.
        if (itemIndex >= 0 && itemIndex < items.size()) {
            itemsWv.setCurrentItem(itemIndex, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor's list with the arguments' copy; if the arguments were never
        // set, getArguments is null and this line throws.
        items = getArguments().getStringArrayList(ARG_ITEMS);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel, container, false);
        initWidget(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sized here because the dialog window exists by now: full width, content height,
        // transparent background and pinned to the bottom edge.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initWidget(View view) {
        ViewUtils.inject(this, view);
        // Each string is bound to the tv_wheelItem text view inside one item_wheel row.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_wheel, R.id.tv_wheelItem, items);
        itemsWv.setAdapter(adapter);
        itemsWv.addChangingListener(this);
        itemsWv.addClickingListener(this);
    }

    @OnClick(R.id.btn_cancel)
    private void onCancel(View view) {
        if(null != callBack){
            // The index is always 0 on cancel, so a receiver must check the success flag before
            // using it.
            callBack.onResult(false, 0);
        }
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    private void onSubmit(View view) {
        if(null != callBack){
            // Reports the last index recorded by onChanged, not a fresh read from the wheel.
            callBack.onResult(true, curr);
        }
        dismiss();
    }

    public  interface CallBack {
        void onResult(boolean success, int index);
    }
}
