/*
 * Declares integer tables as public static fields: 263 int constants and a set of int arrays whose
 * values are far larger. The int constants run from 0 to 62 and many share a value, so they act as
 * positions rather than distinct keys. Indexing an array with one of them needs an array long
 * enough to hold that position. The arrays range from empty to 127 elements, and many repeat
 * single values or whole runs of another array at different positions. No field is computed from
 * another, so the only ordering that matters is the JVM initializing the class when an array is
 * first read.
 */
package app.res.ids;

/**
 * Attribute index constants and the attribute id arrays they index into.
 */
public final class ResourceIds {

    /**
     * Each int constant here is a compile-time constant, so javac copies its value into every
     * class that reads it. After a value changes, every caller must be recompiled, or it keeps
     * using the old number. A shares the value 5 with L, a0, a2, H2, L3, Q0, U4, Z3, k5 and t4, so
     * the number alone cannot tell which constant, or which table, a caller meant.
     */
    public static final int A = 5;

    /**
     * A0 is 31, so it lands inside an array only if that array has at least 32 elements. Among the
     * arrays declared here, that means t, U, e1, f1, h1, L1 and e5. Used on a (29 elements) or s6
     * (30), it throws ArrayIndexOutOfBoundsException.
     */
    public static final int A0 = 31;

    public static final int A1 = 1;

    public static final int A2 = 9;

    public static final int A4 = 12;

    public static final int A5 = 21;

    /**
     * B and M are both 6, just as A and L are both 5. The single-letter run G through R counts 0
     * to 11, and A and B land on two of its slots again.
     */
    public static final int B = 6;

    public static final int B0 = 32;

    public static final int B1 = 2;

    public static final int B4 = 13;

    public static final int B5 = 22;

    public static final int C0 = 33;

    /**
     * Zero is the first slot, so it is valid for every array declared here except d. d has no
     * elements, so d[C2] throws ArrayIndexOutOfBoundsException.
     */
    public static final int C2 = 0;

    public static final int C4 = 14;

    public static final int C5 = 23;

    public static final int D0 = 34;

    public static final int D2 = 1;

    public static final int D3 = 0;

    public static final int D4 = 15;

    public static final int D5 = 24;

    public static final int E0 = 35;

    public static final int E2 = 2;

    public static final int E4 = 16;

    public static final int E5 = 25;

    public static final int F0 = 36;

    public static final int F2 = 3;

    public static final int F4 = 17;

    public static final int F5 = 26;

    public static final int G = 0;

    public static final int G0 = 37;

    public static final int G2 = 4;

    public static final int G3 = 0;

    public static final int G4 = 18;

    public static final int G5 = 27;

    public static final int H = 1;

    /**
     * G0 is 37 and H0 is 39, so no constant in the run from A0 to J0 holds 38.
     */
    public static final int H0 = 39;

    public static final int H2 = 5;

    public static final int H3 = 1;

    public static final int H4 = 19;

    public static final int H5 = 28;

    public static final int I = 2;

    public static final int I0 = 40;

    public static final int I2 = 6;

    public static final int I3 = 2;

    public static final int I4 = 20;

    public static final int I5 = 29;

    /**
     * Constants that share a letter hold unrelated numbers: J is 3, J0 41, J2 7, J3 3, J4 21 and
     * J5 30. Swapping one suffix for another in an index picks a different slot, or throws if the
     * array is shorter than the new value.
     */
    public static final int J = 3;

    public static final int J0 = 41;

    public static final int J2 = 7;

    public static final int J3 = 3;

    public static final int J4 = 21;

    public static final int J5 = 30;

    public static final int K = 4;

    public static final int K2 = 8;

    public static final int K3 = 4;

    public static final int K4 = 22;

    public static final int K5 = 31;

    public static final int L = 5;

    public static final int L0 = 0;

    public static final int L2 = 9;

    public static final int L3 = 5;

    public static final int L4 = 23;

    public static final int L5 = 32;

    public static final int M = 6;

    public static final int M0 = 1;

    public static final int M3 = 6;

    public static final int M4 = 24;

    public static final int M5 = 33;

    public static final int N = 7;

    public static final int N0 = 2;

    public static final int N3 = 7;

    public static final int N4 = 25;

    public static final int N5 = 34;

    /**
     * O, O0, O2, O3 and O5 are int constants, but O4 is an int[] declared further down, as C is
     * beside C2 and C4. A name's suffix pattern therefore does not show a field's type.
     */
    public static final int O = 8;

    public static final int O0 = 3;

    public static final int O2 = 0;

    public static final int O3 = 8;

    public static final int O5 = 35;

    public static final int P = 9;

    public static final int P0 = 4;

    public static final int P2 = 1;

    public static final int P3 = 9;

