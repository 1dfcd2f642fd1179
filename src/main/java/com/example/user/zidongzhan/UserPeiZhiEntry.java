/*
 * A getter/setter holder that NewPeiZhiActivity fills with Gson from the save reply. It has an int
 * e, an untyped s and a single OBean o with the same record fields as GetUserPeiZhiEntry.OBean.
 */
package com.example.user.zidongzhan;

public class UserPeiZhiEntry {

    /**
     * NewPeiZhiActivity treats only 1 as success. When the reply has no such key the field stays
     * 0, which counts as failure.
     */
    private int e;
    /**
     * Declared as Object, so it can take any JSON value; check its runtime type before use.
     */
    private Object s;
    /**
     * A single record, unlike GetUserPeiZhiEntry, whose o is a list; NewPeiZhiActivity does not
     * read it.
     */
    private OBean o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    /**
     * Has the same fields as GetUserPeiZhiEntry.OBean, but it is a distinct type, so a change to
     * one does not carry over to the other.
     */
    public static class OBean {

        /**
         * Both ids are ints and default to 0 when the JSON omits them, while the String fields
         * default to null.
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
