/*
 * Holds fixed Android resource ids as int constants grouped by resource type, plus styleable
 * attribute arrays with index constants into them. Every value follows the 0xPPTTEEEE layout: the
 * top byte is the package (0x7f for the app, 0x01 for the platform), the next byte is the type,
 * and the low 16 bits are the entry. These are compile-time constants, so callers inline them and
 * must be recompiled after any change here. The values stay valid only while the built resource
 * table assigns the same ids.
 */
package app.res;

/** 资源 id 常量，字段名取自各资源 id 的十六进制值 */
public final class ResourceIds {

  /**
   * Private so the class serves only as a namespace for its nested constant holders.
   */
  private ResourceIds() {}

  /** attr 资源 id */
  public static final class AttrIds {
    /**
     * Worked example of the naming rule: 0x7f040036 is 0x7f000000 (2130706432) plus 0x040036
     * (262198), giving 2130968630; the same id appears at index 3 of
     * StyleableIds.styleset7f04029c.
     */
    public static final int attr7f040036 = 2130968630;
    public static final int attr7f040228 = 2130969128;
    public static final int attr7f04022a = 2130969130;
    public static final int attr7f04022b = 2130969131;
    public static final int attr7f04022c = 2130969132;
    public static final int attr7f04022d = 2130969133;
    public static final int attr7f04022e = 2130969134;
    public static final int attr7f04022f = 2130969135;
    public static final int attr7f040231 = 2130969137;
    public static final int attr7f040232 = 2130969138;
    public static final int attr7f040233 = 2130969139;
    public static final int attr7f040548 = 2130969928;

    private AttrIds() {}
  }


  /** color 资源 id */
  public static final class ColorIds {
    /**
     * All color ids share the 0x7f06 prefix and differ only in the low 16 bits, e.g. 0x0298 is
     * 664, so 2131099648 plus 664 gives 2131100312.
     */
    public static final int color7f060298 = 2131100312;
    public static final int color7f060299 = 2131100313;
    public static final int color7f0602a8 = 2131100328;
    public static final int color7f0602ad = 2131100333;

    private ColorIds() {}
  }


  /** dimen 资源 id */
  public static final class DimenIds {
    /**
     * Dimen ids run in two consecutive blocks, 0x0072 to 0x0078 and 0x0269 to 0x0277, so
     * neighbouring fields within a block differ by exactly one.
     */
    public static final int dimen7f070072 = 2131165298;
    public static final int dimen7f070073 = 2131165299;
    public static final int dimen7f070074 = 2131165300;
    public static final int dimen7f070075 = 2131165301;
    public static final int dimen7f070076 = 2131165302;
    public static final int dimen7f070077 = 2131165303;
    public static final int dimen7f070078 = 2131165304;
    public static final int dimen7f070269 = 2131165801;
    public static final int dimen7f07026a = 2131165802;
    public static final int dimen7f07026b = 2131165803;
    public static final int dimen7f07026c = 2131165804;
    public static final int dimen7f07026d = 2131165805;
    public static final int dimen7f07026e = 2131165806;
    public static final int dimen7f07026f = 2131165807;
    public static final int dimen7f070270 = 2131165808;
    public static final int dimen7f070271 = 2131165809;
    public static final int dimen7f070272 = 2131165810;
    public static final int dimen7f070273 = 2131165811;
    public static final int dimen7f070274 = 2131165812;
    public static final int dimen7f070275 = 2131165813;
    public static final int dimen7f070276 = 2131165814;
    public static final int dimen7f070277 = 2131165815;

    private DimenIds() {}
  }


  /** drawable 资源 id */
  public static final class DrawableIds {
    /**
     * Twelve consecutive drawable entries, 0x030a through 0x0315; each value is one more than the
     * one above.
     */
    public static final int drawable7f08030a = 2131231498;
    public static final int drawable7f08030b = 2131231499;
    public static final int drawable7f08030c = 2131231500;
    public static final int drawable7f08030d = 2131231501;
    public static final int drawable7f08030e = 2131231502;
    public static final int drawable7f08030f = 2131231503;
    public static final int drawable7f080310 = 2131231504;
    public static final int drawable7f080311 = 2131231505;
    public static final int drawable7f080312 = 2131231506;
    public static final int drawable7f080313 = 2131231507;
    public static final int drawable7f080314 = 2131231508;
    public static final int drawable7f080315 = 2131231509;

    private DrawableIds() {}
  }


  /** id 资源 id */
  public static final class IdIds {
    /**
     * Fields are not in numeric order: 0x03d6 and 0x03da come before 0x0048, so look fields up by
     * name rather than by position.
     */
    public static final int id7f0b03d6 = 2131428310;
    public static final int id7f0b03da = 2131428314;
    public static final int id7f0b0048 = 2131427400;
    public static final int id7f0b004a = 2131427402;
    public static final int id7f0b004c = 2131427404;
    public static final int id7f0b0059 = 2131427417;
    public static final int id7f0b005a = 2131427418;
    public static final int id7f0b0073 = 2131427443;
    public static final int id7f0b0083 = 2131427459;
    public static final int id7f0b010b = 2131427595;
    public static final int id7f0b01df = 2131427807;
    public static final int id7f0b01fa = 2131427834;
    public static final int id7f0b01fc = 2131427836;
    public static final int id7f0b0206 = 2131427846;
    public static final int id7f0b020c = 2131427852;
    public static final int id7f0b026d = 2131427949;
    public static final int id7f0b026e = 2131427950;
    public static final int id7f0b02d9 = 2131428057;
    public static final int id7f0b02dc = 2131428060;
    public static final int id7f0b02dd = 2131428061;
    public static final int id7f0b02de = 2131428062;
    public static final int id7f0b032a = 2131428138;
    public static final int id7f0b032b = 2131428139;
    public static final int id7f0b03b7 = 2131428279;
    public static final int id7f0b03b8 = 2131428280;
    public static final int id7f0b03b9 = 2131428281;
    public static final int id7f0b03c0 = 2131428288;
    public static final int id7f0b03c1 = 2131428289;

