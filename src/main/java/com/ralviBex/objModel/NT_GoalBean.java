/*
 * Holds a goal item as three strings, an id, a key and a value, each changeable through setters.
 */
package com.ralviBex.objModel;

public class NT_GoalBean {
    private String item_Key = "";
    private String item_Value = "";
    private String item_ID="";

    /**
     * Arguments come as ID, key, value in that order and replace the empty-string defaults, so a
     * null argument is stored as null.
     */
    public NT_GoalBean(String ID,String item_Key,String item_Value) {
        this.item_ID = ID;
        this.item_Key = item_Key;
        this.item_Value = item_Value;
    }


    public String getItem_Key() {
        return item_Key;
    }

    public void setItem_Key(String item_Key) {
        this.item_Key = item_Key;
    }

    public String getItem_Value() {
        return item_Value;
    }

    public void setItem_Value(String item_Value) {
        this.item_Value = item_Value;
    }

    public String getItem_ID() {
        return item_ID;
    }

    public void setItem_ID(String item_ID) {
        this.item_ID = item_ID;
    }
}
