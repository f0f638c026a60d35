package com.callalin.datasdk.storage.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.callalin.datasdk.storage.NPASummaryModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CoreLogMapperTest {

    @Test
    public void summaryCountsEachTypeAndEndsWithTheTotal() {
        List<NPASummaryModel> rows = Arrays.asList(
                new NPASummaryModel("initialize", 2),
                new NPASummaryModel("initialize", 2),
                new NPASummaryModel("NXLog_Exception", 1),
                new NPASummaryModel(null, 2));

        Map<String, Object> summary = NPALogMapper.INSTANCE.convertToSummaryInfo(rows);

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> requested = (List<Map<String, Object>>) summary.get("requested_messages_array");
        assertEquals(2, requested.size());
        assertEquals(2, requested.get(0).get("count"));
        assertEquals("total", requested.get(1).get("typename"));
        assertEquals(2, requested.get(1).get("count"));
        assertEquals(1, ((List<?>) summary.get("failed_messages_array")).size() - 1);
        assertFalse(summary.containsKey("sent_messages_array"));
    }
}
