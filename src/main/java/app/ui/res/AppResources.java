/*
 * Holds fixed int identifiers grouped by the kind each nested class is named after: Attr, Color,
 * Dimen, Drawable2, Layout, Xml, Integer, Style, String and Styleable. Each holder is a final
 * class with a private constructor, so it is only read through its static fields. The int fields
 * are compile-time constants, so Java copies their values into every class that uses them when
 * that class is compiled; after changing a value, every user must be recompiled. Styleable ties
 * the groups together: several of its arrays contain the same values as Attr constants, and its
 * plain ints are zero-based positions.
 */
package app.ui.res;

public final class AppResources {

    /**
     * Blocks instances of the outer holder from outside the class; each nested class repeats this
     * with its own private constructor.
     */
    private AppResources() {}

    /**
     * Several of these values reappear inside Styleable arrays, for example attrH to attrM
     * (2130969130 to 2130969135) as the first six entries of styleableG. Those array literals
     * repeat the number rather than referring to the field, so editing a value here does not
     * update them.
     */
    public static final class Attr {

        /**
         * Same value as the fourth entry of styleableA.
         */
        public static final int attrA = 2130968630;

        public static final int attrB = 2130969086;

        public static final int attrC = 2130969087;

        public static final int attrD = 2130969088;

        public static final int attrE = 2130969089;

        public static final int attrF = 2130969090;

        /**
         * Same value as the sixth entry of styleableO, the first entry there that comes from Attr.
         */
        public static final int attrG = 2130969128;

        public static final int attrH = 2130969130;

        public static final int attrI = 2130969131;

        public static final int attrJ = 2130969132;

        public static final int attrK = 2130969133;

        public static final int attrL = 2130969134;

        public static final int attrM = 2130969135;

        public static final int attrN = 2130969137;

        public static final int attrO = 2130969138;

        public static final int attrP = 2130969139;

        public static final int attrQ = 2130969256;

        public static final int attrR = 2130969565;

        public static final int attrS = 2130969575;

        public static final int attrT = 2130969691;

        public static final int attrU = 2130969706;

        /**
         * Same value as the last entry of styleableO.
         */
        public static final int attrV = 2130969928;

        private Attr() {}
    }

    public static final class Color {

        public static final int colorA = 2131100312;

        public static final int colorB = 2131100313;

        public static final int colorC = 2131100328;

        public static final int colorD = 2131100333;

        private Color() {}
    }

    /**
     * Declared out of value order: dimenAA and dimenAB come first but hold the two highest values,
     * 2131165814 and 2131165815, directly after dimenZ's 2131165813. Field order has no effect on
     * the values.
     */
    public static final class Dimen {

        public static final int dimenAA = 2131165814;

        public static final int dimenAB = 2131165815;

        public static final int dimenA = 2131165298;

        public static final int dimenB = 2131165299;

        public static final int dimenC = 2131165300;

        public static final int dimenD = 2131165301;

        public static final int dimenE = 2131165302;

        public static final int dimenF = 2131165303;

        public static final int dimenG = 2131165304;

        public static final int dimenH = 2131165399;

        public static final int dimenI = 2131165400;

        public static final int dimenJ = 2131165401;

        public static final int dimenK = 2131165410;

        public static final int dimenL = 2131165411;

        public static final int dimenM = 2131165412;

        public static final int dimenN = 2131165801;

        public static final int dimenO = 2131165802;

        public static final int dimenP = 2131165803;

        public static final int dimenQ = 2131165804;

        public static final int dimenR = 2131165805;

        public static final int dimenS = 2131165806;

        public static final int dimenT = 2131165807;

        public static final int dimenU = 2131165808;

        public static final int dimenV = 2131165809;

        public static final int dimenW = 2131165810;

        public static final int dimenX = 2131165811;

        public static final int dimenY = 2131165812;

        public static final int dimenZ = 2131165813;

        private Dimen() {}
    }

    /**
     * drawableA to drawableL take twelve consecutive values, 2131231498 through 2131231509, in
     * name order.
     */
    public static final class Drawable2 {

        public static final int drawableA = 2131231498;

        public static final int drawableB = 2131231499;

        public static final int drawableC = 2131231500;

        public static final int drawableD = 2131231501;

        public static final int drawableE = 2131231502;

        public static final int drawableF = 2131231503;

        public static final int drawableG = 2131231504;

        public static final int drawableH = 2131231505;

