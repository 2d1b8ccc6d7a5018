/*
 * Holds the static data of a farm game and builds scene objects from it. getObjInfo looks an
 * integer object id up in the OBJ_INFO table, and the kind stored in that row drives the
 * is-checks, the product lists in getMakableObjects, and the subclass, scale and size that
 * newObject and newAnimal choose. Products are ITEM values whose ordinals index
 * Global.productArray, which initProducts seeds and the owned-count accessors read and write.
 * getItemInfo, getWantedItems and getBoardItems supply stats, ingredient lists and order contents;
 * the last two fill caller arrays and return how many slots they wrote.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import com.BRANORA.BigZombiesFarm.Global;

public class GameDirector {
    /**
     * Object ids fill 0 to 93 with no gaps, but they are not declared in numeric order: the feed
     * mill is 22, and the farm buildings are 28 to 31. Look a value up by name, not by its
     * position in this list. Each id must also appear in the id column of one OBJ_INFO row, or
     * getObjInfo returns the sugar row in its place and every later decision is made from that
     * row.
     */
    public static final int OBJ_SUGAR = 0;
    public static final int OBJ_CAKE = 1;
    public static final int OBJ_JUICE = 2;
    public static final int OBJ_CORN_FLACKES = 3;
    public static final int OBJ_BEKERY = 4;
    public static final int OBJ_BARBQUE_GRILL = 5;
    /**
     * The value is 22 although it is declared among the machines. Its OBJ_INFO row still carries
     * the machine kind, so isMachine, getMakableObjects and newObject treat it like the other
     * machines.
     */
    public static final int OBJ_FEED_MILL = 22;
    public static final int OBJ_DIARY = 6;
    public static final int OBJ_CREAM = 7;
    public static final int OBJ_TEXTILE = 8;
    public static final int OBJ_MINING = 9;
    public static final int OBJ_JEWERLY = 10;
    public static final int OBJ_CHOCOLATE = 11;
    public static final int OBJ_JAPANESE_FOOD = 12;
    public static final int OBJ_WINE = 13;
    public static final int OBJ_TOY = 14;
    public static final int OBJ_BIKE = 15;
    public static final int OBJ_GADGET = 16;
    public static final int OBJ_CAR = 17;
    /**
     * The farmer, barn, house and silo ids are 28 to 31 but are declared in a different order. The
     * farmer's table row uses the house kind, not OBJ_KIND_FARMER, and that row decides which
     * branch newObject takes for it.
     */
    public static final int OBJ_FARMER = 31;
    public static final int OBJ_BARN = 29;
    public static final int OBJ_HOUSE = 28;
    public static final int OBJ_SILO = 30;
    /**
     * Plant ids 32 to 39 are the keys getPlantItemInfo tests. They are object ids, not ITEM
     * ordinals, so OBJ_APPLE (32) and ITEM_APPLE (ordinal 77) are different numbers for related
     * things.
     */
    public static final int OBJ_APPLE = 32;
    public static final int OBJ_ORANGE = 33;
    public static final int OBJ_LEMON = 34;
    public static final int OBJ_MANGO = 35;
    public static final int OBJ_BLUE_BERRY = 36;
    public static final int OBJ_COFFEE_BRUSH = 37;
    public static final int OBJ_PALM = 38;
    public static final int OBJ_GRAPE = 39;
    /**
     * This is the only row with the farm kind, so isFarmField is true for this id alone.
     * getMakableObjects gives it the seven field crops.
     */
    public static final int OBJ_FARM_ELEMENT = 23;
    /**
     * The four pens, ids 18 to 21, carry the stock kind. getMakableObjects lists each pen's feed
     * and then ITEM_BUCKET.
     */
    public static final int OBJ_CHICKEN_FARM = 18;
    public static final int OBJ_COW_FARM = 19;
    public static final int OBJ_PIG_FARM = 20;
    public static final int OBJ_SHEEP_FARM = 21;
    /**
     * Animal ids 24 to 27 are the keys getAnimalProduct tests and the ids newAnimal expects. In
     * the table they carry the animal kind, which newObject handles through its default branch.
     */
    public static final int OBJ_ANIMAL_CHICKEN = 24;
    public static final int OBJ_ANIMAL_COW = 25;
    public static final int OBJ_ANIMAL_PIG = 26;
    public static final int OBJ_ANIMAL_SHEEP = 27;
    /**
     * The extras, ids 40 to 44, have the extra kind and no branch of their own in newObject. Their
     * ITEM counterparts, such as ITEM_GLUE, are separate ordinals.
     */
    public static final int OBJ_EXTRA_GLUE = 40;
    public static final int OBJ_EXTRA_PLASTIC = 41;
    public static final int OBJ_EXTRA_RUBBER = 42;
    public static final int OBJ_EXTRA_METAL = 43;
    public static final int OBJ_EXTRA_GLASS = 44;
    /**
     * Decorations 1 to 44 map to ids 45 to 88 with an offset of 44. Every decoration row has size
     * 1 by 1 and the decoration kind, so newObject builds each one as a plain GameObject.
     */
    public static final int OBJ_DECORATION1 = 45;
    public static final int OBJ_DECORATION2 = 46;
    public static final int OBJ_DECORATION3 = 47;
    public static final int OBJ_DECORATION4 = 48;
    public static final int OBJ_DECORATION5 = 49;
    public static final int OBJ_DECORATION6 = 50;
    public static final int OBJ_DECORATION7 = 51;
    public static final int OBJ_DECORATION8 = 52;
    public static final int OBJ_DECORATION9 = 53;
    public static final int OBJ_DECORATION10 = 54;
    public static final int OBJ_DECORATION11 = 55;
    public static final int OBJ_DECORATION12 = 56;
    public static final int OBJ_DECORATION13 = 57;
    public static final int OBJ_DECORATION14 = 58;
    public static final int OBJ_DECORATION15 = 59;
    public static final int OBJ_DECORATION16 = 60;
    public static final int OBJ_DECORATION17 = 61;
    public static final int OBJ_DECORATION18 = 62;
    public static final int OBJ_DECORATION19 = 63;
    public static final int OBJ_DECORATION20 = 64;
    public static final int OBJ_DECORATION21 = 65;
    public static final int OBJ_DECORATION22 = 66;
    public static final int OBJ_DECORATION23 = 67;
    public static final int OBJ_DECORATION24 = 68;
    public static final int OBJ_DECORATION25 = 69;
    public static final int OBJ_DECORATION26 = 70;
    public static final int OBJ_DECORATION27 = 71;
    public static final int OBJ_DECORATION28 = 72;
    public static final int OBJ_DECORATION29 = 73;
    public static final int OBJ_DECORATION30 = 74;
    public static final int OBJ_DECORATION31 = 75;
    public static final int OBJ_DECORATION32 = 76;
    public static final int OBJ_DECORATION33 = 77;
    public static final int OBJ_DECORATION34 = 78;
    public static final int OBJ_DECORATION35 = 79;
    public static final int OBJ_DECORATION36 = 80;
    public static final int OBJ_DECORATION37 = 81;
    public static final int OBJ_DECORATION38 = 82;
    public static final int OBJ_DECORATION39 = 83;
    public static final int OBJ_DECORATION40 = 84;
    public static final int OBJ_DECORATION41 = 85;
    public static final int OBJ_DECORATION42 = 86;
    public static final int OBJ_DECORATION43 = 87;
    public static final int OBJ_DECORATION44 = 88;
    /**
     * The order board and the plain each have a kind of their own, and newObject builds an
     * OrderObject or a PlainObject for them.
     */
    public static final int OBJ_ORDER_VIEW = 89;
    public static final int OBJ_PLAIN = 90;
    /**
     * The three zombie ids, 91 to 93, have the zombie kind. No method here treats that kind
     * specially, so newObject gives them the default GameObject at scale 0.3.
     */
    public static final int OBJ_ZOMBIE_1 = 91;
    public static final int OBJ_ZOMBIE_2 = 92;
    public static final int OBJ_ZOMBIE_3 = 93;
    /**
     * This is one more than the largest id, 93. getMachinIDfromItem uses it as the exclusive bound
     * of its scan, so a new id above 93 is only found there if this value is raised with it.
     */
    public static final int OBJ_MAX_NUM = 94;
    /**
     * Kind codes 0 to 13 are what OBJECT_INFO stores in its kind field. Every is-check compares
     * against one of them, and newObject and getMakableObjects switch on them. They are numbered
     * apart from the object ids, so OBJ_KIND_PLANT and OBJ_CAKE can both be 1 without clashing.
     */
    public static final int OBJ_KIND_MACHINE = 0;
    public static final int OBJ_KIND_PLANT = 1;
    public static final int OBJ_KIND_FARM = 2;
    public static final int OBJ_KIND_HOUSE = 3;
    public static final int OBJ_KIND_FARMER = 4;
    public static final int OBJ_KIND_SILO = 5;
    public static final int OBJ_KIND_BARN = 6;
    public static final int OBJ_KIND_STOCK = 7;
    public static final int OBJ_KIND_ANIMAL = 8;
    public static final int OBJ_KIND_PLAIN = 9;
    public static final int OBJ_KIND_ORDERVIEW = 10;
    public static final int OBJ_KIND_EXTRA = 11;
    public static final int OBJ_KIND_DECORATION = 12;
    public static final int OBJ_KIND_ZOMBIE = 13;
    /**
     * This is an instance field, while the tables, constants and methods around it are static.
     * Each GameDirector object gets its own 200 int slots, all starting at zero and separate from
     * Global.productArray.
     */
    private int[] cropcount = new int[200];

    /**
     * A plain holder for one sale: an object id, its kind, up to five item ids with matching
     * counts, and a cost. Five slots is the same as the most entries any getBoardItems order
     * writes.
     */
    public static class SELL_OBJECT_INFO {
        int id_no;
        int kind;
        int[] pnId = new int[5];
        int[] pnCounts = new int[5];
        int cost;
    }

    /**
     * Scans every object id from 0 upward and returns the first one whose getMakableObjects list
     * contains the item, or -1 if no list does. Because ids are tried in ascending order, an item
     * listed by two producers resolves to the lower id. For example, ITEM_FEED_CHICKEN is in the
     * chicken farm's list (18) and in the feed mill's list (22), and 18 is reached first. Raw
     * goods such as ITEM_APPLE appear in no list and give -1.
     */
    private static int getMachinIDfromItem(ITEM itemID) {
        for (int i = 0; i < OBJ_MAX_NUM; i++) {
            // A fresh 50-slot buffer is made for each id. getMakableObjects writes at most seven
            // entries, so the buffer has room to spare. Slots past nCount stay null and are not
            // compared.
            ITEM pnIds[] = new ITEM[50];
            int nCount = getMakableObjects(i, pnIds);
            for (int j = 0; j < nCount; j++) {
                // Enum constants are singletons, so comparing references with == tests item
                // equality.
                if (pnIds[j] == itemID) {
                    return i;
                }
            }
        }
        // Reached only when no producer lists the item. This includes ITEM_COUNT and every fruit,
        // animal product and extra.
        return -1;
    }

    /**
     * Returns 4 for every id. The argument is not read, so all machines report the same batch
     * size.
     */
    public static int getOnceMakableCount(int nMachineID) {
        return 4;
    }

    /**
     * Every is-check goes through getObjInfo. An id missing from OBJ_INFO is therefore judged by
     * the sugar row at index 0: it reads as a machine here and as false in every other check.
     */
    public static boolean isMachine(int id) {
        return getObjInfo(id).kind == OBJ_KIND_MACHINE;
    }

    /**
     * The farm kind belongs to the OBJ_FARM_ELEMENT row alone, so this is true only for id 23.
     */
    public static boolean isFarmField(int id) {
        return getObjInfo(id).kind == OBJ_KIND_FARM;
    }

    /**
     * The product catalogue. Ordinals double as array indices: getItemInfo maps an index back
     * through values(), initProducts seeds Global.productArray by ordinal range, and the
     * owned-count accessors index that array directly. Adding or reordering constants therefore
     * shifts every stored count. It also moves the ranges initProducts depends on, which expect
     * the seven crops from ITEM_SUGARCANE to ITEM_CARROT and the four feeds from ITEM_FEED_COW to
     * ITEM_FEED_SHEEP to stay next to each other.
     */
    public enum ITEM {
        ITEM_WHITE_SUGAR,
        ITEM_BROWN_SUGAR,
        ITEM_STRAWBERRY_CAKE,
        ITEM_PLUM_CAKE,
        ITEM_COOKIES,
        ITEM_MANGO_JUICE,
        ITEM_APPLE_JUICE,
        ITEM_LEMON_JUICE,
        ITEM_ORANGE_JUICE,
        ITEM_CORN_FLAKE,
        ITEM_LEMON_CORN_FLAKE,
        ITEM_PANDA_MI,
        ITEM_WHEAT_BUN,
        ITEM_EGG_TART,
        ITEM_BREAD,
        ITEM_PAN_CAKE,
        ITEM_BACON_EGGS,
        ITEM_BURGER,
        ITEM_HOTDOG,
        /**
         * The feeds are declared cow, pig, chicken, sheep, at ordinals 19 to 22. The feed mill in
         * getMakableObjects lists them in a different order.
         */
        ITEM_FEED_COW,
        ITEM_FEED_PIG,
        ITEM_FEED_CHICKEN,
        ITEM_FEED_SHEEP,
        ITEM_CREAM,
        ITEM_BUTTER,
        ITEM_CHEESE,
        ITEM_TOFU,
        ITEM_BLUEBERRY_ICE_CREAM,
        ITEM_STRAWBERRY_ICE_CREAM,
        ITEM_MIXED_FRUIT_ICE_CREAM,
        ITEM_WOOLLY_HAT,
        ITEM_SKIRT,
        ITEM_PREMIUM_SWEATER,
        ITEM_WOOL_SHOES,
        ITEM_PLATINUM_ORE,
        ITEM_GOLD_ORE,
        ITEM_SILVER_ORE,
        ITEM_DIAMOND_ORE,
        ITEM_DIAMOND_RING,
        ITEM_GOLD_BANGLE,
        ITEM_SILVER_NECKACE,
        ITEM_PLATINUM_CHAIN,
        ITEM_CHOCO_BAR,
        ITEM_CHOCOLATE_CAKE,
        ITEM_HOT_CHOCLATE_MILK,
        ITEM_SASHIMI,
        ITEM_SUSHI,
        ITEM_RAMEN,
        ITEM_GRAPE_WINE,
        ITEM_APPLE_WINE,
        ITEM_RED_WINE,
        ITEM_BABY_DOLL,
        ITEM_TEDDY_BEAR,
        ITEM_TOY_TRAIN,
        ITEM_TOY_ROBOT,
        ITEM_TERRAIN_BIKE,
        ITEM_DIRTY_BIKE,
        ITEM_SPORTS_BIKE,
        ITEM_MOBILE,
        ITEM_TABLETS,
        ITEM_LAPTOP,
        ITEM_VIDEO_GAME,
        ITEM_RACING_CAR,
        ITEM_COUPE,
        ITEM_SEDAN,
        ITEM_GLUE,
        ITEM_PLASTIC,
        ITEM_RUBBER,
        ITEM_GLASS,
        ITEM_METAL,
        /**
         * The seven field crops sit together in this order, sugarcane through carrot, at ordinals
         * 70 to 76. That is the range initProducts seeds and also the order the farm field lists
         * them in getMakableObjects.
         */
        ITEM_SUGARCANE,
        ITEM_SOYBEAN,
        ITEM_WHEAT,
        ITEM_CORN,
        ITEM_PLUM,
        ITEM_STRAWBERRY,
        ITEM_CARROT,
        ITEM_APPLE,
        ITEM_ORANGE,
        ITEM_LEMON,
        ITEM_MANGO,
        ITEM_BLUE_BERRY,
        ITEM_CACAO,
        ITEM_OIL,
        ITEM_GRAPE,
        ITEM_EGG,
        ITEM_MILK,
        ITEM_BACON,
        ITEM_SHEEP_SKIN,
        ITEM_BUCKET,
        /**
         * This is the last constant, ordinal 90, so its ordinal equals the number of real items
         * before it. getItemInfo has no branch for it, so its record comes back with a null name.
         */
        ITEM_COUNT,
    }

    /**
     * The stats record returned by getItemInfo, getPlantItemInfo and getAnimalProduct. Fields that
     * a branch does not set keep Java's defaults of 0 or null. That is why the raw goods, which
     * only get a name and an icon, show zero for default price, max price, time, score and unlock
     * level.
     */
    public static class ITEM_INFO {
        public String name;
        /**
         * Every builder sets this to 1, whatever the branch.
         */
        int min_price;
        int default_price;
        public int max_price;
        int unlockLevel;
        public int time;
        public int score;
        /**
         * A 5 by 2 int grid allocated with each record. None of the builders here write to it, so
         * all its cells stay 0.
         */
        int[][] needItems = new int[5][2];
        /**
         * The full file name, built at the end of each builder as item_ followed by the stem and
         * .png.
         */
        public String iconName;
    }

    /**
     * Builds a new record on every call by testing the item against each constant in turn. Nothing
     * is cached, so changing a returned record does not affect later calls. index is an ITEM
     * ordinal; a value outside 0 to 90 throws ArrayIndexOutOfBoundsException from values(). The
     * stem chosen by the matching branch becomes the icon file name at the end. For example,
     * ITEM_WHITE_SUGAR yields item_white_sugar.png, price 6 to 20 and time 10.
     */
    public static ITEM_INFO getItemInfo(int index) {
        ITEM id = ITEM.values()[index];
        ITEM_INFO info = new ITEM_INFO();
        info.min_price = 1;
        // This stays null when no branch matches, which only happens for ITEM_COUNT. String.format
        // then renders it as the text null inside the file name.
        String itemIconName = null;
        // Each branch sets the display name, default and max price, time, score, icon stem and
        // unlock level for one item. The chain stops at the first match, so the order of the
        // branches does not affect the result.
        if (id == ITEM.ITEM_WHITE_SUGAR) {
            info.name = "white sugar";
            info.default_price = 6;
            info.max_price = 20;
            info.time = 10;
            info.score = 3;
            itemIconName = "white_sugar";
            info.unlockLevel = 2;
        } else if (id == ITEM.ITEM_BROWN_SUGAR) {
            info.name = "brown sugar";
            info.default_price = 20;
            info.max_price = 40;
            info.time = 10;
            info.score = 8;
            itemIconName = "brown_sugar";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_STRAWBERRY_CAKE) {
            // unlockLevel is written twice in this branch and in many below. Only the last write
            // survives, so the record reports 1.
            info.name = "strawberry cake";
            info.default_price = 145;
            info.max_price = 20;
            info.time = 20;
            info.score = 38;
            info.unlockLevel = 35;
            itemIconName = "strawberry_cake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PLUM_CAKE) {
            info.name = "plum cake";
            info.default_price = 95;
            info.max_price = 20;
            info.time = 20;
            info.score = 20;
            info.unlockLevel = 21;
            itemIconName = "plum_cake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_COOKIES) {
            info.name = "cookie";
            info.default_price = 121;
            info.max_price = 50;
            info.time = 40;
            info.score = 31;
            info.unlockLevel = 33;
            itemIconName = "cookies";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_MANGO_JUICE) {
            info.name = "Mango juice";
            info.default_price = 75;
            info.max_price = 15;
            info.time = 10;
            info.score = 32;
            itemIconName = "mongo_juice";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_APPLE_JUICE) {
            info.name = "apple juice";
            info.default_price = 44;
            info.max_price = 20;
            info.time = 20;
            info.score = 19;
            itemIconName = "apple_juice";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_LEMON_JUICE) {
            info.name = "lemon juice";
            info.default_price = 23;
            info.max_price = 10;
            info.time = 10;
            info.score = 10;
            itemIconName = "lemon_juice";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_ORANGE_JUICE) {
            info.name = "orange juice";
            info.default_price = 23;
            info.max_price = 25;
            info.time = 25;
            info.score = 10;
            itemIconName = "orange_juice";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CORN_FLAKE) {
            info.name = "Corn flake";
            info.default_price = 35;
            info.max_price = 50;
            info.time = 40;
            info.score = 15;
            itemIconName = "corn_flake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_LEMON_CORN_FLAKE) {
            info.name = "Lemon corn flake";
            info.default_price = 35;
            info.max_price = 70;
            info.time = 40;
            info.score = 15;
            itemIconName = "lemon_corn_flake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PANDA_MI) {
            info.name = "Panda mi";
            info.default_price = 39;
            info.max_price = 50;
            info.time = 40;
            info.score = 17;
            info.unlockLevel = 26;
            itemIconName = "panda_mi";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_WHEAT_BUN) {
            info.name = "Wheat bun";
            info.default_price = 39;
            info.max_price = 60;
            info.time = 45;
            info.score = 17;
            info.unlockLevel = 26;
            itemIconName = "wheat_bun";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_EGG_TART) {
            info.name = "Egg tart";
            info.default_price = 39;
            info.max_price = 60;
            info.time = 45;
            info.score = 17;
            info.unlockLevel = 26;
            itemIconName = "egg_tart";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BREAD) {
            info.name = "Bread";
            info.default_price = 29;
            info.max_price = 70;
            info.time = 55;
            info.score = 13;
            itemIconName = "bread";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PAN_CAKE) {
            info.name = "Pan cake";
            info.default_price = 29;
            info.max_price = 40;
            info.time = 35;
            info.score = 13;
            itemIconName = "pan_cake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BACON_EGGS) {
            info.name = "Bacon and eggs";
            info.default_price = 29;
            info.max_price = 30;
            info.time = 20;
            info.score = 13;
            itemIconName = "bacon_eggs";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BURGER) {
            info.name = "Burger";
            info.default_price = 29;
            info.max_price = 50;
            info.time = 60;
            info.score = 13;
            itemIconName = "burger";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_HOTDOG) {
            info.name = "Hotdog";
            info.default_price = 29;
            info.max_price = 50;
            info.time = 25;
            info.score = 13;
            itemIconName = "hotdog";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_FEED_COW) {
            // The four feed branches describe what the feed mill makes. Their inputs are field
            // crops, listed in getWantedItems, and each feed is also the first entry in its stock
            // farm's list from getMakableObjects.
            info.name = "Cow Feed";
            info.default_price = 4;
            info.max_price = 0;
            info.time = 20;
            info.score = 2;
            itemIconName = "cow_feed";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_FEED_PIG) {
            info.name = "Pig Feed";
            info.default_price = 4;
            info.max_price = 0;
            info.time = 10;
            info.score = 3;
            itemIconName = "pig_feed";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_FEED_CHICKEN) {
            info.name = "Chicken Feed";
            info.default_price = 4;
            info.max_price = 0;
            info.time = 10;
            info.score = 1;
            itemIconName = "chicken_feed";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_FEED_SHEEP) {
            info.name = "Sheep Feed";
            info.default_price = 4;
            info.max_price = 0;
            info.time = 25;
            info.score = 3;
            info.unlockLevel = 16;
            itemIconName = "sheep_feed";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CREAM) {
            info.name = "Cream";
            info.default_price = 14;
            info.max_price = 50;
            info.time = 20;
            info.score = 6;
            itemIconName = "cream";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BUTTER) {
            info.name = "butter";
            info.default_price = 23;
            info.max_price = 82;
            info.time = 30;
            info.score = 10;
            itemIconName = "butter";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CHEESE) {
            info.name = "Cheese";
            info.default_price = 34;
            info.max_price = 122;
            info.time = 60;
            info.score = 15;
            itemIconName = "cheese";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TOFU) {
            info.name = "tofu";
            info.default_price = 45;
            info.max_price = 162;
            info.time = 90;
            info.score = 19;
            itemIconName = "tofu";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BLUEBERRY_ICE_CREAM) {
            info.name = "Blueberry cream";
            info.default_price = 167;
            info.max_price = 70;
            info.time = 30;
            info.score = 41;
            info.unlockLevel = 39;
            itemIconName = "blueberry_icecream";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_STRAWBERRY_ICE_CREAM) {
            info.name = "Strawberry cream";
            info.default_price = 145;
            info.max_price = 120;
            info.time = 45;
            info.score = 40;
            info.unlockLevel = 34;
            itemIconName = "strawberry_icecream";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_MIXED_FRUIT_ICE_CREAM) {
            info.name = "Mixed cream";
            info.default_price = 20;
            info.max_price = 60;
            info.time = 20;
            info.score = 20;
            info.unlockLevel = 29;
            itemIconName = "fruit_icecream";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_WOOLLY_HAT) {
            info.name = "Woolly Hat";
            info.default_price = 68;
            info.max_price = 250;
            info.time = 120;
            info.score = 13;
            info.unlockLevel = 19;
            itemIconName = "wooly_hat";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SKIRT) {
            info.name = "skirt";
            info.default_price = 74;
            info.max_price = 270;
            info.time = 175;
            info.score = 18;
            info.unlockLevel = 17;
            itemIconName = "skirt";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PREMIUM_SWEATER) {
            info.name = "premium sweater";
            info.default_price = 87;
            info.max_price = 350;
            info.time = 180;
            info.score = 22;
            info.unlockLevel = 20;
            itemIconName = "premium_sweater";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_WOOL_SHOES) {
            info.name = "Wool Shoes";
            info.default_price = 99;
            info.max_price = 140;
            info.time = 45;
            info.score = 22;
            info.unlockLevel = 20;
            itemIconName = "wool_shoes";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PLATINUM_ORE) {
            // The four ores have no ingredients in getWantedItems. Each jewellery recipe consumes
            // exactly one of them, so the mining machine's output feeds the jewellery machine.
            info.name = "platinum ore";
            info.default_price = 98;
            info.max_price = 500;
            info.time = 1280;
            info.score = 21;
            info.unlockLevel = 24;
            itemIconName = "platinum_ore";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_GOLD_ORE) {
            info.name = "gold ore";
            info.default_price = 76;
            info.max_price = 300;
            info.time = 780;
            info.score = 14;
            info.unlockLevel = 24;
            itemIconName = "gold_ore";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SILVER_ORE) {
            info.name = "silver ore";
            info.default_price = 76;
            info.max_price = 200;
            info.time = 480;
            info.score = 14;
            info.unlockLevel = 24;
            itemIconName = "silver_ore";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_DIAMOND_ORE) {
            info.name = "diamond ore";
            info.default_price = 83;
            info.max_price = 1000;
            info.time = 24;
            info.score = 18;
            info.unlockLevel = 24;
            itemIconName = "diamond_ore";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_DIAMOND_RING) {
            info.name = "Diamond ring";
            info.default_price = 220;
            info.max_price = 2000;
            info.time = 720;
            info.score = 92;
            info.unlockLevel = 39;
            itemIconName = "diamond_ring";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_GOLD_BANGLE) {
            info.name = "Gold bangle";
            info.default_price = 169;
            info.max_price = 800;
            info.time = 420;
            info.score = 72;
            info.unlockLevel = 38;
            itemIconName = "gold_bangle";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SILVER_NECKACE) {
            info.name = "silver necklace";
            info.default_price = 169;
            info.max_price = 400;
            info.time = 300;
            info.score = 72;
            info.unlockLevel = 38;
            itemIconName = "silver_necklace";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PLATINUM_CHAIN) {
            info.name = "Platinum chain";
            info.default_price = 118;
            info.max_price = 1000;
            info.time = 480;
            info.score = 52;
            info.unlockLevel = 38;
            itemIconName = "platinum_chain";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CHOCO_BAR) {
            info.name = "Choco Bar";
            info.default_price = 21;
            info.max_price = 200;
            info.time = 60;
            info.score = 6;
            info.unlockLevel = 26;
            itemIconName = "choco_bar";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CHOCOLATE_CAKE) {
            info.name = "chocolate cake";
            info.default_price = 45;
            info.max_price = 250;
            info.time = 60;
            info.score = 19;
            info.unlockLevel = 26;
            itemIconName = "chocolate_cake";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_HOT_CHOCLATE_MILK) {
            info.name = "hot choco milk";
            info.default_price = 68;
            info.max_price = 100;
            info.time = 30;
            info.score = 26;
            info.unlockLevel = 26;
            itemIconName = "hot_chocolate_milk";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SASHIMI) {
            info.name = "sashimi";
            info.default_price = 28;
            info.max_price = 300;
            info.time = 60;
            info.score = 13;
            itemIconName = "sashimi";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SUSHI) {
            info.name = "sushi";
            info.default_price = 47;
            info.max_price = 350;
            info.time = 120;
            info.score = 22;
            info.unlockLevel = 18;
            itemIconName = "sushi";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_RAMEN) {
            info.name = "ramen";
            info.default_price = 33;
            info.max_price = 400;
            info.time = 120;
            info.score = 14;
            itemIconName = "ramen";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_GRAPE_WINE) {
            info.name = "Grape wine";
            info.default_price = 37;
            info.max_price = 800;
            info.time = 360;
            info.score = 16;
            info.unlockLevel = 42;
            itemIconName = "grape_wine";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_APPLE_WINE) {
            info.name = "Apple wine";
            info.default_price = 61;
            info.max_price = 800;
            info.time = 360;
            info.score = 26;
            info.unlockLevel = 42;
            itemIconName = "apple_wine";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_RED_WINE) {
            info.name = "Red wine";
            info.default_price = 69;
            info.max_price = 1000;
            info.time = 420;
            info.score = 21;
            info.unlockLevel = 42;
            itemIconName = "red_wine";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BABY_DOLL) {
            info.name = "Baby doll";
            info.default_price = 14;
            info.max_price = 1000;
            info.time = 720;
            info.score = 6;
            itemIconName = "baby_doll";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TEDDY_BEAR) {
            info.name = "Teddy bear";
            info.default_price = 23;
            info.max_price = 1300;
            info.time = 840;
            info.score = 10;
            itemIconName = "teddy_bear";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TOY_TRAIN) {
            info.name = "Toy train";
            info.default_price = 34;
            info.max_price = 2000;
            info.time = 900;
            info.score = 15;
            itemIconName = "toy_train";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TOY_ROBOT) {
            info.name = "Toy robot";
            info.default_price = 45;
            info.max_price = 2500;
            info.time = 960;
            info.score = 19;
            itemIconName = "toy_robot";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TERRAIN_BIKE) {
            // Bikes, gadgets and cars carry the largest time values in the table, 4200 to 5400.
            // Their max_price values range from 2000 to 7000.
            info.name = "Terrain bike";
            info.default_price = 13;
            info.max_price = 2000;
            info.time = 4200;
            info.score = 3;
            info.unlockLevel = 15;
            itemIconName = "terrain_bike";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_DIRTY_BIKE) {
            info.name = "Dirty bike";
            info.default_price = 25;
            info.max_price = 2500;
            info.time = 4800;
            info.score = 3;
            info.unlockLevel = 15;
            itemIconName = "dirty_bike";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SPORTS_BIKE) {
            info.name = "Sports bike";
            info.default_price = 35;
            info.max_price = 3000;
            info.time = 5400;
            info.score = 3;
            info.unlockLevel = 15;
            itemIconName = "sports_bike";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_MOBILE) {
            info.name = "Mobile";
            info.default_price = 9;
            info.max_price = 2000;
            info.time = 4200;
            info.score = 4;
            itemIconName = "mobile";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_TABLETS) {
            info.name = "Teblets";
            info.default_price = 14;
            info.max_price = 2500;
            info.time = 4800;
            info.score = 6;
            itemIconName = "teblets";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_LAPTOP) {
            info.name = "Laptop";
            info.default_price = 19;
            info.max_price = 4500;
            info.time = 5400;
            info.score = 8;
            itemIconName = "laptop";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_VIDEO_GAME) {
            info.name = "Video game";
            info.default_price = 19;
            info.max_price = 3000;
            info.time = 4800;
            info.score = 8;
            itemIconName = "video_game";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_RACING_CAR) {
            info.name = "Racing car";
            info.default_price = 9;
            info.max_price = 5000;
            info.time = 4800;
            info.score = 4;
            itemIconName = "racing_car";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_COUPE) {
            info.name = "coupe";
            info.default_price = 35;
            info.max_price = 6000;
            info.time = 5400;
            info.score = 15;
            itemIconName = "coupe";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SEDAN) {
            info.name = "Sedan";
            info.default_price = 45;
            info.max_price = 7000;
            info.time = 5400;
            info.score = 15;
            itemIconName = "sedan";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SUGARCANE) {
            info.name = "SugarCane";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 10;
            info.score = 1;
            info.unlockLevel = 15;
            itemIconName = "sugarCane";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_SOYBEAN) {
            info.name = "Soybean";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 20;
            info.score = 2;
            info.unlockLevel = 15;
            itemIconName = "soybean";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_WHEAT) {
            info.name = "Wheat";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 5;
            info.score = 3;
            info.unlockLevel = 15;
            itemIconName = "wheat";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CORN) {
            info.name = "Corn";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 10;
            info.score = 4;
            info.unlockLevel = 15;
            itemIconName = "corn";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_PLUM) {
            info.name = "Plum";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 30;
            info.score = 4;
            info.unlockLevel = 15;
            itemIconName = "plum";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_STRAWBERRY) {
            info.name = "Strawberry";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 30;
            info.score = 4;
            info.unlockLevel = 15;
            itemIconName = "strawberry";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_CARROT) {
            info.name = "Carrot";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 40;
            info.score = 4;
            info.unlockLevel = 15;
            itemIconName = "carrot";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_BUCKET) {
            info.name = "Bucket";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 40;
            info.score = 4;
            info.unlockLevel = 15;
            itemIconName = "bucket";
            info.unlockLevel = 1;
        } else if (id == ITEM.ITEM_APPLE) {
            info.name = "Apple";
            itemIconName = "apple";
        } else if (id == ITEM.ITEM_ORANGE) {
            info.name = "Orange";
            itemIconName = "orange";
        } else if (id == ITEM.ITEM_LEMON) {
            info.name = "Lemon";
            // The stem is remon, the same stem getPlantItemInfo uses for the lemon tree, so both
            // resolve to item_remon.png. Changing the stem in only one of the two places makes
            // them use different pictures.
            itemIconName = "remon";
        } else if (id == ITEM.ITEM_MANGO) {
            info.name = "Mango";
            itemIconName = "mango";
        } else if (id == ITEM.ITEM_BLUE_BERRY) {
            info.name = "Blue berry";
            itemIconName = "blue_berry";
        } else if (id == ITEM.ITEM_CACAO) {
            // ITEM_CACAO and ITEM_OIL take the names and icons of the plants that yield them,
            // coffee bush and palm tree. These match getPlantItemInfo's entries for
            // OBJ_COFFEE_BRUSH and OBJ_PALM.
            info.name = "Coffee bush";
            itemIconName = "coffee_bush";
        } else if (id == ITEM.ITEM_OIL) {
            info.name = "Palm tree";
            itemIconName = "palm_tree";
        } else if (id == ITEM.ITEM_GRAPE) {
            info.name = "Grape tree";
            itemIconName = "grape_tree";
        } else if (id == ITEM.ITEM_EGG) {
            info.name = "Egg";
            itemIconName = "egg";
        } else if (id == ITEM.ITEM_MILK) {
            info.name = "Milk";
            itemIconName = "milk";
        } else if (id == ITEM.ITEM_BACON) {
            info.name = "Bacon";
            itemIconName = "bacon";
        } else if (id == ITEM.ITEM_SHEEP_SKIN) {
            info.name = "Skin";
            itemIconName = "skin";
        } else if (id == ITEM.ITEM_GLUE) {
            info.name = "Glue";
            itemIconName = "glue";
        } else if (id == ITEM.ITEM_PLASTIC) {
            info.name = "Plastic";
            itemIconName = "plastic";
        } else if (id == ITEM.ITEM_RUBBER) {
            info.name = "Rubber";
            itemIconName = "rubber";
        } else if (id == ITEM.ITEM_GLASS) {
            info.name = "Glass";
            itemIconName = "glass";
        } else if (id == ITEM.ITEM_METAL) {
            info.name = "Metal";
            itemIconName = "metal";
        }
        // Wraps the stem as item_<stem>.png. With the null stem left for ITEM_COUNT, the result is
        // item_null.png.
        info.iconName = String.format("item_%s.png", itemIconName);
        return info;
    }

    /**
     * The order-board customers. getBoardItemName switches on the constant, while getBoardItems
     * receives an ordinal and maps it back through values(). The declaration order here therefore
     * fixes which int means which customer.
     */
    public enum BOARD_ITEM {
        Item_School,
        Item_Niklas_Textile_Shop,
        Item_Charlie_Jewerly_Shop,
        Item_Vidhya_Bakers,
		Item_Vishnu_Resturant,
		Item_Milma_Milk_Products,
		Item_Candy_and_IceCream_Shop,
		Item_Johon_Wine_Store,
		Item_Nipin_Car_House,
		Item_Popular_Bike_Store,
		Item_Lusy_Gadget_Store,
		Item_Big_Bazar_Market
    }

    /**
     * Fills in one order. itemId is a BOARD_ITEM ordinal and itemNo picks one of that customer's
     * fixed variants. Slot i of pnIds and pnCounts holds one item and its count, cost[0] receives
     * the order's cost, and the return value is the number of slots written. Callers need arrays
     * of at least five slots for the larger market orders, and a cost array of at least one. An
     * itemNo with no variant breaks out of the switch and returns 0 without touching the arrays.
     */
    public static int getBoardItems(int itemId, int itemNo, ITEM[] pnIds, int[] pnCounts, int[] cost) {
        // values()[itemId] throws ArrayIndexOutOfBoundsException for an ordinal outside 0 to 11,
        // before any array is written.
        switch (BOARD_ITEM.values()[itemId]) {
            // The school has four variants, itemNo 0 to 3, that differ only in the juice. Each
            // asks for one pan cake, one burger and one juice at cost 300.
            case Item_School:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_LEMON_JUICE;
                    pnCounts[2] = 1;
                    cost[0] = 300;
                    return 3;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_MANGO_JUICE;
                    pnCounts[2] = 1;
                    cost[0] = 300;
                    return 3;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_APPLE_JUICE;
                    pnCounts[2] = 1;
                    cost[0] = 300;
                    return 3;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_ORANGE_JUICE;
                    pnCounts[2] = 1;
                    cost[0] = 300;
                    return 3;
                }
                // Every customer case ends in break, so an unmatched itemNo reaches the shared
                // return 0 at the bottom instead of falling into the next customer.
                break;
            case Item_Niklas_Textile_Shop:
                // Both textile variants return 3 items; the second swaps the premium sweater for
                // wool shoes and costs 700 instead of 600.
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_WOOLLY_HAT;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_SKIRT;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_PREMIUM_SWEATER;
                    pnCounts[2] = 1;
                    cost[0] = 600;
                    return 3;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_WOOL_SHOES;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_SKIRT;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_WOOLLY_HAT;
                    pnCounts[2] = 1;
                    cost[0] = 700;
                    return 3;
                }
                break;
            // Jewellery orders hold a single item each, so the return is 1 and only slot 0 is
            // written. The cost rises with the piece, from 1000 for the necklace to 5000 for the
            // ring.
            case Item_Charlie_Jewerly_Shop:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_SILVER_NECKACE;
                    pnCounts[0] = 1;
                    cost[0] = 1000;
                    return 1;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_GOLD_BANGLE;
                    pnCounts[0] = 1;
                    cost[0] = 2000;
                    return 1;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_PLATINUM_CHAIN;
                    pnCounts[0] = 1;
                    cost[0] = 3000;
                    return 1;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_DIAMOND_RING;
                    pnCounts[0] = 1;
                    cost[0] = 5000;
                    return 1;
                }
                break;
            // Bakery variants 2 and 3 write four slots each. Variant 3 asks for pan cake, hotdog,
            // cookies and plum cake at cost 600.
            case Item_Vidhya_Bakers:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_COOKIES;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_PLUM_CAKE;
                    pnCounts[1] = 1;
                    cost[0] = 200;
                    return 2;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_COOKIES;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_STRAWBERRY_CAKE;
                    pnCounts[1] = 1;
                    cost[0] = 300;
                    return 2;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_HOTDOG;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_COOKIES;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_BACON_EGGS;
                    pnCounts[2] = 1;
                    pnIds[3] = ITEM.ITEM_BURGER;
                    pnCounts[3] = 1;
                    cost[0] = 500;
                    return 4;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_HOTDOG;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_COOKIES;
                    pnCounts[2] = 1;
                    pnIds[3] = ITEM.ITEM_PLUM_CAKE;
                    pnCounts[3] = 1;
                    cost[0] = 600;
                    return 4;
                }
                break;
            // The restaurant has six variants, itemNo 0 to 5, the most of any customer. Its orders
            // hold two or three items.
            case Item_Vishnu_Resturant:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_HOTDOG;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_BACON_EGGS;
                    pnCounts[2] = 1;
                    cost[0] = 500;
                    return 3;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_CORN_FLAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_COOKIES;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[2] = 1;
                    cost[0] = 400;
                    return 3;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_LEMON_CORN_FLAKE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BURGER;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_HOT_CHOCLATE_MILK;
                    pnCounts[2] = 1;
                    cost[0] = 400;
                    return 3;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_SASHIMI;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_HOTDOG;
                    pnCounts[1] = 1;
                    cost[0] = 200;
                    return 2;
                } else if (itemNo == 4) {
                    pnIds[0] = ITEM.ITEM_SUSHI;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_BACON_EGGS;
                    pnCounts[1] = 1;
                    cost[0] = 400;
                    return 2;
                } else if (itemNo == 5) {
                    pnIds[0] = ITEM.ITEM_RAMEN;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_SUSHI;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_PAN_CAKE;
                    pnCounts[2] = 1;
                    cost[0] = 500;
                    return 3;
                }
                break;
            // Only itemNo 0 is defined for this customer; any other value returns 0.
            case Item_Milma_Milk_Products:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_HOT_CHOCLATE_MILK;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_CHOCOLATE_CAKE;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_PLUM_CAKE;
                    pnCounts[2] = 1;
                    cost[0] = 500;
                    return 3;
                }
                break;
            // Ice-cream shop variants 0 and 2 write three slots; variant 1 writes two, strawberry
            // ice cream and a choco bar, at cost 300.
            case Item_Candy_and_IceCream_Shop:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_BLUEBERRY_ICE_CREAM;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_MIXED_FRUIT_ICE_CREAM;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_HOT_CHOCLATE_MILK;
                    pnCounts[2] = 1;
                    cost[0] = 400;
                    return 3;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_STRAWBERRY_ICE_CREAM;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_CHOCO_BAR;
                    pnCounts[1] = 1;
                    cost[0] = 300;
                    return 2;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_CHOCO_BAR;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_MIXED_FRUIT_ICE_CREAM;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_STRAWBERRY_ICE_CREAM;
                    pnCounts[2] = 1;
                    cost[0] = 450;
                    return 3;
                }
                break;
            // Wine variant 2 combines variants 0 and 1, one each of grape, apple and red wine, at
            // cost 600.
            case Item_Johon_Wine_Store:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_GRAPE_WINE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_APPLE_WINE;
                    pnCounts[1] = 1;
                    cost[0] = 400;
                    return 2;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_GRAPE_WINE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_RED_WINE;
                    pnCounts[1] = 1;
                    cost[0] = 500;
                    return 2;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_GRAPE_WINE;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_APPLE_WINE;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_RED_WINE;
                    pnCounts[2] = 1;
                    cost[0] = 600;
                    return 3;
                }
                break;
            // Car orders are single items. The racing car, at cost 10000, is the highest cost of
            // any order here.
            case Item_Nipin_Car_House:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_COUPE;
                    pnCounts[0] = 1;
                    cost[0] = 4000;
                    return 1;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_SEDAN;
                    pnCounts[0] = 1;
                    cost[0] = 3000;
                    return 1;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_RACING_CAR;
                    pnCounts[0] = 1;
                    cost[0] = 10000;
                    return 1;
                }
                break;
            // Bike orders are single items, costing 1000, 2000 and 2500 for variants 0 to 2.
            case Item_Popular_Bike_Store:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_TERRAIN_BIKE;
                    pnCounts[0] = 1;
                    cost[0] = 1000;
                    return 1;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_DIRTY_BIKE;
                    pnCounts[0] = 1;
                    cost[0] = 2000;
                    return 1;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_SPORTS_BIKE;
                    pnCounts[0] = 1;
                    cost[0] = 2500;
                    return 1;
                }
                break;
            // Gadget orders are single items. Variants 0 and 2 cost 300, and the laptop costs the
            // most at 600.
            case Item_Lusy_Gadget_Store:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_VIDEO_GAME;
                    pnCounts[0] = 1;
                    cost[0] = 300;
                    return 1;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_LAPTOP;
                    pnCounts[0] = 1;
                    cost[0] = 600;
                    return 1;
                } else if (itemNo == 2) {
                    pnIds[0] = ITEM.ITEM_TABLETS;
                    pnCounts[0] = 1;
                    cost[0] = 300;
                    return 1;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_MOBILE;
                    pnCounts[0] = 1;
                    cost[0] = 500;
                    return 1;
                }
                break;
            // The market is the only customer whose counts go above 1; it asks for raw crops and
            // fruit in bulk. Variant 0 writes three slots: 10 wheat, 10 soybean and 3 apples, for
            // a cost of 100.
            case Item_Big_Bazar_Market:
                if (itemNo == 0) {
                    pnIds[0] = ITEM.ITEM_WHEAT;
                    pnCounts[0] = 10;
                    pnIds[1] = ITEM.ITEM_SOYBEAN;
                    pnCounts[1] = 10;
                    pnIds[2] = ITEM.ITEM_APPLE;
                    pnCounts[2] = 3;
                    cost[0] = 100;
                    return 3;
                } else if (itemNo == 1) {
                    pnIds[0] = ITEM.ITEM_CARROT;
                    pnCounts[0] = 1;
                    pnIds[1] = ITEM.ITEM_WHEAT;
                    pnCounts[1] = 1;
                    pnIds[2] = ITEM.ITEM_SOYBEAN;
                    pnCounts[2] = 1;
                    pnIds[3] = ITEM.ITEM_CORN;
                    pnCounts[3] = 1;
                    cost[0] = 120;
                    return 4;
                } else if (itemNo == 2) {
                    // Variants 2 and 3 write all five slots, the most any order uses. This is why
                    // callers' arrays need five entries.
                    pnIds[0] = ITEM.ITEM_STRAWBERRY;
                    pnCounts[0] = 10;
                    pnIds[1] = ITEM.ITEM_SUGARCANE;
                    pnCounts[1] = 3;
                    pnIds[2] = ITEM.ITEM_CORN;
                    pnCounts[2] = 5;
                    pnIds[3] = ITEM.ITEM_PLUM;
                    pnCounts[3] = 5;
                    pnIds[4] = ITEM.ITEM_LEMON;
                    pnCounts[4] = 4;
                    cost[0] = 230;
                    return 5;
                } else if (itemNo == 3) {
                    pnIds[0] = ITEM.ITEM_WHEAT;
                    pnCounts[0] = 20;
                    pnIds[1] = ITEM.ITEM_CORN;
                    pnCounts[1] = 10;
                    pnIds[2] = ITEM.ITEM_STRAWBERRY;
                    pnCounts[2] = 3;
                    pnIds[3] = ITEM.ITEM_PLUM;
                    pnCounts[3] = 4;
                    pnIds[4] = ITEM.ITEM_MANGO;
                    pnCounts[4] = 3;
                    cost[0] = 230;
                    return 5;
                } else if (itemNo == 4) {
                    pnIds[0] = ITEM.ITEM_BLUE_BERRY;
                    pnCounts[0] = 5;
                    pnIds[1] = ITEM.ITEM_CACAO;
                    pnCounts[1] = 10;
                    pnIds[2] = ITEM.ITEM_GRAPE;
                    pnCounts[2] = 6;
                    cost[0] = 200;
                    return 3;
                }
                break;
        }
        // Reached for an undefined itemNo. The output arrays keep whatever the caller put in them.
        return 0;
    }

    /**
     * Recipe lookup: writes the ingredients for itemId into pnIds and pnCounts and returns how
     * many pairs it wrote. An ingredient can itself be a made item, such as white sugar in the
     * juices, cream in the ice creams or woolly hats in the teddy bear, so a full chain needs
     * repeated calls. The mixed fruit ice cream writes six pairs, so callers need arrays of at
     * least six slots.
     */
    public static int getWantedItems(ITEM itemId, ITEM[] pnIds, int[] pnCounts) {
        // A null itemId throws NullPointerException at this switch, as any switch on an enum does.
        switch (itemId) {
            // The two sugars have one ingredient each: 3 sugarcane for white sugar and 4 for
            // brown.
            case ITEM_WHITE_SUGAR:
                pnIds[0] = ITEM.ITEM_SUGARCANE;
                pnCounts[0] = 3;
                return 1;
            case ITEM_BROWN_SUGAR:
                pnIds[0] = ITEM.ITEM_SUGARCANE;
                pnCounts[0] = 4;
                return 1;
            case ITEM_STRAWBERRY_CAKE:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_EGG;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_STRAWBERRY;
                pnCounts[2] = 3;
                return 3;
            case ITEM_PLUM_CAKE:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_EGG;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_PLUM;
                pnCounts[2] = 3;
                return 3;
            case ITEM_COOKIES:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 5;
                pnIds[1] = ITEM.ITEM_EGG;
                pnCounts[1] = 4;
                pnIds[2] = ITEM.ITEM_PLUM;
                pnCounts[2] = 2;
                pnIds[3] = ITEM.ITEM_CORN;
                pnCounts[3] = 2;
                return 4;
            // The juices use white sugar as their second ingredient. For example, one mango juice
            // takes 10 mango and 4 white sugar, and those 4 white sugar take 4 × 3 = 12 sugarcane,
            // so the whole chain needs 10 mango and 12 sugarcane.
            case ITEM_MANGO_JUICE:
                pnIds[0] = ITEM.ITEM_MANGO;
                pnCounts[0] = 10;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 4;
                return 2;
            case ITEM_APPLE_JUICE:
                pnIds[0] = ITEM.ITEM_APPLE;
                pnCounts[0] = 12;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 6;
                return 2;
            case ITEM_LEMON_JUICE:
                pnIds[0] = ITEM.ITEM_LEMON;
                pnCounts[0] = 4;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 4;
                return 2;
            case ITEM_ORANGE_JUICE:
                pnIds[0] = ITEM.ITEM_ORANGE;
                pnCounts[0] = 5;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 3;
                return 2;
            case ITEM_CORN_FLAKE:
                pnIds[0] = ITEM.ITEM_CORN;
                pnCounts[0] = 10;
                return 1;
            case ITEM_LEMON_CORN_FLAKE:
                pnIds[0] = ITEM.ITEM_CORN;
                pnCounts[0] = 10;
                pnIds[1] = ITEM.ITEM_LEMON;
                pnCounts[1] = 4;
                return 2;
            // Panda mi is the only recipe here that uses brown sugar, 2 of it, together with
            // wheat, blueberry and egg.
            case ITEM_PANDA_MI:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_BLUE_BERRY;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_BROWN_SUGAR;
                pnCounts[2] = 2;
                pnIds[3] = ITEM.ITEM_EGG;
                pnCounts[3] = 1;
                return 4;
            case ITEM_WHEAT_BUN:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_EGG;
                pnCounts[2] = 1;
                return 3;
            case ITEM_EGG_TART:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_CORN;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_EGG;
                pnCounts[2] = 3;
                return 3;
            case ITEM_BREAD:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_EGG;
                pnCounts[2] = 1;
                return 3;
            // Pan cake takes wheat, brown sugar and eggs. Its 8 eggs are the largest egg count of
            // any recipe, shared with the burger.
            case ITEM_PAN_CAKE:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_BROWN_SUGAR;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_EGG;
                pnCounts[2] = 8;
                return 3;
            case ITEM_BACON_EGGS:
                pnIds[0] = ITEM.ITEM_BACON;
                pnCounts[0] = 10;
                pnIds[1] = ITEM.ITEM_EGG;
                pnCounts[1] = 6;
                pnIds[2] = ITEM.ITEM_OIL;
                pnCounts[2] = 3;
                return 3;
            // The burger is one of the five-ingredient recipes and writes slots 0 to 4.
            case ITEM_BURGER:
                pnIds[0] = ITEM.ITEM_LEMON;
                pnCounts[0] = 4;
                pnIds[1] = ITEM.ITEM_EGG;
                pnCounts[1] = 8;
                pnIds[2] = ITEM.ITEM_WHEAT;
                pnCounts[2] = 5;
                pnIds[3] = ITEM.ITEM_OIL;
                pnCounts[3] = 2;
                pnIds[4] = ITEM.ITEM_BACON;
                pnCounts[4] = 4;
                return 5;
            case ITEM_HOTDOG:
                pnIds[0] = ITEM.ITEM_EGG;
                pnCounts[0] = 5;
                pnIds[1] = ITEM.ITEM_BACON;
                pnCounts[1] = 6;
                pnIds[2] = ITEM.ITEM_WHEAT;
                pnCounts[2] = 10;
                return 3;

            // Feed recipes use only field crops. Sheep feed is pig feed's 3 carrot and 2 soybean
            // plus 4 corn, so it writes three pairs.
            case ITEM_FEED_COW:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_SOYBEAN;
                pnCounts[1] = 3;
                return 2;
            case ITEM_FEED_PIG:
                pnIds[0] = ITEM.ITEM_CARROT;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_SOYBEAN;
                pnCounts[1] = 2;
                return 2;
            case ITEM_FEED_CHICKEN:
                pnIds[0] = ITEM.ITEM_WHEAT;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_CORN;
                pnCounts[1] = 4;
                return 2;
            case ITEM_FEED_SHEEP:
                pnIds[0] = ITEM.ITEM_CARROT;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_SOYBEAN;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_CORN;
                pnCounts[2] = 4;
                return 3;

            // Each dairy recipe takes milk alone, from 4 to 6 units.
            case ITEM_CREAM:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 4;
                return 1;
            case ITEM_BUTTER:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 5;
                return 1;
            case ITEM_CHEESE:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 6;
                return 1;
            case ITEM_TOFU:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 4;
                return 1;
            // Both berry ice creams take 3 cream, and each cream takes 4 milk. One blueberry ice
            // cream therefore uses 3 + 3 × 4 = 15 milk in all, along with 3 blueberry and 5 white
            // sugar.
            case ITEM_BLUEBERRY_ICE_CREAM:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_BLUE_BERRY;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_CREAM;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[3] = 5;
                return 4;
            case ITEM_STRAWBERRY_ICE_CREAM:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_STRAWBERRY;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_CREAM;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[3] = 5;
                return 4;
            // This is the only six-pair recipe. It writes index 5, so an array shorter than six
            // throws ArrayIndexOutOfBoundsException here.
            case ITEM_MIXED_FRUIT_ICE_CREAM:
                pnIds[0] = ITEM.ITEM_MILK;
                pnCounts[0] = 6;
                pnIds[1] = ITEM.ITEM_STRAWBERRY;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_BLUE_BERRY;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_APPLE;
                pnCounts[3] = 3;
                pnIds[4] = ITEM.ITEM_MANGO;
                pnCounts[4] = 3;
                pnIds[5] = ITEM.ITEM_ORANGE;
                pnCounts[5] = 3;
                return 6;

            // Textile goods take sheep skin and glue. Glue is an extra that has no case of its own
            // below, so its lookup returns 0.
            case ITEM_WOOLLY_HAT:
                pnIds[0] = ITEM.ITEM_SHEEP_SKIN;
                pnCounts[0] = 10;
                pnIds[1] = ITEM.ITEM_GLUE;
                pnCounts[1] = 3;
                return 2;
            case ITEM_SKIRT:
                pnIds[0] = ITEM.ITEM_SHEEP_SKIN;
                pnCounts[0] = 20;
                pnIds[1] = ITEM.ITEM_GLUE;
                pnCounts[1] = 3;
                return 2;
            case ITEM_PREMIUM_SWEATER:
                pnIds[0] = ITEM.ITEM_SHEEP_SKIN;
                pnCounts[0] = 20;
                pnIds[1] = ITEM.ITEM_GLUE;
                pnCounts[1] = 10;
                return 2;
            case ITEM_WOOL_SHOES:
                pnIds[0] = ITEM.ITEM_SHEEP_SKIN;
                pnCounts[0] = 15;
                pnIds[1] = ITEM.ITEM_GLUE;
                pnCounts[1] = 6;
                return 2;
            // Ores have no inputs: these cases return 0 and leave the arrays untouched.
            case ITEM_PLATINUM_ORE:
                return 0;
            case ITEM_GOLD_ORE:
                return 0;
            case ITEM_SILVER_ORE:
                return 0;
            case ITEM_DIAMOND_ORE:
                return 0;

            // Each jewellery piece takes exactly one matching ore, which makes mining output its
            // only input.
            case ITEM_DIAMOND_RING:
                pnIds[0] = ITEM.ITEM_DIAMOND_ORE;
                pnCounts[0] = 1;
                return 1;
            case ITEM_GOLD_BANGLE:
                pnIds[0] = ITEM.ITEM_GOLD_ORE;
                pnCounts[0] = 1;
                return 1;
            case ITEM_SILVER_NECKACE:
                pnIds[0] = ITEM.ITEM_SILVER_ORE;
                pnCounts[0] = 1;
                return 1;
            case ITEM_PLATINUM_CHAIN:
                pnIds[0] = ITEM.ITEM_PLATINUM_ORE;
                pnCounts[0] = 1;
                return 1;

            // All three chocolate recipes start with cacao, the item getItemInfo names after the
            // coffee bush.
            case ITEM_CHOCO_BAR:
                pnIds[0] = ITEM.ITEM_CACAO;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_BLUE_BERRY;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[2] = 4;
                return 3;
            case ITEM_CHOCOLATE_CAKE:
                pnIds[0] = ITEM.ITEM_CACAO;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_WHEAT;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_STRAWBERRY;
                pnCounts[3] = 3;
                return 4;
            case ITEM_HOT_CHOCLATE_MILK:
                pnIds[0] = ITEM.ITEM_CACAO;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_MILK;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[2] = 3;
                return 3;

            // Sashimi, sushi and ramen all use oil and carrot alongside other goods. Sashimi and
            // ramen write five pairs each.
            case ITEM_SASHIMI:
                pnIds[0] = ITEM.ITEM_BACON;
                pnCounts[0] = 4;
                pnIds[1] = ITEM.ITEM_OIL;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_CORN;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_CARROT;
                pnCounts[3] = 4;
                pnIds[4] = ITEM.ITEM_EGG;
                pnCounts[4] = 3;
                return 5;
            case ITEM_SUSHI:
                pnIds[0] = ITEM.ITEM_OIL;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_WHEAT;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_CARROT;
                pnCounts[2] = 2;
                pnIds[3] = ITEM.ITEM_STRAWBERRY;
                pnCounts[3] = 3;
                return 4;
            case ITEM_RAMEN:
                pnIds[0] = ITEM.ITEM_OIL;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_WHEAT;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_SOYBEAN;
                pnCounts[2] = 4;
                pnIds[3] = ITEM.ITEM_BACON;
                pnCounts[3] = 3;
                pnIds[4] = ITEM.ITEM_CARROT;
                pnCounts[4] = 3;
                return 5;

            // Red wine needs three times the grapes of grape wine (12 against 4) and twice the
            // white sugar (10 against 5).
            case ITEM_GRAPE_WINE:
                pnIds[0] = ITEM.ITEM_GRAPE;
                pnCounts[0] = 4;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 5;
                return 2;
            case ITEM_APPLE_WINE:
                pnIds[0] = ITEM.ITEM_APPLE;
                pnCounts[0] = 6;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 5;
                return 2;
            case ITEM_RED_WINE:
                pnIds[0] = ITEM.ITEM_GRAPE;
                pnCounts[0] = 12;
                pnIds[1] = ITEM.ITEM_WHITE_SUGAR;
                pnCounts[1] = 10;
                return 2;

            case ITEM_BABY_DOLL:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_GLUE;
                pnCounts[1] = 1;
                return 2;
            // A teddy bear uses 3 woolly hats, and each hat needs 10 sheep skin and 3 glue. The
            // full chain is therefore 30 sheep skin, 2 plastic and 3 × 3 + 2 = 11 glue.
            case ITEM_TEDDY_BEAR:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_WOOLLY_HAT;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_GLUE;
                pnCounts[2] = 2;
                return 3;
            case ITEM_TOY_TRAIN:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_GLUE;
                pnCounts[2] = 2;
                return 3;
            case ITEM_TOY_ROBOT:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_METAL;
                pnCounts[2] = 1;
                pnIds[3] = ITEM.ITEM_GLUE;
                pnCounts[3] = 2;
                return 4;

            // The bikes use the same four extras, plastic, rubber, metal and glass. The counts are
            // 1 for every extra in the terrain bike, 2 in the dirty bike and 3 in the sports bike.
            case ITEM_TERRAIN_BIKE:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_METAL;
                pnCounts[2] = 1;
                pnIds[3] = ITEM.ITEM_GLASS;
                pnCounts[3] = 1;
                return 4;
            case ITEM_DIRTY_BIKE:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_METAL;
                pnCounts[2] = 2;
                pnIds[3] = ITEM.ITEM_GLASS;
                pnCounts[3] = 2;
                return 4;
            case ITEM_SPORTS_BIKE:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 3;
                pnIds[2] = ITEM.ITEM_METAL;
                pnCounts[2] = 3;
                pnIds[3] = ITEM.ITEM_GLASS;
                pnCounts[3] = 3;
                return 4;

            // Gadgets use plastic, rubber and glass, without metal.
            case ITEM_MOBILE:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 1;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 1;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 1;
                return 3;
            case ITEM_TABLETS:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 2;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 1;
                return 3;
            case ITEM_LAPTOP:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 4;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 2;
                return 3;
            case ITEM_VIDEO_GAME:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 3;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 2;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 2;
                return 3;

            // The coupe and the sedan have identical recipes. The racing car needs one fewer
            // plastic, rubber and metal than they do, and the same 5 glass.
            case ITEM_RACING_CAR:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 5;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 4;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 5;
                pnIds[3] = ITEM.ITEM_METAL;
                pnCounts[3] = 4;
                return 4;
            case ITEM_COUPE:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 6;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 5;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 5;
                pnIds[3] = ITEM.ITEM_METAL;
                pnCounts[3] = 5;
                return 4;
            case ITEM_SEDAN:
                pnIds[0] = ITEM.ITEM_PLASTIC;
                pnCounts[0] = 6;
                pnIds[1] = ITEM.ITEM_RUBBER;
                pnCounts[1] = 5;
                pnIds[2] = ITEM.ITEM_GLASS;
                pnCounts[2] = 5;
                pnIds[3] = ITEM.ITEM_METAL;
                pnCounts[3] = 5;
                return 4;
        }
        // Raw goods, extras, ITEM_BUCKET and ITEM_COUNT have no case and return 0, leaving the
        // arrays as they were.
        return 0;
    }

    /**
     * The stock kind belongs to the four pens, chicken through sheep; the animals themselves carry
     * OBJ_KIND_ANIMAL.
     */
    public static boolean isStockFarm(int id) {
        return getObjInfo(id).kind == OBJ_KIND_STOCK;
    }

    /**
     * True for the eight fruit plants, ids 32 to 39.
     */
    public static boolean isPlant(int id) {
        return getObjInfo(id).kind == OBJ_KIND_PLANT;
    }

    /**
     * Only the OBJ_BARN row has this kind.
     */
    public static boolean isBarn(int id) {
        return getObjInfo(id).kind == OBJ_KIND_BARN;
    }

    /**
     * Only the OBJ_SILO row has this kind, although newObject's farmer branch also builds a Silo
     * object.
     */
    public static boolean isSilo(int id) {
        return getObjInfo(id).kind == OBJ_KIND_SILO;
    }

    /**
     * Only OBJ_ORDER_VIEW has this kind.
     */
    public static boolean isOrderView(int id) {
        return getObjInfo(id).kind == OBJ_KIND_ORDERVIEW;
    }

    public static boolean isPlain(int id) {
        return getObjInfo(id).kind == OBJ_KIND_PLAIN;
    }

    /**
     * True for ids 24 to 27; these are the ids newAnimal is meant for.
     */
    public static boolean isAnimal(int id) {
        return getObjInfo(id).kind == OBJ_KIND_ANIMAL;
    }

    /**
     * id indexes Global.productArray directly. initProducts writes that array by ITEM ordinal, so
     * id here is an ITEM ordinal, not an object id. An id outside the array's bounds throws from
     * the array access.
     */
    public static int getOwnedItemCount(int id) {
        return Global.productArray[id];
    }

    /**
     * Stats for a fruit plant, keyed by its object id 32 to 39 rather than by ITEM ordinal. Any
     * other id matches no branch and returns a record with a null name, zero stats and an icon
     * name built from the empty starting stem. The icon stems match the ones getItemInfo gives the
     * corresponding raw goods.
     */
    public static ITEM_INFO getPlantItemInfo(int id) {
        ITEM_INFO info = new ITEM_INFO();
        info.min_price = 1;
        String itemIconName = "";
        if (id == GameDirector.OBJ_APPLE) {
            info.name = "Apple";
            info.default_price = 35;
            info.max_price = 30;
            info.time = 15;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "apple";
        } else if (id == GameDirector.OBJ_ORANGE) {
            info.name = "Orange";
            info.default_price = 35;
            info.max_price = 30;
            info.time = 15;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "orange";
        } else if (id == GameDirector.OBJ_LEMON) {
            info.name = "Remon";
            info.default_price = 35;
            info.max_price = 40;
            info.time = 5;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "remon";
        } else if (id == GameDirector.OBJ_MANGO) {
            info.name = "Mango";
            info.default_price = 35;
            info.max_price = 50;
            info.time = 10;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "mango";
        } else if (id == GameDirector.OBJ_BLUE_BERRY) {
            info.name = "Blue berry";
            info.default_price = 35;
            info.max_price = 40;
            info.time = 20;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "blue_berry";
        } else if (id == GameDirector.OBJ_COFFEE_BRUSH) {
            info.name = "Coffee bush";
            info.default_price = 35;
            info.max_price = 50;
            info.time = 30;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "coffee_bush";
        } else if (id == GameDirector.OBJ_PALM) {
            info.name = "Palm tree";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 40;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "palm_tree";
        } else if (id == GameDirector.OBJ_GRAPE) {
            info.name = "Grape tree";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 40;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "grape_tree";
        }
        // Builds the same item_<stem>.png form that getItemInfo uses, so a plant and the good it
        // yields share one icon file.
        info.iconName = String.format("item_%s.png", itemIconName);
        return info;
    }

    /**
     * Stats for an animal, keyed by object id 24 to 27. The name is the animal's, but the icon
     * stem is its product's: egg, milk, bacon or skin. These are the same stems getItemInfo gives
     * ITEM_EGG, ITEM_MILK, ITEM_BACON and ITEM_SHEEP_SKIN, so the record shows what the animal
     * yields. Other ids return a record with a null name and zero stats.
     */
    public static ITEM_INFO getAnimalProduct(int objID) {
        ITEM_INFO info = new ITEM_INFO();
        info.min_price = 1;
        String itemIconName = "";
        if (objID == GameDirector.OBJ_ANIMAL_CHICKEN) {
            info.name = "Chicken";
            info.default_price = 35;
            info.max_price = 20;
            info.time = 15;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "egg";
        } else if (objID == GameDirector.OBJ_ANIMAL_COW) {
            info.name = "Cow";
            info.default_price = 35;
            info.max_price = 40;
            info.time = 20;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "milk";
        } else if (objID == GameDirector.OBJ_ANIMAL_PIG) {
            info.name = "Pig";
            info.default_price = 35;
            info.max_price = 40;
            info.time = 30;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "bacon";
        } else if (objID == GameDirector.OBJ_ANIMAL_SHEEP) {
            info.name = "Sheep";
            info.default_price = 35;
            info.max_price = 60;
            info.time = 40;
            info.score = 4;
            info.unlockLevel = 15;
            info.unlockLevel = 1;
            itemIconName = "skin";
        }
        info.iconName = String.format("item_%s.png", itemIconName);
        return info;
    }

    /**
     * One row of the object table. kind is private, yet GameDirector reads _info.kind directly,
     * which Java allows between a nested class and its enclosing class; code outside GameDirector
     * cannot read it. newObject reads batch_name, width, height and movable. The animation bounds,
     * price and unlockLevel are not read by the methods here.
     */
    public static class OBJECT_INFO {
        private int kind;
        public int id;
        /**
         * The stem for sprite files. newObject and newAnimal append _00.png for the first frame
         * and _%02d.png for the frame pattern.
         */
        public String batch_name;
        public String showName;
        public int width;
        public int height;
        /**
         * Copied by newObject onto the built object's m_isMovable. The farm buildings (farmer,
         * barn, house, silo) are the only rows set to false.
         */
        boolean movable;
        public int startOpenAnim;
        public int endOpenAnim;
        public int startWorkingAnim;
        public int endWorkingAnim;
        public int price;
        public int unlockLevel;

        /**
         * The arguments follow the order of the OBJ_INFO rows: kind, id, batch name, display name,
         * width, height, movable, the four animation bounds, price and unlock level.
         */
        public OBJECT_INFO(int kind, int id, String batch_name, String showName, int width, int height, boolean movable, int startOpenAnim, int endOpenAnim, int startWorkingAnim, int endWorkingAnim, int price, int unlockLevel) {
            this.kind = kind;
            this.id = id;
            this.batch_name = batch_name;
            this.showName = showName;
            this.width = width;
            this.height = height;
            this.movable = movable;
            this.startOpenAnim = startOpenAnim;
            this.endOpenAnim = endOpenAnim;
            this.startWorkingAnim = startWorkingAnim;
            this.endWorkingAnim = endWorkingAnim;
            this.price = price;
            this.unlockLevel = unlockLevel;
        }

        /**
         * Leaves every field at its default. That makes kind 0, the machine kind, and leaves the
         * strings null.
         */
        public OBJECT_INFO() {
        }
    }

    /**
     * id is an ITEM ordinal. Each call builds a whole stats record through getItemInfo and returns
     * a new String copy of its icon name.
     */
    public static String getItemImageName(int id) {
		return new String(getItemInfo(id).iconName);
	}

    /**
     * Each label contains a newline so that it displays on two lines, except School. Every
     * constant has a case, so null is returned only for a constant added later without one; a null
     * id throws NullPointerException at the switch.
     */
    public static String getBoardItemName(GameDirector.BOARD_ITEM id) {
		String name = null;
		switch(id) {
			case Item_School:
				name = "School";
				break;
			case Item_Niklas_Textile_Shop:
				name = "Niklas\nShop";
				break;
			case Item_Charlie_Jewerly_Shop:
				name = "Charlie\nShop";
				break;
			case Item_Vidhya_Bakers:
				name = "Vidhya\nBakers";
				break;
			case Item_Vishnu_Resturant:
				name = "Vishnu\nResturant";
				break;
			case Item_Milma_Milk_Products:
				name = "Milma\nMilk";
				break;
			case Item_Candy_and_IceCream_Shop:
				name = "IceCream\nShop";
				break;
			case Item_Johon_Wine_Store:
				name = "Johon\nWine";
				break;
			case Item_Nipin_Car_House:
				name = "Nipin\nCar";
				break;
			case Item_Popular_Bike_Store:
				name = "Bike\nStore";
				break;
			case Item_Lusy_Gadget_Store:
				name = "Gadget\nStore";
				break;
			case Item_Big_Bazar_Market:
				name = "Bazar\nMarket";
				break;
		}
		return name;
	}

    /**
     * Lists what an object produces, writing ITEM values into pnIDs from slot 0 and returning the
     * count. The object's kind chooses the branch and its id chooses the case. Other kinds, and
     * ids with no case, return 0 with nothing written. The farm field writes seven entries, the
     * most of any object, so pnIDs needs at least seven slots. For example, OBJ_JUICE writes
     * mango, apple, lemon and orange juice and returns 4.
     */
    public static int getMakableObjects(int objID, ITEM[] pnIDs){
		// Post-incremented after each write, so it is both the next free slot and the final count.
		int nCount = 0;
		// An id missing from the table gets the sugar row's machine kind but matches no case
		// below, so it still returns 0.
		OBJECT_INFO _info = getObjInfo(objID);
		if(_info.kind == OBJ_KIND_MACHINE){
			switch(objID){
				case OBJ_SUGAR:
					pnIDs[nCount++] = ITEM.ITEM_WHITE_SUGAR;
					pnIDs[nCount++] = ITEM.ITEM_BROWN_SUGAR;
					break;
				case OBJ_CAKE:
					pnIDs[nCount++] = ITEM.ITEM_STRAWBERRY_CAKE;
					pnIDs[nCount++] = ITEM.ITEM_PLUM_CAKE;
					pnIDs[nCount++] = ITEM.ITEM_COOKIES;
					break;
				case OBJ_JUICE:
					pnIDs[nCount++] = ITEM.ITEM_MANGO_JUICE;
					pnIDs[nCount++] = ITEM.ITEM_APPLE_JUICE;
					pnIDs[nCount++] = ITEM.ITEM_LEMON_JUICE;
					pnIDs[nCount++] = ITEM.ITEM_ORANGE_JUICE;
					break;
				case OBJ_CORN_FLACKES:
					pnIDs[nCount++] = ITEM.ITEM_CORN_FLAKE;
					pnIDs[nCount++] = ITEM.ITEM_LEMON_CORN_FLAKE;
					break;
				case OBJ_BEKERY:
					pnIDs[nCount++] = ITEM.ITEM_PANDA_MI;
					pnIDs[nCount++] = ITEM.ITEM_WHEAT_BUN;
					pnIDs[nCount++] = ITEM.ITEM_EGG_TART;
					pnIDs[nCount++] = ITEM.ITEM_BREAD;
					break;
				case OBJ_BARBQUE_GRILL:
					pnIDs[nCount++] = ITEM.ITEM_PAN_CAKE;
					pnIDs[nCount++] = ITEM.ITEM_BACON_EGGS;
					pnIDs[nCount++] = ITEM.ITEM_BURGER;
					pnIDs[nCount++] = ITEM.ITEM_HOTDOG;
					break;
				// The order here is chicken, cow, pig, sheep, unlike the enum's cow, pig, chicken,
				// sheep. Positions in this list are not ordinals.
				case OBJ_FEED_MILL:
					pnIDs[nCount++] = ITEM.ITEM_FEED_CHICKEN;
					pnIDs[nCount++] = ITEM.ITEM_FEED_COW;
					pnIDs[nCount++] = ITEM.ITEM_FEED_PIG;
					pnIDs[nCount++] = ITEM.ITEM_FEED_SHEEP;
					break;
				case OBJ_DIARY:
					pnIDs[nCount++] = ITEM.ITEM_CREAM;
					pnIDs[nCount++] = ITEM.ITEM_CHEESE;
					pnIDs[nCount++] = ITEM.ITEM_BUTTER;
					pnIDs[nCount++] = ITEM.ITEM_TOFU;
					break;
				case OBJ_CREAM:
					pnIDs[nCount++] = ITEM.ITEM_BLUEBERRY_ICE_CREAM;
					pnIDs[nCount++] = ITEM.ITEM_STRAWBERRY_ICE_CREAM;
					pnIDs[nCount++] = ITEM.ITEM_MIXED_FRUIT_ICE_CREAM;
					break;
				case OBJ_TEXTILE:
					pnIDs[nCount++] = ITEM.ITEM_WOOL_SHOES;
					pnIDs[nCount++] = ITEM.ITEM_PREMIUM_SWEATER;
					pnIDs[nCount++] = ITEM.ITEM_SKIRT;
					pnIDs[nCount++] = ITEM.ITEM_WOOLLY_HAT;
					break;
				case OBJ_MINING:
					pnIDs[nCount++] = ITEM.ITEM_PLATINUM_ORE;
					pnIDs[nCount++] = ITEM.ITEM_GOLD_ORE;
					pnIDs[nCount++] = ITEM.ITEM_SILVER_ORE;
					pnIDs[nCount++] = ITEM.ITEM_DIAMOND_ORE;
					break;
				case OBJ_JEWERLY:
					pnIDs[nCount++] = ITEM.ITEM_DIAMOND_RING;
					pnIDs[nCount++] = ITEM.ITEM_GOLD_BANGLE;
					pnIDs[nCount++] = ITEM.ITEM_SILVER_NECKACE;
					pnIDs[nCount++] = ITEM.ITEM_PLATINUM_CHAIN;
					break;
				case OBJ_CHOCOLATE:
					pnIDs[nCount++] = ITEM.ITEM_CHOCO_BAR;
					pnIDs[nCount++] = ITEM.ITEM_CHOCOLATE_CAKE;
					pnIDs[nCount++] = ITEM.ITEM_HOT_CHOCLATE_MILK;
					break;
				case OBJ_JAPANESE_FOOD:
					pnIDs[nCount++] = ITEM.ITEM_RAMEN;
					pnIDs[nCount++] = ITEM.ITEM_SUSHI;
					pnIDs[nCount++] = ITEM.ITEM_SASHIMI;
					break;
				case OBJ_WINE:
					pnIDs[nCount++] = ITEM.ITEM_GRAPE_WINE;
					pnIDs[nCount++] = ITEM.ITEM_APPLE_WINE;
					pnIDs[nCount++] = ITEM.ITEM_RED_WINE;
					break;
				case OBJ_TOY:
					pnIDs[nCount++] = ITEM.ITEM_BABY_DOLL;
					pnIDs[nCount++] = ITEM.ITEM_TEDDY_BEAR;
					pnIDs[nCount++] = ITEM.ITEM_TOY_TRAIN;
					pnIDs[nCount++] = ITEM.ITEM_TOY_ROBOT;
					break;
				case OBJ_BIKE:
					pnIDs[nCount++] = ITEM.ITEM_TERRAIN_BIKE;
					pnIDs[nCount++] = ITEM.ITEM_DIRTY_BIKE;
					pnIDs[nCount++] = ITEM.ITEM_SPORTS_BIKE;
					break;
				case OBJ_GADGET:
					pnIDs[nCount++] = ITEM.ITEM_MOBILE;
					pnIDs[nCount++] = ITEM.ITEM_TABLETS;
					pnIDs[nCount++] = ITEM.ITEM_LAPTOP;
					pnIDs[nCount++] = ITEM.ITEM_VIDEO_GAME;
					break;
				case OBJ_CAR:
					pnIDs[nCount++] = ITEM.ITEM_RACING_CAR;
					pnIDs[nCount++] = ITEM.ITEM_COUPE;
					pnIDs[nCount++] = ITEM.ITEM_SEDAN;
					break;
			}
		} else if(_info.kind == OBJ_KIND_FARM){
			switch(objID){
				case OBJ_FARM_ELEMENT:
					pnIDs[nCount++] = ITEM.ITEM_SUGARCANE;
					pnIDs[nCount++] = ITEM.ITEM_SOYBEAN;
					pnIDs[nCount++] = ITEM.ITEM_WHEAT;
					pnIDs[nCount++] = ITEM.ITEM_CORN;
					pnIDs[nCount++] = ITEM.ITEM_PLUM;
					pnIDs[nCount++] = ITEM.ITEM_STRAWBERRY;
					pnIDs[nCount++] = ITEM.ITEM_CARROT;
					break;
			}
		} else if(_info.kind == OBJ_KIND_STOCK){
			switch(objID){
				case OBJ_CHICKEN_FARM:
					pnIDs[nCount++] = ITEM.ITEM_FEED_CHICKEN;
					pnIDs[nCount++] = ITEM.ITEM_BUCKET;
					break;
				case OBJ_COW_FARM:
					pnIDs[nCount++] = ITEM.ITEM_FEED_COW;
					pnIDs[nCount++] = ITEM.ITEM_BUCKET;
					break;
				case OBJ_PIG_FARM:
					pnIDs[nCount++] = ITEM.ITEM_FEED_PIG;
					pnIDs[nCount++] = ITEM.ITEM_BUCKET;
					break;
				case OBJ_SHEEP_FARM:
					pnIDs[nCount++] = ITEM.ITEM_FEED_SHEEP;
					pnIDs[nCount++] = ITEM.ITEM_BUCKET;
					break;
			}
		}
		return nCount;
	}

    /**
     * Overwrites the count in Global.productArray at this ITEM ordinal rather than adding to it,
     * so callers must compute the new total themselves.
     */
    public static void setOwnedItemCount(int id, int num) {
		Global.productArray[id] = num;
	}

    /**
     * Builds the scene object for an object id. The table row supplies the first-frame sprite name
     * and the kind; the kind picks the subclass and display scale. Afterwards every result gets
     * the row's width, height and movable flag. For example, OBJ_SUGAR gives a Machine from
     * sugar_00.png with frame pattern sugar_%02d.png at scale 0.9. An id missing from the table
     * builds the sugar machine.
     */
    public static GameObject newObject(int id) {
        GameObject ret;
        OBJECT_INFO _info = getObjInfo(id);
        // Frame 00 of the batch, used as the object's first sprite.
        String strSprite = String.format("%s_00.png", _info.batch_name);
        switch (_info.kind) {
            case OBJ_KIND_MACHINE:
                // The doubled %% comes out of String.format as a single %, so the pattern passed
                // on still contains %02d for frame numbers.
                ret = new Machine(id, strSprite, String.format("%s_%%02d.png", _info.batch_name));
                ret.setScale(0.9f);
                break;
            // Fruit plants become FruitFields at scale 0.4, and the farm field becomes a FarmField
            // at 0.5; neither gets a frame pattern.
            case OBJ_KIND_PLANT:
                ret = new FruitField(id, strSprite);
                ret.setScale(0.4f);
                break;
            case OBJ_KIND_FARM:
                ret = new FarmField(id, strSprite);
                ret.setScale(0.5f);
                break;
            case OBJ_KIND_HOUSE:
                // Houses reuse the Machine class and start their animation immediately. The
                // farmer's row also has this kind, so the farmer is built here, at scale 0.6.
                ret = new Machine(id, strSprite, String.format("%s_%%02d.png", _info.batch_name));
                ret.setScale(0.6f);
                ((Machine) ret).startMakingAnimation();
                break;
            case OBJ_KIND_FARMER:
                ret = new Silo(id, strSprite);
                ret.setScale(0.12f);
                break;
            // The silo and the barn each get their own class, at scales 0.55 and 0.65.
            case OBJ_KIND_SILO:
                ret = new Silo(id, strSprite);
                ret.setScale(0.55f);
                break;
            case OBJ_KIND_BARN:
                ret = new Barn(id, strSprite);
                ret.setScale(0.65f);
                break;
            // The pens become StockFarm objects at scale 0.5.
            case OBJ_KIND_STOCK:
                ret = new StockFarm(id, strSprite);
                ret.setScale(0.5f);
                break;
            case OBJ_KIND_PLAIN:
                ret = new PlainObject(id, strSprite);
                ret.setScale(0.85f);
                break;
            // The order board becomes an OrderObject at scale 0.45, and the plain becomes a
            // PlainObject at 0.85.
            case OBJ_KIND_ORDERVIEW:
                ret = new OrderObject(id, strSprite);
                ret.setScale(0.45f);
                break;
            // Animals, extras, decorations and zombies have no case of their own and become a
            // plain GameObject at scale 0.3.
            default:
                ret = new GameObject(id, strSprite);
                ret.setScale(0.3f);
                break;
        }
        // Applied after the switch so that every subclass gets the table's size and movable flag,
        // whichever branch built it.
        ret.setSize(_info.width, _info.height);
        ret.m_isMovable = _info.movable;
        return ret;
    }

    /**
     * The object table that getObjInfo searches. Lookup goes by each row's id field, not by
     * position, so rows need not follow id order: the feed mill, id 22, is the seventh row.
     * However, the row at index 0 is the fallback for unknown ids, and if two rows share an id the
     * earlier row wins. Each row's arguments follow the OBJECT_INFO constructor order.
     */
    private static OBJECT_INFO[] OBJ_INFO = {
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_SUGAR, "sugar", "Sugar", 14, 12, true, 0, 5, 0, 5, 500, 1),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_CAKE, "cake", "Cake", 9, 11, true, 0, 5, 0, 5, 800, 1),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_JUICE, "juice", "Juice", 8, 7, true, 0, 5, 0, 5, 1000, 2),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_CORN_FLACKES, "corn_flakes", "Corn", 8, 7, true, 0, 5, 0, 5, 1500, 3),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_BEKERY, "bekery", "Bakery", 8, 7, true, 0, 5, 0, 5, 1500, 4),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_BARBQUE_GRILL, "barbque_grill", "Barbecue Grill", 7, 6, true, 0, 10, 0, 10, 1800, 5),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_FEED_MILL, "feed_mill", "Feed mill", 7, 6, true, 0, 5, 0, 5, 2000, 1),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_DIARY, "diary", "Diary", 10, 9, true, 0, 5, 0, 5, 2000, 6),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_CREAM, "cream", "Ice cream", 7, 6, true, 0, 5, 0, 5, 2000, 8),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_TEXTILE, "textile", "Textile", 14, 12, true, 0, 5, 0, 5, 2200, 10),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_MINING, "mining", "Mining", 14, 10, true, 0, 5, 0, 5, 2300, 11),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_JEWERLY, "jewerly", "Jewellery", 6, 5, true, 0, 6, 0, 6, 2500, 14),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_CHOCOLATE, "chocolate", "Choco", 8, 7, true, 0, 5, 0, 5, 2800, 15),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_JAPANESE_FOOD, "japanese_food", "Hokkaido", 14, 13, true, 0, 5, 0, 5, 3000, 16),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_WINE, "wine", "Wine", 5, 5, true, 0, 5, 0, 5, 3200, 17),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_TOY, "toy", "Toy", 12, 10, true, 0, 5, 0, 5, 3500, 18),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_BIKE, "bike", "Bike", 14, 16, true, 0, 5, 0, 5, 5000, 19),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_GADGET, "gadget", "Gadget", 13, 12, true, 0, 5, 0, 5, 6000, 20),
            new OBJECT_INFO(OBJ_KIND_MACHINE, OBJ_CAR, "car", "Car", 13, 10, true, 0, 8, 0, 8, 9000, 21),

            new OBJECT_INFO(OBJ_KIND_HOUSE, OBJ_FARMER, "farmer", "", 2, 3, false, 0, 1, 0, 47, 100, 1),
            new OBJECT_INFO(OBJ_KIND_BARN, OBJ_BARN, "barn", "", 5, 6, false, 0, 1, 0, 6, 100, 1),
            new OBJECT_INFO(OBJ_KIND_HOUSE, OBJ_HOUSE, "house", "", 6, 5, false, 0, 1, 0, 5, 100, 1),

            new OBJECT_INFO(OBJ_KIND_SILO, OBJ_SILO, "silo", "", 5, 5, false, 0, 1, 0, 6, 100, 1),

            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_APPLE, "apple", "", 4, 4, true, 0, 1, 0, 1, 50, 2),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_ORANGE, "orange", "", 4, 4, true, 0, 1, 0, 1, 50, 3),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_LEMON, "lemon", "", 4, 4, true, 0, 1, 0, 1, 50, 4),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_MANGO, "mango", "", 4, 4, true, 0, 1, 0, 1, 100, 5),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_BLUE_BERRY, "blue_berry", "", 4, 4, true, 0, 1, 0, 1, 150, 6),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_COFFEE_BRUSH, "coffee_bush", "", 5, 5, true, 0, 1, 0, 1, 300, 6),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_PALM, "palm", "", 5, 5, true, 0, 1, 0, 1, 400, 7),
            new OBJECT_INFO(OBJ_KIND_PLANT, OBJ_GRAPE, "grape", "", 5, 5, true, 0, 1, 0, 1, 500, 8),

            new OBJECT_INFO(OBJ_KIND_FARM, OBJ_FARM_ELEMENT, "farm_element", "Field", 5, 5, true, 0, 1, 0, 1, 70, 1),
            new OBJECT_INFO(OBJ_KIND_STOCK, OBJ_CHICKEN_FARM, "chicken_farm", "Chicken Farm", 8, 8, true, 0, 1, 0, 1, 400, 1),
            new OBJECT_INFO(OBJ_KIND_STOCK, OBJ_COW_FARM, "cow_farm", "Cow Farm", 8, 8, true, 0, 1, 0, 1, 500, 1),
            new OBJECT_INFO(OBJ_KIND_STOCK, OBJ_PIG_FARM, "pig_farm", "Pig Farm", 6, 6, true, 0, 1, 0, 1, 500, 4),
            new OBJECT_INFO(OBJ_KIND_STOCK, OBJ_SHEEP_FARM, "sheep_farm", "Sheep Farm", 6, 6, true, 0, 1, 0, 1, 600, 1),

            new OBJECT_INFO(OBJ_KIND_ANIMAL, OBJ_ANIMAL_CHICKEN, "chicken", "Chicken", 1, 1, true, 0, 1, 0, 1, 70, 1),
            new OBJECT_INFO(OBJ_KIND_ANIMAL, OBJ_ANIMAL_COW, "cow", "Cow", 1, 1, true, 0, 1, 0, 1, 100, 1),
            new OBJECT_INFO(OBJ_KIND_ANIMAL, OBJ_ANIMAL_PIG, "pig", "Pig", 1, 1, true, 0, 1, 0, 1, 200, 4),
            new OBJECT_INFO(OBJ_KIND_ANIMAL, OBJ_ANIMAL_SHEEP, "sheep", "Sheep", 1, 1, true, 0, 1, 0, 1, 240, 1),

            new OBJECT_INFO(OBJ_KIND_EXTRA, OBJ_EXTRA_GLUE, "glue", "Glue", 1, 1, true, 0, 1, 0, 1, 200, 6),
            new OBJECT_INFO(OBJ_KIND_EXTRA, OBJ_EXTRA_PLASTIC, "plastic", "Plastic", 1, 1, true, 0, 1, 0, 1, 300, 6),
            new OBJECT_INFO(OBJ_KIND_EXTRA, OBJ_EXTRA_RUBBER, "rubber", "Rubber", 1, 1, true, 0, 1, 0, 1, 300, 6),
            new OBJECT_INFO(OBJ_KIND_EXTRA, OBJ_EXTRA_METAL, "metal", "Metal", 1, 1, true, 0, 1, 0, 1, 400, 6),
            new OBJECT_INFO(OBJ_KIND_EXTRA, OBJ_EXTRA_GLASS, "glass", "Glass", 1, 1, true, 0, 1, 0, 1, 400, 6),

            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION1, "decoration1", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 100, 1),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION2, "decoration2", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 1),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION3, "decoration3", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 2),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION4, "decoration4", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 50, 3),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION5, "decoration5", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 50, 4),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION6, "decoration6", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 620, 4),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION7, "decoration7", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 640, 4),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION8, "decoration8", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 660, 5),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION9, "decoration9", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 180, 6),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION10, "decoration10", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 7),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION11, "decoration11", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 250, 7),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION12, "decoration12", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 760, 8),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION13, "decoration13", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 170, 8),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION14, "decoration14", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 80, 9),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION15, "decoration15", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 90, 10),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION16, "decoration16", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 50, 11),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION17, "decoration17", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 50, 12),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION18, "decoration18", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 100, 12),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION19, "decoration19", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 500, 12),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION20, "decoration20", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 1000, 13),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION21, "decoration21", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 650, 13),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION22, "decoration22", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 560, 14),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION23, "decoration23", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 170, 15),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION24, "decoration24", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 480, 15),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION25, "decoration25", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 790, 16),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION26, "decoration26", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 520, 16),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION27, "decoration27", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 2040, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION28, "decoration28", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 2060, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION29, "decoration29", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 2180, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION30, "decoration30", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 2000, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION31, "decoration31", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 650, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION32, "decoration32", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 860, 17),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION33, "decoration33", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 100, 18),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION34, "decoration34", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 100, 18),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION35, "decoration35", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 890, 18),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION36, "decoration36", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 5120, 18),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION37, "decoration37", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 140, 19),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION38, "decoration38", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 20),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION39, "decoration39", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 20),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION40, "decoration40", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 21),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION41, "decoration41", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 22),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION42, "decoration42", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 23),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION43, "decoration43", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 24),
            new OBJECT_INFO(OBJ_KIND_DECORATION, OBJ_DECORATION44, "decoration44", "HaHaHa", 1, 1, true, 0, 1, 0, 1, 200, 25),

            new OBJECT_INFO(OBJ_KIND_ORDERVIEW, OBJ_ORDER_VIEW, "order_board", "HaHaHa", 5, 5, true, 0, 1, 0, 1, 0, 1),
            new OBJECT_INFO(OBJ_KIND_PLAIN, OBJ_PLAIN, "plain", "Plain", 5, 5, true, 0, 1, 0, 1, 0, 1),

            new OBJECT_INFO(OBJ_KIND_ZOMBIE, OBJ_ZOMBIE_1, "zombie_1", "Zombie_1", 1, 1, true, 0, 1, 0, 1, 300, 1),
            new OBJECT_INFO(OBJ_KIND_ZOMBIE, OBJ_ZOMBIE_2, "zombie_2", "Zombie_2", 1, 1, true, 0, 1, 0, 1, 500, 1),
            new OBJECT_INFO(OBJ_KIND_ZOMBIE, OBJ_ZOMBIE_3, "zombie_3", "Zombie_3", 1, 1, true, 0, 1, 0, 1, 600, 1),
    };

    // Unknown ids fall back to the first entry.
    public static OBJECT_INFO getObjInfo(int id) {
        // Scans every row on each call. Callers such as the is-checks, and getMachinIDfromItem
        // through getMakableObjects, repeat this scan many times.
        for (int i = 0; i < OBJ_INFO.length; i++) {
            if (OBJ_INFO[i].id == id) {
                return OBJ_INFO[i];
            }
        }
        // Index 0 is the sugar machine row, so an unknown id reports the machine kind, sprite stem
        // sugar and size 14 by 12.
        return OBJ_INFO[0];
    }

    /**
     * Returns 2.0 for the dairy machine and 1.0 for every other id.
     */
    public static float getObjectAnimationSpeed(int id) {
		float fSpeed = 1.0f;
		if (id == OBJ_DIARY) {
			fSpeed = 2.0f;
		}
		return fSpeed;
	}

    /**
     * Builds an Animal from the id's table row, giving it the first-frame name and the frame
     * pattern. OBJ_ANIMAL_COW yields cow_00.png and cow_%02d.png. The kind is not checked, so any
     * id produces an Animal from that row's sprite stem.
     */
    public static Animal newAnimal(int id) {
        OBJECT_INFO _info = getObjInfo(id);
        String strSprite = String.format("%s_00.png", _info.batch_name);
        // As in newObject, %% becomes a single %, leaving %02d in the pattern for frame numbers.
        String frameFormat = String.format("%s_%%02d.png", _info.batch_name);
        return new Animal(id, strSprite, frameFormat);
    }

    /**
     * Seeds the starting stock: 10 of each of the seven field crops and 5 of each of the four
     * feeds, by ITEM ordinal range. Other entries of Global.productArray are not written, so they
     * keep whatever they held before the call.
     */
    public static void initProducts() {
		// With the current enum this covers ordinals 70 to 76 inclusive, sugarcane through carrot.
		// Any constant inserted between them would also receive 10.
		for(int i = ITEM.ITEM_SUGARCANE.ordinal(); i <= ITEM.ITEM_CARROT.ordinal(); i++){
			Global.productArray[i] = 10;
		}
		// Covers ordinals 19 to 22, the cow, pig, chicken and sheep feed; the upper bound is
		// inclusive.
		for(int i = ITEM.ITEM_FEED_COW.ordinal(); i <= ITEM.ITEM_FEED_SHEEP.ordinal(); i++){
			Global.productArray[i] = 5;
		}
	}
}
