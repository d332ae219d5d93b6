/*
 * Downloads an image from an HTTPS URL into a fixed app-private file on a background thread,
 * showing a ProgressDialog meanwhile. onPreExecute shows the dialog. doInBackground streams the
 * bytes and publishes kilobyte counts, which onProgressUpdate writes into the dialog.
 * onPostExecute dismisses the dialog and passes the file name, or an empty string on any failure,
 * to the fragment's onTaskComplete. The constructor takes both context and callback from one
 * fragment, so the task should be built while that fragment is attached.
 */
package com.valbetia.coldroomcalculator.ui.title_screen.ui.titlescreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AsyncDownloadFile  extends AsyncTask<String, String, String> {
    ProgressDialog mProgress;
    private Context mContext;
    private TaskCompleted mCallback;

    public AsyncDownloadFile(TitleScreenFragment fragment) {
        this.mContext = fragment.getContext();
        this.mCallback = fragment;
    }

    @Override
    public void onPreExecute() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setMessage("Downloading, please wait...");
        mProgress.show();
    }

    @Override
    protected void onProgressUpdate(String... data) {
        mProgress.setMessage(data[0]);
    }

    @Override
    protected String doInBackground(String... aurl) {
        String ret = "";
        final String fileName = "luve_popup_img.jpg";
        // MODE_PRIVATE replaces any existing image as soon as the file is opened, before the
        // connection is tried. The file is closed on every path.
        try (FileOutputStream outputFile = mContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {

            URL urlImg = new URL(aurl[0]);
            // A non-HTTPS URL makes this cast throw ClassCastException, which the final catch
            // handles, so the result stays empty.
            HttpsURLConnection connection = (HttpsURLConnection) urlImg.openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // An empty result tells the caller that the download failed
                Log.e("DownloadTask", "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
                return ret;
            }
            Log.i("DownloadTask", "Response " + connection.getResponseCode());

            // getContentLength gives -1 when the length is unknown, which integer division turns
            // into 0; a 250000-byte image reports 250.
            int fileLen = connection.getContentLength() / (int) 1e3;
            // closing streams, also when a read or write fails
            try (InputStream input = new BufferedInputStream(urlImg.openStream(), 8192);
                 OutputStream output = new BufferedOutputStream(outputFile)) {
                byte[] data = new byte[1024];
                int total = 0;
                int count = 0;
                // read returns -1 at end of stream, and count may be less than 1024, so only count
                // bytes are written.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // writing data to file
                    output.write(data, 0, count);
                    // After 5120 bytes of that image the dialog reads "5 of 250 KB downloaded."
                    publishProgress(Integer.toString(total / (int) 1e3) + " of " + Integer.toString(fileLen) + " KB downloaded.");
                }
            }
            // Reached only once the inner try has closed the buffered output, so all bytes are
            // flushed before success is reported.
            ret = fileName;
        } catch (FileNotFoundException e) {
            Log.e("saveImage", e.getMessage());
        } catch (MalformedURLException e) {
            Log.e("saveImage", e.getMessage());
        } catch (IOException e) {
            Log.e("saveImage", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    protected void onPostExecute(String imagename) {
        // Runs on the UI thread, so the callback may touch views directly.
        mProgress.dismiss();
        mCallback.onTaskComplete(imagename);
    }
}
