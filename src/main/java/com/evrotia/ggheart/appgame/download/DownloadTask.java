/*
 * Holds the state of one download (identity, address and paths, size and progress counters,
 * status, error and retry settings, and resume segments) and passes lifecycle events to registered
 * listeners. Listeners are added under a private lock by addListener, then called by numeric event
 * code in notifyListeners from a copy of the map; destroy calls each one a last time and empties
 * the map. The task crosses component boundaries as a Parcelable whose write and read order must
 * match, while the segment map is saved and restored separately as JSON through segmentsToJson and
 * loadSegments.
 */
package com.evrotia.ggheart.appgame.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务类 <br>
 * 功能简述:该类主要用来描述一个下载任务，对象中的成员变量描述了下载任务的过程信息
 */
public class DownloadTask implements Parcelable {
	/** ********* 任务属性 ********** */
	/** 任务ID， 创建任务task的唯一标识 */
	private long taskId;

	/**
	 * Only ever filled from a Parcel and written back to one; no other shown code sets it.
	 */
	private long lastUpdate;

	/** 任务下载地址 */
	private String url;

	/** 任务文件保存路径以及文件名 */
	private String savePath;

	/** 后件描述 */
	private String extra;

	/** 任务的类型 */
	private int type = 0;

	/** 任务的标题 */
	private String title = " ";

	/** 任务文件在临时目录中的存放地址 */
	private String tempPath;

	/** 任务文件大小 */
	private long totalSize;

	/** 已下载文件大小 */
	private long downloadedSize;

	/** 任务进度 */
	private int progress;

	/** 任务文件名 */
	private String name;

	private String fileName;

	/** ******** 任务生命周期 ************ */

	/** 同步锁 */
	private Object lock = new Object();

	/** 任务的生命周期 */
	private int status = 0;

	/** 是否允许恢复 */
	private boolean resumable = true;

	/** 任务错误码 */
	private int errorCode = Integer.MIN_VALUE;
	
	/** 协议类型 */
	private int protocol = 1002;
	
	/** 次数 */
	private int retryCount = 3;
	
	/** 限速 */
    private int speedLimit = 0;
	
	/** 下载时间 */
    private long elapsedTime = 0;
	
	/** 版本 */
	private int version = 0;

	/** 非致命异常堆栈 */
	private ArrayList exceptions = new ArrayList();

	/** 任务当前状态改变监听器的列表 */
	private HashMap listeners = new HashMap();

	/** 是否要取消下载 */
	public boolean cancelled = false;

	//断点相关
	private int segmentCount = 0;
	
	/**
	 * Resume segments keyed by their tag, so a second segment with the same tag replaces the
	 * first.
	 */
	private ConcurrentHashMap segments = new ConcurrentHashMap();

	private String remark;
	private int priority;
	
