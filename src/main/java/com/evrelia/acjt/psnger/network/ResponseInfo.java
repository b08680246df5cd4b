package com.evrelia.acjt.psnger.network;

import java.util.List;
import java.util.Map;

/**
 * One server answer as JsonCallback parses it: Code, Message, and either the Data entries as
 * entities or, with getFirst, the first entry as a raw key/value map. Both are null when Data is
 * empty or missing.
 */
public class ResponseInfo<T> {

    private int code;
    private String message;
    private List<T> data;
    private Map<String, Object> firstEntity;

    public int getCode() {
        return code;
    }

    public void setCode(int prmCode) {
        code = prmCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String prmMessage) {
        message = prmMessage;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> prmData) {
        data = prmData;
    }

    public Map<String, Object> getFirstEntity() {
        return firstEntity;
    }

    public void setFirstEntity(Map<String, Object> prmFirstEntity) {
        firstEntity = prmFirstEntity;
    }
}