        public static final int drawableI = 2131231506;

        public static final int drawableJ = 2131231507;

        public static final int drawableK = 2131231508;

        public static final int drawableL = 2131231509;

        private Drawable2() {}
    }

    /**
     * Source order does not match value order. layoutA to layoutZ run from 2131427345 to
     * 2131427370, one apart, and layoutAA to layoutAG continue with 2131427371 to 2131427377. From
     * layoutAH on, and among the names ending in 0, the values leave gaps. Moving declarations
     * around changes nothing, since each field carries its own literal.
     */
    public static final class Layout {

        public static final int layoutAA = 2131427371;

        public static final int layoutAB = 2131427372;

        public static final int layoutAC = 2131427373;

        public static final int layoutAD = 2131427374;

        public static final int layoutAE = 2131427375;

        public static final int layoutAF = 2131427376;

        public static final int layoutAG = 2131427377;

        public static final int layoutAH = 2131427400;

        public static final int layoutAI = 2131427402;

        public static final int layoutAJ = 2131427404;

        public static final int layoutAK = 2131427417;

        public static final int layoutAL = 2131427418;

        public static final int layoutAM = 2131427443;

        public static final int layoutAN = 2131427459;

        public static final int layoutAO = 2131427595;

        public static final int layoutAP = 2131427664;

        public static final int layoutAQ = 2131427807;

        public static final int layoutAR = 2131427834;

        public static final int layoutAS = 2131427836;

        public static final int layoutAT = 2131427846;

        public static final int layoutAU = 2131427852;

        public static final int layoutAV = 2131427854;

        public static final int layoutAW = 2131427949;

        public static final int layoutAX = 2131427950;

        public static final int layoutAY = 2131428057;

        public static final int layoutAZ = 2131428060;

        public static final int layoutA = 2131427345;

        public static final int layoutA0 = 2131428061;

        public static final int layoutB = 2131427346;

        public static final int layoutB0 = 2131428062;

        public static final int layoutC = 2131427347;

        public static final int layoutC0 = 2131428138;

        public static final int layoutD = 2131427348;

        public static final int layoutD0 = 2131428139;

        public static final int layoutE = 2131427349;

        public static final int layoutE0 = 2131428270;

        public static final int layoutF = 2131427350;

        public static final int layoutF0 = 2131428271;

        public static final int layoutG = 2131427351;

        public static final int layoutG0 = 2131428272;

        public static final int layoutH = 2131427352;

        public static final int layoutH0 = 2131428273;

        public static final int layoutI = 2131427353;

        public static final int layoutI0 = 2131428277;

        public static final int layoutJ = 2131427354;

        public static final int layoutJ0 = 2131428279;

        public static final int layoutK = 2131427355;

        public static final int layoutK0 = 2131428280;

        public static final int layoutL = 2131427356;

        public static final int layoutL0 = 2131428281;

        public static final int layoutM = 2131427357;

        public static final int layoutM0 = 2131428288;

        public static final int layoutN = 2131427358;

        public static final int layoutN0 = 2131428289;

        public static final int layoutO = 2131427359;

        public static final int layoutO0 = 2131428310;

        public static final int layoutP = 2131427360;

        public static final int layoutP0 = 2131428314;

        public static final int layoutQ = 2131427361;

        public static final int layoutR = 2131427362;

        public static final int layoutS = 2131427363;

        public static final int layoutT = 2131427364;

        public static final int layoutU = 2131427365;

        public static final int layoutV = 2131427366;

        public static final int layoutW = 2131427367;

        public static final int layoutX = 2131427368;

        public static final int layoutY = 2131427369;

        public static final int layoutZ = 2131427370;

        private Layout() {}
    }

    public static final class Xml {

        public static final int xmlA = 2131492916;

        private Xml() {}
    }

    /**
     * Inside AppResources this nested class hides java.lang.Integer, so code added in this file
     * that means the library type must write java.lang.Integer in full.
     */
    public static final class Integer {

        public static final int integerA = 2131623977;

        public static final int integerB = 2131624228;

        public static final int integerC = 2131624229;

        public static final int integerD = 2131624236;

        public static final int integerE = 2131624237;

        public static final int integerF = 2131624241;

        public static final int integerG = 2131624242;

        private Integer() {}
    }

    public static final class Style {

        public static final int styleA = 2131953207;

        private Style() {}
    }

