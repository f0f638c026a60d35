package com.callalin.nxplay.network;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * Defines Async task for HTTP/HTTPS request.
 *
 */
public class NXHttpURLRequestTask extends AsyncTask<Void, Integer, NXHttpURLRequestResult> implements NXHttpURLRequestImpl {
	/** status set in the result if the task is cancelled while sending */
	public static final int USER_CANCEL = -99999;
	/** progress bar. if this is not null, use this */
	private ProgressBar pb;
	/** progress dialog. if this is not null, use this */
	private ProgressDialog pd;
	/** target URL */
	protected String targetURL;
	/** array of parameters */
	protected ArrayList<NXHttpURLRequestKVPair> args;
	/** callback delegate */
	private NXHttpURLRequestDelegate delegate;
	/** keep request method */
	private String method;
	/** connection timeout */
	protected int connectionTimeOut = 30000;
	/** read timeout */
	protected int readTimeOut = 30000;
	/** progress delegate */
	private NXHttpURLRequestOnProgressDelegate progressDelegate = null;
	/** keep request path */
	protected String requestPath;
	/** some binary data that transfer to HTTP body by POST method constantly */
	private byte[] bodyBytes;
	/** headers store */
	private HashMap<String, String> headers;
	
	/**
	 * Sets a binary HTTP body. If set and not empty, it is sent by POST instead of the parameters.
	 * @param bodyBytes
	 * binary data
	 */
	@Override
	public void setHTTPBody(byte[] bodyBytes) {
		// The array is kept by reference, so changes made to it before the request runs are sent.
		this.bodyBytes = bodyBytes;
	}

