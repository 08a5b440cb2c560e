/*
 * Holds the delivery-time options returned for a service site, mostly as raw strings. Setting
 * dataDes also rebuilds bookTimeList, which pairs each slot's display text with an
 * epoch-millisecond timestamp. The nested BookTime does the parsing and logs entries that are not
 * in its expected "text@number" form.
 */
package cn.torrenor.market.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SendDateTime {
	
	/**
	 * Log tag used by BookTime.parse when a slot string is malformed.
	 */
	public static final String TAG = "SendDateTime";
	
	private String id;
	private String sendTimeEnd;
	private String serviceSiteId;
	private String todayArrive;           
	private int timeoutFlag;  //超时标识
	private List<String> dataDes;   //发货时间段描述
	private String todayArriveTime;  //当日达时间
	private String sendTimeBegin;    //可选发货时间段头部
	private String sendAfterDays;    //发货之后多少天才可以选择送货时间段
	private String chooseCount;      //允许选择的送货时间段个数
	private String weekDays;         //描述工作日、星期
	private String version;
	/**
	 * Derived from dataDes and has no setter; only setDataDes rebuilds it, which keeps the two
	 * lists in step.
	 */
	private List<BookTime> bookTimeList;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setSendTimeEnd(String sendTimeEnd) {
		this.sendTimeEnd = sendTimeEnd;
	}
	public void setServiceSiteId(String serviceSiteId) {
		this.serviceSiteId = serviceSiteId;
	}
	public void setTodayArrive(String todayArrive) {
		this.todayArrive = todayArrive;
	}
	public void setTimeoutFlag(int timeoutFlag) {
		this.timeoutFlag = timeoutFlag;
	}
	/**
	 * Rebuilds bookTimeList on every call, one entry per input string. Entries that fail to parse
	 * are added as null, so sizes stay equal and readers must check for null. For example,
	 * ["a@123", "b"] gives [BookTime("a", 123), null].
	 */
	public void setDataDes(List<String> dataDes) {
		this.dataDes = dataDes;
		if(dataDes != null){
			bookTimeList = new ArrayList<>();
			for(String data : dataDes){
				bookTimeList.add(BookTime.parse(data));
			}	
		} else {
			bookTimeList = null;
		}
	}
	public List<BookTime> getBookTimeList() {
		return bookTimeList;
	}
	public void setTodayArriveTime(String todayArriveTime) {
		this.todayArriveTime = todayArriveTime;
	}
	public void setSendTimeBegin(String sendTimeBegin) {
		this.sendTimeBegin = sendTimeBegin;
	}
	public void setSendAfterDays(String sendAfterDays) {
		this.sendAfterDays = sendAfterDays;
	}
	public void setChooseCount(String chooseCount) {
		this.chooseCount = chooseCount;
	}
	public void setWeekDays(String weekDays) {
		this.weekDays = weekDays;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getId() {
		return id;
	}
	public String getSendTimeEnd() {
		return sendTimeEnd;
	}
	public String getServiceSiteId() {
		return serviceSiteId;
	}
	public String getTodayArrive() {
		return todayArrive;
	}
	public int getTimeoutFlag() {
		return timeoutFlag;
	}
	public List<String> getDataDes() {
		return dataDes;
	}
	public String getTodayArriveTime() {
		return todayArriveTime;
	}
	public String getSendTimeBegin() {
		return sendTimeBegin;
	}
	public String getSendAfterDays() {
		return sendAfterDays;
	}
	public String getChooseCount() {
		return chooseCount;
	}
	public String getWeekDays() {
		return weekDays;
	}
	public String getVersion() {
		return version;
	}
	
	

	/**
	 * An immutable pair of slot text and timestamp, exposed through public final fields.
	 */
	public static class BookTime{
		public final Long bookedDate;
		public final String bookDesc;
		
		public BookTime(String bookDesc,Long bookedDate) {
			this.bookedDate = bookedDate;
			this.bookDesc = bookDesc;
		}
		
		// Parses "description@timestamp"; returns null when the timestamp is missing or not a number
		public static BookTime parse(String desc){
			BookTime bookTime = null;
			try {
				// Only the first two "@"-separated parts are used; for example, "a@1@2" gives text
				// "a" and timestamp 1. A null desc throws NullPointerException, which the catch
				// below does not handle.
				String[] item = desc.split("@");
				bookTime = new BookTime(item[0],Long.valueOf(item[1]));
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				Log.e(TAG,"数据格式错误！需要的格式：7月10日 19:00-23:00@1436498438383，接受到的数据格式："+ desc);
			}
			return bookTime;
		}
	}
}
