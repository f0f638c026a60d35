package com.callalin.nxplay.network;

import android.app.ProgressDialog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

/**
 <H1> 멀티파트 String, 파일, 파일+String 전송 웹요청 클래스 </H1>
 */
public class NXHttpMultipartRequest extends NXHttpURLRequestTask
{
    private final String CRLF = "\r\n";
    public final int NXHTTPMP_ERR_EMPTYARGS = -1;

    /**
     멀티파트로 전송할 파일 리스트
     */
    private ArrayList<NXHttpURLRequestKVPair> fileList;

    /**
     주어진 생성자로 인스턴스를 생성합니다.

     @param _method HTTP 메소드
     @param _delegate 비동기 통신 완료 delegate
     @param _url 접속할 url
     @param _readTimeOut 읽기 timeout
     @param _loadingView 로딩 프로그레스바를 표시할 뷰
     */
    public NXHttpMultipartRequest(String _method, NXHttpURLRequestDelegate _delegate, String _url, int _readTimeOut, ProgressDialog _loadingView)
    {
        super(_method, _delegate, _url, _readTimeOut, _loadingView);
        fileList = new ArrayList<NXHttpURLRequestKVPair>();
    }

    /**
     동기 통신 시작
     @return 전송할 데이터가 없거나 연결 실패시 null 반환, 실패 종류에 대한 정보는 스택 트레이스로 출력됩니다
     */
    @Override
    public NXHttpURLRequestResult request()
    {
        NXHttpURLRequestResult result = new NXHttpURLRequestResult();
        // Requires at least one string parameter or file. With neither, nothing is sent and null
        // is returned.
        if(fileList.size() == 0 && args.size() == 0) return null;
        try
        {
            URLConnection connection = makeConnection();
            if(connection == null) return null;

            // The constructor's method is ignored here: multipart data always goes out as POST.
            // The cast holds because makeConnection returns HttpsURLConnection for the same https
            // prefix.
            if(targetURL.startsWith("https"))
            {
                ((HttpsURLConnection) connection).setRequestMethod("POST");
            }
            else ((HttpURLConnection) connection).setRequestMethod("POST");

            connection.setUseCaches(false);
            connection.setDoInput(true);
            // Output must be enabled before sendMultipartData calls getOutputStream, which
            // connects.
            connection.setDoOutput(true);

            connection.setConnectTimeout(connectionTimeOut);
            connection.setReadTimeout(readTimeOut);

            // The body has to be written before getResponseCode, which completes the request.
            sendMultipartData(connection);

            //HTTPS
            if(connection.getURL().getProtocol().equals("https"))
            {
                result.httpStatus = ((HttpsURLConnection) connection).getResponseCode();
            }
            else result.httpStatus = ((HttpURLConnection) connection).getResponseCode();

            result.bytes = processRecvData(connection).toByteArray();
            result.responseHeaders = connection.getHeaderFields();
            return result;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     멀티파트 통신에 사용될 헤더와 데이터를 전송합니다.

     @param con 접속 완료된 URLConnection
     @throws IOException 전송 실패 및 Timeout
     */
    private void sendMultipartData(URLConnection con) throws IOException
    {
        // Boundary changes per call: it is the hashCode of the current millisecond time plus
        // "NEXON". The int may be negative, giving e.g. ------NexonBoundary-12345.
        int idx = (Calendar.getInstance().getTimeInMillis() + "NEXON").hashCode();
        String boundary = "------NexonBoundary" + idx;
        con.setRequestProperty("Content-Type" , "multipart/form-data; boundary=" + boundary);

        DataOutputStream ouputStream = new DataOutputStream(con.getOutputStream());

        // String parameters are written before files. Each part ends with CRLF, so the next
        // delimiter starts on its own line.
        writeStreamFromMap(args, boundary, ouputStream, false);
        writeStreamFromMap(fileList, boundary, ouputStream, true);

        // The closing delimiter has two trailing dashes and ends the body.
        ouputStream.writeBytes("--" + boundary + "--" + CRLF);
        ouputStream.flush();
    }

    public void addFile(String _userDataKey, String _fileName, byte[] _fileBinary)
    {
        // A null or empty key, name or content is dropped silently, so no part is written for it.
        if(_userDataKey == null || _fileName == null || _fileBinary == null || _fileBinary.length == 0 || _userDataKey.length() == 0 || _fileName.length() == 0) return;

        NXHttpURLRequestKVPair pair = new NXHttpURLRequestKVPair(_userDataKey, new NXHttpMultipartFile(_fileName, _fileBinary));
        fileList.add(pair);
    }

    /**
     주어진 list 에 있는 데이터로 웹서버에 전송하기 직전의 형태로 변환하는 작업을 합니다.

     @param list 서버로 전송할 커스텀 파라미터는 NXHttpURLRequestKVPair 입니다
     @param boundary 멀티 파트 매직 박스
     @param out 서버로 데이터를 전송하기 위한 임시 스트림
     @param isFile 파라미터가 파일인가
     @throws IOException 데이터 변환 중 에러
     */
    private void writeStreamFromMap(ArrayList<NXHttpURLRequestKVPair> list, String boundary, DataOutputStream out, boolean isFile) throws IOException
    {
        if(list.size() > 0)
        {
            for (NXHttpURLRequestKVPair pair : list)
            {
                NXHttpMultipartFile file = null;
                // fileList entries are always NXHttpMultipartFile, since addFile is the only place
                // that adds to it.
                if(isFile) file = (NXHttpMultipartFile)pair.value;
                out.writeBytes("--" + boundary + CRLF);
                // writeBytes keeps only the low byte of each char, so keys and file names go out
                // one byte per character.
                if(isFile) out.writeBytes("Content-Disposition: form-data; name=\""+ pair.key + "\";filename=\"" + file.filename + "\"" + CRLF);
                else out.writeBytes("Content-Disposition: form-data; name=\""+ pair.key + "\"" + CRLF);
                // A blank line separates the part headers from the part content.
                out.writeBytes(CRLF);
                // args entries hold Strings, because addParameter only stores String values.
                if(isFile) out.write(file.buffer);
                else out.write(((String) pair.value).getBytes("UTF-8"));
                out.writeBytes(CRLF);
            }
        }
    }

    /**
     * One file part: the name sent as filename and the raw bytes written unchanged.
     */
    private class NXHttpMultipartFile
    {
        public NXHttpMultipartFile(String _fileName, byte[] _buffer)
        {
            buffer = _buffer;
            filename = _fileName;
        }
        public byte[] buffer;
        public String filename;
        @Override
        public String toString()
        {
            return "Filename = " + filename + " BufferLength = " + buffer.length;
        }
    }
}
