/*
 * Holds a flat table of 570 public static int fields whose names mark them as string ids. The
 * class has no methods and no logic, so other code simply reads a field to get its number. The
 * values run from 2131951644 (stringIdLowerA) to 2131952922 (stringIdX9), a span of 1278, and each
 * fits in a Java int. The fields are not final, so each read fetches the current value rather than
 * having it inlined at compile time, and any class can overwrite a value for every later reader.
 * Most names follow a letter-plus-optional-digit scheme, but a few descriptive names sit inside
 * that scheme.
 */
package com.elnelin;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java still supplies a
 * public no-argument one, but an instance carries no state because every field is static.
 */
public final class R$string {
    /**
     * Uppercase groups start here: each letter has a bare entry followed by digit entries 0 to 9
     * where present. For A the values climb 2131951695, 2131951790, 2131951936 and on to
     * 2131952885 at A9, so A's entries sorted by value come out in digit order.
     */
    public static int stringIdA = 2131951695;
    /**
     * stringIdA0 at 2131951790 is 95 above stringIdA. The 0 entries form their own run, the same
     * column for each letter, from here up to stringIdZ0 at 2131951883.
     */
    public static int stringIdA0 = 2131951790;
    /**
     * The 1 column starts at 2131951936, one above stringIdLowerZ1 (2131951935), so by value the
     * lowercase 1 entries come just before the uppercase ones.
     */
    public static int stringIdA1 = 2131951936;
    public static int stringIdA2 = 2131952110;
    public static int stringIdA3 = 2131952359;
    public static int stringIdA4 = 2131952462;
    /**
     * stringIdA5 (2131952534) is one above stringIdLowerZ5 (2131952533), the same hand-off from
     * the lowercase column to the uppercase one.
     */
    public static int stringIdA5 = 2131952534;
    public static int stringIdA6 = 2131952586;
    public static int stringIdA7 = 2131952679;
    public static int stringIdA8 = 2131952799;
    public static int stringIdA9 = 2131952885;
    /**
     * The bare uppercase entries sit almost back to back: stringIdA is 2131951695 and stringIdB
     * 2131951696, one apart, and the run goes on to stringIdZ at 2131951731.
     */
    public static int stringIdB = 2131951696;
    public static int stringIdB0 = 2131951796;
    public static int stringIdB1 = 2131951939;
    public static int stringIdB2 = 2131952112;
    public static int stringIdB3 = 2131952360;
    public static int stringIdB4 = 2131952463;
    public static int stringIdB5 = 2131952535;
    public static int stringIdB6 = 2131952587;
    public static int stringIdB7 = 2131952682;
    public static int stringIdB8 = 2131952801;
    public static int stringIdB9 = 2131952887;
    public static int stringIdC = 2131951697;
    public static int stringIdC0 = 2131951803;
    public static int stringIdC1 = 2131951944;
    public static int stringIdC2 = 2131952121;
    public static int stringIdC3 = 2131952361;
    public static int stringIdC4 = 2131952466;
    public static int stringIdC5 = 2131952536;
    public static int stringIdC6 = 2131952588;
    public static int stringIdC7 = 2131952686;
    public static int stringIdC8 = 2131952802;
    public static int stringIdC9 = 2131952888;
    public static int stringIdD = 2131951698;
    public static int stringIdD0 = 2131951805;
    public static int stringIdD1 = 2131951947;
    public static int stringIdD2 = 2131952122;
    public static int stringIdD3 = 2131952362;
    public static int stringIdD4 = 2131952472;
    public static int stringIdD5 = 2131952537;
    public static int stringIdD6 = 2131952589;
    public static int stringIdD7 = 2131952691;
    public static int stringIdD8 = 2131952803;
    public static int stringIdD9 = 2131952889;
    public static int stringIdE = 2131951699;
    public static int stringIdE0 = 2131951814;
    public static int stringIdE1 = 2131951958;
    public static int stringIdE2 = 2131952124;
    public static int stringIdE3 = 2131952363;
    public static int stringIdE4 = 2131952473;
    public static int stringIdE5 = 2131952538;
    public static int stringIdE6 = 2131952590;
    public static int stringIdE7 = 2131952692;
    public static int stringIdE8 = 2131952805;
    public static int stringIdE9 = 2131952894;
    public static int stringIdF = 2131951700;
    public static int stringIdF0 = 2131951815;
    public static int stringIdF1 = 2131951968;
    public static int stringIdF2 = 2131952125;
    public static int stringIdF3 = 2131952364;
    public static int stringIdF4 = 2131952474;
    public static int stringIdF5 = 2131952539;
    public static int stringIdF6 = 2131952591;
    public static int stringIdF7 = 2131952695;
    public static int stringIdF8 = 2131952806;
    public static int stringIdF9 = 2131952895;
    public static int stringIdG = 2131951701;
    public static int stringIdG0 = 2131951837;
    public static int stringIdG1 = 2131951970;
    public static int stringIdG2 = 2131952126;
    public static int stringIdG3 = 2131952366;
    public static int stringIdG4 = 2131952476;
    public static int stringIdG5 = 2131952540;
    public static int stringIdG6 = 2131952592;
    public static int stringIdG7 = 2131952699;
    public static int stringIdG8 = 2131952808;
    public static int stringIdG9 = 2131952898;
    /**
     * stringIdH is 2131951703, two above stringIdG (2131951701), so not every bare neighbour pair
     * is one apart, and one field cannot be derived from another by adding a fixed step.
     */
    public static int stringIdH = 2131951703;
    public static int stringIdH0 = 2131951846;
    public static int stringIdH1 = 2131951971;
    public static int stringIdH2 = 2131952128;
    public static int stringIdH3 = 2131952368;
    public static int stringIdH4 = 2131952479;
    public static int stringIdH5 = 2131952541;
    public static int stringIdH6 = 2131952593;
    public static int stringIdH7 = 2131952700;
    public static int stringIdH8 = 2131952809;
    public static int stringIdH9 = 2131952899;
    public static int stringIdI = 2131951705;
    public static int stringIdI0 = 2131951847;
    public static int stringIdI1 = 2131951972;
    public static int stringIdI2 = 2131952129;
    public static int stringIdI3 = 2131952370;
    public static int stringIdI4 = 2131952480;
    public static int stringIdI5 = 2131952542;
    public static int stringIdI6 = 2131952594;
    public static int stringIdI7 = 2131952702;
    public static int stringIdI8 = 2131952811;
    public static int stringIdI9 = 2131952900;
    public static int stringIdJ = 2131951706;
    public static int stringIdJ0 = 2131951848;
    public static int stringIdJ1 = 2131951978;
    /**
     * stringIdJ2 is 46 above stringIdI2 (2131952129), so values within a digit column are not
     * evenly spaced either.
     */
    public static int stringIdJ2 = 2131952175;
    public static int stringIdJ3 = 2131952371;
    public static int stringIdJ4 = 2131952481;
    public static int stringIdJ5 = 2131952543;
    public static int stringIdJ6 = 2131952595;
    public static int stringIdJ7 = 2131952707;
    public static int stringIdJ8 = 2131952812;
    public static int stringIdJ9 = 2131952901;
    public static int stringIdK = 2131951707;
    public static int stringIdK0 = 2131951849;
    public static int stringIdK1 = 2131951980;
    public static int stringIdK2 = 2131952176;
    public static int stringIdK3 = 2131952373;
    public static int stringIdK4 = 2131952482;
    public static int stringIdK5 = 2131952544;
    public static int stringIdK6 = 2131952596;
    public static int stringIdK7 = 2131952710;
    public static int stringIdK8 = 2131952813;
    public static int stringIdK9 = 2131952902;
    public static int stringIdL = 2131951708;
    public static int stringIdL0 = 2131951850;
    public static int stringIdL1 = 2131951982;
    public static int stringIdL2 = 2131952177;
    public static int stringIdL3 = 2131952375;
    public static int stringIdL4 = 2131952483;
    public static int stringIdL5 = 2131952545;
    public static int stringIdL6 = 2131952598;
    public static int stringIdL7 = 2131952711;
    public static int stringIdL8 = 2131952814;
    public static int stringIdL9 = 2131952903;
    public static int stringIdM = 2131951709;
    public static int stringIdM0 = 2131951851;
    public static int stringIdM1 = 2131951983;
    public static int stringIdM2 = 2131952182;
    public static int stringIdM3 = 2131952376;
    public static int stringIdM4 = 2131952484;
    public static int stringIdM5 = 2131952546;
    public static int stringIdM6 = 2131952602;
    public static int stringIdM7 = 2131952712;
    public static int stringIdM8 = 2131952815;
    public static int stringIdM9 = 2131952905;
    /**
     * stringIdN is 2131951711 after stringIdM's 2131951709, another gap of two in the bare
     * uppercase run.
     */
    public static int stringIdN = 2131951711;
    public static int stringIdN0 = 2131951853;
    public static int stringIdN1 = 2131951985;
    public static int stringIdN2 = 2131952183;
    public static int stringIdN3 = 2131952377;
    public static int stringIdN4 = 2131952485;
    public static int stringIdN5 = 2131952547;
    public static int stringIdN6 = 2131952603;
    public static int stringIdN7 = 2131952723;
    public static int stringIdN8 = 2131952816;
    public static int stringIdN9 = 2131952907;
    public static int stringIdO = 2131951712;
    public static int stringIdO0 = 2131951854;
    public static int stringIdO1 = 2131951986;
    public static int stringIdO2 = 2131952184;
    public static int stringIdO3 = 2131952378;
    public static int stringIdO4 = 2131952486;
    public static int stringIdO5 = 2131952548;
    public static int stringIdO6 = 2131952605;
    /**
     * This field keeps a descriptive name where the neighbouring pattern would put stringIdO7, so
     * the class has no stringIdO7. Its value 2131952727 lies between stringIdN7 (2131952723) and
     * stringIdP7 (2131952728).
     */
    public static int photol_join_mix_pinterest_share = 2131952727;
    public static int stringIdO8 = 2131952817;
    /**
     * From here the 9 slots for O through W hold fields with the xxxhdpi prefix instead of
     * stringIdO9 to stringIdW9. Their values form a consecutive run: 2131952913 here, then
     * 2131952914, 2131952915 and so on up to 2131952921, with stringIdX9 closing the run at
     * 2131952922.
     */
    public static int xxxhdpi_projected_financial_lowcost = 2131952913;
    public static int stringIdP = 2131951715;
    public static int stringIdP0 = 2131951858;
    public static int stringIdP1 = 2131951989;
    public static int stringIdP2 = 2131952186;
    public static int stringIdP3 = 2131952380;
    public static int stringIdP4 = 2131952494;
    public static int stringIdP5 = 2131952549;
    public static int stringIdP6 = 2131952606;
    public static int stringIdP7 = 2131952728;
    public static int stringIdP8 = 2131952819;
    public static int xxxhdpi_projected_financial_to_give = 2131952914;
    public static int stringIdQ = 2131951716;
    public static int stringIdQ0 = 2131951869;
    public static int stringIdQ1 = 2131952000;
    public static int stringIdQ2 = 2131952188;
    public static int stringIdQ3 = 2131952381;
    public static int stringIdQ4 = 2131952495;
    public static int stringIdQ5 = 2131952550;
    public static int stringIdQ6 = 2131952608;
    public static int stringIdQ7 = 2131952729;
    public static int stringIdQ8 = 2131952822;
    /**
     * xxxhdpi, with no suffix, holds 2131952915. It is a separate field from the longer
     * xxxhdpi_projected names around it and shares no value with them.
     */
    public static int xxxhdpi = 2131952915;
    public static int stringIdR = 2131951717;
    public static int stringIdR0 = 2131951870;
    public static int stringIdR1 = 2131952002;
    public static int stringIdR2 = 2131952191;
    public static int stringIdR3 = 2131952382;
    public static int stringIdR4 = 2131952497;
    public static int stringIdR5 = 2131952551;
    public static int stringIdR6 = 2131952609;
    public static int stringIdR7 = 2131952730;
    public static int stringIdR8 = 2131952823;
    /**
     * Despite its shorter name, xxxhdpi_projected_financial (2131952916) comes after its longer
     * siblings _lowcost (2131952913) and _to_give (2131952914) in value, so name order and value
     * order differ.
     */
    public static int xxxhdpi_projected_financial = 2131952916;
    public static int stringIdS = 2131951718;
    public static int stringIdS0 = 2131951873;
    public static int stringIdS1 = 2131952006;
    public static int stringIdS2 = 2131952192;
    public static int stringIdS3 = 2131952384;
    public static int stringIdS4 = 2131952498;
    public static int stringIdS5 = 2131952552;
    public static int stringIdS6 = 2131952610;
    public static int stringIdS7 = 2131952733;
    public static int stringIdS8 = 2131952825;
    public static int xxxhdpi_projected_girl = 2131952917;
    public static int stringIdT = 2131951719;
    public static int stringIdT0 = 2131951874;
    public static int stringIdT1 = 2131952008;
    public static int stringIdT2 = 2131952208;
    public static int stringIdT3 = 2131952385;
    public static int stringIdT4 = 2131952499;
    /**
     * photol_topic_all fills the T5 slot, so there is no stringIdT5. Its value 2131952553 is one
     * above stringIdS5 (2131952552) and one below stringIdU5 (2131952554).
     */
    public static int photol_topic_all = 2131952553;
    public static int stringIdT6 = 2131952611;
    public static int stringIdT7 = 2131952734;
    public static int stringIdT8 = 2131952828;
    public static int xxxhdpi_projected_girl_end_walking = 2131952918;
    public static int stringIdU = 2131951720;
    public static int stringIdU0 = 2131951875;
    public static int stringIdU1 = 2131952009;
    public static int stringIdU2 = 2131952209;
    public static int stringIdU3 = 2131952386;
    public static int stringIdU4 = 2131952501;
    public static int stringIdU5 = 2131952554;
    public static int stringIdU6 = 2131952614;
    public static int stringIdU7 = 2131952739;
    public static int stringIdU8 = 2131952830;
    public static int xxxhdpi_projected_girl_have_fun = 2131952919;
    /**
     * stringIdV is 2131951727, seven above stringIdU (2131951720), the widest step between
     * adjacent bare uppercase entries.
     */
    public static int stringIdV = 2131951727;
    public static int stringIdV0 = 2131951876;
    public static int stringIdV1 = 2131952010;
    public static int stringIdV2 = 2131952237;
    public static int stringIdV3 = 2131952387;
    public static int stringIdV4 = 2131952502;
    public static int stringIdV5 = 2131952555;
    public static int stringIdV6 = 2131952615;
    public static int stringIdV7 = 2131952740;
    public static int stringIdV8 = 2131952832;
    public static int xxxhdpi_projected_girl_movement = 2131952920;
    public static int stringIdW = 2131951728;
    public static int stringIdW0 = 2131951877;
    public static int stringIdW1 = 2131952011;
    public static int stringIdW2 = 2131952238;
    public static int stringIdW3 = 2131952388;
    public static int stringIdW4 = 2131952503;
    public static int stringIdW5 = 2131952556;
    public static int stringIdW6 = 2131952616;
    public static int stringIdW7 = 2131952741;
    public static int stringIdW8 = 2131952836;
    public static int xxxhdpi_projected_girl_stay = 2131952921;
    public static int stringIdX = 2131951729;
    public static int stringIdX0 = 2131951879;
    public static int stringIdX1 = 2131952012;
    public static int stringIdX2 = 2131952239;
    public static int stringIdX3 = 2131952390;
    public static int stringIdX4 = 2131952504;
    public static int stringIdX5 = 2131952557;
    public static int stringIdX6 = 2131952619;
    public static int stringIdX7 = 2131952742;
    public static int stringIdX8 = 2131952838;
    /**
     * stringIdX9 holds the largest value in the table, 2131952922. That leaves 15530725 of
     * headroom below Integer.MAX_VALUE (2147483647), so int arithmetic on these values overflows
     * only when adding at least 15530726.
     */
    public static int stringIdX9 = 2131952922;
    public static int stringIdY = 2131951730;
    public static int stringIdY0 = 2131951882;
    public static int stringIdY1 = 2131952014;
    public static int stringIdY2 = 2131952240;
    public static int stringIdY3 = 2131952391;
    public static int stringIdY4 = 2131952505;
    public static int stringIdY5 = 2131952558;
    public static int stringIdY6 = 2131952620;
    public static int stringIdY7 = 2131952743;
    public static int stringIdY8 = 2131952839;
    /**
     * Z, like Y, stops at its 8 entry: neither stringIdY9 nor stringIdZ9 is declared, so the
     * uppercase 9 column ends with stringIdX9.
     */
    public static int stringIdZ = 2131951731;
    public static int stringIdZ0 = 2131951883;
    public static int stringIdZ1 = 2131952018;
    public static int stringIdZ2 = 2131952242;
    public static int stringIdZ3 = 2131952403;
    public static int stringIdZ4 = 2131952506;
    public static int stringIdZ5 = 2131952559;
    public static int stringIdZ6 = 2131952621;
    public static int stringIdZ7 = 2131952744;
    public static int stringIdZ8 = 2131952842;
    /**
     * Lowercase groups use the Lower naming and repeat the uppercase layout. stringIdLowerA is
     * 2131951644, the smallest value in the class and 51 below stringIdA.
     */
    public static int stringIdLowerA = 2131951644;
    /**
     * stringIdLowerA0 (2131951732) is one above stringIdZ (2131951731). By value, the lowercase 0
     * column follows the bare uppercase column, and stringIdLowerZ0 (2131951788) is followed two
     * later by stringIdA0 (2131951790).
     */
    public static int stringIdLowerA0 = 2131951732;
    public static int stringIdLowerA1 = 2131951884;
    public static int stringIdLowerA2 = 2131952027;
    public static int stringIdLowerA3 = 2131952246;
    public static int stringIdLowerA4 = 2131952406;
    public static int stringIdLowerA5 = 2131952507;
    public static int stringIdLowerA6 = 2131952560;
    public static int stringIdLowerA7 = 2131952630;
    public static int stringIdLowerA8 = 2131952746;
    public static int stringIdLowerA9 = 2131952843;
    public static int stringIdLowerB = 2131951649;
    public static int stringIdLowerB0 = 2131951733;
    public static int stringIdLowerB1 = 2131951886;
    public static int stringIdLowerB2 = 2131952028;
    public static int stringIdLowerB3 = 2131952247;
    public static int stringIdLowerB4 = 2131952409;
    public static int stringIdLowerB5 = 2131952508;
    public static int stringIdLowerB6 = 2131952561;
    public static int stringIdLowerB7 = 2131952634;
    public static int stringIdLowerB8 = 2131952747;
    public static int stringIdLowerB9 = 2131952844;
    public static int stringIdLowerC = 2131951655;
    public static int stringIdLowerC0 = 2131951734;
    public static int stringIdLowerC1 = 2131951887;
    public static int stringIdLowerC2 = 2131952031;
    public static int stringIdLowerC3 = 2131952248;
    public static int stringIdLowerC4 = 2131952410;
    public static int stringIdLowerC5 = 2131952509;
    public static int stringIdLowerC6 = 2131952562;
    public static int stringIdLowerC7 = 2131952637;
    /**
     * photol_help_success sits in the LowerC8 slot with 2131952751. The next field down, also
     * descriptively named, takes the LowerD8 slot with 2131952752, and both lie between
     * stringIdLowerB8 (2131952747) and stringIdLowerE8 (2131952754).
     */
    public static int photol_help_success = 2131952751;
    public static int stringIdLowerC9 = 2131952846;
    public static int stringIdLowerD = 2131951657;
    public static int stringIdLowerD0 = 2131951740;
    public static int stringIdLowerD1 = 2131951890;
    public static int stringIdLowerD2 = 2131952032;
    public static int stringIdLowerD3 = 2131952249;
    public static int stringIdLowerD4 = 2131952413;
    public static int stringIdLowerD5 = 2131952510;
    public static int stringIdLowerD6 = 2131952563;
    public static int stringIdLowerD7 = 2131952639;
    public static int photol_layer_lock_click_desc = 2131952752;
    public static int stringIdLowerD9 = 2131952847;
    /**
     * stringIdLowerE is 2131951670, 13 above stringIdLowerD (2131951657), the widest gap among the
     * bare lowercase entries.
     */
    public static int stringIdLowerE = 2131951670;
    public static int stringIdLowerE0 = 2131951741;
    public static int stringIdLowerE1 = 2131951891;
    public static int stringIdLowerE2 = 2131952035;
    public static int stringIdLowerE3 = 2131952250;
    public static int stringIdLowerE4 = 2131952414;
    public static int stringIdLowerE5 = 2131952511;
    public static int stringIdLowerE6 = 2131952564;
    public static int stringIdLowerE7 = 2131952640;
    public static int stringIdLowerE8 = 2131952754;
    public static int stringIdLowerE9 = 2131952848;
    public static int stringIdLowerF = 2131951671;
    public static int stringIdLowerF0 = 2131951742;
    public static int stringIdLowerF1 = 2131951893;
    public static int stringIdLowerF2 = 2131952039;
    public static int stringIdLowerF3 = 2131952255;
    public static int stringIdLowerF4 = 2131952416;
    public static int stringIdLowerF5 = 2131952512;
    public static int stringIdLowerF6 = 2131952565;
    public static int stringIdLowerF7 = 2131952642;
    public static int stringIdLowerF8 = 2131952758;
    public static int stringIdLowerF9 = 2131952849;
    public static int stringIdLowerG = 2131951672;
    public static int stringIdLowerG0 = 2131951743;
    public static int stringIdLowerG1 = 2131951895;
    public static int stringIdLowerG2 = 2131952048;
    public static int stringIdLowerG3 = 2131952259;
    public static int stringIdLowerG4 = 2131952417;
    public static int stringIdLowerG5 = 2131952513;
    public static int stringIdLowerG6 = 2131952566;
    public static int stringIdLowerG7 = 2131952644;
    public static int stringIdLowerG8 = 2131952759;
    public static int stringIdLowerG9 = 2131952850;
    public static int stringIdLowerH = 2131951673;
    public static int stringIdLowerH0 = 2131951744;
    public static int stringIdLowerH1 = 2131951899;
    public static int stringIdLowerH2 = 2131952049;
    public static int stringIdLowerH3 = 2131952261;
    public static int stringIdLowerH4 = 2131952418;
    public static int stringIdLowerH5 = 2131952514;
    public static int stringIdLowerH6 = 2131952567;
    public static int stringIdLowerH7 = 2131952646;
    public static int stringIdLowerH8 = 2131952762;
    public static int stringIdLowerH9 = 2131952854;
    public static int stringIdLowerI = 2131951674;
    public static int stringIdLowerI0 = 2131951745;
    public static int stringIdLowerI1 = 2131951900;
    public static int stringIdLowerI2 = 2131952050;
    public static int stringIdLowerI3 = 2131952262;
    public static int stringIdLowerI4 = 2131952420;
    public static int stringIdLowerI5 = 2131952515;
    public static int stringIdLowerI6 = 2131952568;
    public static int stringIdLowerI7 = 2131952651;
    public static int stringIdLowerI8 = 2131952764;
    public static int stringIdLowerI9 = 2131952855;
    public static int stringIdLowerJ = 2131951675;
    public static int stringIdLowerJ0 = 2131951746;
    public static int stringIdLowerJ1 = 2131951901;
    public static int stringIdLowerJ2 = 2131952051;
    public static int stringIdLowerJ3 = 2131952265;
    public static int stringIdLowerJ4 = 2131952422;
    public static int stringIdLowerJ5 = 2131952516;
    public static int stringIdLowerJ6 = 2131952569;
    public static int stringIdLowerJ7 = 2131952654;
    public static int stringIdLowerJ8 = 2131952768;
    public static int stringIdLowerJ9 = 2131952856;
    public static int stringIdLowerK = 2131951676;
    public static int stringIdLowerK0 = 2131951748;
    public static int stringIdLowerK1 = 2131951903;
    public static int stringIdLowerK2 = 2131952053;
    public static int stringIdLowerK3 = 2131952267;
    public static int stringIdLowerK4 = 2131952423;
    public static int stringIdLowerK5 = 2131952517;
    public static int stringIdLowerK6 = 2131952570;
    public static int stringIdLowerK7 = 2131952656;
    public static int stringIdLowerK8 = 2131952769;
    public static int stringIdLowerK9 = 2131952857;
    /**
     * action_add takes the bare LowerL slot, so the class has no stringIdLowerL. Its 2131951677 is
     * one above stringIdLowerK (2131951676) and one below stringIdLowerM (2131951678), keeping the
     * bare lowercase run from K to M free of gaps.
     */
    public static int action_add = 2131951677;
    public static int stringIdLowerL0 = 2131951749;
    public static int stringIdLowerL1 = 2131951904;
    public static int stringIdLowerL2 = 2131952054;
    public static int stringIdLowerL3 = 2131952268;
    public static int stringIdLowerL4 = 2131952424;
    public static int stringIdLowerL5 = 2131952518;
    public static int stringIdLowerL6 = 2131952571;
    public static int stringIdLowerL7 = 2131952657;
    public static int stringIdLowerL8 = 2131952771;
    public static int stringIdLowerL9 = 2131952858;
    public static int stringIdLowerM = 2131951678;
    public static int stringIdLowerM0 = 2131951752;
    public static int stringIdLowerM1 = 2131951906;
    public static int stringIdLowerM2 = 2131952055;
    public static int stringIdLowerM3 = 2131952269;
    public static int stringIdLowerM4 = 2131952428;
    public static int stringIdLowerM5 = 2131952519;
    public static int stringIdLowerM6 = 2131952572;
    public static int stringIdLowerM7 = 2131952659;
    public static int stringIdLowerM8 = 2131952772;
    public static int stringIdLowerM9 = 2131952866;
    public static int stringIdLowerN = 2131951679;
    public static int stringIdLowerN0 = 2131951754;
    public static int stringIdLowerN1 = 2131951914;
    public static int stringIdLowerN2 = 2131952058;
    public static int stringIdLowerN3 = 2131952270;
    public static int stringIdLowerN4 = 2131952430;
    public static int stringIdLowerN5 = 2131952520;
    public static int stringIdLowerN6 = 2131952573;
    public static int stringIdLowerN7 = 2131952661;
    public static int stringIdLowerN8 = 2131952777;
    public static int stringIdLowerN9 = 2131952870;
    public static int stringIdLowerO = 2131951680;
    public static int stringIdLowerO0 = 2131951755;
    public static int stringIdLowerO1 = 2131951916;
    public static int stringIdLowerO2 = 2131952059;
    /**
     * stringIdLowerO3 (2131952341) is 71 above stringIdLowerN3 (2131952270), a large jump inside
     * one column.
     */
    public static int stringIdLowerO3 = 2131952341;
    public static int stringIdLowerO4 = 2131952431;
    public static int stringIdLowerO5 = 2131952521;
    public static int stringIdLowerO6 = 2131952574;
    public static int stringIdLowerO7 = 2131952662;
    public static int stringIdLowerO8 = 2131952778;
    public static int stringIdLowerO9 = 2131952872;
    public static int stringIdLowerP = 2131951681;
    public static int stringIdLowerP0 = 2131951756;
    public static int stringIdLowerP1 = 2131951917;
    public static int stringIdLowerP2 = 2131952062;
    public static int stringIdLowerP3 = 2131952345;
    public static int stringIdLowerP4 = 2131952433;
    public static int stringIdLowerP5 = 2131952522;
    public static int stringIdLowerP6 = 2131952575;
    public static int stringIdLowerP7 = 2131952663;
    public static int stringIdLowerP8 = 2131952779;
    public static int stringIdLowerP9 = 2131952873;
    public static int stringIdLowerQ = 2131951682;
    public static int stringIdLowerQ0 = 2131951757;
    public static int stringIdLowerQ1 = 2131951923;
    public static int stringIdLowerQ2 = 2131952072;
    public static int stringIdLowerQ3 = 2131952347;
    public static int stringIdLowerQ4 = 2131952435;
    public static int stringIdLowerQ5 = 2131952524;
    public static int stringIdLowerQ6 = 2131952576;
    public static int stringIdLowerQ7 = 2131952664;
    public static int stringIdLowerQ8 = 2131952780;
    public static int stringIdLowerQ9 = 2131952874;
    public static int stringIdLowerR = 2131951683;
    public static int stringIdLowerR0 = 2131951762;
    public static int stringIdLowerR1 = 2131951925;
    public static int stringIdLowerR2 = 2131952074;
    public static int stringIdLowerR3 = 2131952348;
    public static int stringIdLowerR4 = 2131952437;
    public static int stringIdLowerR5 = 2131952525;
    public static int stringIdLowerR6 = 2131952577;
    public static int stringIdLowerR7 = 2131952665;
    public static int stringIdLowerR8 = 2131952781;
    public static int stringIdLowerR9 = 2131952875;
    public static int stringIdLowerS = 2131951684;
    public static int stringIdLowerS0 = 2131951763;
    public static int stringIdLowerS1 = 2131951926;
    public static int stringIdLowerS2 = 2131952079;
    public static int stringIdLowerS3 = 2131952349;
    public static int stringIdLowerS4 = 2131952442;
    public static int stringIdLowerS5 = 2131952526;
    public static int stringIdLowerS6 = 2131952578;
    public static int stringIdLowerS7 = 2131952666;
    public static int stringIdLowerS8 = 2131952782;
    public static int stringIdLowerS9 = 2131952876;
    /**
     * stringIdLowerT is 2131951685, three below stringIdLowerU (2131951688), one of the few gaps
     * wider than one in the bare lowercase run.
     */
    public static int stringIdLowerT = 2131951685;
    public static int stringIdLowerT0 = 2131951775;
    public static int stringIdLowerT1 = 2131951927;
    public static int stringIdLowerT2 = 2131952080;
    public static int stringIdLowerT3 = 2131952350;
    /**
     * scheme fills the LowerT4 slot with 2131952444, between stringIdLowerS4 (2131952442) and
     * stringIdLowerU4 (2131952447), and there is no stringIdLowerT4.
     */
    public static int scheme = 2131952444;
    public static int stringIdLowerT5 = 2131952527;
    public static int stringIdLowerT6 = 2131952579;
    public static int stringIdLowerT7 = 2131952667;
    public static int stringIdLowerT8 = 2131952784;
    public static int stringIdLowerT9 = 2131952877;
    public static int stringIdLowerU = 2131951688;
    public static int stringIdLowerU0 = 2131951776;
    public static int stringIdLowerU1 = 2131951928;
    public static int stringIdLowerU2 = 2131952081;
    public static int stringIdLowerU3 = 2131952351;
    public static int stringIdLowerU4 = 2131952447;
    public static int stringIdLowerU5 = 2131952528;
    public static int stringIdLowerU6 = 2131952580;
    public static int stringIdLowerU7 = 2131952669;
    public static int stringIdLowerU8 = 2131952785;
    public static int stringIdLowerU9 = 2131952878;
    public static int stringIdLowerV = 2131951689;
    public static int stringIdLowerV0 = 2131951779;
    public static int stringIdLowerV1 = 2131951929;
    public static int stringIdLowerV2 = 2131952082;
    public static int stringIdLowerV3 = 2131952352;
    public static int stringIdLowerV4 = 2131952451;
    public static int stringIdLowerV5 = 2131952529;
    public static int stringIdLowerV6 = 2131952581;
    public static int stringIdLowerV7 = 2131952670;
    public static int stringIdLowerV8 = 2131952792;
    public static int stringIdLowerV9 = 2131952879;
    public static int stringIdLowerW = 2131951691;
    public static int stringIdLowerW0 = 2131951782;
    public static int stringIdLowerW1 = 2131951930;
    public static int stringIdLowerW2 = 2131952083;
    public static int stringIdLowerW3 = 2131952353;
    public static int stringIdLowerW4 = 2131952456;
    public static int stringIdLowerW5 = 2131952530;
    public static int stringIdLowerW6 = 2131952582;
    public static int stringIdLowerW7 = 2131952673;
    public static int stringIdLowerW8 = 2131952793;
    public static int stringIdLowerW9 = 2131952880;
    public static int stringIdLowerX = 2131951692;
    public static int stringIdLowerX0 = 2131951783;
    public static int stringIdLowerX1 = 2131951931;
    public static int stringIdLowerX2 = 2131952084;
    public static int stringIdLowerX3 = 2131952354;
    public static int stringIdLowerX4 = 2131952458;
    public static int stringIdLowerX5 = 2131952531;
    public static int stringIdLowerX6 = 2131952583;
    public static int stringIdLowerX7 = 2131952674;
    public static int stringIdLowerX8 = 2131952794;
    public static int stringIdLowerX9 = 2131952882;
    public static int stringIdLowerY = 2131951693;
    public static int stringIdLowerY0 = 2131951784;
    public static int stringIdLowerY1 = 2131951934;
    public static int stringIdLowerY2 = 2131952085;
    public static int stringIdLowerY3 = 2131952355;
    public static int stringIdLowerY4 = 2131952460;
    public static int stringIdLowerY5 = 2131952532;
    public static int stringIdLowerY6 = 2131952584;
    public static int stringIdLowerY7 = 2131952675;
    /**
     * touch_outside holds the LowerY8 slot with 2131952797, just below stringIdLowerZ8
     * (2131952798), and no stringIdLowerY8 is declared.
     */
    public static int touch_outside = 2131952797;
    public static int stringIdLowerY9 = 2131952883;
    public static int stringIdLowerZ = 2131951694;
    public static int stringIdLowerZ0 = 2131951788;
    public static int stringIdLowerZ1 = 2131951935;
    public static int stringIdLowerZ2 = 2131952109;
    public static int stringIdLowerZ3 = 2131952357;
    public static int stringIdLowerZ4 = 2131952461;
    public static int stringIdLowerZ5 = 2131952533;
    public static int stringIdLowerZ6 = 2131952585;
    public static int stringIdLowerZ7 = 2131952677;
    public static int stringIdLowerZ8 = 2131952798;
    /**
     * stringIdLowerZ9 (2131952884) is one below stringIdA9 (2131952885), the same
     * lowercase-to-uppercase hand-off seen in the other digit columns.
     */
    public static int stringIdLowerZ9 = 2131952884;
}
