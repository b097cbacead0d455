/*
 * Holds one exercise entry as seven strings fixed at construction: codes, METs, description,
 * calories burned, current weight, minutes and frequency. It has only getters, so values cannot
 * change after creation. Implementing Serializable lets instances be written through Java
 * serialization.
 */
package com.ralviBex.objModel;

import java.io.Serializable;

public class AllExerciseBean implements Serializable{

    /**
     * Not assigned by the constructor and without a setter, so getKEY_ID returns "id" for every
     * instance.
     */
    private String KEY_ID="id";
    private String KEY_CODES="Codes";
    private String KEY_METS="Mets";
    private String KEY_DESCRIPTION="Description";
    private String KEY_CALORIES_BURNED="CaloriesBurned";
    private String KEY_CURRENT_WEIGHT="CurrentWeight";
    private String KEY_MINUTES="Minutes";
    private String KEY_FREQUENCY="Frequency";

    /**
     * Parameters map in order to the seven fields after KEY_ID; arguments are stored as given,
     * null included.
     */
    public AllExerciseBean(String Codes,String Mets,String Description,String CaloriesBurned, String CurrentWight, String Minutes, String Frequency){

        this.KEY_CODES=Codes;
        this.KEY_METS=Mets;
        this.KEY_DESCRIPTION=Description;
        this.KEY_CALORIES_BURNED=CaloriesBurned;
        this.KEY_CURRENT_WEIGHT=CurrentWight;
        this.KEY_MINUTES=Minutes;
        this.KEY_FREQUENCY=Frequency;
    }
    public String getKEY_ID() {
        return KEY_ID;
    }

    public String getKEY_CODES() {
        return KEY_CODES;
    }

    public String getKEY_METS() {
        return KEY_METS;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public String getKEY_CALORIES_BURNED() {
        return KEY_CALORIES_BURNED;
    }

    public String getKEY_CURRENT_WEIGHT() {
        return KEY_CURRENT_WEIGHT;
    }

    public String getKEY_MINUTES() {
        return KEY_MINUTES;
    }

    public String getKEY_FREQUENCY() {
        return KEY_FREQUENCY;
    }
}
