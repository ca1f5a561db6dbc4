/*
 * Measures sound level from the microphone. A tap on the button asks for the record-audio
 * permission, and once it is granted toggleRecording either stops the recorder or starts it
 * writing to a file under the app's temp folder. While recording, refreshHandler polls the
 * amplitude every 100 ms through a message that reschedules itself. It converts each reading to
 * decibels, keeps the lowest and highest values seen in two text views and refreshes the decibels
 * view. The recording flag starts and ends this loop, and onDestroy clears it and stops the
 * recorder if it is still running.
 */
package com.cyvelix.oid.zshou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.oid.zshou.App;
import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.common.BaseAudioActivity;
import com.cyvelix.oid.zshou.utils.AudioRecorder;
import com.cyvelix.oid.zshou.f.FileUtils;
import com.cyvelix.oid.zshou.view.magnifier.DecibelsView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import permission.request.core.PermissionCallback;
import permission.request.core.PermissionRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class DecibelsActivity extends BaseAudioActivity {

    private HashMap<Integer, View> viewCache;
    private final AudioRecorder recorder = new AudioRecorder();
    private boolean recording;
    /**
     * Starting value only; each tick overwrites it with a fresh recorder reading before it is
     * used.
     */
    private float amplitude = 10000.0F;
    /**
     * Lowest level shown so far in tv_decibels1; 0 means no reading has been taken yet.
     */
    private float decibelsLeft;
    /**
     * Highest level shown so far in tv_decibels2; 0 means no reading has been taken yet.
     */
    private float decibelsRight;
    /**
     * Single message code for the polling tick; the handler's guard and rescheduling both rely on
     * it.
     */
    private final int messageWhat = 4097;
    private final long intervalMs = 100L;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity, and its ticks run there.
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The tick runs only while recording and when no other tick with this code is already
            // queued, so there is never more than one polling chain.
            if (!this.hasMessages(DecibelsActivity.this.messageWhat) && DecibelsActivity.this.recording) {
                DecibelsActivity.this.amplitude = recorder.getAmplitude();
                float decibels;
                // Readings of 0 or less, or of 1,000,000 or more, skip the display update, but the
                // loop still reschedules below.
                if (amplitude > 0 && amplitude < 1000000) {
                    // Amplitude 1000 gives 20 × log10(1000) = 20 × 3 = 60 dB, and 10000 gives 80
                    // dB.
                    decibels = 20 * (float) Math.log10(amplitude);
                    AudioRecorder.updateDecibels(decibels);
                    // Both trackers read the static AudioRecorder.decibels set by updateDecibels,
                    // not the local value, and the text views show it truncated to an int.
                    if (decibelsLeft == 0.0F || decibelsLeft > AudioRecorder.decibels) {
                        decibelsLeft = AudioRecorder.decibels;
                        TextView minView = (TextView) DecibelsActivity.this.findViewCached(ViewIds.tv_decibels1);
                        minView.setText(String.valueOf((int) decibelsLeft));
                    }

                    if (decibelsRight == 0.0F || decibelsRight < AudioRecorder.decibels) {
                        decibelsRight = AudioRecorder.decibels;
                        TextView maxView = (TextView) DecibelsActivity.this.findViewCached(ViewIds.tv_decibels2);
                        maxView.setText(String.valueOf((int) decibelsRight));
                    }

                    ((DecibelsView) DecibelsActivity.this.findViewCached(ViewIds.decibelsView)).refresh();
                }

                // Reschedules the next tick 100 ms later; once recording is false the guard above
                // stops the chain.
                this.sendEmptyMessageDelayed(DecibelsActivity.this.messageWhat, DecibelsActivity.this.intervalMs);
            }

        }
    };

    /**
     * Recording starts only from the granted branch; a denial, or a grant with granted false, only
     * shows a toast.
     */
    private final void requestRecordPermission() {
        PermissionRequest request = PermissionRequest.with(this);
        request.permission("android.permission.RECORD_AUDIO");
        request.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList, boolean never) {
                Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted(List<String> permissionList, boolean granted) {
                if (granted) {
                    DecibelsActivity.this.toggleRecording();
                } else {
                    Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Stopping clears the flag before the recorder stops, so the next tick ends the polling loop.
     * Starting needs a file, and a null from createFile shows an error instead.
     */
    private final void toggleRecording() {
        if (recording) {
            recording = false;
            recorder.stopRecording();
            QMUIAlphaButton button = (QMUIAlphaButton)this.findViewCached(ViewIds.ib_decibels);
            button.setText("");
        } else {
            File outputFile = FileUtils.createFile(App.getInstance().getTempPath() + "");
            if (outputFile != null) {
                this.startRecording(outputFile);
            } else {
                Toast.makeText(context, "创建文件失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The first tick is queued before the flag is set, and it fires 100 ms later, by which time
     * the flag is checked. If startRecording returns false or any exception is thrown, the flag
     * stays false and no loop runs.
     */
    private final void startRecording(File outputFile) {
        try {
            recorder.setOutputFile(outputFile);
            if (recorder.startRecording()) {
                refreshHandler.sendEmptyMessageDelayed(messageWhat, intervalMs);
                recording = true;
                QMUIAlphaButton button = (QMUIAlphaButton)this.findViewCached(ViewIds.ib_decibels);
                button.setText("");
            } else {
                Toast.makeText(context, "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decibels;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DecibelsActivity.this.finish();
            }
        });
        this.findViewCached(ViewIds.ib_decibels).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DecibelsActivity.this.requestRecordPermission();
            }
        });
        this.initBanner();
        // The banner is initialized before it is shown in frameContainer.
        this.showBanner((FrameLayout)this.findViewCached(ViewIds.frameContainer));
    }

    /**
     * Same per-id lazy cache as the other screens; a null result is stored but is looked up again
     * on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Stops an active recording so the recorder does not outlive the screen. A tick still queued
     * will see recording false and stop without rescheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recording) {
            recording = false;
            recorder.stopRecording();
            QMUIAlphaButton button = (QMUIAlphaButton)this.findViewCached(ViewIds.ib_decibels);
            button.setText("");
        }

    }
}
