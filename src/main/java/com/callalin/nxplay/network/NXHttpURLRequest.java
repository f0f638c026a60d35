package com.callalin.nxplay.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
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

/**
 <H1> 웹서버와 HTTP 통신을 하기 위한  클래스 </H1>

 - 기본형 연결 <BR><BR>

 안드로이드용 멀티스레드 방식 구현을 위해 NXHttpURLRequestTask 을 사용하는걸 적극 추천합니다.

 @see NXHttpURLRequestTask
 */
public class NXHttpURLRequest implements NXHttpURLRequestImpl
{
    protected String requestPath;
    protected String targetURL;
    /**
     * Both timeouts are in milliseconds, so 30000 is 30 seconds. The setters take the same unit
     * despite their parameter names.
     */
    protected int connectionTimeOut = 30000;
    protected int readTimeOut 	    = 30000;
    private byte[] bodyBytes;
    /**
     * Header keys are unique: setting a key again replaces its value, and the order in which
     * headers are sent is not defined.
     */
    private HashMap<String, String> headers;
    //POST 인 경우에만 바디를 전송하며, 그 외에는 기본 요청 방식을 사용합니다
    private String method = "";
    private NXHttpURLRequestDelegate delegate = null;
    /**
     * Keeps insertion order and duplicates. Every value is a String.
     */
    protected ArrayList<NXHttpURLRequestKVPair> args = null;

    /**
     기본 생성자
     @param _method   HTTP 통신시 사용할 메소드<BR>POST 가 아니면 기본값 GET 으로 요청됩니다
     @param _delegate 웹통신 처리 콜백
     @param _url      통신 요청할 URL
     @param _requestPath 구분할 요청 path
     @see NXHttpURLRequestDelegate
     */
    public NXHttpURLRequest(String _method, NXHttpURLRequestDelegate _delegate, String _url, String _requestPath)
    {
        this.targetURL = _url;
        this.delegate = _delegate;
        this.method = _method;
        this.requestPath = _requestPath;
        args = new ArrayList<NXHttpURLRequestKVPair>();
        headers = new HashMap<String, String>();
    }

    /**
     POST 형식을 이용해서 데이터 전송시 서버에 전송할 body 데이터를 입력합니다
     @param _body 접속 요청시 같이 전송할 바디 데이터
     */
    @Override
    public void setHTTPBody(byte[] _body)
    {
        this.bodyBytes = _body;
    }

    /**
     http 접속 타임아웃을 지정합니다.

     @param _second 유효시간(밀리초)
     */
    @Override
    public void setConnectionTimeout(int _second)
    {
        this.connectionTimeOut = _second;
    }

    /**
     응답 후 읽기를 시도하는 소켓의 타임 아웃 시간

     @param _second 유효시간(밀리초)
     */
    @Override
    public void setReadTimeout(int _second)
    {
        this.readTimeOut = _second;
    }
    /**
     POST 전송시 key/value 쌍의 커스텀 파라미터를 입력 할수 있습니다 addParameter("userid", "guest") 이라 입력 하면 userid=guest 이라는 추가 데이터가 추가 됩니다<br>
     @param _key 서버에 전송될 커스텀 파라미터의 키
     @param _value 위 _key 의 파라미터에 대한 값
     */
    @Override
    public void addParameter(String _key, String _value)
    {
        // A null key is ignored. A null value is sent as an empty string, e.g. key=.
        if(_key == null)
            return;
        if(_value == null)
            _value = "";
        args.add(new NXHttpURLRequestKVPair(_key, _value));
    }

    /**
     HTTP 통신시 사용할 헤더를 지정한다
     @param _key 사용할 헤더의 키
     @param _value 위 _key 의 값
     */
    @Override
    public void setHeader(String _key, String _value)
    {
        if(_key == null)
            return;
        if(_value == null)
            _value = "";
        headers.put(_key, _value);
    }

    /**
     동기식으로 웹통신을 시작합니다.
     @return 접속 서버의 리턴 값이나 에러 정보가 들어 있는 NXHttpURLRequestResult 반환, 연결 객체를 만들지 못한 경우 null
     @see NXHttpURLRequestResult
     */
    @Override
    public NXHttpURLRequestResult request()
    {
        URLConnection connection = null;
        NXHttpURLRequestResult result = new NXHttpURLRequestResult();
        result.requestPath = requestPath;
        try
        {
            // Returns null only if makeConnection gives null. Every thrown exception instead
            // yields a result with bErr and errmsg set.
            connection = makeConnection();
            if(connection == null) return null;

            connection.setConnectTimeout(connectionTimeOut);
            connection.setReadTimeout(readTimeOut);

            // Headers must be set before processPostMethod opens the output stream, which
            // connects.
            processHeaderSetUp(connection);
            processPostMethod(connection);
            // For a status of 400 or above, getInputStream in processRecvData throws, so such
            // responses end as bErr results.
            if(connection.getURL().getProtocol().equals("https"))
            {
                result.httpStatus = ((HttpsURLConnection) connection).getResponseCode();
            }
            else result.httpStatus = ((HttpURLConnection) connection).getResponseCode();
            result.bytes = processRecvData(connection).toByteArray();
            result.responseHeaders = connection.getHeaderFields();
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
            result.bErr = true;
            result.errmsg = e.toString();
        }
        catch(SocketTimeoutException e)
        {
            e.printStackTrace();
            result.bErr = true;
            result.errmsg = e.toString();
        }

        catch (IOException e)
        {
            e.printStackTrace();
            result.bErr = true;
            result.errmsg = e.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result.bErr = true;
            result.errmsg = e.toString();
        }
        finally
        {
            if(connection != null)
            {
                ((HttpURLConnection)connection).disconnect();
            }
        }
        
        return result;
    }

