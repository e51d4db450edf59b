package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.TejiDescriptionFetchThread;
import unnamed.TejiDescriptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * The description of a Level-2 "特技": a dialog that shows the text of its URL. The text is loaded
 * off the UI thread (TejiDescriptionFetchThread), from the copy kept in the cache folder when there
 * is one, else from the URL, whose text is then kept there; message 1 of TejiDescriptionHandler
 * shows it.
 */
public class TejiDescriptionDialog extends Dialog {

    private final String url;

    private final String cacheName;

    private final TextView textView;

    private final TejiDescriptionHandler handler = new TejiDescriptionHandler(this);

    private String content;

    public TejiDescriptionDialog(Context context, String title, String url, String cacheName) {
        super(context);
        this.url = url;
        this.cacheName = cacheName;
        setTitle(title);
        textView = new TextView(context);
        textView.setPadding(16, 16, 16, 16);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(textView);
        setContentView(scroll);
    }

    @Override
    public void show() {
        super.show();
        new TejiDescriptionFetchThread(this).start();
    }

    public TextView getTextView() {
        return textView;
    }

    public static String getUrl(TejiDescriptionDialog d) {
        return d.url;
    }

    public static String getCachePath(TejiDescriptionDialog d) {
        return new File(d.getContext().getCacheDir(), d.cacheName).getPath();
    }

    /** The kept copy, or null when there is none. */
    public static InputStream openCache(TejiDescriptionDialog d, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the whole text, keeps a copy in the cache folder and has the handler show it. */
    public static void parseContent(TejiDescriptionDialog d, Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {
            text.append(buffer, 0, n);
        }
        d.content = text.toString();
        File cache = new File(getCachePath(d));
        if (!cache.isFile()) {
            FileOutputStream out = new FileOutputStream(cache);
            try {
                out.write(d.content.getBytes());
            } finally {
                out.close();
            }
        }
        d.handler.sendEmptyMessage(1);
    }

    public static void display(TejiDescriptionDialog d) {
        d.textView.setText(d.content);
    }
}
