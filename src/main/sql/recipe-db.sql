-- The seed recipe database: the build turns this into the asset recipe-db.sqlite, which
-- SeedDatabaseHelper copies over the recipe database on first start. The tables are those of the
-- recipe DAOs in com.fensarix.cookwithmands.db; user_version is DaoMaster.SCHEMA_VERSION, so the
-- helper never tries to create them again. Dates are milliseconds since the epoch.
PRAGMA user_version = 1;

CREATE TABLE "RECIPE" ("_id" INTEGER PRIMARY KEY ,"PK" INTEGER,"TITLE" TEXT,"NORMALIZED_TITLE" TEXT,"SUMMARY" TEXT,"WEB_VIEW" TEXT,"COOK_TIME_MINS" INTEGER,"PREP_TIME_MINS" INTEGER,"DIFFICULTY" INTEGER,"SERVINGS" INTEGER,"PREPARATION_INSTRUCTIONS" TEXT,"COURSE" INTEGER,"PUBLISHED_AT" INTEGER,"UPDATED_AT" INTEGER,"NUTRITIONAL_INFORMATION_ID" INTEGER,"PHOTO_ID" INTEGER);
CREATE TABLE "PHOTO" ("_id" INTEGER PRIMARY KEY ,"URL160" TEXT,"URL320" TEXT,"URL640" TEXT,"URL1280" TEXT);
CREATE TABLE "NUTRITIONAL_INFORMATION" ("_id" INTEGER PRIMARY KEY ,"CALORIES" REAL,"FAT" REAL,"SALT" REAL,"SATURATED_FAT" REAL);
CREATE TABLE "INGREDIENT_LIST" ("_id" INTEGER PRIMARY KEY ,"PK" INTEGER NOT NULL ,"TITLE" TEXT,"RECIPE_ID" INTEGER NOT NULL );
CREATE TABLE "INGREDIENT" ("_id" INTEGER PRIMARY KEY ,"PK" INTEGER NOT NULL ,"QUANTITY" REAL,"BRAND" TEXT,"UNIT_SINGULAR" TEXT,"UNIT_PLURAL" TEXT,"NAME_SINGULAR" TEXT,"NAME_PLURAL" TEXT,"INGREDIENT_LIST_ID" INTEGER NOT NULL );
CREATE TABLE "RECIPE_STEP_LIST" ("_id" INTEGER PRIMARY KEY ,"PK" INTEGER NOT NULL ,"TITLE" TEXT,"RECIPE_ID" INTEGER NOT NULL );
CREATE TABLE "RECIPE_STEP" ("_id" INTEGER PRIMARY KEY ,"PK" INTEGER NOT NULL ,"INSTRUCTIONS" TEXT,"POSITION" INTEGER,"TIMER_SECONDS_LOWER_BOUND" INTEGER,"TIMER_SECONDS_UPPER_BOUND" INTEGER,"RECIPE_STEP_ID" INTEGER NOT NULL );

-- Courses: 1 starter, 2 main, 3 dessert. Tomato bruschetta has no nutrition, no difficulty, no
-- prep time and no preparation, so the detail screen removes those blocks.
INSERT INTO "RECIPE" VALUES
(1, 1001, 'Crème brûlée', 'Creme brulee', 'A silky baked custard under a crisp caramel lid.', 'https://recipes.example/creme-brulee', 40, 20, 2, 4, 'Put four ramekins in a deep roasting tin.', 3, 1778403600000, 1778403600000, 1, 1),
(2, 1002, 'Chicken and leek pie', 'Chicken and leek pie', 'A golden pie for a cold evening.', 'https://recipes.example/chicken-and-leek-pie', 50, 30, 3, 6, 'Take the pastry out of the fridge before you start.', 2, 1781946000000, 1781946000000, 2, 2),
(3, 1003, 'Tomato bruschetta', 'Tomato bruschetta', 'Toasted bread piled with ripe tomatoes.', 'https://recipes.example/tomato-bruschetta', 5, 0, 0, 2, NULL, 1, 1775120400000, 1775120400000, NULL, 3),
(4, 1004, 'Beef stew', 'Beef stew', 'Slow-cooked beef with root vegetables.', 'https://recipes.example/beef-stew', 120, 15, 1, 4, 'Cut the beef into large chunks.', 2, 1771059600000, 1771059600000, 3, 4),
(5, 1005, 'Pea and mint soup', 'Pea and mint soup', 'A bright green soup ready in minutes.', 'https://recipes.example/pea-and-mint-soup', 15, 10, 1, 4, 'Pick the mint leaves from their stalks.', 1, 1782896400000, 1782896400000, 4, 5);

