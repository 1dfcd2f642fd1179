/*
 * Holds the home screen's current weather as text: day, time, temperature, weather description,
 * icon address and wind speed, plus maxWd and minWd.
 */
package com.example.shouye.main.entity;

/**
 * 首页天气
 */
public class HomeVO {

    private String day;
    private String temp;
    private String time;
    private String weather;
    private String windSpeed;
    private String weatherUrl;
    /**
     * maxWd and minWd are Strings here, while Gaodiwen keeps its maxWd and minWd as doubles, so
     * copying between the two needs a conversion.
     */
    private String maxWd;
    private String minWd;

    public void setDay(String day) {
        this.day = day;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public void setMaxWd(String maxWd) {
        this.maxWd = maxWd;
    }

    public void setMinWd(String minWd) {
        this.minWd = minWd;
    }
}
