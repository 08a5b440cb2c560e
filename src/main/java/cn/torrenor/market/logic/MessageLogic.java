/*
 * Builds message requests for a user: listing messages and marking them read, where marking all as
 * read reuses the single-message method with no message id.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.MessageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息逻辑控制类
 *
 */

public class MessageLogic extends BaseLogic {

    /**
     * 获取消息列表
     *
     * @param ref
     * @param userId
     * @param subscriber
     */
    public static void getMessages(Object ref, long userId, Subscriber<List<MessageModel>> subscriber) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", userId);
        Param param = new Param(p);
    }


    /**
     * 设置消息为已读,msgId为null时使用"ALL"表示全部
     *
     * @param ref
     * @param userId
     * @param msgId
     * @param subscriber
     */
    public static void setHasRead(Object ref, long userId, Long msgId, Subscriber<Boolean> subscriber) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", userId);
        // A null msgId becomes the string "ALL", so this value is either a Long id or that marker;
        // to mark a single message, callers must pass a non-null id.
        p.put("msgId", msgId == null ? "ALL" : msgId);
        Param param = new Param(p);
    }

    public static void setAllRead(Object ref, long userId, Subscriber<Boolean> subscriber) {
        // Passing null selects the "ALL" branch in setHasRead.
        setHasRead(ref, userId, null, subscriber);
    }
}
