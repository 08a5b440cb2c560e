/*
 * Presenter for the user's message list. It loads messages for the logged-in user, marks one or
 * all of them read on the server, and mirrors each success into the local list before rendering
 * again. It shows the mark-all-read button only while an unread message remains.
 */
package cn.torrenor.market.presenter;

import android.view.View;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.MessageLogic;
import cn.torrenor.market.model.MessageModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.MessageListView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class MessageListPresenter implements Presenter<MessageListView> {
	private static final String TAG = "MessageListPresenter";
	private MessageListView view;
	private List<MessageModel> messageList;
	private UserModel user;
	
	public MessageListPresenter(MessageListView view) {
		this.view = view;
		// The login user is read once here; initialize and the read calls need it to be non-null.
		user = CookieUtil.getLoginUser();
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onDestroy() {
		TorrenorApplication.httpQueue.cancelAll(TAG);
		view = null;
	}
	
	public void initialize() {
		getMessage(user.getId());
	}
	
	/**
	 * The local flag changes only after the server reports success; on failure nothing is shown or
	 * changed here.
	 */
	public void setMessageHasRead(final MessageModel msg) {
		Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
			@Override
			public void onNext(Boolean o) {
				msg.setHasRead(true);
				refreshActionBtnStatus();
				view.renderMessageList(messageList);
			}
		};
		MessageLogic.setHasRead(TAG, user.getId(), msg.getId(), subscriber);
	}
	
	/**
	 * Depends on messageList being loaded, because onNext loops over it to set every message as
	 * read.
	 */
	public void setAllMessageHasRead() {
		view.showLoading();
		Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
			@Override
			public void onNext(Boolean o) {
				for (MessageModel model : messageList) {
					model.setHasRead(true);
				}
				view.renderMessageList(messageList);
				refreshActionBtnStatus();
			}
			
			@Override
			public void onError(String message) {
				view.showMessage(message);
			}
			
			@Override
			public void onCompleted() {
				view.hideLoading();
			}
		};
		MessageLogic.setAllRead(TAG, user.getId(), subscriber);
	}
	
	/**
	 * Stops at the first unread message. An all-read list hides the button, and an empty list also
	 * hides it. It needs messageList to be non-null.
	 */
	public void refreshActionBtnStatus() {
		boolean hasNewMessage = false;
		for(MessageModel msg : messageList) {
			// 找到一个未读的，跳出循环；
			if(!msg.isHasRead()) {
				hasNewMessage = true;
				break;
			}
		}
		view.setAllReadBtnVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
	}

	/**
	 * The list is replaced as a whole on each success; on error the previous list, possibly null,
	 * is kept.
	 */
	private void getMessage(long userId) {
		view.showLoading();
		MessageLogic.getMessages(TAG, userId, new Subscriber<List<MessageModel>>() {

			@Override
			public void onNext(List<MessageModel> messageModels) {
				messageList = messageModels;
				view.renderMessageList(messageList);
				refreshActionBtnStatus();
			}
			
			@Override
			public void onError(String message) {
				view.showMessage(message);
			}
			
			@Override
			public void onCompleted() {
				view.hideLoading();
			}
		});
	}
}
