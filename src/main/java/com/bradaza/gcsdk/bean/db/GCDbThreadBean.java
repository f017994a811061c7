/*
 * Holds one database job as mutable fields read and set through plain accessors: an action type
 * and a log type as strings, and a GCDbBaseBean payload; each stays null until its setter runs.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * GCDbThreadBean
 *
 * 数据库操作bean
 */

public class GCDbThreadBean {

    private String actionType;
    private GCDbBaseBean gcDbBaseBean;
    private String sendLogType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSendLogType() {
        return sendLogType;
    }

    public void setSendLogType(String sendLogType) {
        this.sendLogType = sendLogType;
    }

    public GCDbBaseBean getGcDbBaseBean() {
        return gcDbBaseBean;
    }

    public void setGcDbBaseBean(GCDbBaseBean gcDbBaseBean) {
        this.gcDbBaseBean = gcDbBaseBean;
    }
}
