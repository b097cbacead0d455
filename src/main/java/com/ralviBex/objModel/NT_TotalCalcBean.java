/*
 * Holds one set of nutrition totals as eight strings: item id, calories, fat, carbs, water,
 * protein, date and sugar. The only constructor sets all eight, so callers never see the key-name
 * initializers, and each setter replaces one value with no checks. No arithmetic happens here;
 * totals are kept as the text given.
 */
package com.ralviBex.objModel;

  public class NT_TotalCalcBean {

    private String KEY_itemID="itemID";
    private String KEY_totalCal="totalCal";
    private String KEY_totalFat="totalFat";
    private String KEY_totalcabs="totalcabs";
    private String KEY_totalWater="totalWater";
    private String KEY_totalProtein="totalProtein";
    private String KEY_date="date";
    private String KEY_totalSuger="totalSuger";

    /**
     * Argument order matters because every parameter is a String: date comes seventh, between
     * totalProtein and totalSuger, and a call with two arguments swapped still compiles.
     */
    public NT_TotalCalcBean(String itemID,String totalCal,String totalFat,String totalcabs,String totalWater,String totalProtein,String date,String totalSuger){
        this.KEY_itemID=itemID;
        this.KEY_totalCal=totalCal;
        this.KEY_totalFat=totalFat;
        this.KEY_totalcabs=totalcabs;
        this.KEY_totalWater=totalWater;
        this.KEY_totalProtein=totalProtein;
        this.KEY_date=date;
        this.KEY_totalSuger=totalSuger;
    }

    public String getKEY_itemID() {
        return KEY_itemID;
    }

    public void setKEY_itemID(String KEY_itemID) {
        this.KEY_itemID = KEY_itemID;
    }

    public String getKEY_totalCal() {
        return KEY_totalCal;
    }

    public void setKEY_totalCal(String KEY_totalCal) {
        this.KEY_totalCal = KEY_totalCal;
    }

    public String getKEY_totalFat() {
        return KEY_totalFat;
    }

    public void setKEY_totalFat(String KEY_totalFat) {
        this.KEY_totalFat = KEY_totalFat;
    }

    public String getKEY_totalcabs() {
        return KEY_totalcabs;
    }

    public void setKEY_totalcabs(String KEY_totalcabs) {
        this.KEY_totalcabs = KEY_totalcabs;
    }

    public String getKEY_totalWater() {
        return KEY_totalWater;
    }

    public void setKEY_totalWater(String KEY_totalWater) {
        this.KEY_totalWater = KEY_totalWater;
    }

    public String getKEY_totalProtein() {
        return KEY_totalProtein;
    }

    public void setKEY_totalProtein(String KEY_totalProtein) {
        this.KEY_totalProtein = KEY_totalProtein;
    }

    /**
     * The date is whatever string was passed; no format is checked or converted, unlike
     * dateConvert in WeightEditActivity.
     */
    public String getKEY_date() {
        return KEY_date;
    }

    public void setKEY_date(String KEY_date) {
        this.KEY_date = KEY_date;
    }

    public String getKEY_totalSuger() {
        return KEY_totalSuger;
    }

    public void setKEY_totalSuger(String KEY_totalSuger) {
        this.KEY_totalSuger = KEY_totalSuger;
    }
}
