/*
 * Holds one set of body measurements: an id and a date, plus a float partTotalLost. For each of
 * eight body parts (waist, both thighs, hips, both biceps, chest and neck) it keeps a value
 * string, an int scroll value and a measure-type string. Every setter stores its argument with no
 * checks and nothing is computed here, so keeping the fields consistent is left to callers.
 */
package com.ralviBex.objModel;

public class Measurement {
    /**
     * Id and date are kept as strings in whatever form the caller supplies and are null until set.
     */
    private String measurementID;
    private String measureDate;
    /**
     * Measurement values are strings, so callers must parse any number themselves; each is null
     * until its setter runs.
     */
    private String waistValue;
    private String rightThighValue;
    private String leftThighValue;
    private String hipsValue;
    private String rightBicepValue;
    private String leftBicepValue;
    /**
     * Scroll fields are ints that start at 0; they are kept apart from the matching value strings,
     * and neither is derived from the other.
     */
    private int waistScroll;
    private int rightThighScroll;
    private int leftThighScroll;
    private int hipsScroll;
    private int rightBicepScroll;
    private int leftBicepScroll;
    /**
     * Stored as given by setPartTotalLost; no method here sums the part values into it, and it
     * reads 0.0 until set.
     */
    private float partTotalLost;
    /**
     * Each part's measure type starts as "1" and stays so until its setter is called.
     */
    private String waistMType = "1";
    private String rightThighMType = "1";
    private String leftThighMType = "1";
    private String hipsMType = "1";
    private String rightBicepMType = "1";
    private String leftBicepMType = "1";
    /**
     * Chest and neck fields are declared after the other parts but follow the same value, scroll
     * and type pattern, including the "1" type default.
     */
    private String chestMType = "1";
    private String chestValue;
    private int chestScroll;
    private String neckMType = "1";
    private String neckValue;
    private int neckScroll;

    public String getMeasurementID() {
        return measurementID;
    }

    public void setMeasurementID(String measurementID) {
        this.measurementID = measurementID;
    }

    public String getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    /**
     * Value getters return the stored string exactly, or null if it was never set.
     */
    public String getWaistValue() {
        return waistValue;
    }

    public void setWaistValue(String waistValue) {
        this.waistValue = waistValue;
    }

    public int getWaistScroll() {
        return waistScroll;
    }

    public void setWaistScroll(int waistScroll) {
        this.waistScroll = waistScroll;
    }

    public String getRightThighValue() {
        return rightThighValue;
    }

    public void setRightThighValue(String rightThighValue) {
        this.rightThighValue = rightThighValue;
    }

    public int getRightThighScroll() {
        return rightThighScroll;
    }

    public void setRightThighScroll(int rightThighScroll) {
        this.rightThighScroll = rightThighScroll;
    }

    public String getLeftThighValue() {
        return leftThighValue;
    }

    public void setLeftThighValue(String leftThighValue) {
        this.leftThighValue = leftThighValue;
    }

    public int getLeftThighScroll() {
        return leftThighScroll;
    }

    public void setLeftThighScroll(int leftThighScroll) {
        this.leftThighScroll = leftThighScroll;
    }

    public String getHipsValue() {
        return hipsValue;
    }

    public void setHipsValue(String hipsValue) {
        this.hipsValue = hipsValue;
    }

    public int getHipsScroll() {
        return hipsScroll;
    }

    public void setHipsScroll(int hipsScroll) {
        this.hipsScroll = hipsScroll;
    }

    public String getRightBicepValue() {
        return rightBicepValue;
    }

    public void setRightBicepValue(String rightBicepValue) {
        this.rightBicepValue = rightBicepValue;
    }

    public int getRightBicepScroll() {
        return rightBicepScroll;
    }

    public void setRightBicepScroll(int rightBicepScroll) {
        this.rightBicepScroll = rightBicepScroll;
    }

    public String getLeftBicepValue() {
        return leftBicepValue;
    }

    public void setLeftBicepValue(String leftBicepValue) {
        this.leftBicepValue = leftBicepValue;
    }

    public int getLeftBicepScroll() {
        return leftBicepScroll;
    }

    public void setLeftBicepScroll(int leftBicepScroll) {
        this.leftBicepScroll = leftBicepScroll;
    }

    /**
     * Returns whatever was last set, not a figure computed from the part values.
     */
    public float getPartTotalLost() {
        return partTotalLost;
    }

    public void setPartTotalLost(float partTotalLost) {
        this.partTotalLost = partTotalLost;
    }

    public String getWaistMType() {
        return waistMType;
    }

    /**
     * Any string, null included, replaces the "1" default; the same holds for every measure-type
     * setter.
     */
    public void setWaistMType(String waistMType) {
        this.waistMType = waistMType;
    }

    public String getRightThighMType() {
        return rightThighMType;
    }

    public void setRightThighMType(String rightThighMType) {
        this.rightThighMType = rightThighMType;
    }

    public String getLeftThighMType() {
        return leftThighMType;
    }

    public void setLeftThighMType(String leftThighMType) {
        this.leftThighMType = leftThighMType;
    }

    public String getHipsMType() {
        return hipsMType;
    }

    public void setHipsMType(String hipsMType) {
        this.hipsMType = hipsMType;
    }

    public String getRightBicepMType() {
        return rightBicepMType;
    }

    public void setRightBicepMType(String rightBicepMType) {
        this.rightBicepMType = rightBicepMType;
    }

    public String getLeftBicepMType() {
        return leftBicepMType;
    }

    public void setLeftBicepMType(String leftBicepMType) {
        this.leftBicepMType = leftBicepMType;
    }

    public String getChestValue() {
        return chestValue;
    }

    public void setChestValue(String chestValue) {
        this.chestValue = chestValue;
    }

    public int getChestScroll() {
        return chestScroll;
    }

    public void setChestScroll(int chestScroll) {
        this.chestScroll = chestScroll;
    }

    public String getChestMType() {
        return chestMType;
    }

    public void setChestMType(String chestMType) {
        this.chestMType = chestMType;
    }

    public String getNeckValue() {
        return neckValue;
    }

    public void setNeckValue(String neckValue) {
        this.neckValue = neckValue;
    }

    public int getNeckScroll() {
        return neckScroll;
    }

    public void setNeckScroll(int neckScroll) {
        this.neckScroll = neckScroll;
    }

    public String getNeckMType() {
        return neckMType;
    }

    public void setNeckMType(String neckMType) {
        this.neckMType = neckMType;
    }
}