    /**
     * Same hiding as Integer: anywhere within AppResources, including its other nested classes, a
     * bare String means this class, not java.lang.String, so a text field declared here would need
     * the full name.
     */
    public static final class String {

        public static final int stringA = 2132017673;

        public static final int stringB = 2132017674;

        public static final int stringC = 2132017676;

        public static final int stringD = 2132017679;

        public static final int stringE = 2132017681;

        public static final int stringF = 2132018022;

        public static final int stringG = 2132018023;

        private String() {}
    }

    /**
     * Holds two kinds of fields: int arrays of identifiers and small ints that are zero-based
     * positions. Every array lists its values in ascending order. Inserting or reordering an entry
     * moves every later value to a new position, so any position constant meant for that array
     * would then point at a different entry. Position runs restart at 0 several times; for
     * example, styleableAA to styleableAL count 0 to 11, and then styleableAN starts again at 0.
     */
    public static final class Styleable {

        public static final int styleableAA = 0;

        public static final int styleableAB = 1;

        public static final int styleableAC = 2;

        public static final int styleableAD = 3;

        public static final int styleableAE = 4;

        public static final int styleableAF = 5;

        public static final int styleableAG = 6;

        public static final int styleableAH = 7;

        public static final int styleableAI = 8;

        public static final int styleableAJ = 9;

        public static final int styleableAK = 10;

        public static final int styleableAL = 11;

        /**
         * Five entries. The fourth is attrA's value, and the fifth, 2130969244, matches no
         * constant in Attr.
         */
        public static final int[] styleableA = {
                16843173, 16843551, 16844359, 2130968630, 2130969244 };

        public static final int styleableAN = 0;

        public static final int styleableAO = 1;

        public static final int styleableAQ = 0;

        public static final int styleableAR = 1;

        public static final int styleableAS = 2;

        public static final int styleableAT = 3;

        public static final int styleableAU = 4;

        public static final int styleableAV = 5;

        public static final int styleableAW = 6;

        public static final int styleableAX = 7;

        public static final int styleableAY = 8;

        public static final int styleableAZ = 9;

        public static final int styleableA0 = 10;

        public static final int styleableB0 = 11;

        public static final int styleableB = 0;

        public static final int styleableC = 1;

        public static final int styleableD = 2;

        public static final int styleableE = 3;

        public static final int styleableF = 4;

        /**
         * Seven entries: the first six equal attrH to attrM. The seventh, 2130969136, matches no
         * Attr constant and falls between attrM and attrN by value. Valid positions into it run
         * from 0 to 6, the same range that styleableH to styleableN cover.
         */
        public static final int[] styleableG = {
                2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136 };

        public static final int styleableH = 0;

        public static final int styleableI = 1;

        public static final int styleableJ = 2;

        public static final int styleableK = 3;

        public static final int styleableL = 4;

        public static final int styleableSmallM = 5;

        public static final int styleableN = 6;

        /**
         * Ten entries: five values smaller than any Attr value, followed by attrG, attrN, attrO,
         * attrP and attrV in that order.
         */
        public static final int[] styleableO = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130969928 };

        /**
         * Position 0, declared on its own. The run styleableQ to styleableY that follows the next
         * array starts at 1.
         */
        public static final int styleableSmallP = 0;

        /**
         * Twelve entries: three smaller than any Attr value, followed by attrB to attrF, attrQ,
         * attrS, attrT and attrU. attrR is left out, although its value falls between attrQ and
         * attrS.
         */
        public static final int[] styleableP = {
                16842948, 16842987, 16842993, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969256, 2130969575, 2130969691, 2130969706 };

        public static final int styleableQ = 1;

        public static final int styleableR = 2;

        public static final int styleableS = 3;

        public static final int styleableT = 4;

        public static final int styleableU = 5;

        public static final int styleableV = 6;

        public static final int styleableW = 7;

        public static final int styleableX = 8;

        public static final int styleableY = 9;

        public static final int styleableD0 = 0;

        /**
         * Twelve entries, all smaller than any Attr value and matching none of them, so positions
         * into it run from 0 to 11.
         */
        public static final int[] styleableZ = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        /**
         * A single entry, equal to the first entry of styleableP, so the only valid position is 0.
         */
        public static final int[] styleableC0 = {
                16842948 };

        /**
         * Two entries; the first, 16843173, is also the first entry of styleableA.
         */
        public static final int[] styleableM = {
                16843173, 16844052 };

        private Styleable() {}
    }
}
