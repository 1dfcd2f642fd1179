/*
 * A plain getter/setter holder shaped like a JSON reply: an int e, an untyped s and a list o of
 * OBean records. Each record carries two int ids, a site string, four strings with a VTP suffix
 * and a save-time string.
 */
package com.example.user.zidongzhan;

import java.util.List;

public class GetUserPeiZhiEntry {

    /**
     * An int field, so it reads 0 until it is set.
     */
    private int e;
    /**
     * Declared as Object, so any JSON value can sit here, and callers must check its runtime type
     * before using it.
     */
    private Object s;
    /**
     * A list of records, whereas UserPeiZhiEntry holds a single OBean in its o; stays null until
     * set.
     */
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * Has the same fields as UserPeiZhiEntry.OBean, but the two are separate nested types and
     * cannot be assigned to each other.
     */
    public static class OBean {

        /**
         * Both ids are ints and default to 0, unlike the String fields below, which default to
         * null.
         */
        private int id;
        private int rid;
        private String site;
        private String wdVTP;
        private String fsVTP;
        private String ylVTP;
        private String sdVTP;
        private String saveTime;

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(String saveTime) {
            this.saveTime = saveTime;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getWdVTP() {
            return wdVTP;
        }

        public void setWdVTP(String wdVTP) {
            this.wdVTP = wdVTP;
        }

        public String getFsVTP() {
            return fsVTP;
        }

        public void setFsVTP(String fsVTP) {
            this.fsVTP = fsVTP;
        }

        public String getYlVTP() {
            return ylVTP;
        }

        public void setYlVTP(String ylVTP) {
            this.ylVTP = ylVTP;
        }

        public String getSdVTP() {
            return sdVTP;
        }

        public void setSdVTP(String sdVTP) {
            this.sdVTP = sdVTP;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
