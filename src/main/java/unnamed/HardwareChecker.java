/*
 * Probes whether the microphone and a camera can really be used by briefly opening them, not by
 * reading declared permissions. checkAudioRecord returns one of the three STATE_ codes and
 * checkCamera returns a boolean; each releases the device before returning.
 */
package unnamed;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class HardwareChecker {
    public static final int STATE_GRANTED = 1; //权限可用
    public static final int STATE_OCCUPIED = -1; //硬件被占用
    public static final int STATE_DENIED = -2; //权限被拒绝

    /**
     * 检测录音权限
     */
    public static int checkAudioRecord(){

        int SAMPLE_RATE = 44100;
        // The recorder is given 100 times the minimum buffer size, while a single read fills a
        // buffer of only the minimum size.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize*100);
        short[] buffer = new short[bufferSize];

//开始录制音频
        try{
            // A throw here, for example when the recorder failed to initialize, is reported as
            // STATE_DENIED after the recorder is released.
            audioRecord.startRecording();
        }catch (Exception e){
            audioRecord.release();
            return STATE_DENIED;
        }


// 判断是否能够录音
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            Log.d("CheckAudioPermission", "录音机被占用");
            return STATE_OCCUPIED;
        }

        // A recorder that started but reads no data counts as denied; one that never reached the
        // recording state was reported as occupied above.
        int readSize = audioRecord.read(buffer, 0, bufferSize);
        if (readSize <= 0) {
            audioRecord.stop();
            audioRecord.release();
            Log.d("CheckAudioPermission", "录音的结果为空");
            return STATE_DENIED;
        }



        audioRecord.stop();
        audioRecord.release();

        return STATE_GRANTED;
    }

    /**
     * 判断相机是否能用
     */
    public static synchronized boolean checkCamera(final int cameraType) {

        // The method is synchronized on HardwareChecker.class, so concurrent calls never open the
        // camera at once; canUse stays false unless opening and the parameter round trip both
        // succeed.
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(cameraType);

            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            canUse = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }

        return canUse;
    }
}
