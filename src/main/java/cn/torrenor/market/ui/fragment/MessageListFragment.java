/*
 * Shows the user's messages in a list with a title bar, a back button and a button that marks all
 * messages read. A MessageListPresenter, created in onCreate, loads the list once and pushes it
 * into a MessageAdapter through renderMessageList. Tapping a message marks it read through the
 * presenter, redraws the list and opens its detail.
 */
package cn.torrenor.market.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.MessageAdapter;
import cn.torrenor.market.model.MessageModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.MessageListPresenter;
import cn.torrenor.market.ui.MessageListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class MessageListFragment extends BaseFragment implements
		MessageListView {

	@ViewInject(R.id.tv_title)
	TextView titleTv;
	@ViewInject(R.id.btn_action)
	Button actionBtn;
	@ViewInject(R.id.lv_message)
	ListView messageLv;

	private View fragmentView;
	private MessageListPresenter presenter;
	private MessageAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new MessageListPresenter(this);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused, so injection, adapter setup and the first load run
		// only once.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.fragment_message_list,
					container, false);
			initializeFragment(fragmentView);
		}
		return fragmentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void renderMessageList(List<MessageModel> messageList) {
		adapter.setItems(messageList);
	}

	@Override
	public void setAllReadBtnVisibility(int visibility) {
		actionBtn.setVisibility(visibility);
	}

	@Override
	public void showMessage(String message) {
		showSnackBar(message, fragmentView);
	}

	@Override
	public Context getContext() {
		// Unlike other fragments, this returns the activity itself, not the application context.
		return getActivity();
	}

	private void initializeFragment(View root) {
		ViewUtils.inject(this, root);
		titleTv.setText(R.string.title_message);
		actionBtn.setVisibility(View.VISIBLE);
		actionBtn.setText(R.string.btn_all_has_read);

		adapter = new MessageAdapter(getActivity());
		messageLv.setAdapter(adapter);
		// The load starts only after the adapter exists, because renderMessageList writes into it.
		presenter.initialize();
	}

	@OnItemClick(R.id.lv_message)
	void onMessageItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the message read before opening it, and notifyDataSetChanged redraws the row at
		// once.
		MessageModel msg = adapter.getItem(position);
		presenter.setMessageHasRead(msg);
		adapter.notifyDataSetChanged();
		Navigator.navigateToMessageDetail(this, msg);
	}

	@OnClick(R.id.iv_back)
	private void onClickUpward(View v) {
		getActivity().finish();
	}

	@OnClick(R.id.btn_action)
	private void onClickAllHasRead(View v) {
		// The presenter marks the loaded list read and redraws it; on failure its message shows.
		presenter.setAllMessageHasRead();
	}
}
