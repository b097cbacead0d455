-- Source of src/main/assets/NUTRITION_TRACKER_DB.db, the database DatabaseHandler copies on first
-- run. Build it with: python3 src/main/assets-sql/build_db.py
-- It holds the tables the code reads but never creates, plus GOAL_TABLE with the six nutrition goal
-- rows that NutritionGoalModule only updates. Tables the code creates itself (journal_table,
-- step_calorie_table, measurement_new, MEAL_NEW_RM, TABLE_WATER_NEW, favorite_meal_table) are left out.
-- Several readers take columns by position, so the column order below is part of the contract.

PRAGMA user_version = 1;  -- DatabaseHandler's DATABASE_VERSION, so neither onCreate nor onUpgrade runs
PRAGMA page_size = 1024;  -- small file; any page size opens on Android

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- ExerciseLogTable: read by position as id, Codes, CaloriesBurned, Minutes, log_Time, Description
CREATE TABLE EXERCISE_LOG (id INTEGER PRIMARY KEY AUTOINCREMENT, Codes TEXT, CaloriesBurned TEXT, Minutes TEXT, log_Time TEXT, Description TEXT);

-- StrengthLogTable: id, Description, No_Of_Sets, Repetition, Weight_Per_Repetition, log_Time
CREATE TABLE Strength_LOG (id INTEGER PRIMARY KEY AUTOINCREMENT, Description TEXT, No_Of_Sets TEXT, Repetition TEXT, Weight_Per_Repetition TEXT, log_Time TEXT);

-- Table_Water (the old water log, read by the water graph)
CREATE TABLE WATER_TABLE (id INTEGER PRIMARY KEY, w0 TEXT, w1 TEXT, w2 TEXT, w3 TEXT, w4 TEXT, w5 TEXT, w6 TEXT, w7 TEXT, w8 TEXT, w9 TEXT, w10 TEXT, w11 TEXT, date TEXT);

-- Table_UserInfo
CREATE TABLE UserInfo_TABLE (id INTEGER PRIMARY KEY, User_Name TEXT, User_Phone TEXT, User_Email TEXT, Avg_Daily_Calories TEXT, Avg_Month_Calories TEXT, Calories_Goal TEXT, Avg_Daily_Carbs TEXT, Avg_Month_Carbs TEXT, Carbs_Goal TEXT, Avg_Daily_Fat TEXT, Avg_Month_Fat TEXT, Fat_Goal TEXT, Avg_Daily_Protein TEXT, Avg_Month_Protein TEXT, Protein_Goal TEXT, Avg_Daily_Fiber TEXT, Avg_Month_Fiber TEXT, Fiber_Goal TEXT);

-- Table_Search
CREATE TABLE SEARCH_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, item_name TEXT, nf_date DATE, nf_repeatCount TEXT);

-- Table_Meal2 (food diary) and My_Table_Meal2 (my foods): auto_id, then NT_FoodBean's 27
-- constructor arguments in order (read by position 1 to 27). favorite_meal_table has the same columns.
CREATE TABLE MEAL_TABLE2 (auto_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, item_id TEXT, item_name TEXT, brand_id TEXT, brand_name TEXT, nf_calories TEXT, nf_total_fat TEXT, nf_saturated_fat TEXT, nf_trans_fatty_acid TEXT, nf_polyunsaturated_fat TEXT, nf_monounsaturated_fat TEXT, nf_cholesterol TEXT, nf_sodium TEXT, nf_total_carbohydrate TEXT, nf_sugars TEXT, nf_protein TEXT, nf_serving_size_qty TEXT, nf_serving_size_unit TEXT, nf_calories_from_fat TEXT, nf_remote_db_key TEXT, nf_remote_db_id TEXT, nf_date DATE, nf_day TEXT, nf_month TEXT, nf_type TEXT, nf_totalItem TEXT, nf_dietary_fiber TEXT);
CREATE TABLE MY_MEAL_TABLE2 (auto_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, item_id TEXT, item_name TEXT, brand_id TEXT, brand_name TEXT, nf_calories TEXT, nf_total_fat TEXT, nf_saturated_fat TEXT, nf_trans_fatty_acid TEXT, nf_polyunsaturated_fat TEXT, nf_monounsaturated_fat TEXT, nf_cholesterol TEXT, nf_sodium TEXT, nf_total_carbohydrate TEXT, nf_sugars TEXT, nf_protein TEXT, nf_serving_size_qty TEXT, nf_serving_size_unit TEXT, nf_calories_from_fat TEXT, nf_remote_db_key TEXT, nf_remote_db_id TEXT, nf_date DATE, nf_day TEXT, nf_month TEXT, nf_type TEXT, nf_totalItem TEXT, nf_dietary_fiber TEXT);