    private IdIds() {}
  }


  /** integer 资源 id */
  public static final class IntegerIds {
    /**
     * The only integer id; 0x7f0c0034 is 2131492864 plus 52, giving 2131492916.
     */
    public static final int integer7f0c0034 = 2131492916;

    private IntegerIds() {}
  }


  /** layout 资源 id */
  public static final class LayoutIds {
    /**
     * Layout ids come in three adjacent pairs: 0x0124/0x0125, 0x012c/0x012d and 0x0131/0x0132.
     */
    public static final int layout7f0e0124 = 2131624228;
    public static final int layout7f0e0125 = 2131624229;
    public static final int layout7f0e012c = 2131624236;
    public static final int layout7f0e012d = 2131624237;
    public static final int layout7f0e0131 = 2131624241;
    public static final int layout7f0e0132 = 2131624242;

    private LayoutIds() {}
  }


  /** string 资源 id */
  public static final class StringIds {
    public static final int string7f130637 = 2131953207;

    private StringIds() {}
  }


  /** style 资源 id */
  public static final class StyleIds {
    /**
     * Style ids use the 0x7f14 prefix; 0x0209 is 521, so 2132017152 plus 521 gives 2132017673.
     */
    public static final int style7f140209 = 2132017673;
    public static final int style7f14020a = 2132017674;
    public static final int style7f14020c = 2132017676;
    public static final int style7f14020f = 2132017679;
    public static final int style7f140211 = 2132017681;
    public static final int style7f140366 = 2132018022;
    public static final int style7f140367 = 2132018023;

    private StyleIds() {}
  }


  /** styleable 属性数组及各属性在数组中的下标，下标字段名为 数组名_属性 id */
  public static final class StyleableIds {
    /**
     * Index constants are named after the array id and then the attribute id, joined by an
     * underscore; each value is the zero-based position of that attribute inside the array field
     * with the same prefix. For example, styleset01010513_0101019d is 0 because 0x0101019d equals
     * 16843165, the first element of styleset01010513.
     */
    public static final int styleset01010513_0101019d = 0;
    public static final int styleset01010513_0101019e = 1;
    public static final int styleset01010513_010101a1 = 2;
    public static final int styleset01010513_010101a2 = 3;
    public static final int styleset01010513_010101a3 = 4;
    public static final int styleset01010513_010101a4 = 5;
    public static final int styleset01010513_01010201 = 6;
    public static final int styleset01010513_0101020b = 7;
    public static final int styleset01010513_01010510 = 8;
    public static final int styleset01010513_01010511 = 9;
    public static final int styleset01010513_01010512 = 10;
    /**
     * The last index, 11, points at 16844051, which is 0x01010513 itself, so the array contains
     * the attribute it is named after.
     */
    public static final int styleset01010513_01010513 = 11;
    /**
     * styleset01010514 has only two slots: 0x010101a5 (16843173) sits at index 0 and 0x01010514
     * (16844052) at index 1.
     */
    public static final int styleset01010514_010101a5 = 0;
    public static final int styleset01010514_01010514 = 1;
    public static final int styleset7f04029c_010101a5 = 0;
    public static final int styleset7f04029c_0101031f = 1;
    public static final int styleset7f04029c_01010647 = 2;
    public static final int styleset7f04029c_7f040036 = 3;
    public static final int styleset7f04029c_7f04029c = 4;
    /**
     * Seven indexes, 0 to 6, match the seven app attribute ids in styleset7f040230, which run from
     * 0x7f04022a to 0x7f040230 in order.
     */
    public static final int styleset7f040230_7f04022a = 0;
    public static final int styleset7f040230_7f04022b = 1;
    public static final int styleset7f040230_7f04022c = 2;
    public static final int styleset7f040230_7f04022d = 3;
    public static final int styleset7f040230_7f04022e = 4;
    public static final int styleset7f040230_7f04022f = 5;
    public static final int styleset7f040230_7f040230 = 6;
    /**
     * Platform attributes (0x0101 prefix) fill indexes 0 to 4 and app attributes (0x7f04 prefix)
     * fill indexes 5 to 9, matching the order of values in styleset7f040548.
     */
    public static final int styleset7f040548_01010532 = 0;
    public static final int styleset7f040548_01010533 = 1;
    public static final int styleset7f040548_0101053f = 2;
    public static final int styleset7f040548_0101056f = 3;
    public static final int styleset7f040548_01010570 = 4;
    public static final int styleset7f040548_7f040228 = 5;
    public static final int styleset7f040548_7f040231 = 6;
    public static final int styleset7f040548_7f040232 = 7;
    public static final int styleset7f040548_7f040233 = 8;
    public static final int styleset7f040548_7f040548 = 9;
    /**
     * Element order must stay in step with the index constants above. Reordering or inserting a
     * value without updating them makes each index read a different attribute.
     */
    public static final int[] styleset7f04029c = {16843173, 16843551, 16844359, 2130968630, 2130969244};
    public static final int[] styleset7f040230 = {2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
            2130969135, 2130969136};
    /**
     * Ten entries, matching indexes 0 to 9; the final 2130969928 is 0x7f040548, the same value as
     * AttrIds.attr7f040548.
     */
    public static final int[] styleset7f040548 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128,
            2130969137, 2130969138, 2130969139, 2130969928};
    public static final int[] styleset01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleset01010514 = {16843173, 16844052};

    private StyleableIds() {}
  }
}