    public static final int P4 = 0;

    public static final int P5 = 36;

    public static final int Q = 10;

    public static final int Q0 = 5;

    public static final int Q4 = 1;

    public static final int Q5 = 37;

    public static final int R = 11;

    public static final int R0 = 6;

    public static final int R2 = 0;

    public static final int R4 = 2;

    public static final int R5 = 38;

    public static final int S2 = 1;

    public static final int S4 = 3;

    public static final int S5 = 39;

    public static final int T1 = 0;

    public static final int T4 = 4;

    public static final int T5 = 40;

    public static final int U0 = 0;

    public static final int U2 = 0;

    public static final int U3 = 0;

    public static final int U4 = 5;

    public static final int U5 = 41;

    /**
     * V through Z count 0 to 4, and the lowercase v through z further down count 0 to 4 as well.
     * Java names are case-sensitive, so these are ten separate fields that happen to hold matching
     * values.
     */
    public static final int V = 0;

    public static final int V0 = 1;

    public static final int V1 = 0;

    public static final int V2 = 1;

    public static final int V3 = 1;

    public static final int V4 = 6;

    public static final int V5 = 42;

    public static final int W = 1;

    public static final int W1 = 1;

    public static final int W3 = 2;

    public static final int W4 = 7;

    public static final int W5 = 43;

    public static final int X = 2;

    /**
     * X0 is 0 while x0 is 28, and X2 is 0 while x2 is 6. Because case is significant, a mistyped
     * capital letter still compiles and silently yields another slot.
     */
    public static final int X0 = 0;

    public static final int X1 = 2;

    public static final int X2 = 0;

    public static final int X3 = 3;

    public static final int X4 = 8;

    public static final int X5 = 44;

    public static final int Y = 3;

    public static final int Y0 = 1;

    public static final int Y1 = 3;

    public static final int Y2 = 1;

    public static final int Y3 = 4;

    public static final int Y4 = 9;

    public static final int Y5 = 45;

    public static final int Z = 4;

    public static final int Z0 = 2;

    public static final int Z1 = 4;

    public static final int Z2 = 2;

    public static final int Z3 = 5;

    public static final int Z4 = 10;

    public static final int Z5 = 46;

    public static final int a0 = 5;

    public static final int a2 = 5;

    public static final int a4 = 6;

    public static final int a5 = 12;

    public static final int a6 = 47;

    public static final int b0 = 6;

    public static final int b2 = 6;

    public static final int b3 = 0;

    public static final int b4 = 7;

    public static final int b5 = 14;

    public static final int b6 = 48;

    public static final int c0 = 7;

    public static final int c2 = 7;

    public static final int c3 = 1;

    public static final int c6 = 49;

    public static final int d0 = 8;

    public static final int d2 = 8;

    public static final int d3 = 2;

    public static final int d5 = 0;

    public static final int d6 = 50;

    public static final int e0 = 9;

    public static final int e2 = 9;

    public static final int e6 = 51;

    public static final int f0 = 10;

    public static final int f2 = 10;

    public static final int f5 = 0;

    public static final int f6 = 52;

    public static final int g0 = 11;

    public static final int g2 = 11;

    public static final int g3 = 0;

    public static final int g5 = 1;

    /**
     * f6 is 52 and g6 is 55, so no constant in this run holds 53 or 54. g6 fits only arrays of at
     * least 56 elements: t, e1, f1, h1, L1 and e5.
     */
    public static final int g6 = 55;

    public static final int h0 = 12;

    public static final int h2 = 12;

    public static final int h5 = 2;

    public static final int h6 = 56;

    public static final int i0 = 13;

    public static final int i2 = 13;

    public static final int i5 = 3;

    public static final int i6 = 57;

    public static final int j0 = 14;

    public static final int j2 = 14;

    public static final int j5 = 4;

    public static final int j6 = 58;

    public static final int k0 = 15;

    public static final int k2 = 15;

    public static final int k4 = 0;

    public static final int k5 = 5;

    public static final int k6 = 59;

    public static final int l0 = 16;

    public static final int l2 = 16;

    public static final int l4 = 1;

    public static final int l5 = 6;

    public static final int l6 = 60;

    public static final int m0 = 17;

    /**
     * a0 through l0 and a2 through l2 both count 5 to 16. The two runs part here: m0 is 17 but m2
     * is 19, so past l a value from one run cannot be inferred from the other.
     */
    public static final int m2 = 19;

    public static final int m4 = 2;

    public static final int m5 = 7;

    public static final int m6 = 61;

    public static final int n = 0;

    public static final int n0 = 18;

    public static final int n2 = 20;

    public static final int n5 = 8;

