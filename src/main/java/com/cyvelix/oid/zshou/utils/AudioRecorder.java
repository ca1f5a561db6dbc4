package com.cyvelix.oid.zshou.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file; the loudness shown is kept in {@link #decibels}.
 */
public class AudioRecorder {
    /**
     * Static, so one value is shared by every recorder and screen.
     */
    public static float decibels;

    private MediaRecorder mediaRecorder;
    private File outputFile;

    public static void updateDecibels(float value) {
        decibels = value;
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    /**
     * @return true when recording has started
     */
    public boolean startRecording() throws IOException {
        // Without an output file, no recorder is made and false is returned.
        if (outputFile == null) {
            return false;
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, file, then prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        mediaRecorder.prepare();
        mediaRecorder.start();
        return true;
    }

    /**
     * @return the highest amplitude since the last call, 0 when not recording
     */
    public float getAmplitude() {
        // Each read resets the peak, so two reads in a row can differ.
        return mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 0;
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            // Cleared, so a second stop does nothing and later amplitude reads give 0.
            mediaRecorder = null;
        }
    }
}
