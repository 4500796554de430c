/*
 * Records camera video with sound to an MP4 file over a live preview. surfaceCreated opens the
 * camera and starts the preview. record() unlocks the camera and hands it to a new MediaRecorder
 * writing to a fresh file. stop() or surfaceDestroyed end the recording and relock the camera, and
 * surfaceDestroyed also releases it. A once-a-second Handler tick counts whole seconds and ends
 * the recording itself at the limit, calling the listener only in that case.
 */
package com.zensatro.my.community;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zensatro.my.util.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频: a camera preview that records a short video to a file between record() and stop(), and
 * stops by itself after MAX_SECONDS.
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {

    private static final int MAX_SECONDS = 10;
    private final SurfaceHolder mSurfaceHolder;
    private final Handler mHandler = new Handler();
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private int mTimeCount;
    private OnRecordFinishListener mOnRecordFinishListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            // With MAX_SECONDS at 10, the first tick runs one second after start, and the tenth
            // tick, about ten seconds in, makes mTimeCount 10 and stops. A stop() from outside
            // removes the tick and never calls the listener.
            if (mTimeCount >= MAX_SECONDS) {
                stop();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop() comes first so the recorder lets go of the camera and relocks it before
        // releaseCamera frees it.
        stop();
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            // 90 degrees turns the back camera's landscape picture upright for a portrait preview;
            // setOrientationHint(90) below does the same for the saved file.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Starts recording into a new file; the seconds count starts again from 0.
     */
    public void record(OnRecordFinishListener onRecordFinishListener) {
        mOnRecordFinishListener = onRecordFinishListener;
        mTimeCount = 0;
        openCamera();
        if (mCamera == null) {
            ToastUtils.toast("无法打开摄像头");
            return;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "com.zensatro.my/video");
            // The result of mkdirs is ignored. If the folder still does not exist, createTempFile
            // throws IOException and the catch below reports the failure.
            dir.mkdirs();
            // createTempFile adds a unique part between the prefix and the suffix, so each
            // record() writes a new file and earlier ones stay on disk.
            mRecordFile = File.createTempFile("recording", ".mp4", dir);
            // The camera must be unlocked before MediaRecorder.setCamera can use it;
            // releaseRecorder relocks it afterwards.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 1024 * 1024 = 1,048,576 bits per second of video.
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mHandler.postDelayed(mTick, 1000);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            ToastUtils.toast("视频录制失败");
        }
    }

    /**
     * Ends the recording; the file and the seconds count stay for the caller.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() has no data to write.
                e.printStackTrace();
            }
        }
        // Runs even when stop() threw, so the camera is handed back whenever a recorder existed.
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    /**
     * @return the seconds recorded by the last record()
     */
    public int getTimeCount() {
        return mTimeCount;
    }

    /**
     * @return the last recording's file, or null before the first record()
     */
    public File getmRecordFile() {
        return mRecordFile;
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
