/*
 * Downloads a URL to a file on a background thread and hands the result to a delegate on the UI
 * thread. doInBackground calls download(), and onPostExecute passes whatever it returned to
 * downloadComepete. The file is written to a "NexonPlay" folder inside the given directory. When
 * storage is not mounted, the folder or file cannot be created, or an I/O error occurs, download()
 * returns null instead of throwing.
 */
package com.callalin.nxplay.network;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NXHttpURLDownloaderTask extends AsyncTask<Void, Void, File>
{
    /**
     * Read timeout in milliseconds (30 s).
     */
    protected int readTimeOut = 30000;
    private String targetURL = "";
    private String dir = "";
    private String fileName = "";
    private NXHttpURLDownloaderDelegate delegate = null;
    private boolean useCustomVF = false;
    public interface NXHttpURLDownloaderDelegate
    {
        /**
         다운로드 끝.
         @param f 다운로드된 파일
         */
        public void downloadComepete(File f);
        public void downloadError(Exception error);
    }
    public NXHttpURLDownloaderTask(String _dir, NXHttpURLDownloaderDelegate _d, String _url, String _fileName, boolean _custom)
    {
        this.targetURL = _url;
        this.delegate = _d;
        this.dir = _dir;
        this.fileName = _fileName;
        this.useCustomVF = _custom;
    }
    /**
     * Runs the whole transfer on the calling thread and returns the written file, or null. The
     * connection is opened before any storage checks.
     */
    public File download()
    {
        HttpURLConnection connection = null;
        try
        {
            if(useCustomVF)
            {
                // This replaces the process-wide default verifier, so every later
                // HttpsURLConnection uses it, not just this one.
                HttpsURLConnection.setDefaultHostnameVerifier(new CustomVF());
            }
            connection = (HttpURLConnection) new URL(targetURL).openConnection();


            if(connection == null)
            {
                return null;
            }

            connection.setReadTimeout(readTimeOut);

            // A null dir falls back to the external storage root. For example, dir "/data/x" with
            // fileName "a.bin" gives /data/x/NexonPlay/a.bin.
            File outputDir = new File(dir == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : dir);
            File outputFile = new File(outputDir, "NexonPlay");

            File file = null;
            // This mounted check applies even when a custom dir is given.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // mkdir creates only one level, so the parent directory must already exist.
                if(outputFile.exists() || outputFile.mkdir())
                {
                    file = new File(outputFile, this.fileName);
                    // The old file is deleted first because createNewFile returns false when the
                    // file already exists.
                    if(file.exists()) file.delete();

                    if(file.createNewFile() == false)
                    {
                        return null;
                    }

                    FileOutputStream output = new FileOutputStream(file);
                    try
                    {
                        BufferedInputStream buff = new BufferedInputStream(connection.getInputStream());
                        try
                        {
                            byte[] buffer = new byte[0xffff];
                            int numberBytes = 0;
                            // Each pass writes only the numberBytes actually read into the
                            // 65535-byte buffer.
                            while((numberBytes = buff.read(buffer)) != -1)
                            {
                                output.write(buffer, 0, numberBytes);
                            }
                        }
                        finally
                        {
                            buff.close();
                        }
                    }
                    finally
                    {
                        // The nested finally blocks close the input stream, then the output
                        // stream, even if the copy fails.
                        output.close();
                    }
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }

            return file;
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // This runs on every exit, including the early null returns.
            if(connection != null) connection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(File file)
    {
        super.onPostExecute(file);
        delegate.downloadComepete(file);
    }

    @Override
    protected File doInBackground(Void... params)
    {
        return download();
    }
    private static class CustomVF implements HostnameVerifier {
        /**
         * This is initialised the first time CustomVF is used, in the new CustomVF() call before
         * setDefaultHostnameVerifier. So it holds the verifier that was the default before the
         * swap.
         */
        private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    }
}