-- All_ExercisesTable: read by position 1 to 7 (Codes ... Frequency). Built-in codes are below 19000;
-- METs from the Compendium of Physical Activities. Minutes, calories and frequency stay '' until logged.
CREATE TABLE All_Exercises (id INTEGER PRIMARY KEY AUTOINCREMENT, Codes TEXT UNIQUE, Mets TEXT, Description TEXT, CaloriesBurned TEXT, CurrentWeight TEXT, Minutes TEXT, Frequency TEXT, Type TEXT, log_Time TEXT);
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('01010', '4.0', 'Bicycling, less than 10 mph, leisure', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('01015', '7.5', 'Bicycling, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02010', '7.0', 'Bicycling, stationary, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02030', '3.8', 'Calisthenics (push-ups, sit-ups, jumping jacks), moderate effort', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02040', '8.0', 'Circuit training, general, vigorous', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02048', '5.0', 'Elliptical trainer, moderate effort', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02060', '5.5', 'Health club exercise, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02065', '9.0', 'Stair-treadmill ergometer, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02070', '6.0', 'Rowing, stationary ergometer, general, vigorous', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02105', '3.0', 'Pilates, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('02150', '2.5', 'Yoga, Hatha', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('03015', '7.3', 'Aerobics, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('12020', '7.0', 'Jogging, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('12030', '8.3', 'Running, 5 mph (12 min/mile)', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('12050', '9.8', 'Running, 6 mph (10 min/mile)', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('15255', '4.8', 'Golf, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('15675', '7.3', 'Tennis, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('17190', '3.5', 'Walking, 2.8 to 3.2 mph, moderate pace', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('17200', '4.3', 'Walking, 3.5 mph, brisk', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('17220', '5.0', 'Walking, 4.0 mph, very brisk', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('18310', '5.8', 'Swimming laps, freestyle, light or moderate effort', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('18350', '6.0', 'Swimming, leisurely, general', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('18900', '6.5', 'Zumba - Cumbia, American Mix1', '', '', '', '', 'All_Ex', '');
INSERT INTO All_Exercises (Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency, Type, log_Time) VALUES ('18901', '7.3', 'Zumba - Merengue, Salsa1', '', '', '', '', 'All_Ex', '');

-- All_StrengthTable: read by position 0 to 6 (id ... Type). Built-in ids are below 97.
CREATE TABLE All_Strength (id INTEGER PRIMARY KEY, Description TEXT, No_Of_Sets TEXT, Repetition TEXT, Weight_Per_Repetition TEXT, Frequency TEXT, Type TEXT, log_Time TEXT);
INSERT INTO All_Strength VALUES (1, 'Bench Press', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (2, 'Incline Dumbbell Press', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (3, 'Squats', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (4, 'Deadlift', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (5, 'Shoulder Press', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (6, 'Lateral Raise', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (7, 'Biceps Curl', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (8, 'Triceps Extension', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (9, 'Lat Pulldown', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (10, 'Seated Cable Row', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (11, 'Leg Press', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (12, 'Leg Curl', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (13, 'Leg Extension', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (14, 'Lunges', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (15, 'Push-ups', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (16, 'Crunches', '', '', '', '', 'All_Str', '');
INSERT INTO All_Strength VALUES (17, 'Calf Raise', '', '', '', '', 'All_Str', '');

-- Table_Goal: the nutrition goals, '0' until the user sets them
CREATE TABLE GOAL_TABLE (id INTEGER PRIMARY KEY, Key TEXT, Value TEXT);
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Calories', '0');
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Protein', '0');
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Carbs', '0');
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Fat', '0');
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Water', '0');
INSERT INTO GOAL_TABLE (Key, Value) VALUES ('Fiber', '0');
