/*
 * Sends a multipart/form-data POST on a background thread and passes the outcome to the listener
 * on the main thread. doInBackground writes one part per parameter, then the file part if a path
 * was given, then the closing boundary. It reads the body only for HTTP 200, and onPostExecute
 * hands that text, or null, to the listener.
 */
package com.valtevik.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.valtevik.network.HttpRequestHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * Multipart POST of the parameters as form fields and, when the path is not empty, the file under
 * fileField. The listener gets the answer's text, or null on failure.
 */
public class UploadFileTask2 extends AsyncTask<Void, Void, String> {

    public interface FileUploadListener {
        void onComplete(String response);
    }

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final String url;
    private final String filePath;
    private final Hashtable<String, String> params;
    private final String fileField;
    private final FileUploadListener listener;

    public UploadFileTask2(Context context, String url, String filePath, Hashtable<String, String> params,
                           String fileField, FileUploadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.params = params;
        this.fileField = fileField;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The boundary is built from the clock so it is unlikely to appear in the sent data. The
        // header and every part delimiter must use this same value.
        String boundary = "----quiz" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // Hashtable order is not defined, so the parts may go out in any order. For key a and
            // value 1, a part is: --boundary, a Content-Disposition line naming a, a blank line,
            // 1, and a line end.
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                out.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END + LINE_END);
                // Values are encoded as UTF-8 because writeBytes keeps only the low byte of each
                // char.
                out.write(param.getValue().getBytes("UTF-8"));
                out.writeBytes(LINE_END);
            }
            if (filePath != null && !filePath.isEmpty()) {
                File file = new File(filePath);
                out.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                out.writeBytes("Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int n;
                // The file is copied in 4096-byte chunks so a large file is never held in memory.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.writeBytes(LINE_END);
            }
            // The final delimiter ends with two extra hyphens, which tells the server that no
            // parts follow.
            out.writeBytes(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return HttpRequestHandler.readAll(connection.getInputStream());
        } catch (Exception e) {
            // Any exception, whether from the URL, the connection or the file, ends up here, and
            // the listener gets null, just as for a non-200 answer.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // This runs on the main thread, so the listener may touch views.
        listener.onComplete(response);
    }
}