    /**
     * n6, at 62, is the largest int constant declared here. Only t, e1, f1, h1, L1 and e5 have 63
     * or more elements. e5 has exactly 63, so 62 is its last valid index, and 63 would throw.
     */
    public static final int n6 = 62;

    public static final int o = 1;

    public static final int o0 = 19;

    public static final int o1 = 0;

    public static final int o4 = 0;

    public static final int o5 = 9;

    public static final int p0 = 20;

    public static final int p1 = 1;

    public static final int p2 = 0;

    public static final int p4 = 1;

    public static final int p5 = 10;

    public static final int p6 = 0;

    public static final int q0 = 21;

    public static final int q2 = 1;

    public static final int q4 = 2;

    public static final int q5 = 11;

    public static final int q6 = 1;

    public static final int r0 = 22;

    public static final int r2 = 2;

    public static final int r4 = 3;

    public static final int r5 = 12;

    public static final int r6 = 2;

    public static final int s0 = 23;

    public static final int s1 = 0;

    public static final int s4 = 4;

    public static final int s5 = 13;

    public static final int t0 = 24;

    public static final int t2 = 1;

    public static final int t4 = 5;

    public static final int t5 = 14;

    public static final int u0 = 25;

    public static final int u1 = 0;

    public static final int u2 = 2;

    public static final int u4 = 6;

    public static final int u5 = 15;

    public static final int v = 0;

    public static final int v0 = 26;

    public static final int v1 = 1;

    public static final int v2 = 3;

    public static final int v4 = 7;

    public static final int v5 = 16;

    public static final int w = 1;

    public static final int w0 = 27;

    public static final int w2 = 4;

    public static final int w4 = 8;

    public static final int w5 = 17;

    public static final int x = 2;

    public static final int x0 = 28;

    public static final int x2 = 6;

    public static final int x3 = 0;

    public static final int x4 = 9;

    public static final int x5 = 18;

    public static final int y = 3;

    public static final int y0 = 29;

    public static final int y2 = 7;

    public static final int y4 = 10;

    public static final int y5 = 19;

    public static final int z = 4;

    public static final int z0 = 30;

    public static final int z1 = 0;

    public static final int z2 = 8;

    public static final int z4 = 11;

    public static final int z5 = 20;

    /**
     * Unlike the int constants, the arrays are not compile-time constants. The first read of any
     * of them makes the JVM initialize the class, which builds every array here in declaration
     * order. Reading only int constants never triggers that. a has 29 elements, indexes 0 to 28,
     * and its values rise strictly from first to last.
     */
    public static final int[] a = {
        2130968642,
        2130968649,
        2130968650,
        2130968812,
        2130968813,
        2130968814,
        2130968815,
        2130968816,
        2130968817,
        2130968855,
        2130968872,
        2130968873,
        2130968897,
        2130968981,
        2130968988,
        2130968994,
        2130968995,
        2130968998,
        2130969012,
        2130969031,
        2130969140,
        2130969236,
        2130969309,
        2130969317,
        2130969318,
        2130969416,
        2130969419,
        2130969510,
        2130969520
    };

    /**
     * final fixes only the reference. The elements of b, and of every other array here, can still
     * be assigned by any code that sees the field, and such a write is seen by all later readers.
     * b holds a single value, the same one that opens j1 and N1.
     */
    public static final int[] b = {
        16842931
    };

    /**
     * c's single value also appears in T, e1, f1, h1 and t6. In each of them it is directly
     * followed by 16843072.
     */
    public static final int[] c = {
        16843071
    };

    /**
     * d has length zero, so any index, even 0, throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs no times. Each new int[0] expression creates its own object, so d is not the
     * same reference as an empty array made elsewhere.
     */
    public static final int[] d = new int[0];

    /**
     * e shares its first two values and its last one with a (2130968642, 2130968649 and
     * 2130969520). At index 2, though, e holds 2130968771 where a holds 2130968650, so positions
     * in one table do not carry over to the other.
     */
    public static final int[] e = {
        2130968642,
        2130968649,
        2130968771,
        2130968981,
        2130969419,
        2130969520
    };

    public static final int[] f = {
        2130968916,
        2130969018
    };

    /**
     * g puts its one smaller value at index 0, and the other seven rise in order after it.
     */
    public static final int[] g = {
        16842994,
        2130968696,
        2130968697,
        2130969129,
        2130969130,
        2130969232,
        2130969380,
        2130969382
    };