    /**
     targetURL 로 접속할 연결 객체를 생성합니다
     */
    protected URLConnection makeConnection() throws IOException
    {
        // The scheme is chosen by prefix. openConnection on an https URL returns
        // HttpsURLConnection, so the cast holds.
        if(targetURL.startsWith("https"))
        {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(targetURL).openConnection();

            return connection;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(targetURL).openConnection();

        return connection;
    }

    /**
     주어진 url connection 으로 부터 결과 데이터를 받아 버퍼에 저장해 놓습니다
     @param connection 접속 완료된 URLConnection 객체
     @return 웹 서버로 부터 수신한 데이터 리턴
     @throws IOException 전송 에러 , Timeout 등
     */
    protected ByteArrayOutputStream processRecvData(URLConnection connection) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        BufferedInputStream buff = new BufferedInputStream(connection.getInputStream());

        byte[] buffer = new byte[0xffff];
        int numBytes = 0;

        if(checkGzip(connection))
        {
            GZIPInputStream gzip = new GZIPInputStream(buff);
            while((numBytes = gzip.read(buffer)) != -1)
            {
                os.write(buffer, 0, numBytes);
            }
        }
        else
        {
            while ((numBytes = buff.read(buffer)) != -1)
            {
                os.write(buffer, 0, numBytes);
			}
		}

        buff.close();
        os.close();
        // ByteArrayOutputStream.close has no effect, so the returned stream still yields its
        // bytes.
        return os;
    }

    /**
     // 접속 요청시 같이 전송할 헤더 셋팅
     @param connection 접속에 사용할 URLConnection 객체
     */
    private void processHeaderSetUp(URLConnection connection)
    {
        if(headers.size() > 0)
        {
            for (String k : headers.keySet())
            {
                connection.setRequestProperty(k, headers.get(k));
            }
        }
    }

    /**
     // Post request 일때 설정한 키/값 파라미터나 포스팅 데이터를 조합해서 리퀘스트 커넥션으로부터 스트림을 연다

     @param connection 접속용 urlconnection 객체
     @throws IOException netwrok 예외처리
     */
    private void processPostMethod(URLConnection connection) throws IOException
    {
        // The comparison is case-insensitive and null-safe. Any other method sends no body and
        // keeps the default GET.
        if("POST".equalsIgnoreCase(method))
        {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            byte[] post = new byte[0];
                //바디에 postData 를 추가 한경우 POST 전송될 순수 데이터만 추가 될 수 있도록 커스텀 KV pair 파라미터는 적용하지 않습니다.
                if (bodyBytes != null && bodyBytes.length > 0)
                {
                    post = bodyBytes;
                }
                else if (args.size() > 0)
                {
                    String postData = "";
                    for (int i = 0; i < args.size(); i++)
                    {
                        NXHttpURLRequestKVPair data = args.get(i);
                        // Keys and values are form-encoded as UTF-8: ("a","1&2"),("b","") gives
                        // a=1%262&b=.
                        postData += URLEncoder.encode(data.key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(data.value), "UTF-8");
                        if (i < args.size() - 1)
                            postData += "&";
                    }
                    // The encoded text is plain ASCII.
                    post = postData.getBytes();
                }
                BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
                out.write(post);
                out.flush();

        }
    }

    /**
     // 응답 보디에 압축이 되어있는지 확인한다

     @param connection 접속에 사용했던 connection
     @return <ul><li> true : gzip 포멧의 응답 </li><li> false : 입력한 connection 에서 응답 압축을 지원하지 않는 경우 </li></ul>
     */
    private boolean checkGzip(URLConnection connection)
    {
        // Decompresses only when the caller set an Accept-Encoding header containing gzip and the
        // response Content-Encoding also contains gzip. When Accept-Encoding is set explicitly,
        // Android's HttpURLConnection does not decompress transparently.
        String encoding = connection.getRequestProperty("Accept-Encoding");
        if(encoding == null) return false;

        if(encoding.toLowerCase().contains("gzip") && connection.getHeaderField("Content-Encoding") != null && connection.getHeaderField("Content-Encoding").toLowerCase().contains("gzip"))
            return true;
        else
            return false;
    }

    /**
     요청을 수행하고 결과를 delegate 로 전달합니다.
     */
    public void exec()
    {
        // A null result and a result with bErr both go to requestError. Everything else goes to
        // requestComepete, whatever its HTTP status.
        NXHttpURLRequestResult result = this.request();
        if(result == null)
            delegate.requestError(new Exception("result is null"));
        else
        {
            if(result.bErr)
            {
                delegate.requestError(new Exception(result.errmsg));
            }
            else
            {
                delegate.requestComepete(result);
            }
        }
    }
}
