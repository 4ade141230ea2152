/*
 * Holds six values: a long date, fileName, fileSuffix, a long id, a long objectId and a type
 * string. Each has a plain getter and setter with no validation, and unset longs stay 0.
 */
package com.quaberex.canary.bean;

public class UploadDataBean {

    /**
     * date : 1524709512339
     * fileName : 07135ffd-51c2-402f-b37f-ddb49edb67cc
     * fileSuffix : STEP
     * id : 10
     * objectId : 67
     * type : STEP
     */

    private long date;
    private String fileName;
    private String fileSuffix;
    private long id;
    private long objectId;
    private String type;

    public long getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public long getId() {
        return id;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getType() {
        return type;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are left bare. For example, date
        // 5, fileName a and the rest unset gives UploadDataBean{date=5, fileName='a',
        // fileSuffix='null', id=0, objectId=0, type='null'}.
        return "UploadDataBean{" +
                "date=" + date +
                ", fileName='" + fileName + '\'' +
                ", fileSuffix='" + fileSuffix + '\'' +
                ", id=" + id +
                ", objectId=" + objectId +
                ", type='" + type + '\'' +
                '}';
    }
}
