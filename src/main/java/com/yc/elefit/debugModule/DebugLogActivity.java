package com.yc.elefit.debugModule;

import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * The BLE log that telveMexLog writes when allowWriteLogToLocalFile is on: every file of
 * filesDir/elefit (the folder BleManager names with initLogDirName), oldest file first.
 */
public class DebugLogActivity extends TitleActivity {

    /** The log folder name BleManager passes to telveMexLog.initLogDirName. */
    private static final String LOG_DIR_NAME = "elefit";

    @Override
    public int loadLayout() {
        return R.layout.activity_debug_log_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.about_debug_log);
        TextView tvLog = findViewById(R.id.debug_log_txtView);
        String log = readLog(new File(getFilesDir(), LOG_DIR_NAME));
        tvLog.setText(log.isEmpty() ? getString(R.string.debug_log_empty) : log);
    }

    private static String readLog(File dir) {
        StringBuilder text = new StringBuilder();
        File[] files = dir.listFiles();
        if (files == null) {
            return "";
        }
        // the file names carry the day, so name order is time order
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            text.append("== ").append(file.getName()).append('\n');
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        text.append(line).append('\n');
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                text.append(e.getMessage()).append('\n');
            }
        }
        return text.toString();
    }
}
