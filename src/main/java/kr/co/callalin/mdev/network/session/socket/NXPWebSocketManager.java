package kr.co.callalin.mdev.network.session.socket;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvitec.vq6;
import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.socket.WebSocketInterface;
import com.callalin.core.socket.WebSocketTestSupportInterface;
import com.callalin.core.socket.callback.SessionMessageObserver;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import kr.co.callalin.mdev.network.session.internal.NXPReadyState;
import kr.co.callalin.mdev.network.session.internal.NXPSessionEventTimer;
import kr.co.callalin.mdev.network.session.internal.NXPSessionUtil;
import kr.co.callalin.mdev.network.session.internal.callback.NXPTimerEvent;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web socket 연결을 담당하고 있는 모듈
 */
public class NXPWebSocketManager implements WebSocketInterface, WebSocketTestSupportInterface {
    private final int RETRY_CONNECTION_INTERVAL = 10;   // web socket 재연결 interval (초), 재연결 최초 시도 한번은 interval 없이 바로 실행되고 이후에는 이 interval 후에 시도
    private final int WAIT_SERVER_ACKNOWLEDGE = 10; // server ack 확인을 위한 timer, linkRequest, unlinkRequest 요청 후 대기 시간

    /** Key */
    private static final String KEY_NPTOKEN = "npToken";    // nptoken key
    public static final String KEY_LINK = "LINK_ACK";
    public static final String KEY_UNLINK = "UNLINK_ACK";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_MESSAGE_TYPE = "type";
    public static final String KEY_MESSAGE_ID = "id";
    public static final String KEY_PUBLISH_TIMESTAMP = "publishTimestamp";
    private static final String KEY_NPSN = "npsn";

    private static final String KEY_INFO_LOG_ACTION = "action";
    private static final String KEY_INFO_LOG_LATENCY = "latency";
    private static final String KEY_INFO_LOG_MESSAGE_ID = "messageId";
    private static final String KEY_INFO_LOG_MESSAGE_PAYLOAD = "messagePayload";
    private static final String KEY_INFO_LOG_MESSAGE_TYPE = "messageType";
    private static final String KEY_INFO_LOG_PURPOSE = "purpose";

    /** variable */
    private String npToken = "";                           // 사용자 인증 토큰
    private String uuid = "";                              // web socket 연결 시 사용하는 unique id
    private NXPReadyState readyState ;                               // web socket 연결 상태

    private final Object lock;                        // network connect, disconnect 사용 lock object
    private NXPSessionEventTimer sessionEventTimer;                  // web socket event 와 관련된 timer 담당 모듈
    private List<SessionMessageObserver> sessionMessageObserverList; // 서버에서 web socket 을 통해 전달된 message 를 받을 observer
    private boolean isForceClose = false;                  // web socket 에 의해 connect 가 close 되었을 경우 retryConnect 를 하지 않고 사용자 명령에 의해 connect 를 close 하는 경우 true
    private Handler workerHandler;                             // web socket connection 관련해서 thread 간에 듀는 작업의 순서를 맞추기 위한 worker thread handler, 함수가 여러 thread 에서 불릴 수 있으므로 lock 으로 동기화를 맞추고 race condition 이 발생하지 않게 worker thread 에서 동작
    private HandlerThread workerThread;                            // worker thread 생성을 위한 재사용이 적고 FIFO queue 로 동작하는 the only one thread
    private Handler mainHandler;                               // 서버에서 web socket 을 통해 전달된 message 를 main thread 에서 callback 하기 위한 handler
    private long onErrorTimestamp;                         // reconnect time 을 확인하기 위한 기록 timestamp
    private long onOpenTimestamp;                          // reconnect time 을 확인하기 위한 기록 timestamp
    private boolean firstRetryConnection = false;          // onOpen 이후 최초 한번의 재연결은 지연 없이 바로 시도하기 위한 값, connect 성공 시 true 로 설정
    private WebSocketClient webSocket;                             // web socket 연결에 사용하는 모듈
    private boolean needServerAck = false;                 // server ack 응답을 기다리는 상태임을 의미하는 변수, server 에서 ack 를 받기전에 client 의 상태가 변경될 수 있으므로 ack 를 받기 전까지 특정한 상태가 유지 되도록 설계가 필요
    private NXPWebSocketMessagePostProcessingInterface messageProcessing;        // network 로 부터 전달 받은 server message 를 post processing 하는 모듈,
    private List<String> cachedTempMessage;                // network 로 부터 전달 받은 server message 를 임시보관하기 위한 message 리스트
    private List<String> cachedTempDebugMessage;           // observer 가 등록되기 전의 디버깅 메시지를 임시보관하기 위한 message 리스트
    private boolean debuggingMode = false;                 // network 변화를 확인하기 위한 네트워크 상태 정보 디버깅용 메시지 출력을 위한 디버깅 모드 설정 값
    private List<String> cachedServerMessage;              // network 로 부터 전달 받은 server message 를 중복해서 처리 하지 않기 위한 msg id 저장
    private boolean hasPendingRetryConnectionRunnable = false; // retryConnectRunnable 수행이 pending 된 상태인지 확인하는 값, true 인 상태에서는 retry connection runnable 을 추가로 예약하지 않음

