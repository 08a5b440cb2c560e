/*
 * Reads and writes MessageModel rows through the shared DbUtils from DatabaseHelper; unlike the
 * cart helpers, every method passes DbException on to the caller.
 */
package cn.torrenor.market.dao;

import cn.torrenor.market.model.MessageModel;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class MessageDao {
    /**
     * Newest first: ordered by id descending.
     */
    public static List<MessageModel> findAll() throws DbException {
        return DatabaseHelper.getDbUtils().findAll(
                Selector.from(MessageModel.class).orderBy("id", true));
    }

    /**
     * DbUtils decides per row whether to insert a new message or update one already stored.
     */
    public static void saveOrUpdateAll(List<MessageModel> messageList) throws DbException {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        dbUtils.saveOrUpdateAll(messageList);
    }

    public static void saveOrUpdate(MessageModel msg) throws DbException {
        DatabaseHelper.getDbUtils().saveOrUpdate(msg);
    }

    public static long count() throws DbException{
        return DatabaseHelper.getDbUtils().count(MessageModel.class);
    }

    /**
     * Counts only rows whose has_read column is false.
     */
    public static long newMessageCount() throws DbException{
        return DatabaseHelper.getDbUtils().count(
                Selector.from(MessageModel.class).where("has_read","=",false));
    }

    public static Long getLastMessageId() throws DbException {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        // With the same descending order the first row holds the highest id; an empty table gives
        // null.
        MessageModel msg = dbUtils.findFirst(Selector.from(MessageModel.class).orderBy("id", true));
        Long id = null;
        if (msg != null) {
            id = msg.getId();
        }
        return id;
    }

}