	/**
	 * NXHttpURLRequestTask constructor
	 * @param method       : GET or POST
	 * @param delegate     : call back
	 * @param targetURL    : target URL
	 * @param requestPath  : arbitrary string for identifying this work.
	 *                       A result and delegate will be returned with this string.
	 */
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, String requestPath) {
		this.targetURL = targetURL;
		this.delegate = delegate;
		this.method = method;
		this.requestPath = requestPath;
		
		args = new ArrayList<NXHttpURLRequestKVPair>();
		headers = new HashMap<String, String>();
	}
	
	/**
	 * The int argument only selects this overload. requestPath stays null, so results carry a null
	 * path.
	 */
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, int nothing) {
		this.targetURL = targetURL;
		this.delegate = delegate;
		this.method = method;
		
		args = new ArrayList<NXHttpURLRequestKVPair>();
		headers = new HashMap<String, String>();
	}
	
	/**
	 * NXHttpURLRequestTask constructor
	 * @param method	: GET or POST
	 * @param delegate	: call back
	 * @param targetURL	: target URL
	 * @param requestPath	: arbitrary string for identifying this work.
	 * 	A result and delegate will be returned with this string.
	 * @param progress		: progress bar that update progress ration with this task
	 */
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, String requestPath, ProgressBar progress) {
		this(method, delegate, targetURL, requestPath);
		this.pb = progress;
		this.pd = null;
	}
	
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, int nothing, ProgressBar progress) {
		this(method, delegate, targetURL, nothing);
		this.pb = progress;
		this.pd = null;
	}
	
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, String requestPath, ProgressDialog progress) {
		this(method, delegate, targetURL, requestPath);
		this.pb = null;
		this.pd = progress;
	}
	
	public NXHttpURLRequestTask(String method, NXHttpURLRequestDelegate delegate, String targetURL, int nothing, ProgressDialog progress) {
		this(method, delegate, targetURL, nothing);
		this.pb = null;
		this.pd = progress;
	}
	
	public void setOnProgressDelegate(NXHttpURLRequestOnProgressDelegate delegate) {
		progressDelegate = delegate;
	}
	
	/**
	 * Set connection timeout in millisecond(1/1000 second)
	 * 	Default : 30 seconds
	 * @param timeout	: timeout duration in millisecond(1/1000 second)
	 */
	@Override
	public void setConnectionTimeout(int timeout) {
		connectionTimeOut = timeout;
	}
	
	/**
	 * Set read timeout in millisecond(1/1000 second)
	 * 	Default : 30 seconds
	 * @param timeout	: timeout duration in millisecond(1/1000 second)
	 */
	@Override
	public void setReadTimeout(int timeout) {
		readTimeOut = timeout;
	}
	
	/**
	 * Sets parameter for http request body.
	 * @param key		: parameter key
	 * @param value		: parameter value
	 */
	@Override
	public void addParameter(String key, String value) {
		// A null key is dropped without notice and a null value is sent as an empty string.
		// Duplicate keys are all kept, in the order they were added.
		if (key == null) return;
		if (value == null) value = "";
		
		NXHttpURLRequestKVPair kvPair = new NXHttpURLRequestKVPair(key, value);

		args.add(kvPair);
	}
	
	/**
	 * set header for request.
	 * @param key		: header key ( e.g. Content-Length )
	 * @param value		: header value ( e.g. 1234 )
	 */
	@Override
	public void setHeader(String key, String value) {
		if (key == null) return;
		if (value == null) value = "";
		
		// A later call with the same key replaces the earlier value. Header order follows the
		// HashMap, not the order of the calls.
		headers.put(key, value);
	}
	
	/**
	 * Request( HTTP communication )
	 * @return	: result data, or null if no connection could be made
	 */
	@Override
	public NXHttpURLRequestResult request() {
		NXHttpURLRequestResult result = new NXHttpURLRequestResult();
		result.requestPath = requestPath;
		
		URLConnection conn = null;
		
		try {
			conn = makeConnection();
			// A null connection makes request() return null instead of a result object.
			if (conn == null) return null;

			// Timeouts are applied before the connection is used, so they also cover connecting
			// and sending the body.
			conn.setConnectTimeout(connectionTimeOut);
			conn.setReadTimeout(readTimeOut);
			
			// Headers must be set before the output stream is opened, because setRequestProperty
			// throws IllegalStateException once the connection is connected.
			processHeaderSetUp(conn);
			if (processPostMethod(conn) == false) {
				result.httpStatus = USER_CANCEL;
				return result;
			}
			
			// The body has already been sent by this point, and asking for the response code
			// completes the request. The status is stored before the body is read, so it is kept
			// even if reading fails below.
			if (conn.getURL().getProtocol().equals("https")) {
				HttpsURLConnection sconn = (HttpsURLConnection)conn;
				result.httpStatus = sconn.getResponseCode();
			}
			else {
				HttpURLConnection hconn = (HttpURLConnection)conn;
				result.httpStatus = hconn.getResponseCode();
			}

			// For an error status, getInputStream throws IOException. The result then has bErr set
			// and still carries the status code set above.
			ByteArrayOutputStream bos = processRecvData(conn);
			result.bytes = bos.toByteArray();
			result.responseHeaders = conn.getHeaderFields();
		}
		catch (SSLHandshakeException e) {
			e.printStackTrace();
			result.bErr = true;
			result.errmsg = e.toString();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			result.bErr = true;
			result.errmsg = e.toString();
		}
		catch (SocketTimeoutException e) {
			e.printStackTrace();
			result.bErr = true;
			result.errmsg = e.toString();
		}
		catch (IOException e) {
			e.printStackTrace();
			result.bErr = true;
			result.errmsg = e.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
			result.bErr = true;
			result.errmsg = e.toString();
		}
		finally {
			if (conn != null)
				((HttpURLConnection)conn).disconnect();
		}
		return result;
	}

	/**
	 * Prepare for communications
	 * @return	: prepared connection for HTTP(S) communication
	 * @throws IOException
	 */
	protected URLConnection makeConnection() throws IOException {
		HttpURLConnection conn;
		
		if (targetURL.startsWith("https")) {
			conn = (HttpsURLConnection)new URL(targetURL).openConnection();
		}
		else {
			conn = (HttpURLConnection)new URL(targetURL).openConnection();
		}
		
		return conn;
	}
	
	/**
	 * Receive data from server to mobile device.
	 * 
	 * @param 	conn 	: URLConnection
	 * @return  : byte array output stream
	 */
	protected ByteArrayOutputStream processRecvData(URLConnection conn) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

		byte[] buf = new byte[65535];
		int len;

		try {
			// Define to use gzip to receive
			if (checkGzip(conn)) {
				GZIPInputStream is = new GZIPInputStream(bis);
				try {
					while ((len = is.read(buf))!=-1) {
						bos.write(buf, 0, len);
					}
				} finally {
					is.close();
				}
			}
			// Define to not use gzip to receive
			else {
				while ((len = bis.read(buf))!=-1) {
					bos.write(buf, 0, len);
				}
			}
		} finally {
			bis.close();
		}
		// Closing a ByteArrayOutputStream has no effect, so toByteArray() still works on the
		// returned stream.
		bos.close();
		
		return bos;
	}
	
	/**
	 * Prepare header of http(s) data
	 * 	Set request header from this function.
	 * @param conn	: URLConnection to edit header
	 */
	private void processHeaderSetUp(URLConnection conn) {
		if (headers.size() > 0) {
			for (String key: headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}
		}
	}
	
	/**
	 * Send data from mobile device to server.
	 * @param conn	: URLConnection
	 * @return	: false if the task was cancelled while sending
	 */
	private boolean processPostMethod(URLConnection conn) throws IOException {
		if ("POST".equalsIgnoreCase(method)) {
			
			conn.setDoOutput(true);
			conn.setDoInput(true);
			
			byte[] totalBytes = new byte[0];
			// A non-empty body array takes precedence, and the parameters are then ignored. An
			// empty array falls back to the parameters.
			if (bodyBytes != null && bodyBytes.length > 0) {
				totalBytes = bodyBytes;
			}
			else if (args.size() > 0) {
				// Make POST data from the parameter list
				String postData = "";
				for ( int i = 0; i < args.size(); i++ ) {
					NXHttpURLRequestKVPair kvPair = args.get(i);
					// Keys and values are form-encoded as UTF-8. For example, a=1 and b=x&y give
					// "a=1&b=x%26y".
					postData += (URLEncoder.encode(kvPair.key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(kvPair.value), "UTF-8"));
					if (i < args.size() - 1) {
						postData += "&";
					}
				}
				
				// The encoded text is plain ASCII.
				totalBytes = postData.getBytes();
			}

			DataOutputStream output = new DataOutputStream(conn.getOutputStream());

			int dataSize = 0;

			// Send data in chunks so progress can be reported
			int unitSize = 1024*64;
			for ( int i = 0; i < totalBytes.length; i += unitSize ) {
				// Stop sending if the task was cancelled
				if (isCancelled()) {
					output.flush();
					output.close();
					
					return false;
				}
				// Update progress
				int progress = (int) (((float)dataSize/totalBytes.length) * 100);
				
				// The last chunk may be smaller than the unit size
				if ( (totalBytes.length - i) >= unitSize) {
					int remainSize = unitSize;
					output.write(totalBytes, i, remainSize);
					dataSize += remainSize;
				} else {
					int remainSize = totalBytes.length - i;
					output.write(totalBytes, i, remainSize);
					dataSize += remainSize;
				}
				publishProgress(progress);
			}
			
			publishProgress(100);
			
			output.flush();
			output.close();
		}
		
		return true;
	}
	
	/**
	 * Check either to use gzip or not
	 * 
	 * @param conn		: URLConnection
	 * @return			: true / false
	 */
	private boolean checkGzip(URLConnection conn) {
		// Decides to use gzip or not to receive data from server
		String acceptEncoding = conn.getRequestProperty("Accept-Encoding");
		if (acceptEncoding == null)
			return false;

		// Gzip is decoded here only when the caller's own Accept-Encoding header contains "gzip"
		// and the response Content-Encoding also contains it. Both checks ignore case.
		if ( !acceptEncoding.toLowerCase().contains("gzip") ||
				conn.getHeaderField("Content-Encoding") == null ||
				!conn.getHeaderField("Content-Encoding").toLowerCase().contains("gzip") ) {
			return false;
		}
		return true;
	}

	// see super 
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (pd != null) {
			// This runs on the UI thread before doInBackground starts.
			pd.show();
		}
	}
	
	// see super 
	@Override
	protected void onPostExecute(NXHttpURLRequestResult result) {
		super.onPostExecute(result);
		
		try {
			if (pd != null && pd.isShowing()) pd.dismiss();
		}
		catch (Exception e) {
			// pass
		}
		if (result == null) {
			this.delegate.requestError(new Exception("result is null"));
		}
		if (result!=null && result.httpStatus == USER_CANCEL) {
			this.delegate.requestError(new Exception("User canceled"));
		} else if (result.bErr) {
			this.delegate.requestError(new Exception(result.errmsg));
		} else {
			this.delegate.requestComepete(result);
		}
 	}
	
	// User should use execute(T...) but at time, we need just synchronous working
	public void execNotTask() {
		// This runs on the calling thread, so the progress dialog is never shown.
		NXHttpURLRequestResult result = request();
		if (result == null) {
			this.delegate.requestError(new Exception("result is null"));
		}
		else if (result.bErr) {
			this.delegate.requestError(new Exception(result.errmsg));
		} else {
			this.delegate.requestComepete(result);
		}
	}
	
	// see super
	@Override
	protected NXHttpURLRequestResult doInBackground(Void... params) {
		return this.request();
	}
	
	// see super
	@Override
	protected void onProgressUpdate(Integer... values) {
		// The value is a percentage from 0 to 100.
		if (pb != null) pb.setProgress(values[0]);
		if (progressDelegate != null) progressDelegate.onProgress(values[0]);
	}

	// see super
	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			if (pd != null && pd.isShowing()) pd.dismiss();
		}
		catch (Exception e) {
			// pass
		}
		// AsyncTask does not call onPostExecute after a cancel, so the cancellation is reported
		// here with the same message used for USER_CANCEL.
		this.delegate.requestError(new Exception("User canceled"));
	}
}