	private DownloadTask(long taskId, String url, String savePath, String tempPath, String name, int type,
			String title, String extra) {

		// Long.MIN_VALUE asks for a generated id, taken from the current clock in milliseconds.
		if (taskId == Long.MIN_VALUE) {
			this.taskId = System.currentTimeMillis();
		} else {
			this.taskId = taskId;
		}

		this.url = url;
		this.savePath = savePath;
		downloadedSize = 0;
		progress = 0;
		this.tempPath = tempPath;
		this.name = name;

		this.type = type;
		this.extra = extra;

		if (this.title != null) {
			this.title = title;
		}

		if (this.name == null) {
			this.name = "";
		}

	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; moving or adding one on only
	 * one side shifts every later read. Listeners, exceptions, segments, segmentCount, speedLimit
	 * and cancelled are not carried and start at their defaults.
	 */
	public DownloadTask(Parcel in) {
		taskId = in.readLong();
		lastUpdate = in.readLong();
		url = in.readString();
		savePath = in.readString();
		name = in.readString();
		extra = in.readString();
		type = in.readInt();
		title = in.readString();
		totalSize = in.readLong();
		downloadedSize = in.readLong();
		progress = in.readInt();
		tempPath = in.readString();
		status = in.readInt();
		remark = in.readString();
		// The flag travels as a one-element boolean array, matching writeBooleanArray on the
		// writing side.
		boolean[] ba = new boolean[1];
		in.readBooleanArray(ba);
		resumable = ba[0];
		errorCode = in.readInt();
		priority = in.readInt();
		protocol = in.readInt();
		retryCount = in.readInt();
		elapsedTime = in.readLong();
		version = in.readInt();
		fileName = in.readString();
	}

	/**
	 * Same as the shorter constructor plus a file name; without these, errorCode keeps its
	 * Integer.MIN_VALUE default.
	 */
	public DownloadTask(long taskId, String url, String savePath, String tempPath, String name, int type,
			String title, String fileName, String extra, int errorCode) {
		this(taskId, url, savePath, tempPath, name, type, title, extra);
		this.fileName = fileName;
		this.errorCode = errorCode;
	}

	public DownloadTask(long taskId, String url, String savePath, String tempPath, String name, int type,
			String title, String extra, int errorCode) {
		this(taskId, url, savePath, tempPath, name, type, title, extra);
		this.errorCode = errorCode;
	}

	/**
	 * <br>
	 * 功能简述:重置任务 <br>
	 * 功能详细描述:重置任务类的一些变量
	 */
	public final void reset() {
		// Clears the counters and the segment map so the next run starts from byte zero;
		// totalSize, error code and listeners are kept.
		downloadedSize = 0;
		progress = 0;
		status = 2;

		segmentCount = 0;
		segments.clear();
	}

	public final long getTaskId() {
		return taskId;
	}

	public final String getUrl() {
		return url;
	}

	public final String getSavePath() {
		return savePath;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final boolean isResumable() {
		return resumable;
	}

	/**
	 * <br>
	 * 功能简述:设置下载文件大小
	 */
	public final void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public final int getProgress() {
		// Caps values above 100, so a stored 150 is reported as 100; negative values pass through
		// unchanged.
		return (progress <= 100) ? progress : 100;
	}

	/**
	 * <br>
	 * 功能简述:设置进度
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final String getTempPath() {
		return tempPath;
	}

	public final long addListener(DownloadListener l) {
		long id = -1;
		if (l != null) {
			synchronized (lock) {
				boolean exist = false;
				// Listeners are matched by class name, not by instance, so two listeners of the
				// same class share one entry and the second call returns the first one's id
				// without adding anything.
				Iterator iter = listeners.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					if (((DownloadListener) entry.getValue()).getClass().getName().equals(
							l.getClass().getName())) {
						exist = true;
						id = (Long) entry.getKey();
						break;
					}
				}

				if (!exist) {
					// A new listener's id is the current time in milliseconds; an input of null
					// returns -1 and registers nothing.
					id = System.currentTimeMillis();
					listeners.put(id, l);
				}
			}
		}

		return id;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getName2() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getType() {
		return type;
	}

	public final String getTitle() {
		return title;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final ArrayList takeExceptions() {
		// Drains the list: the caller gets a shallow copy and the task forgets them, so each
		// exception is handed out at most once.
		ArrayList tmp = (ArrayList) exceptions.clone();
		exceptions.clear();
		return tmp;
	}

	public final void addException(Exception exception) {
		exceptions.add(exception);
	}

	public final int getProtocol() {
		return protocol;
	}

	public final void setProtocol(int protocol) {
		// Any value other than 1001, such as 5, falls back to the default 1002.
		if (protocol == 1001) {
			this.protocol = 1001;
		} else {
			this.protocol = 1002;
		}
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final long getElapsedTime() {
		return elapsedTime;
	}

	public final void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public final String getExtra() {
		return extra;
	}

	/**
	 * <br>
	 * 功能简述:通知监听者发生了下载事件
	 */
	public final void notifyListeners(int eventType) {
		if (listeners != null) {
			HashMap tmp = null;
			synchronized (lock) {
				// Callbacks run on a copy taken under the lock, so listeners added or removed
				// during a callback do not disturb this loop and the lock is not held while
				// listener code runs.
				tmp = (HashMap) listeners.clone();
			}

			Iterator iter = tmp.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				DownloadListener listener = (DownloadListener) entry.getValue();

				if (listener != null) {
					// Codes 1 to 10 map to start, update, complete, fail, stop, reset, wait,
					// cancel, connection success and exception; any other code notifies no one.
					switch (eventType) {
						case 1 :
							listener.onStart(this);
							break;
						case 2 :
							listener.onUpdate(this);
							break;
						case 4 :
							listener.onFail(this);
							break;
						case 5 :
							listener.onStop(this);
							break;
						case 3 :
							listener.onComplete(this);
							break;
						case 6 :
							listener.onReset(this);
							break;
						case 7 :
							listener.onWait(this);
							break;
						case 9 :
							listener.onConnectionSuccess(this);
							break;
						case 8 :
							listener.onCancel(this);
							break;
						case 10 :
							listener.onException(this);
							break;
						default :
							break;
					}
				}
			}
		}
	}

	/**
	 * <br>
	 * 功能简述:彻底销毁一个任务
	 */
	public final synchronized void destroy() {
		url = null;
		savePath = null;
		tempPath = null;

		// Each listener gets onDestroy while the lock is held, then the map is emptied so later
		// notifyListeners calls reach nobody.
		synchronized (lock) {
			Iterator iter = listeners.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				DownloadListener listener = (DownloadListener) entry.getValue();
				if (listener != null) {
					listener.onDestroy(this);
				}
			}
			listeners.clear();
		}

		remark = null;
		name = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// This order is the wire format read back by the Parcel constructor; both must change
		// together.
		dest.writeLong(taskId);
		dest.writeLong(lastUpdate);
		dest.writeString(url);
		dest.writeString(savePath);
		dest.writeString(name);
		dest.writeString(extra);
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeLong(totalSize);
		dest.writeLong(downloadedSize);
		dest.writeInt(progress);
		dest.writeString(tempPath);
		dest.writeInt(status);
		dest.writeString(remark);
		dest.writeBooleanArray(new boolean[] { resumable });
		dest.writeInt(errorCode);
		dest.writeInt(priority);
		dest.writeInt(protocol);
		dest.writeInt(retryCount);
		dest.writeLong(elapsedTime);
		dest.writeInt(version);
		dest.writeString(fileName);
	}