    /**
     * h and e4 hold the same six values in the same order but are two separate objects. h == e4 is
     * false while java.util.Arrays.equals(h, e4) is true, and a write to one does not show in the
     * other.
     */
    public static final int[] h = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] i = {
        16842960,
        16843161
    };

    /**
     * j's first value, 16843161, is i's second and the sole value of f4. The same number therefore
     * sits at index 1 in i but at index 0 in j and f4.
     */
    public static final int[] j = {
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * The value at index 3 here, 2130968897, also occurs in a, D, E, m1, q1, U1, T3 and q3, each
     * time at its own position. It is index 12 in a and index 1 in both D and E.
     */
    public static final int[] k = {
        16842964,
        16843919,
        16844096,
        2130968897,
        2130968917,
        2130969119,
        2130969120,
        2130969410
    };

    public static final int[] l = {
        2130969404,
        2130969405,
        2130969407,
        2130969408
    };

    public static final int[] m = {
        2130969117,
        2130969118
    };

    public static final int[] p = {
        16843033,
        2130969395,
        2130969508,
        2130969509
    };

    public static final int[] q = {
        16843074,
        2130969504,
        2130969505,
        2130969506
    };

    /**
     * r holds only values below 17 million. Its first, 16842804, also opens s, U, a3, o6 and t6.
     */
    public static final int[] r = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * O4 ends with 2130968962, 2130968971, 2130969460 and 2130969488, and s holds all four as
     * well. In s, two other values sit between the first pair and the second, so they fall at
     * indexes 15, 16, 19 and 20 in s but at 12 to 15 in O4.
     */
    public static final int[] s = {
        16842804,
        2130968636,
        2130968637,
        2130968638,
        2130968639,
        2130968640,
        2130968881,
        2130968882,
        2130968883,
        2130968884,
        2130968886,
        2130968887,
        2130968888,
        2130968889,
        2130968940,
        2130968962,
        2130968971,
        2130969053,
        2130969122,
        2130969460,
        2130969488
    };

    /**
     * t is the longest table, with 127 elements and valid indexes 0 to 126. Every int constant
     * declared here is at most 62, so each one is in range for t.
     */
    public static final int[] t = {
        16842839,
        16842926,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968613,
        2130968615,
        2130968616,
        2130968617,
        2130968618,
        2130968635,
        2130968672,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968699,
        2130968700,
        2130968712,
        2130968721,
        2130968779,
        2130968780,
        2130968781,
        2130968782,
        2130968783,
        2130968784,
        2130968785,
        2130968792,
        2130968793,
        2130968800,
        2130968827,
        2130968868,
        2130968869,
        2130968870,
        2130968874,
        2130968876,
        2130968891,
        2130968892,
        2130968894,
        2130968895,
        2130968896,
        2130968994,
        2130969009,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969269,
        2130969270,
        2130969271,
        2130969308,
        2130969310,
        2130969322,
        2130969324,
        2130969325,
        2130969326,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969392,
        2130969393,
        2130969426,
        2130969471,
        2130969473,
        2130969474,
        2130969475,
        2130969477,
        2130969478,
        2130969479,
        2130969480,
        2130969483,
        2130969484,
        2130969522,
        2130969523,
        2130969524,
        2130969525,
        2130969554,
        2130969563,
        2130969564,
        2130969565,
        2130969566,
        2130969567,
        2130969568,
        2130969569,
        2130969570,
        2130969571,
        2130969572
    };

    public static final int[] u = {
        2130968643,
        2130968653,
        2130968655,
        2130968996,
        2130969191,
        2130969252,
        2130969553
    };

    public static final int[] C = {
        16843065,
        2130968986,
        2130969013,
        2130969200,
        2130969373,
        2130969375,
        2130969532,
        2130969535,
        2130969537
    };

    public static final int[] D = {
        2130968651,
        2130968897,
        2130968928,
        2130968929,
        2130968930,
        2130968931,
        2130968932,
        2130968989,
        2130969263,
        2130969265,
        2130969266
    };

    public static final int[] E = {
        2130968651,
        2130968897,
        2130969023,
        2130969026,
        2130969028,
        2130969029,
        2130969032,
        2130969044,
        2130969045,
        2130969046,
        2130969052,
        2130969198
    };

    public static final int[] F = {
        16843840,
        2130968651,
        2130968662,
        2130968663,
        2130968664,
        2130968665,
        2130968666,
        2130968668,
        2130968669,
        2130968670,
        2130968976,
        2130969368,
        2130969371
    };

    public static final int[] S = {
        2130968623
    };

    /**
     * From index 8 on, T holds 2130968818, 819, 821, 822 and 824. Q3 holds the same values but
     * adds 820 and 823 between them. So T[10], 2130968821, sits at Q3[3].
     */
    public static final int[] T = {
        16843071,
        16843072,
        2130968703,
        2130968704,
        2130968705,
        2130968707,
        2130968708,
        2130968709,
        2130968818,
        2130968819,
        2130968821,
        2130968822,
        2130968824
    };

    public static final int[] U = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968715,
        2130968716,
        2130968719,
        2130968720,
        2130968722,
        2130968723,
        2130968724,
        2130968726,
        2130968727,
        2130968728,
        2130968729,
        2130968730,
        2130968731,
        2130968732,
        2130968737,
        2130968738,
        2130968739,
        2130968741,
        2130968764,
        2130968765,
        2130968766,
        2130968767,
        2130968768,
        2130968769,
        2130968770,
        2130968908,
        2130968987,
        2130968999,
        2130969003,
        2130969333,
        2130969368,
        2130969371,
        2130969377,
        2130969485,
        2130969489
    };

    public static final int[] K0 = {
        2130968714,
        2130968733,
        2130968734,
        2130968735,
        2130969348,
        2130969383,
        2130969384
    };

    public static final int[] S0 = {
        2130969014,
        2130969016,
        2130969017
    };

    public static final int[] T0 = {
        2130968760,
        2130968763
    };

    public static final int[] W0 = {
        2130968761,
        2130969183,
        2130969349
    };

    public static final int[] a1 = {
        2130968775,
        2130968776,
        2130968825,
        2130968919,
        2130968920,
        2130968921,
        2130968922,
        2130968923,
        2130968924,
        2130968925,
        2130969194,
        2130969338,
        2130969340,
        2130969411,
        2130969510,
        2130969511,
        2130969521
    };

    public static final int[] b1 = {
        2130969061,
        2130969062
    };

    public static final int[] c1 = {
        16843173,
        16843551,
        2130968624
    };

    public static final int[] d1 = {
        16843015,
        2130968694,
        2130968701,
        2130968702
    };

    /**
     * e1 contains every value from 2130969063 through 2130969113 except 2130969105, which is fifty
     * values in a row. f1 and h1 carry the same run, while L1 also leaves out 2130969094.
     */
    public static final int[] e1 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968627,
        2130968657,
        2130968658,
        2130968659,
        2130968711,
        2130968808,
        2130968880,
        2130968942,
        2130968943,
        2130968944,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130968954,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969213,
        2130969214,
        2130969277,
        2130969302,
        2130969541,
        2130969543,
        2130969555
    };

    /**
     * f1, with 90 elements, opens with e1's first value, 16842948. Its second value is 16842965
     * where e1 has 16842960, so index 1 already maps to different values in the two tables.
     */
    public static final int[] f1 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843840,
        2130968657,
        2130968658,
        2130968659,
        2130968711,
        2130968805,
        2130968808,
        2130968942,
        2130968943,
        2130968944,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130968954,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130969055,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969116
    };

    public static final int[] g1 = {
        2130968810,
        2130969306
    };

    /**
     * h1 has 111 elements to e1's 109. It is e1 without e1's last value, 2130969555, plus three
     * more: 16843189 and 16843190 after 16843072, and 2130968867 after 2130968808. From the first
     * insert on, the two tables are out of step; for example, e1[13] is 16843551 while h1[13] is
     * 16843189.
     */
    public static final int[] h1 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968627,
        2130968657,
        2130968658,
        2130968659,
        2130968711,
        2130968808,
        2130968867,
        2130968880,
        2130968942,
        2130968943,
        2130968944,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130968954,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969213,
        2130969214,
        2130969277,
        2130969302,
        2130969541,
        2130969543
    };

    public static final int[] i1 = {
        2130969049,
        2130969409
    };

    public static final int[] j1 = {
        16842931,
        2130969058,
        2130969059,
        2130969060,
        2130969105,
        2130969114,
        2130969115
    };

    /**
     * After 2130968634 at index 0, k1 counts up from 2130968849 but skips 2130968855, which is in
     * a. As a result, k1[7] is 2130968856.
     */
    public static final int[] k1 = {
        2130968634,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968854,
        2130968856,
        2130968857
    };

    public static final int[] l1 = {
        2130968632,
        2130968633,
        2130968656,
        2130968778,
        2130968885,
        2130968975,
        2130969391,
        2130969492
    };

    public static final int[] m1 = {
        2130968774,
        2130968897,
        2130968926,
        2130968987,
        2130969377,
        2130969381
    };

    public static final int[] n1 = {
        2130968660,
        2130968661
    };

    public static final int[] q1 = {
        16842766,
        2130968651,
        2130968652,
        2130968671,
        2130968897,
        2130968908,
        2130968933,
        2130968934,
        2130968987,
        2130968997,
        2130969193,
        2130969315,
        2130969333,
        2130969368,
        2130969371,
        2130969377,
        2130969550
    };

    /**
     * r1 holds only n1's first value, 2130968660.
     */
    public static final int[] r1 = {
        2130968660
    };

    public static final int[] t1 = {
        2130969040,
        2130969123
    };

    /**
     * w1 is seven consecutive values, so w1[i] equals 2130968963 + i for i from 0 to 6. Inserting
     * or removing a value breaks that relation for every later index.
     */
    public static final int[] w1 = {
        2130968963,
        2130968964,
        2130968965,
        2130968966,
        2130968967,
        2130968968,
        2130968969
    };

    public static final int[] x1 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130968961,
        2130968970,
        2130968971,
        2130968972,
        2130969549
    };

    public static final int[] y1 = {
        16843017,
        16843264,
        2130968973
    };

    public static final int[] C1 = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    /**
     * D1 opens with the same value as c1, 16843173.
     */
    public static final int[] D1 = {
        16843173,
        16844052
    };

    public static final int[] E1 = {
        2130968626,
        2130968688,
        2130968826,
        2130968846,
        2130969261,
        2130969334,
        2130969335,
        2130969336,
        2130969557
    };

    /**
     * F1 repeats D's last three values in the same order, so F1[0], F1[1] and F1[2] equal D[8],
     * D[9] and D[10].
     */
    public static final int[] F1 = {
        2130969263,
        2130969265,
        2130969266
    };

    public static final int[] G1 = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968848,
        2130968974,
        2130969213,
        2130969215,
        2130969541,
        2130969543
    };

    public static final int[] H1 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968848,
        2130968974,
        2130969213,
        2130969215,
        2130969541,
        2130969543,
        2130969559,
        2130969560,
        2130969561,
        2130969562
    };

    public static final int[] I1 = {
        2130968848,
        2130968880,
        2130968974,
        2130969047,
        2130969215,
        2130969277,
        2130969279,
        2130969280,
        2130969281,
        2130969282,
        2130969385,
        2130969541
    };

    /**
     * J1 and H1 agree on their first 16 elements and part after that. H1 ends 2130969559 to
     * 2130969562 and J1 ends 2130969558 to 2130969561, so index 16 holds 2130969559 in H1 but
     * 2130969558 in J1.
     */
    public static final int[] J1 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968848,
        2130968974,
        2130969213,
        2130969215,
        2130969541,
        2130969543,
        2130969558,
        2130969559,
        2130969560,
        2130969561
    };

    public static final int[] K1 = {
        2130968974,
        2130969215,
        2130969216,
        2130969217,
        2130969254,
        2130969256,
        2130969257,
        2130969546,
        2130969547,
        2130969548
    };

    /**
     * L1 has 67 elements, enough for every int constant declared here. Within the long run it
     * shares with e1, it lacks both 2130969094 and 2130969105.
     */
    public static final int[] L1 = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968657,
        2130968658,
        2130968659,
        2130968711,
        2130968808,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969192,
        2130969196,
        2130969199,
        2130969203
    };

    public static final int[] M1 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968873,
        2130968875,
        2130969197,
        2130969376
    };

    public static final int[] N1 = {
        16842931,
        16842996,
        16842997,
        16843137
    };

    public static final int[] O1 = {
        2130969011,
        2130969015
    };

    public static final int[] P1 = {
        16843436,
        16843437
    };

    public static final int[] Q1 = {
        2130968644,
        2130968645,
        2130968646,
        2130968647
    };

    /**
     * R1 is five consecutive values starting at 2130969160. The same holds for Q1 (four from
     * 2130968644) and k3 (six from 2130969204): each element equals the first plus its index.
     */
    public static final int[] R1 = {
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164
    };

    /**
     * S1's sole value, 16843296, is also E3[2].
     */
    public static final int[] S1 = {
        16843296
    };

    public static final int[] U1 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968651,
        2130968652,
        2130968834,
        2130968897,
        2130968998,
        2130969000,
        2130969001,
        2130969002,
        2130969004,
        2130969005,
        2130969333,
        2130969368,
        2130969371,
        2130969412,
        2130969413
    };

    public static final int[] o2 = {
        2130968713,
        2130969348,
        2130969384
    };

    /**
     * s2 ends with 2130969575, the largest value in any array here. That is 16514072 below
     * Integer.MAX_VALUE (2147483647), so adding more than that to it in int arithmetic wraps to a
     * negative number.
     */
    public static final int[] s2 = {
        16843277,
        2130968858,
        2130968859,
        2130968860,
        2130968861,
        2130969239,
        2130969323,
        2130969573,
        2130969574,
        2130969575
    };

    public static final int[] B2 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969024,
        2130969033,
        2130969034,
        2130969041,
        2130969042,
        2130969046
    };

    public static final int[] M2 = {
        16843237,
        2130968706,
        2130968715,
        2130968717,
        2130968718,
        2130968719,
        2130969333,
        2130969368,
        2130969371,
        2130969406,
        2130969412,
        2130969413
    };

    public static final int[] N2 = {
        2130968701,
        2130969551
    };

    /**
     * Q2 holds exactly the same values as N2. They are still two arrays, so changing an element of
     * one leaves the other as it was. i4 further down holds only their second value, 2130969551.
     */
    public static final int[] Q2 = {
        2130968701,
        2130969551
    };

    /**
     * T2's two values, 2130969368 and 2130969371, also appear together, in this order, in F, U,
     * q1, U1, M2, Q3, q3 and e5.
     */
    public static final int[] T2 = {
        2130969368,
        2130969371
    };

    public static final int[] W2 = {
        16843958,
        16844159,
        2130969122
    };

    /**
     * a3 differs from W2 only at index 0, where it has 16842804 and W2 has 16843958. Indexes 1 and
     * 2 match.
     */
    public static final int[] a3 = {
        16842804,
        16844159,
        2130969122
    };

    public static final int[] e3 = {
        2130968762,
        2130969048
    };

    public static final int[] f3 = {
        2130969235
    };

    public static final int[] h3 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    public static final int[] i3 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968590,
        2130968610,
        2130968612,
        2130968625,
        2130968811,
        2130969004,
        2130969005,
        2130969253,
        2130969374,
        2130969527
    };

    public static final int[] j3 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969314,
        2130969414
    };

    public static final int[] k3 = {
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209
    };

    public static final int[] l3 = {
        2130968627,
        2130968880,
        2130969212,
        2130969214,
        2130969277,
        2130969541
    };

    public static final int[] m3 = {
        2130969255,
        2130969258
    };

    public static final int[] n3 = {
        2130968630,
        2130968847,
        2130969055,
        2130969210,
        2130969213,
        2130969378
    };

    public static final int[] o3 = {
        2130968862,
        2130969056
    };

    public static final int[] p3 = {
        2130969457,
        2130969458,
        2130969459
    };

    public static final int[] q3 = {
        16842964,
        16842973,
        16843039,
        2130968897,
        2130968980,
        2130969023,
        2130969025,
        2130969027,
        2130969028,
        2130969029,
        2130969030,
        2130969033,
        2130969034,
        2130969035,
        2130969036,
        2130969037,
        2130969038,
        2130969039,
        2130969043,
        2130969046,
        2130969198,
        2130969368,
        2130969371
    };

    public static final int[] r3 = {
        2130968759,
        2130969456
    };

    public static final int[] s3 = {
        2130968877,
        2130968878,
        2130968879,
        2130969121,
        2130969188,
        2130969195,
        2130969218,
        2130969238,
        2130969259,
        2130969528,
        2130969529,
        2130969530
    };

    public static final int[] t3 = {
        16843126,
        16843465,
        2130969260
    };

    public static final int[] u3 = {
        2130969403
    };

    /**
     * v3 holds 2130969094, one of the two values in e1's long run that L1 leaves out.
     */
    public static final int[] v3 = {
        16842972,
        16843551,
        2130969094,
        2130969213,
        2130969555
    };

    /**
     * w3's only value is W0[1], 2130969183.
     */
    public static final int[] w3 = {
        2130969183
    };

    public static final int[] y3 = {
        2130969201,
        2130969552
    };

    public static final int[] z3 = {
        2130969262,
        2130969268
    };

    public static final int[] A3 = {
        16842948,
        16842987,
        16842993,
        2130968935,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130969057,
        2130969332,
        2130969390,
        2130969396
    };

    public static final int[] B3 = {
        2130969019
    };

    public static final int[] C3 = {
        2130968667
    };

    public static final int[] E3 = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130968764,
        2130968804,
        2130968863,
        2130968977,
        2130969006,
        2130969054,
        2130969320,
        2130969321,
        2130969341,
        2130969342,
        2130969415,
        2130969423,
        2130969556
    };

    /**
     * F3 runs from 2130968829 to 2130968839 but leaves out 2130968834, which U1 holds. So F3[5] is
     * 2130968835, not 2130968834.
     */
    public static final int[] F3 = {
        2130968829,
        2130968830,
        2130968831,
        2130968832,
        2130968833,
        2130968835,
        2130968836,
        2130968837,
        2130968838,
        2130968839
    };

    public static final int[] Q3 = {
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130968822,
        2130968823,
        2130968824,
        2130969368,
        2130969371,
        2130969412,
        2130969413
    };

    public static final int[] R3 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130968978,
        2130968979,
        2130969050,
        2130969051,
        2130969493,
        2130969494,
        2130969495,
        2130969496,
        2130969497,
        2130969501,
        2130969502,
        2130969503,
        2130969507,
        2130969532,
        2130969533,
        2130969534,
        2130969536
    };

    public static final int[] S3 = {
        2130969387,
        2130969388,
        2130969389
    };

    public static final int[] T3 = {
        16843039,
        2130968611,
        2130968628,
        2130968648,
        2130968651,
        2130968652,
        2130968897,
        2130969189
    };

    public static final int[] c4 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969309
    };

    public static final int[] d4 = {
        16842960,
        2130968809
    };

    /**
     * e4 is a second array with h's contents. Code that compares tables by reference treats the
     * two as different, while an element-wise comparison finds them equal.
     */
    public static final int[] e4 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] f4 = {
        16843161
    };

    public static final int[] g4 = {
        2130968864
    };

    public static final int[] h4 = {
        16843044,
        16843045,
        16843074,
        2130969379,
        2130969394,
        2130969424,
        2130969425,
        2130969427,
        2130969498,
        2130969499,
        2130969500,
        2130969531,
        2130969538,
        2130969539
    };

    public static final int[] i4 = {
        2130969551
    };

    public static final int[] j4 = {
        16842754,
        16842994,
        16843087
    };

    /**
     * n4's 26 values come from 2130969428 to 2130969455 but skip 2130969441 and 2130969452. Up to
     * index 12, n4[i] equals 2130969428 + i; n4[13] is already 2130969442.
     */
    public static final int[] n4 = {
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969437,
        2130969438,
        2130969439,
        2130969440,
        2130969442,
        2130969443,
        2130969444,
        2130969445,
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969451,
        2130969453,
        2130969454,
        2130969455
    };

    public static final int[] O4 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130968962,
        2130968971,
        2130969460,
        2130969488
    };

    public static final int[] c5 = {
        2130969486
    };

    public static final int[] e5 = {
        16842766,
        16842906,
        16843088,
        2130968677,
        2130968678,
        2130968679,
        2130968680,
        2130968681,
        2130968682,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968840,
        2130968841,
        2130968842,
        2130968843,
        2130968844,
        2130968845,
        2130968900,
        2130968901,
        2130968902,
        2130968903,
        2130968904,
        2130968905,
        2130968909,
        2130968910,
        2130968911,
        2130968912,
        2130968913,
        2130968914,
        2130968915,
        2130968918,
        2130968982,
        2130968983,
        2130968984,
        2130968985,
        2130968990,
        2130968991,
        2130968992,
        2130968993,
        2130969272,
        2130969273,
        2130969274,
        2130969275,
        2130969276,
        2130969303,
        2130969304,
        2130969305,
        2130969311,
        2130969312,
        2130969313,
        2130969368,
        2130969371,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969420,
        2130969421,
        2130969422
    };

    public static final int[] o6 = {
        16842804,
        2130968906,
        2130968907
    };

    /**
     * s6 contains a's six consecutive values 2130968812 to 2130968817, and also a's 2130969140,
     * 2130969309, 2130969416 and 2130969510. Every shared value sits at a different index in s6
     * than in a.
     */
    public static final int[] s6 = {
        16842927,
        16843072,
        2130968695,
        2130968772,
        2130968773,
        2130968812,
        2130968813,
        2130968814,
        2130968815,
        2130968816,
        2130968817,
        2130969140,
        2130969141,
        2130969190,
        2130969198,
        2130969233,
        2130969234,
        2130969309,
        2130969416,
        2130969417,
        2130969418,
        2130969510,
        2130969512,
        2130969513,
        2130969514,
        2130969515,
        2130969516,
        2130969517,
        2130969518,
        2130969519
    };

    public static final int[] t6 = {
        16842804,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968651
    };

    public static final int[] u6 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840
    };

    public static final int[] v6 = {
        16842960,
        2130968641,
        2130968806,
        2130968807,
        2130968893,
        2130969056,
        2130969211,
        2130969277,
        2130969397,
        2130969540,
        2130969542
    };

    /**
     * w6 opens with 2130968809, which is also d4[1].
     */
    public static final int[] w6 = {
        2130968809,
        2130969328,
        2130969329,
        2130969330,
        2130969331
    };

    public static final int[] x6 = {
        16842752,
        16842970,
        2130969264,
        2130969267,
        2130969490
    };

    /**
     * y6's last two values, 2130968651 and 2130968652, also appear next to each other in q1, U1
     * and T3.
     */
    public static final int[] y6 = {
        16842964,
        2130968651,
        2130968652
    };

    /**
     * z6's sole value, 16842948, also opens e1, f1, h1, L1 and A3, and is M1[1].
     */
    public static final int[] z6 = {
        16842948
    };

    /**
     * A6's first value, 16842960, also appears in i, e1, h1, h3, i3, d4 and v6. Its second,
     * 16842994, is g[0] and j4[1].
     */
    public static final int[] A6 = {
        16842960,
        16842994,
        16842995
    };
}
