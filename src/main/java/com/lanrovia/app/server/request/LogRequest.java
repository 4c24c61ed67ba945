/*
 * Holds a log type and a log payload typed as Object, so the serialized shape follows whatever
 * runtime value is stored in logs.
 */
package com.lanrovia.app.server.request;

/**
 * 上传日志信息
 */
public class LogRequest {
    String logType;
    Object logs;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public Object getLogs() {
        return logs;
    }

    public void setLogs(Object logs) {
        this.logs = logs;
    }
}
