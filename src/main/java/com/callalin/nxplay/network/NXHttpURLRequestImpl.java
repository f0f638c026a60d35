package com.callalin.nxplay.network;

public interface NXHttpURLRequestImpl
{
    /**
     POST 형식을 이용해서 데이터 전송시 서버에 전송할 body 데이터를 입력합니다
     @param _body 접속 요청시 같이 전송할 바디 데이터
     */
    public void setHTTPBody(byte[] _body);

    /**
     key/value 쌍의 커스텀 파라미터를 입력 할수 있습니다 addParameter("userid", "guest") 이라 입력 하면 userid=guest 이라는 추가 데이터가 추가 됩니다

     @param _key 파라미터의 키
     @param _value 파라미터의 값
     */
    public void addParameter(String _key, String _value);

    /**
     접속 타임아웃을 지정합니다

     @param _second 밀리초 단위
     */
    public void setConnectionTimeout(int _second);

    /**
     * Read timeout in milliseconds, despite the parameter name.
     */
    public void setReadTimeout(int _second);

    /**
     동기 방식으로 접속을 요청합니다. 멀티스레드가 필요한 경우 NXHttpURLRequestTask 를 사용하세요
     @see NXHttpURLRequestTask
     */
    public NXHttpURLRequestResult request();

    /**
     * In NXHttpURLRequest, setting a key again replaces its value, and a null value becomes an
     * empty string.
     */
    public void setHeader(String key, String value);

}