	/**
	 * Android looks up this public static field to rebuild the task from a Parcel.
	 */
	public static final Creator CREATOR = new DownloadTaskCreator();

	public final int getSegmentCount() {
		return segmentCount;
	}

	public final void markAsSingleSegment() {
		// Only sets the count; no segment entry is added to the map.
		segmentCount = 1;
	}

	public final ConcurrentHashMap getSegments() {
		return segments;
	}

	public final JSONArray segmentsToJson() {
		JSONArray array = new JSONArray();
		// ConcurrentHashMap gives no fixed order, so the array order can differ from the order
		// segments were added.
		Iterator iter = segments.entrySet().iterator();
		try {
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Segment seg = (Segment) entry.getValue();
				JSONObject obj = new JSONObject();
				obj.put("startPos", seg.startPos);
				obj.put("endPos", seg.endPos);
				obj.put("tag", seg.tag);
				array.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}

	public final void loadSegments(JSONArray array) {
		// The count is the array length, not the map size: three entries where two share a tag
		// give a count of 3 but only two map entries. Existing segments with other tags stay in
		// the map.
		segmentCount = array.length();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Segment seg = new Segment();
				// Missing fields default to 0 for positions and an empty string for the tag, so
				// untagged entries overwrite each other under the empty key.
				seg.startPos = obj.optInt("startPos", 0);
				seg.endPos = obj.optInt("endPos", 0);
				seg.tag = obj.optString("tag", "");
				segments.put(seg.tag, seg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final int getSpeedLimit() {
		return speedLimit;
	}

}
