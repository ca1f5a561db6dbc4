/*
 * Measures download speed: a button toggles a test that runs two threads, one reading a remote
 * file and counting bytes into a shared Info, the other sampling that Info once a second. The
 * sampler sends SpeedInfo messages to a Handler, which writes the current and average speed into
 * the text views. The download and sampler threads also send end-of-run codes that reset the
 * button or the values. The running flag gates both the sampler's loop and the Handler's speed
 * updates, and testing tracks which label the button shows.
 */
package com.cyvelix.oid.zshou.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.common.BaseAudioActivity;
import com.cyvelix.oid.zshou.entity.Info;
import com.cyvelix.oid.zshou.entity.SpeedInfo;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class NetTestActivity extends BaseAudioActivity {

    /**
     * 速度文本格式化
     */
    private String formatSpeed(double speed) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Bytes per second to megabits: times 8, then divided by 1024 twice, so an input of 262144
        // shows as "2.00Mbps".
        double val_speed = speed * 8 / 1024 / 1024;
        return decimalFormat.format(val_speed) + "Mbps";
    }


    /**
     * Counters shared by the download and monitor threads; startSpeedTest replaces it for every
     * run.
     */
    private Info info;
    private DownloadThread downloadThread;
    private SpeedMonitorThread speedThread;
    /**
     * Cleared when a run fails or is interrupted, or when the activity is destroyed;
     * startSpeedTest and onResume set it.
     */
    private boolean running;

    @OnClick(R.id.startBtn)
    public void onClick(View view) {
        // Flipping testing decides the direction: stopping interrupts both threads right away,
        // while starting goes through requestEnter, and the threads are started from onEnter, not
        // here.
        testing = !testing;
        if (!testing) {
            if (downloadThread != null) {
                // The download loop notices the interrupt after its next read and throws
                // InterruptedIOException, which clears running and sends 0x102 to zero the three
                // values.
                downloadThread.interrupt();
            }
            if (speedThread != null) {
                // An interrupt during the monitor's sleep throws, which ends its loop through the
                // catch block.
                speedThread.interrupt();
            }
            startBtn.setText("开始测试");
        } else {
            requestEnter();
        }
    }

    private boolean testing;

    private void onBackClick(View view) {
        finish();
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.value2)
    TextView value2;
    @BindView(R.id.value3)
    TextView value3;

    @BindView(R.id.startBtn)
    QMUIAlphaButton startBtn;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * 获取速度线程
     */
    class SpeedMonitorThread extends Thread {
        @Override
        public void run() {
            try {
                double sum_speed = 0;
                double count = 0;
                // Loops while bytes remain and running is set; each pass waits one second, then
                // adds the latest speed to a running mean. For example, samples of 100 and then
                // 300 give an average of 200 on the second pass.
                while (info.hadfinishByte < info.totalByte && running) {
                    Thread.sleep(1000);
                    sum_speed += info.speed;
                    count += 1;
                    double ave_speed = sum_speed / count;
                    //打印出当前速度和平均速度
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + ave_speed);
                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.nowSpeed = info.speed;
                    speedInfo.aveSpeed = ave_speed;
                    Message message = new Message();
                    message.obj = speedInfo;
                    // arg2 holds the average truncated to an int; the handler reads the doubles
                    // from obj instead.
                    message.arg2 = (int) ave_speed;
                    message.what = 0x123;
                    handler.sendMessage(message);
                }
                // Completion is reported only when the byte count exactly equals the total and
                // running is still set, so a stopped or failed run sends no 0x100.
                if (info.hadfinishByte == info.totalByte && running) {
                    handler.sendEmptyMessage(0x100);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        // Each run counts into its own Info, so a stopped download does not touch the next run's.
        private final Info info = NetTestActivity.this.info;

        @Override
        public void run() {
            InputStream is = null;
            try {
                URL url = new URL("https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");
                // The connection is used only to read the content length; the bytes come from a
                // second stream opened on the same URL. getContentLength gives -1 when the length
                // is unknown, which makes the monitor's loop condition false at its next check.
                URLConnection conn = url.openConnection();
                conn.connect();
                /*获取文件总大小*/
                info.totalByte = conn.getContentLength();
                is = new BufferedInputStream(url.openStream());
                byte bytes[] = new byte[1024];

                long end = 0, current_time;
                int ByteNum = 0;
                // Reset before the first read so this run's speed is measured from zero.
                info.hadfinishByte = 0;
                // Start time for the speed, which is total bytes so far over total elapsed time,
                // not the rate of a single read.
                current_time = System.currentTimeMillis();
                while ((ByteNum = is.read(bytes)) != -1) {
                    // A stopped download ends here even where the read itself ignores the interrupt.
                    if (isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    end = System.currentTimeMillis();
                    info.hadfinishByte += ByteNum;
                    long diff = end - current_time;
                    // Skips reads that finish in the same millisecond as the start, so the
                    // division never sees zero. For example, 2,000,000 bytes after 500 ms gives
                    // 2,000,000 / 500 * 1000 = 4,000,000 bytes per second.
                    if (diff != 0) {
                        info.speed = (long) (info.hadfinishByte / (diff) * 1000);
                    }
                }
            } catch (Exception e) {
                // A download that a later run has replaced leaves running and the screen to it.
                if (downloadThread != this) {
                    return;
                }
                // Clearing running stops the monitor loop and the handler's speed updates. An
                // interrupt sends 0x102, which zeros the values; any other failure sends 0x101,
                // which resets the button and shows a tip.
                running = false;
                if (e instanceof InterruptedIOException) {
                    handler.sendEmptyMessage(0x102);
                } else {
                    handler.sendEmptyMessage(0x101);
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there
     * and every view update below runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Speed updates are dropped once running is cleared, so a message still queued from a
            // stopped run does not overwrite the zeroed values.
            if (msg.what == 0x123 && running) {
                SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                value2.setText(formatSpeed(speedInfo.nowSpeed));
                value3.setText(formatSpeed(speedInfo.aveSpeed));
                int valuePx = (int) (Math.random() * 100);
                value1.setText(valuePx + "ms");
            }

            // 0x100 and 0x101 reset testing here because the run ended by itself and onClick did
            // not flip the flag.
            if (msg.what == 0x100) {
                testing = false;
                startBtn.setText("开始测试");
            }
            if (msg.what == 0x101) {
                testing = false;
                startBtn.setText("开始测试");
                value1.setText("0");
                showTip(topBar, "网络连接失败，请重试！");
            }
            // On a stop from the button, onClick has already reset testing and the button text, so
            // 0x102 only zeros the three values.
            if (msg.what == 0x102) {
                value1.setText("0");
                value2.setText("0");
                value3.setText("0");
            }
        }
    };

    /**
     * Gives each run fresh counters before its threads start, so the monitor loop does not see
     * leftover values from a previous run.
     */
    private void startSpeedTest() {
        running = true;
        info = new Info();
        // A positive total lets the monitor's first loop check pass before the download thread
        // stores the real length.
        info.totalByte = 1024;
        // 开启线程
        downloadThread = new DownloadThread();
        speedThread = new SpeedMonitorThread();
        downloadThread.start();
        speedThread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_test;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("测网速");
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            onBackClick(view);
        });
        // Gives the field an Info before the first run starts.
        info = new Info();
        initBanner();
        showBanner(bannerView);
    }

    @Override
    protected void onEnter() {
        // The button shows the stop label before the threads start, so the next click interrupts
        // them.
        super.onEnter();
        startBtn.setText("停止测试");
        startSpeedTest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running stops the monitor loop and the handler's speed updates; the download
        // thread ends at its next read.
        running = false;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // running is set again on each resume; the handler's speed updates depend on it.
        running = true;
    }
}
