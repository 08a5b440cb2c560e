/*
 * Renders a message list and shows or hides the mark-all-read button using an int visibility
 * value.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.MessageModel;

import java.util.List;

public interface MessageListView extends LoadDataView {
    void renderMessageList(List<MessageModel> messageList);
    void setAllReadBtnVisibility(int visibility);
}
