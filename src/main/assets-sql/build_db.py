# Builds src/main/assets/NUTRITION_TRACKER_DB.db from NUTRITION_TRACKER_DB.sql beside this file.
import os
import sqlite3

here = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(here, "..", "assets", "NUTRITION_TRACKER_DB.db")
if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
with open(os.path.join(here, "NUTRITION_TRACKER_DB.sql")) as sql:
    db.executescript(sql.read())
db.commit()
db.execute("VACUUM")
db.close()
