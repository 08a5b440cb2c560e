package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Text input dialog. contents holds, in order, the title, the initial text, the cancel label and
 * the confirm label. They are kept in the arguments; the callback only in its field, so a
 * re-created dialog reports to no one.
 */
@SuppressLint("ValidFragment")
public class InputDialog extends DialogFragment {
	private static final String ARG_CONTENTS = "contents";
	@ViewInject(R.id.tv_title)
	private TextView titleTv;
	@ViewInject(R.id.et_content)
	private EditText contentEt;
	@ViewInject(R.id.btn_no)
	private Button noBtn;
	@ViewInject(R.id.btn_yes)
	private Button yesBtn;

	private CallBack callBack;
	private String[] contents;

	/**
	 * For the framework's re-creation; the arguments set by the other constructor are restored.
	 */
	public InputDialog() {
	}

	public InputDialog(String[] contents) {
		this.contents = contents;
		Bundle args = new Bundle();
		args.putStringArray(ARG_CONTENTS, contents);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contents = getArguments().getStringArray(ARG_CONTENTS);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_input, container, false);
		ViewUtils.inject(this, view);
		// Filled once per view; the text the user typed is restored over it and kept on resume.
		loadForm();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The transparent window lets the layout's own background show. The dialog fills the
		// width, and touching outside does not close it.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		getDialog().setCanceledOnTouchOutside(false);
	}

	@OnClick(R.id.btn_yes)
	private void confirm(View view) {
		// The callback is optional: confirm passes the typed text, cancel passes false and null,
		// and the dialog closes either way.
		if (callBack != null) {
			callBack.onConfirm(true, contentEt.getText().toString());
		}
		dismiss();
	}

	@OnClick(R.id.btn_no)
	private void onCancel(View view) {
		if (callBack != null) {
			callBack.onConfirm(false, null);
		}
		dismiss();
	}

	public CallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	private void loadForm() {
		// The form is applied only with exactly four entries; otherwise the layout defaults stay.
		// A blank title hides the title view.
		if (contents != null && contents.length == 4) {
			titleTv.setText(contents[0]);
			if (contents[0] == null || contents[0].trim().isEmpty()) {
				titleTv.setVisibility(View.GONE);
			}
			contentEt.setText(contents[1]);
			noBtn.setText(contents[2]);
			yesBtn.setText(contents[3]);
		}
	}

	public interface CallBack {
		void onConfirm(boolean confirmed, String content);
	}
}
