/*
 * Reads device facts for display: the lowest and highest clock of CPU core 0 from its cpufreq
 * files, and the total and free space of the data partition as readable sizes.
 */
package com.cyvelix.oid.zshou.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.cyvelix.oid.zshou.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceSpecInfo {
    private static final String CPU0_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static String getMinCpuFreq() {
        return readCpuFreq("cpuinfo_min_freq");
    }

    public static String getMaxCpuFreq() {
        return readCpuFreq("cpuinfo_max_freq");
    }

    /**
     * @return the value as the system gives it, "N/A" where it gives none
     */
    private static String readCpuFreq(String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU0_FREQ + name))) {
            String line = reader.readLine();
            // An empty file gives null from readLine and shows as N/A; otherwise the trimmed text
            // is returned in the file's own unit, which Linux cpufreq gives in kHz.
            return line == null ? "N/A" : line.trim();
        } catch (IOException e) {
            return "N/A";
        }
    }

    public static String getTotalSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size is taken in long, so sizes above 2 GB don't overflow;
        // Formatter turns the byte count into a short string with a unit.
        return Formatter.formatFileSize(App.getInstance(), stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    public static String getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, not those reserved by the file system.
        return Formatter.formatFileSize(App.getInstance(), stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }
}
