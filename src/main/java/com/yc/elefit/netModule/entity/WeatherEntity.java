package com.yc.elefit.netModule.entity;

import java.io.Serializable;

/**
 * The "data" of /common/weather: weather code and temperature (whole degrees) for the band.
 */
public class WeatherEntity implements Serializable {
    private String weatherCode;
    private String temperature;

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
