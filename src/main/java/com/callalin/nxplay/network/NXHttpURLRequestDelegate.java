package com.callalin.nxplay.network;

/**
 <H1> 웹서버와의 요청 결과에 대한 콜백 반환</H1>
*/
public interface NXHttpURLRequestDelegate
{
    /**
     서버로 부터 응답 완료 후 Connection 처리를 완료했을때 결과 상태 반환 콜백
     @param result 서버로 부터 반환받은 응답에 대한 정보가 들어 있는 NXHttpURLRequestResult 리턴
     @see NXHttpURLRequestResult
     */
    public void requestComepete(NXHttpURLRequestResult result);

    /**
     서버로 부터 응답 완료 후 Connection 처리 중 에러 검출 했을때 에러로그에 대한 정보
     @param error 예외 정보를 담고 있는 객체
     */
    public void requestError(Exception error);
}
