/*
 * Moves stat records through a Handler: addStat, insertBatch, flush, triggerCheck and
 * scheduleCheck only post messages, and handleMessage runs each one on the handler's thread
 * against the Room DAO. Records are inserted singly or parsed from a JSON batch; a check counts
 * stored rows and, once the count reaches the requested batch size, drains them in a transaction
 * through call() and hands them to the repository. Before each dispatch handleMessage tries, until
 * it succeeds, to wrap Room's refresh runnable so its exceptions are logged, and a database-locked
 * error re-posts the same work after a delay inside a RetryPayload.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatWriter implements Handler.Callback, Callable<List<Stat>> {
	private final StatRepository repository;
	private final StatListener listener;
	private final Handler handler;

	public StatWriter(StatSource source, StatListener listener) {
		this.repository = new StatRepository(source);
		this.listener = listener;
		this.handler = StatHelper.createHandler(
				StringDecoder.decode(""),
				this);
	}

	/**
	 * Set only after the wrapper is in place, so a null field or a reflection failure means
	 * another attempt on the next message; volatile keeps the flag visible across threads.
	 */
	private volatile boolean hookInstalled = false;

	private void installHook() {
		if (hookInstalled) {
			return;
		}
		try {
			// Replace Room's refresh runnable with a wrapper that catches and logs its exceptions
			InvalidationTracker invalidationTracker = StatDatabase.getDatabase().getInvalidationTracker();

			Field fieldRefreshRunnable = invalidationTracker.getClass().getDeclaredField(
					StringDecoder.decode(""));
			fieldRefreshRunnable.setAccessible(true);
			Object valueRefreshRunnable = fieldRefreshRunnable.get(invalidationTracker);
			// No runnable to wrap yet: return without setting the flag.
			if (valueRefreshRunnable == null) {
				return;
			}
			Runnable original = (Runnable) valueRefreshRunnable;

			fieldRefreshRunnable.set(invalidationTracker, new Runnable() {
				@Override
				public void run() {
					try {
						original.run();
					} catch (Exception e) {
						LogUtils.loge(StringDecoder.decode(""), e);
					}
				}
			});
			hookInstalled = true;
		} catch (Exception e) {
			LogUtils.loge(StringDecoder.decode(""), e);
		}
	}

	/**
	 * Retried copies keep their what code, so re-posted work takes the same branch of dispatch.
	 */
	private static final int MSG_FLUSH = 101;
	private static final int MSG_INSERT_BATCH = 102;
	private static final int MSG_BATCH_CHECK = 103;
	private static final int MSG_INSERT_STAT = 104;

	private void dispatch(Message msg) {
		Object objOrPayload = msg.obj;
		switch (msg.what) {
			case MSG_FLUSH:
				StatDatabase.getDao().reset();
				StatDatabase.getDao().cleanUp();
				StatHelper.log(StringDecoder.decode(""));
				break;
			case MSG_INSERT_BATCH:
				// The payload may arrive wrapped by retryOnLock, so it is unwrapped first; the
				// same applies to the other two branches below.
				JSONObject payload = objOrPayload instanceof RetryPayload ?
						(JSONObject) ((RetryPayload) objOrPayload).payload : (JSONObject) objOrPayload;
				List<Stat> stats = StatHelper.parseStats(payload);
				if (stats != null && !stats.isEmpty()) {
					StatDatabase.getDao().insertAll(stats);
					StatHelper.log(StringDecoder.decode("")
							+ stats);
				}
				break;
			case MSG_BATCH_CHECK:
				StatHelper.log(StringDecoder.decode(""));
				int batchSize = objOrPayload instanceof RetryPayload ?
						(int) ((RetryPayload) objOrPayload).payload : (Integer) objOrPayload;
				// A failed count leaves 0, so the listener is not told and nothing is drained.
				int totalCount = 0;
				try {
					totalCount = StatDatabase.getDao().count();
				} catch (Exception e) {
					LogUtils.loge(StringDecoder.decode(""), e);
				}
				StatListener listener = this.listener;
				if (listener != null && totalCount != 0) {
					listener.onStateChanged(2);
				}
				// triggerCheck posts a size of 0, so any non-empty table is drained; e.g.
				// scheduleCheck(50) with 30 stored rows only notifies the listener.
				if (totalCount != 0 && totalCount >= batchSize) {
					// runInTransaction runs call() below, so reading and deleting the rows happen
					// in one transaction.
					List<Stat> sessionLists = StatDatabase.getDatabase()
							.runInTransaction(this);
					repository.submit(sessionLists);
					StatHelper.log(StringDecoder.decode("")
							+ sessionLists);
				}
				break;
			case MSG_INSERT_STAT:
				Stat stat = objOrPayload instanceof RetryPayload
						? (Stat) ((RetryPayload) objOrPayload).payload : (Stat) objOrPayload;
				StatDatabase.getDao().insert(stat);
				StatHelper.log(StringDecoder.decode("")
						+ stat);
				break;
		}
	}

	/**
	 * A first lock wraps msg.obj with count 1 and re-posts after 3000 ms; a wrapped message with
	 * count 1 ends any open transaction and re-posts after 5000 ms, and any other count rethrows.
	 * The count is not changed after it is set to 1.
	 */
	private void retryOnLock(Message msg, SQLiteDatabaseLockedException e) {
		Object objOrPayload = msg.obj;
		if (objOrPayload instanceof RetryPayload) {
			RetryPayload attempts = (RetryPayload) objOrPayload;
			if (attempts.retryCount == 1) {
				if (StatDatabase.getDatabase().inTransaction()) {
					StatDatabase.getDatabase().endTransaction();
				}
				LogUtils.logd(StringDecoder.decode(""),
						StringDecoder.decode(""));
				// The message being dispatched is still in use, so a copy is queued
				handler.sendMessageDelayed(Message.obtain(msg), 5000);
			} else {
				throw e;
			}
		} else {
			RetryPayload attempts = new RetryPayload();
			attempts.retryCount = 1;
			attempts.payload = objOrPayload;
			// msg.obj is replaced before copying so the queued copy carries the wrapper.
			msg.obj = attempts;
			LogUtils.logd(StringDecoder.decode(""),
					StringDecoder.decode(""));
			handler.sendMessageDelayed(Message.obtain(msg), 3000);
		}
	}

	/**
	 * The Stat is built on the caller's thread; only the database insert happens on the handler.
	 */
	public void addStat(String type, JSONObject args) {
		Stat stat = StatHelper.createStat(type, args);
		Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
		handler.sendMessage(msg);
	}

	public void flush() {
		Message msg = handler.obtainMessage(MSG_FLUSH);
		handler.sendMessage(msg);
	}

	public void insertBatch(JSONObject args) {
		JSONObject newArgs = JsonHelper.transform(
				args);
		Message msg = handler.obtainMessage(MSG_INSERT_BATCH, newArgs);
		handler.sendMessage(msg);
	}

	public void triggerCheck() {
		this.scheduleCheck(0);
	}

	public void scheduleCheck(int batchSize) {
		Message msg = handler.obtainMessage(MSG_BATCH_CHECK, batchSize);
		handler.sendMessage(msg);
	}

	/**
	 * A null message is ignored; returning false lets the Handler's own handleMessage run as well,
	 * per Handler.Callback.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null) {
			return false;
		}
		installHook();
		try {
			dispatch(msg);
		} catch (SQLiteDatabaseLockedException e) {
			retryOnLock(msg, e);
		}
		return false;
	}

	/**
	 * Cleans up, reads every stored row, then deletes the rows by session id and returns what it
	 * read; a failed query yields an empty list.
	 */
	@Override
	public List<Stat> call() throws Exception {
		StatDatabase.getDao().cleanUp();
		List<Stat> sessions;
		try {
			sessions = StatDatabase.getDao().queryAll();
		}catch (Exception e){
			sessions = new ArrayList<>();
			LogUtils.loge(StringDecoder.decode(""), e);
		}
		

		List<String> sessionIds = new ArrayList<>();
		// An empty result returns before any delete is attempted.
		if (sessions.isEmpty()) {
			return sessions;
		}
		for (Stat session : sessions) {
			sessionIds.add(session.sessionId);
		}
		// Deleting by session id removes every row that shares one of the collected ids.
		StatDatabase.getDao().deleteBySessionIds(sessionIds);

		return sessions;
	}

	/**
	 * The private constructor means only StatWriter creates these wrappers.
	 */
	public static class RetryPayload {
		public int retryCount;
		public Object payload;

		private RetryPayload() {}
	}
}