INSERT INTO "PHOTO" VALUES
(1, 'assets://photos/creme-brulee.png', 'assets://photos/creme-brulee.png', 'assets://photos/creme-brulee.png', 'assets://photos/creme-brulee.png'),
(2, 'assets://photos/chicken-and-leek-pie.png', 'assets://photos/chicken-and-leek-pie.png', 'assets://photos/chicken-and-leek-pie.png', 'assets://photos/chicken-and-leek-pie.png'),
(3, 'assets://photos/tomato-bruschetta.png', 'assets://photos/tomato-bruschetta.png', 'assets://photos/tomato-bruschetta.png', 'assets://photos/tomato-bruschetta.png'),
(4, 'assets://photos/beef-stew.png', 'assets://photos/beef-stew.png', 'assets://photos/beef-stew.png', 'assets://photos/beef-stew.png'),
(5, 'assets://photos/pea-and-mint-soup.png', 'assets://photos/pea-and-mint-soup.png', 'assets://photos/pea-and-mint-soup.png', 'assets://photos/pea-and-mint-soup.png');

INSERT INTO "NUTRITIONAL_INFORMATION" VALUES
(1, 320.5, 28, 0.2, 16),
(2, 540, 31, 1.8, 12),
(3, 450, 18, 1.5, 7),
(4, 180, 6, 0.9, 2);

INSERT INTO "INGREDIENT_LIST" VALUES
(1, 2001, NULL, 1),
(2, 2002, 'For the filling', 2),
(3, 2003, NULL, 2),
(4, 2004, NULL, 3),
(5, 2005, NULL, 4),
(6, 2006, NULL, 5);

INSERT INTO "INGREDIENT" VALUES
(1, 3001, 600, NULL, 'ml', 'ml', 'double cream', 'double cream', 1),
(2, 3002, 1, NULL, NULL, NULL, 'vanilla pod', 'vanilla pods', 1),
(3, 3003, 6, NULL, NULL, NULL, 'egg yolk', 'egg yolks', 1),
(4, 3004, 0.75, NULL, ' cup', ' cups', 'caster sugar', 'caster sugar', 1),
(5, 3005, 2, NULL, NULL, NULL, 'chicken breast', 'chicken breasts', 2),
(6, 3006, 3, NULL, NULL, NULL, 'leek', 'leeks', 2),
(7, 3007, 1, NULL, ' cup', ' cups', 'chicken stock', 'chicken stock', 2),
(8, 3008, 0.5, NULL, ' tsp', ' tsp', 'salt', 'salt', 2),
(9, 3009, 320, 'Hillside', 'g', 'g', 'puff pastry', 'puff pastry', 3),
(10, 3010, 1, NULL, NULL, NULL, 'egg', 'eggs', 3),
(11, 3011, 4, NULL, NULL, NULL, 'slice of sourdough', 'slices of sourdough', 4),
(12, 3012, 3, NULL, NULL, NULL, 'tomato', 'tomatoes', 4),
(13, 3013, 0.25, NULL, ' cup', ' cups', 'olive oil', 'olive oil', 4),
(14, 3014, 800, NULL, 'g', 'g', 'stewing beef', 'stewing beef', 5),
(15, 3015, 2, NULL, NULL, NULL, 'carrot', 'carrots', 5),
(16, 3016, 500, NULL, 'g', 'g', 'frozen peas', 'frozen peas', 6),
(17, 3017, 1.5, NULL, ' handful', ' handfuls', 'mint', 'mint', 6);

INSERT INTO "RECIPE_STEP_LIST" VALUES
(1, 4001, NULL, 1),
(2, 4002, 'The filling', 2),
(3, 4003, NULL, 2),
(4, 4004, NULL, 3),
(5, 4005, NULL, 4),
(6, 4006, NULL, 5);

-- Steps are stored out of order: the app shows them by position.
INSERT INTO "RECIPE_STEP" VALUES
(1, 5001, 'Whisk the yolks with the sugar, then pour in the hot cream.', 2, 0, 0, 1),
(2, 5002, 'Heat the cream with the vanilla until just steaming.', 1, 0, 0, 1),
(3, 5003, 'Bake in the water bath for <timer>35 to 40 minutes</timer>, until just set.', 3, 2100, 2400, 1),
(4, 5004, 'Sprinkle with sugar and caramelise under a hot grill.', 4, 0, 0, 1),
(5, 5005, 'Soften the leeks in butter for <timer>10 minutes</timer>.', 1, 600, 0, 2),
(6, 5006, 'Add the chicken and stock and simmer.', 2, 0, 0, 2),
(7, 5007, 'Top with the pastry and brush with egg.', 1, 0, 0, 3),
(8, 5008, 'Bake for <timer>30 minutes</timer> until golden.', 2, 0, 1800, 3),
(9, 5009, 'Toast the bread for <timer>5 minutes</timer>.', 1, 300, 0, 4),
(10, 5010, 'Pile on the tomatoes and drizzle with the oil.', 2, 0, 0, 4),
(11, 5011, 'Brown the beef in batches.', 1, 0, 0, 5),
(12, 5012, 'Cover and simmer for <timer>2 hours</timer>.', 2, 7200, 7200, 5),
(13, 5013, 'Simmer the peas for <timer>5 minutes</timer>.', 1, 300, 420, 6),
(14, 5014, 'Blend with the mint and season.', 2, 0, 0, 6);
