/*
 * Builds the dashboard's list of entry labels from feature codes sent by the server.
 * getDashBoardItemList appends eleven fixed codes to that list, then walks eight codes in a fixed
 * display order, keeping each code once for every matching entry, and maps each kept code to a
 * label constant from DashboardActivity. A single shared instance is handed out by
 * getDashboardItems.
 */
package com.ralviBex.main;

import android.util.Log;

import java.util.ArrayList;

class DashboardItems {
    private static final String RECIPES = "9";
    private static final String FEEDBACK = "104";
    private static final String FITBIT_CHALLENGE = "101";
    private static final String DAILY_SUMMARY = "100";
    private static final String MESSAGES = "105";
    private static final String WEBSITE = "103";
    private static final String JOURNAL = "106";
    private static final String JOURNEY = "107";
    private static final String TIMELINE = "108";
    private static final String GOAL_DIET_GUIDELINES = "109";
    private static final String DAILY_LOG = "110";
    private static final String SHOP = "111";
    /**
     * Created on the first call to getDashboardItems and reused by every later call.
     */
    private static DashboardItems dashBordItems;

     static DashboardItems getDashboardItems() {
         if(dashBordItems == null) {
             dashBordItems = new DashboardItems();
         }
         return dashBordItems;
     }



    private DashboardItems() {
    }

    /**
     * cloudList and each of its entries must be non-null, since the copy and equalsIgnoreCase
     * below would throw otherwise.
     */
    String[] getDashBoardItemList(String[] cloudList) {

        String ss[]; // our source
        ss = cloudList;
        // The eleven slots after the server codes hold the fixed codes written below, counted back
        // from the end.
        String[] tempArray = new String[ss.length + 11];
        System.arraycopy(ss, 0, tempArray, 0, ss.length);

        tempArray[tempArray.length - 11] = DAILY_SUMMARY;
        tempArray[tempArray.length - 10] = FITBIT_CHALLENGE;
        tempArray[tempArray.length - 9] = WEBSITE;
        tempArray[tempArray.length - 8] = FEEDBACK;
        tempArray[tempArray.length - 7] = MESSAGES;
        tempArray[tempArray.length - 6] = JOURNAL;
        tempArray[tempArray.length - 5] = JOURNEY;
        tempArray[tempArray.length - 4] = TIMELINE;
        tempArray[tempArray.length - 3] = GOAL_DIET_GUIDELINES;
        tempArray[tempArray.length - 2] = DAILY_LOG;
        tempArray[tempArray.length - 1] = SHOP;

        ArrayList allcopyList = new ArrayList();

        // This order is the order of the result. Seven of these codes are always appended above,
        // so they always appear; the recipes code "9" appears only if the server list holds it.
        allcopyList.add(JOURNEY);
        allcopyList.add(DAILY_LOG);
        allcopyList.add(GOAL_DIET_GUIDELINES);
        allcopyList.add(RECIPES);
        allcopyList.add(JOURNAL);
        allcopyList.add(FITBIT_CHALLENGE);
        allcopyList.add(TIMELINE);
        allcopyList.add(SHOP);

        ArrayList finalcopyList = new ArrayList();

        for (int i = 0; i < allcopyList.size(); i++) {
            // Every match is counted, so a server code that is also appended appears twice: input
            // {"107"} gives the journey label twice, and {"9", "5"} gives eight labels with
            // recipes fourth.
            for (String temp : tempArray) {

                if (temp.equalsIgnoreCase((String) allcopyList.get(i))) {
                    finalcopyList.add(allcopyList.get(i));
                }


            }
        }

        // Appended codes absent from the display list, such as the daily summary, never reach this
        // array, so every slot gets a label from the switch.
        String[] descArray=new String[finalcopyList.size()];


        for (int i = 0; i < finalcopyList.size(); i++) {

                Log.d("","" + (String) finalcopyList.get(i));

                switch(((String) finalcopyList.get(i))) {

                    case RECIPES:
                        descArray[i] = DashboardActivity.LIST_RECIPES;
                        break;
                    case JOURNAL:
                        descArray[i] = DashboardActivity.LIST_JOURNAL;
                        break;
                    case JOURNEY:
                        descArray[i] = DashboardActivity.LIST_MY_JOURNEY;
                        break;
                    case TIMELINE:
                        descArray[i] = DashboardActivity.LIST_TIMELINE;
                        break;
                    case DAILY_LOG:
                        descArray[i] = DashboardActivity.LIST_DAILY_LOG;
                        break;
                    case GOAL_DIET_GUIDELINES:
                        descArray[i] = DashboardActivity.LIST_GOAL_DIET_GUIDEBOOK;
                        break;
                    case FITBIT_CHALLENGE:
                        descArray[i] = DashboardActivity.LIST_FITBIT_CHALLENGE;
                        break;
                    case SHOP:
                        descArray[i] = DashboardActivity.LIST_SHOP;
                        break;
                }

        }
        return descArray;
    }
}
