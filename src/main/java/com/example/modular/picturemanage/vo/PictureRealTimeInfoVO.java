/*
 * Serializable snapshot of readings kept in matching male and female sets, with a shared passenger
 * count and a video value. Double fields hold measurements, String fields hold quality or status
 * labels, and Integer fields hold counts. The class only stores values through getters and setters
 * and renders them in toString; it does no computation, unit conversion or range checking, so
 * every field stays null until a caller sets it.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;

/**
 * Boxed types are used throughout, so a missing reading stays null rather than defaulting to 0,
 * which lets a consumer tell an absent value from a real zero.
 */
public class PictureRealTimeInfoVO implements Serializable {
    //男厕温度
    private Double maleTemperature;
    //男厕湿度
    private Double maleHumidity;
    //男厕pm
    private Double malePm;
    //男厕氨气
    private Double maleAmmonia;
    //男厕硫化氢
    private Double maleHudrogenSulfide;
    //男厕空气质量
    private String maleAirQuality;
    //女厕温度
    private Double femaleTemperature;
    //女厕湿度
    private Double femaleHumidity;
    //女厕pm
    private Double femalePm;
    //女厕氨气
    private Double femaleAmmonia;
    //女厕硫化氢
    private Double femaleHudrogenSulfide;
    //女厕空气质量
    private String femaleAirQuality;
    //人流量
    private Integer passengerNum;
    //男厕纸巾数量
    private Integer maleUseNearNum;
    //男厕纸巾状态
    private String maleNearStatus;
    //女厕纸巾数量
    private Integer femaleUseNearNum;
    //女厕纸巾状态
    private String femaleNearStatus;
    //视频
    private Integer video;

    /**
     * All eighteen fields are listed in declaration order, and only the four String labels are
     * quoted, so a null label prints as 'null' in quotes while a null number prints as bare null.
     */
    @Override
    public String toString() {
        return "PictureRealTimeInfoVO{" +
                "maleTemperature=" + maleTemperature +
                ", maleHumidity=" + maleHumidity +
                ", malePm=" + malePm +
                ", maleAmmonia=" + maleAmmonia +
                ", maleHudrogenSulfide=" + maleHudrogenSulfide +
                ", maleAirQuality='" + maleAirQuality + '\'' +
                ", femaleTemperature=" + femaleTemperature +
                ", femaleHumidity=" + femaleHumidity +
                ", femalePm=" + femalePm +
                ", femaleAmmonia=" + femaleAmmonia +
                ", femaleHudrogenSulfide=" + femaleHudrogenSulfide +
                ", femaleAirQuality='" + femaleAirQuality + '\'' +
                ", passengerNum=" + passengerNum +
                ", maleUseNearNum=" + maleUseNearNum +
                ", maleNearStatus='" + maleNearStatus + '\'' +
                ", femaleUseNearNum=" + femaleUseNearNum +
                ", femaleNearStatus='" + femaleNearStatus + '\'' +
                ", video=" + video +
                '}';
    }

    /**
     * The accessors are not in field order: the Pm, Ammonia and HudrogenSulfide pairs and video
     * come first, then temperature, humidity, air quality and the counts; the order has no effect
     * on behaviour.
     */
    public Double getMalePm() {
        return malePm;
    }

    public void setMalePm(Double malePm) {
        this.malePm = malePm;
    }

    public Double getMaleAmmonia() {
        return maleAmmonia;
    }

    public void setMaleAmmonia(Double maleAmmonia) {
        this.maleAmmonia = maleAmmonia;
    }

    public Double getMaleHudrogenSulfide() {
        return maleHudrogenSulfide;
    }

    public void setMaleHudrogenSulfide(Double maleHudrogenSulfide) {
        this.maleHudrogenSulfide = maleHudrogenSulfide;
    }

    public Double getFemalePm() {
        return femalePm;
    }

    public void setFemalePm(Double femalePm) {
        this.femalePm = femalePm;
    }

    public Double getFemaleAmmonia() {
        return femaleAmmonia;
    }

    public void setFemaleAmmonia(Double femaleAmmonia) {
        this.femaleAmmonia = femaleAmmonia;
    }

    public Double getFemaleHudrogenSulfide() {
        return femaleHudrogenSulfide;
    }

    public void setFemaleHudrogenSulfide(Double femaleHudrogenSulfide) {
        this.femaleHudrogenSulfide = femaleHudrogenSulfide;
    }

    /**
     * video is an Integer with no range restriction here, so the meaning of its values is set by
     * the code that fills it.
     */
    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    /**
     * Temperature and humidity are bare Doubles, and no unit is stored alongside the number.
     */
    public Double getMaleTemperature() {
        return maleTemperature;
    }

    public void setMaleTemperature(Double maleTemperature) {
        this.maleTemperature = maleTemperature;
    }

    public Double getMaleHumidity() {
        return maleHumidity;
    }

    public void setMaleHumidity(Double maleHumidity) {
        this.maleHumidity = maleHumidity;
    }

    public String getMaleAirQuality() {
        return maleAirQuality;
    }

    public void setMaleAirQuality(String maleAirQuality) {
        this.maleAirQuality = maleAirQuality;
    }

    public Double getFemaleTemperature() {
        return femaleTemperature;
    }

    public void setFemaleTemperature(Double femaleTemperature) {
        this.femaleTemperature = femaleTemperature;
    }

    public Double getFemaleHumidity() {
        return femaleHumidity;
    }

    public void setFemaleHumidity(Double femaleHumidity) {
        this.femaleHumidity = femaleHumidity;
    }

    public String getFemaleAirQuality() {
        return femaleAirQuality;
    }

    public void setFemaleAirQuality(String femaleAirQuality) {
        this.femaleAirQuality = femaleAirQuality;
    }

    /**
     * passengerNum is one total for the snapshot, not split into male and female like the readings
     * above.
     */
    public Integer getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(Integer passengerNum) {
        this.passengerNum = passengerNum;
    }

    /**
     * Each UseNearNum count is an Integer, while its matching NearStatus is a free-form String;
     * the two are set independently, so nothing keeps a status consistent with its count.
     */
    public Integer getMaleUseNearNum() {
        return maleUseNearNum;
    }

    public void setMaleUseNearNum(Integer maleUseNearNum) {
        this.maleUseNearNum = maleUseNearNum;
    }

    public String getMaleNearStatus() {
        return maleNearStatus;
    }

    public void setMaleNearStatus(String maleNearStatus) {
        this.maleNearStatus = maleNearStatus;
    }

    public Integer getFemaleUseNearNum() {
        return femaleUseNearNum;
    }

    public void setFemaleUseNearNum(Integer femaleUseNearNum) {
        this.femaleUseNearNum = femaleUseNearNum;
    }

    public String getFemaleNearStatus() {
        return femaleNearStatus;
    }

    public void setFemaleNearStatus(String femaleNearStatus) {
        this.femaleNearStatus = femaleNearStatus;
    }
}
