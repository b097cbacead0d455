/*
 * Holds one strength exercise as strings: id, description, number of sets, repetitions, weight per
 * repetition, frequency and a type. Each field starts as its own key name, so a value never
 * assigned reads back as that name. An instance can be filled through the six-argument
 * constructor, or built empty and filled field by field with setters.
 */
package com.ralviBex.objModel;

import java.io.Serializable;

/**
 * Silences the compiler warning for a Serializable class that declares no serialVersionUID.
 */
@SuppressWarnings("serial")
public class AllStrengthBean  implements Serializable{

    private String KEY_ID="id";
    private String KEY_DESCRIPTION="Description";
    private String KEY_NO_OF_SETS="No_Of_Sets";
    private String KEY_REPETITION="Repetition";
    private String KEY_WEIGHT_PER_REPETITION="Weight_Per_Repetition";
    private String KEY_FREQUENCY="Frequency";

    /**
     * Neither constructor sets this; it reads "Type" until setKEY_Type is called.
     */
    private String KEY_Type = "Type";


    /**
     * Leaves every field at its key-name default; for example, getKEY_NO_OF_SETS returns
     * "No_Of_Sets".
     */
    public AllStrengthBean() {

    }
    /**
     * Sets six fields in parameter order and stores each argument as given, null included.
     */
    public AllStrengthBean(String ID, String Description, String No_Of_Sets, String Repetition, String Weight_Per_Repetition, String Frequency) {
          this.KEY_ID=ID;
          this.KEY_DESCRIPTION=Description;
          this.KEY_NO_OF_SETS=No_Of_Sets;
          this.KEY_REPETITION=Repetition;
          this.KEY_WEIGHT_PER_REPETITION=Weight_Per_Repetition;
          this.KEY_FREQUENCY=Frequency;
        }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public String getKEY_NO_OF_SETS() {
        return KEY_NO_OF_SETS;
    }

    public void setKEY_NO_OF_SETS(String KEY_NO_OF_SETS) {
        this.KEY_NO_OF_SETS = KEY_NO_OF_SETS;
    }

    public String getKEY_REPETITION() {
        return KEY_REPETITION;
    }

    public void setKEY_REPETITION(String KEY_REPETITION) {
        this.KEY_REPETITION = KEY_REPETITION;
    }

    public String getKEY_WEIGHT_PER_REPETITION() {
        return KEY_WEIGHT_PER_REPETITION;
    }

    public void setKEY_WEIGHT_PER_REPETITION(String KEY_WEIGHT_PER_REPETITION) {
        this.KEY_WEIGHT_PER_REPETITION = KEY_WEIGHT_PER_REPETITION;
    }

    public String getKEY_FREQUENCY() {
        return KEY_FREQUENCY;
    }

    public void setKEY_FREQUENCY(String KEY_FREQUENCY) {
        this.KEY_FREQUENCY = KEY_FREQUENCY;
    }

    public String getKEY_Type() {
        return KEY_Type;
    }

    public void setKEY_Type(String KEY_Type) {
        this.KEY_Type = KEY_Type;
    }


}