    private Runnable connectionRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    private Runnable retryConnectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before connect so that a close raised by this attempt can schedule the next
            // retry.
            hasPendingRetryConnectionRunnable = false;
            connect();
        }
    };

    private Runnable activityOnPauseRunnable = new Runnable() {
        @Override
        public void run() {
            // isForceClose is set before disconnect so the resulting close event does not schedule
            // a retry. If the socket was not connected, the flag stays true until onResume clears
            // it.
            isForceClose = true;
            // session 서버와 연결되어 있는 상태라면 session 서버와 연결 해제한다.
            synchronized (lock){
                if(NXPSessionUtil.canDisconnectable(readyState)){
                    printDebuggingMessage("WebSocket - onGameProcessPause 이벤트가 콜백 되었습니다. session 연결을 해제합니다.");
                    disconnect();
                }else{
                    // session 서버와 연결 되지 않은 상태라면 재연결 시도를 중지한다.
                    printDebuggingMessage("WebSocket - onGameProcessPause 이벤트가 콜백 되었습니다. 재연결 시도를 중지합니다.");
                    cancelRetryConnection();
                }
            }
        }
    };

    private Runnable waitServerAckRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lock){
                if(NXPSessionUtil.isNotConnected(readyState)){
                    needServerAck = false;
                    return;
                }

                // The ack wait is cancelled before resending so that needServerAck is false again.
                // Otherwise waitServerAck inside linkRequest or unlinkRequest would return early
                // and no new 10 second timer would be armed. The request that is resent follows
                // the current npToken, not the token first sent.
                cancelWaitServerAck();
                if(NXStringUtil.isNull(npToken)){
                    unlinkRequest();
                }else{
                    linkRequest(npToken);
                }
            }
        }
    };

    private Runnable notifyCachedMessageRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lock){
                if(readyState != NXPReadyState.CONNECTED){
                    return;
                }

                // The cache is flushed only when at least one observer is registered. With none,
                // held messages stay in place.
                if(sessionMessageObserverList.size() < 1){
                    return;
                }

                for(int i = 0; i < cachedTempMessage.size(); i++){
                    JSONObject msg = NXPSessionUtil.stringToJsonObject(cachedTempMessage.get(i));
                    if(msg == null){
                        continue;
                    }

                    notifySessionMessage(msg);
                }
                cachedTempMessage.clear();

                // Held debug messages are delivered only in debugging mode. Otherwise they remain
                // until setDebuggingMode posts this runnable again.
                if(debuggingMode){
                    for(int i = 0; i < cachedTempDebugMessage.size(); i++){
                        JSONObject msg = NXPSessionUtil.stringToJsonObject(cachedTempDebugMessage.get(i));
                        if(msg == null){
                            continue;
                        }

                        notifySessionMessage(msg);
                    }
                    cachedTempDebugMessage.clear();
                }
            }
        }
    };

    private Runnable handleWebSocketOnCloseEventRunnable = new Runnable() {
        @Override
        public void run() {
            // onClose and onError both post this runnable, so one drop can arrive twice. The
            // DISCONNECTED check turns the second into a no-op, which keeps one drop from
            // scheduling two retries.
            synchronized (lock){
                // 상태를 변결한다.
                // 이미 DISCONNECTED 상태라면 중복 처리하지 않는다.
                if(readyState == NXPReadyState.DISCONNECTED){
                    return;
                }

                readyState = NXPReadyState.DISCONNECTED;
                ToyLog.i("WebSocket", "action", "onClose", "purpose", "checkClose");

                // 추후 연결 상태와 상관없이 ping 이 갈 수 도 있기 때문에, 문제가 발생한 경우 타이머를 바로 중지 한다.
                sessionEventTimer.cancelSendPingTimer();

                // web socket connection close 이벤트가 발생한 경우 재시도를 한다.
                if(isForceClose){
                    // isForceClose 가 true 인 경우 retryConnection 을 하지 않는다.
                    cancelRetryConnection();
                    isForceClose = false;
                }else{
                    // 연결이 끊어진 경우에 audo 재연결을 시도한다.
                    retryConnection();
                    cancelWaitServerAck();
                }
            }
        }
    };

    // application auto lifecycle 관련한 callback 을 제공하는 observer
    private NXPProcessLifecycleObserver processLifecycleObserver = new NXPProcessLifecycleObserver() {

        @Override
        public void onResume() {
            // WebSocket - onGameProcessResume 이벤트가 콜백되었습니다 session 서버로 연결을 시도합니다.
            printDebuggingMessage("WebSocket - onGameProcessResume 이벤트가 콜백 되었습니다. session 서버로 연결을 시도합니다.");

            // Cleared so that a later drop retries again.
            isForceClose = false;
            workerHandler.post(connectionRunnable);
        }

        @Override
        public void onPause() {
            workerHandler.post(activityOnPauseRunnable);
        }
    };

    /**
     * constructor
     */
    public NXPWebSocketManager(){
        readyState = NXPReadyState.NOT_YET_CONNECTED;
        lock = new Object();
        sessionEventTimer = new NXPSessionEventTimer();
        sessionMessageObserverList = new CopyOnWriteArrayList<>();
        mainHandler = NXActivityUtil.getMainHandler();
        messageProcessing = new NXPWebSocketMessageProcessing();
        cachedTempMessage = new CopyOnWriteArrayList<>();
        cachedTempDebugMessage = new CopyOnWriteArrayList<>();
        cachedServerMessage = new CopyOnWriteArrayList<>();

        // Ids from the previous run seed the duplicate check. If the stored text is not a JSON
        // array of strings, the error is logged and the check keeps whatever was read before the
        // failure.
        String msgId = NXToyCommonPreferenceController.getInstance().getCachedSessionMessage();
        try {
            JSONArray cachedMsgIds = new JSONArray(msgId);
            for (int i = 0; i < cachedMsgIds.length(); i++) {
                cachedServerMessage.add(cachedMsgIds.getString(i));
            }
        }catch (JSONException e){
            ToyLog.d("WebSocket - checkDuplicateMessage 중복 메세지 확인을 위한 데이터가 잘못 저장되었습니다");
        }

        // The worker thread is started in the constructor, so initialize, setUserInfo and the
        // lifecycle callbacks can post to it at once.
        startWorkerThread();
    }

    /**
     * hard disconnect method 를 disconnect 사정상 호출 할 수 없는 경우, web socket 을 disconnect 한다.
     */
    private void abnormalCaseDisconnect(){
        // Called from catch blocks that already hold lock. It sets DISCONNECTING without checking
        // the current state.
        readyState = NXPReadyState.DISCONNECTING;
        webSocket.close();
    }

    /**
     * 메시지를 캐시함
     * @param msg
     */
    private void cachingServerMessage(JSONObject msg){
        // DEBUG messages are never recorded as processed ids and never held for late observers.
        if(msg.optString(KEY_MESSAGE_TYPE).equals("DEBUG")){
            return;
        }

        String msgId;
        try {
            msgId = msg.getString(KEY_MESSAGE_ID);
        }catch (JSONException e){
            ToyLog.d("failed cachingServerMessage. exception:" + e.getMessage());
            return;
        }

        // The id list keeps the 20 most recent ids. At 20 entries the oldest is removed before the
        // new one is added, so the list stays at 20. It is stored as a JSON array so the
        // constructor can reload it and duplicates are still caught after a restart.
        if(cachedServerMessage.size() >= 20){
            cachedServerMessage.remove(0);
        }

        cachedServerMessage.add(msgId);

        NXToyCommonPreferenceController.getInstance().cachingSessionMessage(NXJsonUtil.toJsonString(cachedServerMessage));

        // Only messages that arrive while no observer is registered are held.
        // notifyCachedMessageRunnable flushes them once the socket is CONNECTED.
        if(sessionMessageObserverList.size() < 1){
            cachedTempMessage.add(msg.toString());
            return;
        }
    }

    /**
     * web socket 의 auto retry connection 을 중지 한다.
     */
    private void cancelRetryConnection(){

        hasPendingRetryConnectionRunnable = false;
        workerHandler.removeCallbacks(retryConnectionRunnable);
    }

    private void cancelWaitServerAck(){
        needServerAck = false;
        workerHandler.removeCallbacks(waitServerAckRunnable);
    }

    private boolean checkDuplicateMessage(JSONObject msg){

        String msgId;
        try {
            msgId = msg.getString(KEY_MESSAGE_ID);
        }catch (JSONException e){
            ToyLog.d("failed checkDuplicateMessage. exception:" + e.getMessage());
            return false;
        }

        return cachedServerMessage.contains(msgId);
    }

    /**
     * web socket 연결을 실제 진행한다.
     */
    private void connect(){
        ToyLog.i("WebSocket", "action", "connect", "purpose", "checkConnectCall", "webSocketReadyState", readyState);

        synchronized (lock){
            if(NXPSessionUtil.canNotConnectable(readyState)){
                return;
            }else if(webSocket != null){
                printDebuggingMessage("WebSocket - retryConnect 가 요청 되었습니다.");
                readyState = NXPReadyState.CONNECTING;
                webSocket.reconnect();
                return;
            }

            URI connectURI;
            try{
                // The uuid is appended directly to the session server URL. If the URI cannot be
                // built, the method returns with readyState unchanged and no retry scheduled.
                String url = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Session) + uuid;
                connectURI = new URI(url);
                printDebuggingMessage("WebSocket - getUrl, connectURI : " + connectURI.toString());
            }catch (Exception e){
                return;
            }

            webSocket = createWebSocket(connectURI);
            readyState = NXPReadyState.CONNECTING;
            webSocket.connect();
        }
    }

    private WebSocketClient createWebSocket(URI connectURI) {
        final String host = connectURI.getHost();
        return new WebSocketClient(connectURI) {
            @Override
            public void onOpen(vq6 handshakeData) {
                printDebuggingMessage("WebSocket - onOpen, handshakeData : " + handshakeData.b());

                synchronized (lock){
                    // Bug fix that not verify Host in Android 6 and below.
                    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N){
                        // Below API 24, the host name is checked against the TLS session before
                        // the connection counts as open. On a mismatch the socket is closed with
                        // code 1000, the state stays DISCONNECTING, and nothing below runs.
                        SSLSession sslSession = ((SSLSocket) this.getSocket()).getSession();
                        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession)){
                            readyState = NXPReadyState.DISCONNECTING;
                            close(CloseFrame.NORMAL, "No subjectAltNames on the certificate match");
                            return;
                        }
                    }

                    // connected
                    readyState = NXPReadyState.CONNECTED;
                    // A link is sent on open only when a token is held; with an empty token no
                    // request is sent.
                    if(NXStringUtil.isNotNull(npToken)){
                        linkRequest(npToken);
                    }
                    startSendPingTimer();
                    cancelRetryConnection();

                    onOpenTimestamp = getCurrentSystemTime();

                    // onErrorTimestamp is nonzero only after an error, so this branch logs
                    // reconnect latency in milliseconds. For example, an error at 1000 and an open
                    // at 4500 gives 3500. The timestamp is reset so the next plain open logs
                    // checkOnOpen.
                    if(onErrorTimestamp != 0){
                        ToyLog.i("WebSocket", "action", "onOpen", "purpose", "checkReconnectLatency", "latency", (onOpenTimestamp - onErrorTimestamp));
                        onErrorTimestamp = 0;
                    }else{
                        ToyLog.i("WebSocket", "action", "onOpen", "purpose", "checkOnOpen");
                    }

                    // Arms one immediate retry for the next drop.
                    firstRetryConnection = true;

                    // Messages held while no observer or no connection existed are flushed on the
                    // worker thread.
                    workerHandler.post(notifyCachedMessageRunnable);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                printDebuggingMessage("WebSocket - onClose, code : " + code + ", reason : " + reason + ", remote : " + remote + ", isForceClose:" + isForceClose);
                // close 이벤트는 worker thread 에서 처리한다.
                workerHandler.post(handleWebSocketOnCloseEventRunnable);
            }

            @Override
            public void onMessage(String message) {
                ToyLog.d("WebSocket - didReceiveMessage : " + message);
                // Server acks are recognised on the raw string before JSON parsing, and they only
                // stop the ack timer. Which strings count as acks depends on the processor chosen
                // by skipServerAckProcessing.
                if(messageProcessing.isServerAck(message)){
                    printDebuggingMessage(message);
                    cancelWaitServerAck();
                    return;
                }

                JSONObject msg = NXPSessionUtil.stringToJsonObject(message);
                if(msg == null){
                    printDebuggingMessage(message);
                    return;
                }

                // A message missing any of id, publishTimestamp, payload or type is only echoed as
                // a debug message and is never acknowledged.
                if(!validateServerMessage(msg)){
                    printDebuggingMessage(message);
                    return;
                }

                // 이미 처리한 message 는 client ack 만 보낸다.
                if(checkDuplicateMessage(msg)){
                    sendClientAck(msg);
                    return;
                }

                // The id is cached before observers are notified. A redelivery of the same id,
                // even after a restart, is then acknowledged without a second notification.
                cachingServerMessage(msg);

                notifySessionMessage(msg);

                sendClientAck(msg);
            }

            @Override
            public void onSetSSLParameters(SSLParameters sslParameters) {
                // Only API 24 and above pass the parameters to the superclass. Older versions
                // depend on the host name check in onOpen.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    super.onSetSSLParameters(sslParameters);
                }
            }

            @Override
            public void onError(Exception ex) {
                printDebuggingMessage("WebSocket - onError : " + ex.getMessage());

                // The error time recorded here is what onOpen uses for the reconnect latency log.
                onErrorTimestamp = getCurrentSystemTime();

                workerHandler.post(handleWebSocketOnCloseEventRunnable);
            }
        };
    }


    /**
     * web socket 연결을 해제한다.
     */
    private void disconnect(){
        // Nothing happens when no socket has been built yet or the state does not permit
        // disconnecting.
        if(webSocket != null && NXPSessionUtil.canNotDisconnectable(readyState) == false){
            readyState = NXPReadyState.DISCONNECTING;
            webSocket.close();
        }
    }

    /**
     * 서버에서 nptoken 인증을 받은 user 의 정보를 등록 하는 함수
     * @param nptoken
     */
    private void linkRequest(String nptoken) {

        if(webSocket == null || NXPSessionUtil.isNotConnected(readyState))
        {
            printDebuggingMessage("WebSocket - linkRequest : 연결 상태가 CONNECTED 가 아닌데도 불구하고 linkRequest 요청이 호출 되었습니다.");
            return;
        }

        try
        {
            // The ack timer is armed before sending, so a send that throws still leaves it armed.
            // Its runnable clears needServerAck when the socket is not connected.
            waitServerAck();
            webSocket.send("{\"type\":\"LINK\", \"npToken\":\""+nptoken+"\"}");
            printDebuggingMessage("WebSocket - linkRequest");
        }catch (WebsocketNotConnectedException e){
            ToyLog.i("WebSocket", "action", "linkRequest", "purpose", "checkWebsocketNotConnectedException");

            // readyState 를 DISCONNECTING 상태로 변경하고, webSocket.close() 를 실행
            abnormalCaseDisconnect();
        }
    }

    private void loggingMessageIfNeed(JSONObject msg){

        if(msg == null){
            ToyLog.d("json message is null");
            return;
        }

        String msgPublishTimestamp = msg.optString(NXPWebSocketManager.KEY_PUBLISH_TIMESTAMP);
        // Only messages carrying a publish timestamp are logged.
        if(NXStringUtil.isNotEmpty(msgPublishTimestamp)){
            String msgPayload = msg.optString(NXPWebSocketManager.KEY_PAYLOAD);
            String msgID = msg.optString(NXPWebSocketManager.KEY_MESSAGE_ID);
            String msgType = msg.optString(NXPWebSocketManager.KEY_MESSAGE_TYPE);
            long pTimestamp = Long.valueOf(msgPublishTimestamp);

            // Messages published before the current connection opened are skipped. For example,
            // publishTimestamp 900 with onOpenTimestamp 1000 gives -100 and is not logged. The
            // latency logged below is the current time minus publishTimestamp.
            if(pTimestamp - onOpenTimestamp < 0){
                // 이전 응답 메세지는 로깅하지 않음
                return;
            }

            ToyLog.i("WebSocket",
                    KEY_INFO_LOG_ACTION, "onMessage",
                    KEY_INFO_LOG_PURPOSE, "checkMessageFromServer",
                    KEY_INFO_LOG_MESSAGE_ID, msgID,
                    KEY_INFO_LOG_MESSAGE_TYPE, msgType,
                    KEY_INFO_LOG_LATENCY, System.currentTimeMillis() - pTimestamp,
                    KEY_INFO_LOG_MESSAGE_PAYLOAD, msgPayload);
        }
    }

    private void notifySessionMessage(final JSONObject msg){
        loggingMessageIfNeed(msg);

        // Observers are always called on the main thread, each with the message serialised again
        // as a string.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sessionMessageObserverList.size(); i++){
                    sessionMessageObserverList.get(i).onMessage(msg.toString());
                }
            }
        });
    }

    /**
     * web socket 에서 수행된 작업을 실시간 확인 가능한 console 의 출력 디버그 메시지 (임시)
     * @param msg
     */
    private void printDebuggingMessage(String msg){
        ToyLog.d("printDebuggingMessage : " + msg);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NXPWebSocketManager.KEY_MESSAGE_TYPE, "DEBUG");
            jsonObject.put(NXPWebSocketManager.KEY_PAYLOAD, msg);
            jsonObject.put(NXPWebSocketManager.KEY_PUBLISH_TIMESTAMP, "");
            jsonObject.put(NXPWebSocketManager.KEY_MESSAGE_ID, "");
        } catch (JSONException e) {
            return;
        }

        String debugMessage = jsonObject.toString();

        // observer 가 없으면 디버깅 메시지를 임시 보관한다.
        if(sessionMessageObserverList.size() < 1){
            // With no observer, debug messages are held, and the oldest is dropped first once more
            // than 20 are held. Once any observer is registered, they are passed on only in
            // debugging mode and otherwise discarded.
            if(cachedTempDebugMessage.size() > 20){
                cachedTempDebugMessage.remove(0);
            }

            cachedTempDebugMessage.add(debugMessage);
            return;
        }

        if(debuggingMode == true){
            notifySessionMessage(jsonObject);
        }
    }

    /**
     * web socket 연결 실패시 연결 재시도를 한다.
     */
    private void retryConnection(){

        ToyLog.d("retryConnection. hasPendingRetryConnectionRunnable : " + hasPendingRetryConnectionRunnable + ", firstRetryConnection : " + firstRetryConnection);

        // 최초 한번은 지연 없이 바로 연결을 시도 한다.
        if(firstRetryConnection == true){
            // firstRetryConnection is set only in onOpen. After each successful open, the first
            // drop reconnects at once. Every later attempt waits RETRY_CONNECTION_INTERVAL * 1000
            // = 10000 ms until the next open.
            firstRetryConnection = false;
            workerHandler.post(retryConnectionRunnable);
            return;
        }

        // 재연결이 이미 예약되어 있다면 추가로 예약하지 않음
        if(hasPendingRetryConnectionRunnable == true){
            return;
        }

        // 지연 시간을 두고 추가 재연결을 실행시킨다.
        workerHandler.postDelayed(retryConnectionRunnable, RETRY_CONNECTION_INTERVAL * 1000);
        // Only one delayed retry is queued at a time. retryConnectionRunnable clears this flag
        // before calling connect, so the next close can arm a fresh delayed retry.
        hasPendingRetryConnectionRunnable = true;
    }

    /**
     * server message 에 확인을 위한 응답을 간다.
     */
    private void sendClientAck(JSONObject msg) {
        String msgId = msg.optString(NXPWebSocketManager.KEY_MESSAGE_ID);

        // UNICAST message 에만 client ack 를 보낸다.
        String msgType = msg.optString(NXPWebSocketManager.KEY_MESSAGE_TYPE);
        if(msgType.equals("UNICAST") == false){
            return;
        }

        synchronized (lock){
            if(webSocket == null || NXPSessionUtil.isNotConnected(readyState))
            {
                printDebuggingMessage("WebSocket - client ack : 연결 상태가 CONNECTED 가 아닌데도 불구하고 client ack 송신이 요청 되었습니다.");
                return;
            }

            try
            {
                printDebuggingMessage("WebSocket - client ack");

                // optLong yields 0 when npsn is absent or not numeric, so such messages are
                // acknowledged with the connection uuid instead.
                long npsn = msg.optLong(NXPWebSocketManager.KEY_NPSN);
                if(npsn == 0)
                {
                    webSocket.send("{\"id\":\""+msgId+"\",\"type\":\"ACK\",\"uuid\":\""+uuid+"\"}");
                }
                else
                {
                    webSocket.send("{\"id\":\""+msgId+"\",\"type\":\"ACK\",\"npsn\":"+npsn+"}");
                }
            }catch (WebsocketNotConnectedException e){
                ToyLog.i("WebSocket", "action", "sendClientAck", "purpose", "checkWebsocketNotConnectedException");

                // readyState 를 DISCONNECTING 상태로 변경하고, webSocket.close() 를 실행
                abnormalCaseDisconnect();
            }
        }
    }

    /**
     * initialization
     */
    private void startWorkerThread(){
        // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND. All connection state changes are
        // serialised through this one looper.
        workerThread = new HandlerThread("WebSocket worker thread", 10);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * disposal
     */
    private void stopWorkerThread(){
        HandlerThread t = workerThread;
        workerThread = null;

        if(t != null){
            // quit drops messages still queued, so runnables posted by the final disconnect may
            // never run.
            t.quit();
        }
    }

    /**
     * 서버에 등록 되어 있는 게임에서의 사용자의 인증 정보를 해제 하는 함수
     */
    private void unlinkRequest()
    {
        if(webSocket == null || NXPSessionUtil.isNotConnected(readyState))
        {
            printDebuggingMessage("WebSocket - unlinkRequest : 연결 상태가 CONNECTED 가 아닌데도 불구하고 unlinkRequest 요청이 호출 되었습니다.");
            return;
        }

        try
        {
            waitServerAck();
            webSocket.send("{\"type\":\"UNLINK\"}");
            printDebuggingMessage("WebSocket - unlinkRequest");
        }catch (WebsocketNotConnectedException e){
            ToyLog.i("WebSocket", "action", "unlinkRequest", "purpose", "checkWebsocketNotConnectedException");

            // readyState 를 DISCONNECTING 상태로 변경하고, webSocket.close() 를 실행
            abnormalCaseDisconnect();
        }
    }

    private boolean validateServerMessage(JSONObject msg) {
        try {
            // 아래의 값들이 json 포맷 message 에서 누락되어 있는 경우 exception 이 발생
            String id = msg.getString(KEY_MESSAGE_ID);
            String publishTimestamp = msg.getString(KEY_PUBLISH_TIMESTAMP);
            String payload  = msg.getString(KEY_PAYLOAD);
            String type = msg.getString(KEY_MESSAGE_TYPE);

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 사용자 정보 리스트를 확인한다.
     * @param userInfoMap
     * @throws IllegalArgumentException
     */
    private void validateUserInfo(Map<String, Object> userInfoMap) throws IllegalArgumentException{

        // A missing key, or a value that is null or not a String, throws IllegalArgumentException
        // before the stored token changes.
        if(userInfoMap.containsKey(KEY_NPTOKEN) == false){
            throw new IllegalArgumentException("'npToken' key does not contain in userInfoMap. mapInfo:" + userInfoMap);
        }

        Object npToken = userInfoMap.get(KEY_NPTOKEN);
        if((npToken instanceof String) == false){
            throw new IllegalArgumentException("'npToken' value is not String type. :" + npToken);
        }
    }

    /**
     * server ack 를 기다리기 위한 상태 변경 및 타이머를 시작한다.
     */
    private void waitServerAck(){
        // Only one ack timer runs at a time. A second request while waiting does not restart the
        // 10000 ms countdown.
        if(needServerAck == true){
            return;
        }

        // 서버의 ack 응답을 기다리기 위해 runnable 을 시작한다.
        workerHandler.postDelayed(waitServerAckRunnable, WAIT_SERVER_ACKNOWLEDGE * 1000);
        needServerAck = true;
    }

    /**
     * websocket session instance 를 해제 한다.
     */
    public void dispose(){
        // The lifecycle observer is removed first so resume and pause no longer post to the worker
        // thread being stopped. isForceClose is set before disconnect so the close event does not
        // schedule a retry.
        NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(processLifecycleObserver);
        cancelWaitServerAck();

        isForceClose = true;

        disconnect();

        stopWorkerThread();

        webSocket = null;
    }

    /**
     * websocket session instance 를 초기화
     *
     * @param uuid
     */
    public void initialize(String uuid){
        ToyLog.d("WebSocket - initialize. uuid:" + uuid);

        this.uuid = uuid;

        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver);

        // 초기화 시 바로 연결을 시도한다.
        workerHandler.post(connectionRunnable);
    }

    /**
     * session server callback 을 처리하는 observer 를 등록한다.
     *
     * @param sessionMessageObserver
     */
    public void registerMessageObserver(SessionMessageObserver sessionMessageObserver){
        ToyLog.d("WebSocket - registerSessionMessageObserver :" + sessionMessageObserver);

        // Registering the same observer twice is ignored. Each new registration posts a flush of
        // held messages.
        if(sessionMessageObserverList.contains(sessionMessageObserver)){
            return;
        }

        sessionMessageObserverList.add(sessionMessageObserver);

        workerHandler.post(notifyCachedMessageRunnable);
    }

    /**
     * server message 디버깅 모드를 활성화 한다. 네트워크 변화, 연결정도 등에 대한 로깅이 콘솔에 출력된다.
     *
     * @param b
     */
    public void setDebuggingMode(boolean b){
        ToyLog.d("WebSocket - setDebuggingMode:" + b);
        debuggingMode = b;

        workerHandler.post(notifyCachedMessageRunnable);
    }

    /**
     * 조이 서버에 정상적으로 인증된 nptoken 을 등록한다.
     * nptoken 이 없는 경우 unlink 를 요청한다.
     *
     * @param userInfoMap
     * @throws IllegalArgumentException
     */
    public void setUserInfo(Map<String, Object> userInfoMap) throws IllegalArgumentException{
        ToyLog.d("WebSocket - setUserInfo :" + (userInfoMap == null ? "null" : userInfoMap.keySet()));

        String newToken;
        if(userInfoMap == null){
            newToken = "";
        }else{
            validateUserInfo(userInfoMap);
            newToken = (String) userInfoMap.get(KEY_NPTOKEN);
        }
        String oldToken = npToken;

        // Setting the same token again is a no-op. A null map is treated as an empty token, which
        // leads to an unlink.
        if(oldToken.equals(newToken)){
            return;
        }

        // 이후 진행하는 작업은 connected 상태에서만 수행되어야 하므로, worker thread 를 통해서 실행한다.
        cancelWaitServerAck();
        // The field is updated at once on the caller's thread. The link or unlink runs later on
        // the worker thread with the captured token, and only if the socket is connected by then.
        npToken = newToken;
        workerHandler.post(getUpdateUserInfoRunnable(newToken));
    }

    /**
     * server ack 를 받기 전까지 사용자의 정보를 stuck 하기 위한 동작을 하지 않을지 결정힌다.
     *
     * @param flag
     */
    public void skipServerAckProcessing(boolean flag){
        ToyLog.d("WebSocket - skipServerAckProcessing:" + flag);

        // client request 상태가 되었을 때, connection 이 acknowledge 되기 전까지 임의로 client 의 상태를 stuck 할 것인지 결정
        if(flag){
            // Selects which incoming strings onMessage treats as server acks.
            messageProcessing = new NXPWebSocketSkipServerAckMessageProcessing();
        }else{
            messageProcessing = new NXPWebSocketMessageProcessing();
        }
    }

    /**
     * session server callback observer 를 등록 해제한다.
     * @param sessionMessageObserver
     */
    public void unregisterMessageObserver(SessionMessageObserver sessionMessageObserver){
        ToyLog.d("WebSocket - unregisterSessionMessageObserver :" + sessionMessageObserver);

        sessionMessageObserverList.remove(sessionMessageObserver);
    }

    private long getCurrentSystemTime() {
        return System.currentTimeMillis();
    }

    private Runnable getUpdateUserInfoRunnable(final String newToken){
        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    // If not connected, nothing is sent here. onOpen links with the current
                    // npToken after the next connection.
                    if(NXPSessionUtil.isConnected(readyState) == false){
                        return;
                    }

                    // token 이 없으면 unlink 를 요청한다.
                    if(NXStringUtil.isNull(newToken)){
                        unlinkRequest();
                    }else{
                        linkRequest(newToken);
                    }
                }
            }
        };
    }

    private void startSendPingTimer(){
        sessionEventTimer.startSendPingTimer(new NXPTimerEvent() {
            @Override
            public void onTick() {
                synchronized (lock){
                    if(webSocket == null || NXPSessionUtil.isNotConnected(readyState))
                    {
                        printDebuggingMessage("WebSocket - WebSocket ping 전송 : 연결 상태가 CONNECTED 가 아닌데도 불구하고 sendPing 을 시도하였습니다.");
                        // The timer stops itself on the first tick after the connection is lost.
                        sessionEventTimer.cancelSendPingTimer();
                        return;
                    }

                    try
                    {
                        printDebuggingMessage("WebSocket - WebSocket ping 전송");
                        webSocket.sendPing();
                    }catch (WebsocketNotConnectedException e){
                        ToyLog.i("WebSocket", "action", "startSendPingTimer", "purpose", "checkWebSocketNotConnectedException");

                        // readyState 를 DISCONNECTING 상태로 변경하고, webSocket.close() 를 실행
                        abnormalCaseDisconnect();
                    }
                }
            }
        });
    }
}
