/*
 * Singleton that turns stored log and summary records into plain maps and lists.
 * convertToSummaryInfo counts summary records by summary type and by log type.
 * convertToSummaryInfoList then shapes each group into typename/count entries ending with a total.
 * The remaining methods either pull one field from each log model in list order, or add country
 * and time fields to an existing payload map in place.
 */
package com.callalin.datasdk.storage.mapper;

import com.callalin.datasdk.storage.NPALogModel;
import com.callalin.datasdk.storage.NPASummaryModel;
import com.callalin.datasdk.util.NPAConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum NPALogMapper {

    INSTANCE;

    /**
     * Records with a null log type are skipped and count toward no total, and records whose
     * summary type is not 1 to 4 fall through every branch. Example: two requested records of type
     * "a" and one of type "b" give requestedCount 3 and eventRequestedInfo {a=2, b=1}.
     */
    public Map<String, Object> convertToSummaryInfo(List<NPASummaryModel> summaryModels){
        int requestedCount = 0;
        int failedCount = 0;
        int sentCount = 0;
        int deletedCount = 0;

        HashMap<String, Integer> eventRequestedInfo = new HashMap<>();
        HashMap<String, Integer> eventFailedInfo = new HashMap<>();
        HashMap<String, Integer> eventSentInfo = new HashMap<>();
        HashMap<String, Integer> eventDeletedInfo= new HashMap<>();

        for(NPASummaryModel model : summaryModels){
            if(model.getLogType() == null){
                continue;
            }

            // summary types: 2 = requested, 1 = failed, 3 = sent, 4 = deleted
            if(model.getSummaryType() ==  2){
                requestedCount++;
                // The first record of a log type starts its count at 1, and later ones raise the
                // stored count by one; the three branches below follow the same pattern.
                if(eventRequestedInfo.containsKey(model.getLogType())){
                    Integer count = eventRequestedInfo.get(model.getLogType());
                    eventRequestedInfo.put(model.getLogType(), ++count);
                } else{
                    eventRequestedInfo.put(model.getLogType(), 1);
                }
            }else if(model.getSummaryType() ==  1){
                failedCount++;
                if(eventFailedInfo.containsKey(model.getLogType())){
                    Integer count = eventFailedInfo.get(model.getLogType());
                    eventFailedInfo.put(model.getLogType(), ++count);
                } else{
                    eventFailedInfo.put(model.getLogType(), 1);
                }
            }else if(model.getSummaryType() ==  3){
                sentCount++;
                if(eventSentInfo.containsKey(model.getLogType())){
                    Integer count = eventSentInfo.get(model.getLogType());
                    eventSentInfo.put(model.getLogType(), ++count);
                } else{
                    eventSentInfo.put(model.getLogType(), 1);
                }
            }else if(model.getSummaryType() ==  4){
                deletedCount++;
                if(eventDeletedInfo.containsKey(model.getLogType())){
                    Integer count = eventDeletedInfo.get(model.getLogType());
                    eventDeletedInfo.put(model.getLogType(), ++count);
                } else{
                    eventDeletedInfo.put(model.getLogType(), 1);
                }
            }
        }

        // An array key is added only when its group had at least one record, so an empty input
        // list yields an empty map.
        HashMap<String,Object> data = new HashMap<>();

        List<Map<String, Object>> req = convertToSummaryInfoList(eventRequestedInfo, requestedCount);
        if(req != null){
            data.put("requested_messages_array", req);
        }

        List<Map<String, Object>> faild = convertToSummaryInfoList(eventFailedInfo,failedCount);
        if(faild != null){
            data.put("failed_messages_array", faild);
        }

        List<Map<String, Object>> sent = convertToSummaryInfoList(eventSentInfo,sentCount);
        if(sent != null){
            data.put("sent_messages_array", sent);
        }

        List<Map<String, Object>> delete = convertToSummaryInfoList(eventDeletedInfo,deletedCount);
        if(delete != null){
            data.put("deleted_messages_array", delete);
        }

        return data;
    }

    /**
     * Returns null rather than an empty list for an empty map, which the caller uses to leave the
     * key out. Entry order follows HashMap iteration and is not fixed, but the total entry is
     * always last. The total comes from the caller and is not summed here. For {a=2, b=1} with
     * total 3, the result holds {typename a, count 2} and {typename b, count 1} in some order,
     * then {typename total, count 3}.
     */
    public List<Map<String,Object>> convertToSummaryInfoList(Map<String,Integer> data, int total){
        if(data.isEmpty()){
            return null;
        }

        List<Map<String, Object>> summaries = new ArrayList<>();

        for(String key : data.keySet()){
            Integer count = data.get(key);
            HashMap<String,Object> mapData = new HashMap<>();
            mapData.put("typename",key);
            mapData.put("count",count);
            summaries.add(mapData);
        }

        Map<String, Object> detail = new HashMap<>();
        detail.put("typename","total");
        detail.put("count",total);
        summaries.add(detail);

        return summaries;
    }


    /**
     * Each of these list mappers keeps the input order and size, one entry per model, so index i
     * refers to the same record across the returned lists.
     */
    public List<String> mapToLogFileName(List<NPALogModel> logModels) {
        List<String> filenames = new ArrayList<>();
        for (NPALogModel model:logModels){
            filenames.add(model.getLogFileName());
        }
        return filenames;
    }

    public List<Long> mapToLogId(List<NPALogModel> logModels){
        List<Long> logIds = new ArrayList<>();
        for (NPALogModel model : logModels){
            logIds.add(model.getLogId());
        }
        return logIds;
    }

    public List<Map<String,Object>> mapToLogContents(List<NPALogModel> logModels){
        List<Map<String,Object>> logs = new ArrayList<>();
        for (NPALogModel model : logModels){
            logs.add(model.getLogContents());
        }
        return logs;
    }

    /**
     * Mutates and returns the same payload map; an existing "countryname" entry is overwritten.
     */
    public Map<String, Object> mapToCountryName(Map<String, Object> payload, String countryName){
        payload.put("countryname", countryName);
        return payload;
    }

    /**
     * Also changes the given map in place; createdate is currentTime formatted by NPAConvertUtil.
     */
    public Map<String, Object> mapTimeSyncAndCurrentTime(Map<String, Object> payload, boolean timeSync, long currentTime){
        payload.put("timesync", timeSync);
        payload.put("createdate",NPAConvertUtil.convertToTimeString(currentTime));
        return payload;
    }
}
