/*
 * All seven strings are set once in the constructor and only getters follow, so an entry cannot be
 * changed after it is built.
 */
package com.example.xiangjiaofuwu.datadistribution.entry;

/** 分发给用户的一份资料（一个文件） */
public class DataEntry {
    private String fileType;
    private String zhuTi;
    private String id;
    private String state;
    private String fileName;
    private String content;
    private String insertTime;

    /**
     * Seven strings in a fixed order; swapping two arguments still compiles, so callers must match
     * this order exactly.
     */
    public DataEntry(String fileType, String zhuTi, String id, String state, String fileName, String content,
            String insertTime) {
        this.fileType = fileType;
        this.zhuTi = zhuTi;
        this.id = id;
        this.state = state;
        this.fileName = fileName;
        this.content = content;
        this.insertTime = insertTime;
    }

    public String getFileType() {
        return fileType;
    }

    public String getZhuTi() {
        return zhuTi;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContent() {
        return content;
    }

    public String getInsertTime() {
        return insertTime;
    }
}
