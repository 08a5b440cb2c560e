/*
 * Keeps one Consignee per user id. The lookup returns the first row for the user, or null on no
 * match or failure. Storing updates that row when one exists and inserts a new one otherwise, and
 * any DbException is logged and swallowed.
 */
package cn.torrenor.market.dao;

import cn.torrenor.market.model.Consignee;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

public class ConsigneeDao {
	public static final String TAG = "AddressDao";

	public static Consignee findByUserId(long uid){
		Consignee address = null;
		DbUtils dbUtils = DatabaseHelper.getDbUtils();
		try {
			address = dbUtils.findFirst(Selector.from(Consignee.class).where("user_id","=",uid));
		} catch (DbException e) {
			LogUtils.e(TAG,e);
		}
		return address;
	}

	public static void storyAddress(Consignee consigneeAddress){
		DbUtils dbUtils = DatabaseHelper.getDbUtils();
		try {
			Consignee dbAdd = dbUtils.findFirst(Selector.from(Consignee.class).where("user_id", "=", consigneeAddress.getUserId()));
			if (dbAdd == null){
				dbUtils.save(consigneeAddress);
			}else{
				// Copying the stored row's id onto the incoming object makes update target the
				// existing row rather than a new one.
				consigneeAddress.setId(dbAdd.getId());
				dbUtils.update(consigneeAddress);
			}
		} catch (DbException e) {
			LogUtils.e(TAG,e);
		}
	}

}
