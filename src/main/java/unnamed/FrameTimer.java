package unnamed;

/**
 * Updates if and only if update() is called.
 */
public class FrameTimer extends BaseTimer {
	
	public interface UpdateListener {
		void onUpdate(FrameTimer timer, long runningTime, long totalTime);
	}

	private UpdateListener updateListener;
	private long lastTime = -1;

	@Override
	public boolean update(long currentTime) {
		// first update: set the start time, resuming from a stored offset if there is one
		if (status == 0) {
			status = 1;
			if (elapsedOffset < 0) {
				startTime = currentTime;
			} else {
				startTime = currentTime - elapsedOffset;
				elapsedOffset = -1;
			}
		}

		if (updateListener != null) {
			long runningTime = currentTime - startTime;
			long totalTime = lastTime < 0 ? 0 : currentTime - lastTime;
			lastTime = currentTime;
			updateListener.onUpdate(this, runningTime, totalTime);
		}
		
		return false;
	}
	
	@Override
	public void onReset() {
		// do nothing
	}
	
	@Override
	public void setSpeed(float speed) {
		
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

}
