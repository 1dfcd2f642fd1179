/*
 * Maps the two-hour forecast reply for Gson into status and a DataBean of text values.
 * TwoHourForecastActivity reads data only when status is 1, and then shows temperature and
 * minutely_desc.
 */
package com.example.shouye.main.entity;

/**
 * 两小时预报：{"status":1,"data":{...}}
 */
public class TwoHourEntry {

    private int status;
    /**
     * Stays null if the reply has no data key, because Gson leaves absent fields at their
     * defaults.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String temperature;
        /**
         * Underscored names such as feel_temperature follow the reply's keys; renaming a field
         * without matching its key leaves it null.
         */
        private String feel_temperature;
        private String minutely_desc;
        private String humidity;
        private String skycon;
        private String uv;
        private String pm25;
        private String wind_speed;
        private String wind_direct;
        private String cloudrate;

        public String getTemperature() {
            return temperature;
        }

        public String getFeel_temperature() {
            return feel_temperature;
        }

        public String getMinutely_desc() {
            return minutely_desc;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getSkycon() {
            return skycon;
        }

        public String getUv() {
            return uv;
        }

        public String getPm25() {
            return pm25;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getWind_direct() {
            return wind_direct;
        }

        public String getCloudrate() {
            return cloudrate;
        }
    }
}
