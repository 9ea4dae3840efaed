package cn.zenrevik.base.http;

import java.nio.charset.StandardCharsets;

/** The outcome of one HttpSession request: status, body and the figures the request log reports. */
public class HttpResult {
    /** HTTP status; 0 when no response came. */
    public int code;
    public byte[] data;
    public String errorDescription;
    public String targetIp;
    public String serverIp;
    public boolean proxy;
    /** Milliseconds until the response headers, and until the whole body. */
    public long duration;
    public long totalDuration;

    public boolean isOk() {
        return code >= 200 && code < 300;
    }

    public byte[] getData() {
        return data;
    }

    public String getDataString() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
