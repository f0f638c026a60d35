package com.callalin.datasdk.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callalin.datasdk.NXDAnalytics;
import com.callalin.datasdk.NXDGameClientInfo;
import com.callalin.datasdk.core.NPALogInfo;
import com.callalin.datasdk.feature.offline.NPAOfflineInfo;
import com.callalin.datasdk.log.NXDExceptionLog;
import com.callalin.datasdk.network.NPANetwork;
import com.callalin.datasdk.util.NPAFileManager;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoreExceptionManagerTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        NXDAnalytics.initialize(RuntimeEnvironment.getApplication(), new NXDGameClientInfo());
        server = new ToyServerStub().start();
        NPALogInfo.INSTANCE.setLogServer(server.baseUrl());
        NXDExceptionManager.INSTANCE.clearException();
    }

    @After
    public void tearDown() {
        NPALogInfo.INSTANCE.setLogServer(null);
        NPAOfflineInfo.getInstance().setOfflineModeOn(false);
        server.stop();
    }

    @Test
    public void recordsArePostedAsOneExceptionLogAndDeletedOnceTaken() {
        NXDExceptionManager.INSTANCE.writeUncaughtException(new IllegalStateException("boom"));
        NXDExceptionManager.INSTANCE.writeRequestFailErrorException("Upload failed. ErrorCode: 500");

        List<NXDExceptionLog> logs = NXDExceptionManager.INSTANCE.createExceptionLogs();
        assertEquals(1, logs.size());
        assertEquals(2, ((List<?>) logs.get(0).getLogBody().get(NXDExceptionManager.EXCEPTION_ARRAY_KEY)).size());

        NXDExceptionManager.INSTANCE.postExceptionLogs();

        assertEquals(1, server.nxLogs().size());
        assertNull(NXDExceptionManager.INSTANCE.readException());
    }

    @Test
    public void recordsOfAnUnreadableEntryAreNotDeletedForALaterPostedOne() {
        // Lines of up to 512 KB make one entry: [A, unreadable line] and then [B].
        String filler = new String(new char[300_000]).replace('\0', 'x');
        NXDExceptionManager.INSTANCE.writeRequestFailErrorException("record A " + filler);
        NPAFileManager.getInstance().writeAppendableFile(RuntimeEnvironment.getApplication(), "{not json",
                NXDExceptionManager.EXCEPTION_FILE_PACKAGE_NAME, NXDExceptionManager.EXCEPTION_FILE_NAME);
        NXDExceptionManager.INSTANCE.writeRequestFailErrorException("record B " + filler);

        NXDExceptionManager.INSTANCE.postExceptionLogs();

        assertTrue(String.join("", NXDExceptionManager.INSTANCE.readException()).contains("record A "));
    }

    @Test
    public void refusedLogPostIsRecordedUnlessOffline() {
        NPAOfflineInfo.getInstance().setOfflineModeOn(true);
        assertFalse(NPANetwork.getInstance().postNxLog("not a log", server.baseUrl()));
        assertNull(NXDExceptionManager.INSTANCE.readException());

        NPAOfflineInfo.getInstance().setOfflineModeOn(false);
        assertFalse(NPANetwork.getInstance().postNxLog("not a log", server.baseUrl()));

        List<String> records = NXDExceptionManager.INSTANCE.readException();
        assertNotNull(records);
        assertTrue(records.get(0).contains("Send NXLog failed. ErrorCode: 400, ErrorBody:invalid log"));
    }

    @Test
    public void uncaughtExceptionOfAWorkerIsWrittenThenHandedToThePreviousHandler() throws Exception {
        NPAExceptionManager manager = NPAExceptionManager.getInstance();
        manager.setUncaughtExceptionOn(true);
        AtomicReference<Throwable> previous = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker died");
        });
        worker.setUncaughtExceptionHandler((thread, e) -> previous.set(e));

        manager.registerUncaughtExceptionHandler(worker);
        worker.start();
        worker.join();

        assertTrue(manager.isOccurrenceUncaughtException());
        assertEquals("worker died", previous.get().getMessage());
        assertTrue(manager.readException().get(0).contains("worker died"));
        assertEquals(1, manager.deleteExceptionMessage(5));
        assertNull(manager.readException());
    }
}
