// Stand-in for TuxGuitar Android's TGPlayerActivity, the Guitar Pro (GTP) tab player. Plain: it
// plays and renders nothing. It shows the title (extra "title") and the file it was given (the
// intent data, a file Uri): its path, its size, and the text at the head of the file (a length
// byte followed by that many characters, the format's version line) when that is readable text.
package org.herac.tuxguitar.android.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TGPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        Uri uri = getIntent().getData();
        File file = new File(uri.getPath());
        setTitle(title);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setText(title);
        layout.addView(titleView);

        addLine(layout, "文件：" + file.getPath());
        if (file.isFile()) {
            addLine(layout, "大小：" + file.length() + " 字节");
            String header = readHeader(file);
            if (header != null) {
                addLine(layout, "文件头：" + header);
            }
        } else {
            addLine(layout, "文件不存在");
        }
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        layout.addView(view);
    }

    /** The length-prefixed text at the start of the file, or null when it is not printable text. */
    private static String readHeader(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int length = in.read();
            if (length <= 0) {
                return null;
            }
            byte[] bytes = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(bytes, read, length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            for (byte b : bytes) {
                if (b < 0x20 || b > 0x7e) {
                    return null;
                }
            }
            return new String(bytes, "US-ASCII");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
