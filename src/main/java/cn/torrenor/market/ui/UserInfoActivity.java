/*
 * Edits the logged-in user's username. onCreate binds the views and registers this activity as the
 * field's text watcher, then loadUser fills the field from the stored login user. Save enablement
 * is recomputed after each edit made while the field has focus. Saving sends modifyUsers with
 * request code 10049, and handleMessage closes the screen on success or toasts the server message.
 */
package cn.torrenor.market.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.service.UserApi;
import cn.torrenor.market.service.impl.UserApiImpl;
import cn.torrenor.market.util.AppPrefs;
import cn.torrenor.market.model.User;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_edit_user)
public class UserInfoActivity extends BaseActivity implements Handler.Callback, TextWatcher {

	@ViewInject(R.id.nicknameInput)
	private EditText usernameInput;

	@ViewInject(R.id.save)
	private TextView saveButton;

	private Handler handler = new Handler(this);
	private UserApi userApi = new UserApiImpl();
	private User user;

	private void initViews() {
		ViewUtils.inject(this);
		usernameInput.addTextChangedListener(this);
	}

	private void loadUser() {
		// The login user must exist. user is read again by afterTextChanged and editUsername.
		user = AppPrefs.getLoginUser();
		assert user != null;
		usernameInput.setText(user.getUsername());
		Editable etext = usernameInput.getText();
		// Puts the cursor after the last character; a six-letter name gives offset 6.
		Selection.setSelection(etext, etext.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadUser();
	}

	@OnClick(R.id.backward)
	private void back(View v) {
		finish();
	}

	@OnClick(R.id.save)
	private void editUsername(View v) {
		User u = user.clone();
		u.setUsername(usernameInput.getText().toString());
		// The edited text is sent untrimmed.
		userApi.modifyUsers(handler, 10049, u);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Edits made while the field lacks focus leave the save button as it was.
		if (usernameInput.isFocused()) {
			String content = s.toString();
			// With a stored name of "tom": blank input disables save, "tom" disables it, and
			// "tommy" enables it.
			boolean changed = !("".equals(content.trim())) && !content.equals(user.getUsername());
			saveButton.setEnabled(changed);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Result result = (Result) msg.obj;
		switch (msg.what) {
			case 10049:
				if (result.success()) {
					finish();
				} else {
					Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
