/*
 * Holds 182 integer ids as static final fields in two sets: 78 named View plus a letter and an
 * optional digit, and 104 named view plus a letter and an optional digit. Every value is written
 * as a literal in the static block rather than at its declaration. The blocks of the two sets
 * alternate in value, so merged they form one strictly increasing run in which no value repeats.
 */
package app.consent3;

/**
 * View resource ids.
 */
public final class ViewIds {
  /**
   * These fields get their values in the static initializer, not at declaration, so they are not
   * compile-time constants. Other classes read them at run time instead of having the numbers
   * inlined, and they cannot serve as case labels in a switch.
   */
  public static final int ViewA;

  public static final int ViewB;

  public static final int ViewC;

  public static final int ViewD;

  public static final int ViewE;

  public static final int ViewF;

  public static final int ViewG;

  public static final int ViewH;

  public static final int ViewI;

  public static final int ViewJ;

  public static final int ViewK;

  public static final int ViewL;

  public static final int ViewM;

  public static final int ViewN;

  public static final int ViewO;

  public static final int ViewP;

  public static final int ViewQ;

  public static final int ViewR;

  public static final int ViewS;

  public static final int ViewT;

  public static final int ViewU;

  public static final int ViewV;

  public static final int ViewW;

  public static final int ViewX;

  public static final int ViewY;

  public static final int ViewZ;

  /**
   * The digit suffix starts a new pass through the alphabet after ViewZ, so ViewA0 follows ViewZ
   * both in declaration order and in value.
   */
  public static final int ViewA0;

  public static final int ViewB0;

  public static final int ViewC0;

  public static final int ViewD0;

  public static final int ViewE0;

  public static final int ViewF0;

  public static final int ViewG0;

  public static final int ViewH0;

  public static final int ViewI0;

  public static final int ViewJ0;

  public static final int ViewK0;

  public static final int ViewL0;

  public static final int ViewM0;

  public static final int ViewN0;

  public static final int ViewO0;

  public static final int ViewP0;

  public static final int ViewQ0;

  public static final int ViewR0;

  public static final int ViewS0;

  public static final int ViewT0;

  public static final int ViewU0;

  public static final int ViewV0;

  public static final int ViewW0;

  public static final int ViewX0;

  public static final int ViewY0;

  public static final int ViewZ0;

  /**
   * The third pass through the alphabet for this set ends at ViewZ1, the last field of the
   * uppercase-named set.
   */
  public static final int ViewA1;

  public static final int ViewB1;

  public static final int ViewC1;

  public static final int ViewD1;

  public static final int ViewE1;

  public static final int ViewF1;

  public static final int ViewG1;

  public static final int ViewH1;

  public static final int ViewI1;

  public static final int ViewJ1;

  public static final int ViewK1;

  public static final int ViewL1;

  public static final int ViewM1;

  public static final int ViewN1;

  public static final int ViewO1;

  public static final int ViewP1;

  public static final int ViewQ1;

  public static final int ViewR1;

  public static final int ViewS1;

  public static final int ViewT1;

  public static final int ViewU1;

  public static final int ViewV1;

  public static final int ViewW1;

  public static final int ViewX1;

  public static final int ViewY1;

  public static final int ViewZ1;

  /**
   * The lowercase-named set begins here. Its first block, viewA to viewZ, holds the smallest
   * values in the class, all below ViewA.
   */
  public static final int viewA;

  public static final int viewB;

  public static final int viewC;

  public static final int viewD;

  public static final int viewE;

  public static final int viewF;

  public static final int viewG;

  public static final int viewH;

  public static final int viewI;

  public static final int viewJ;

  public static final int viewK;

  public static final int viewL;

  public static final int viewM;

  public static final int viewN;

  public static final int viewO;

  public static final int viewP;

  public static final int viewQ;

  public static final int viewR;

  public static final int viewS;

  public static final int viewT;

  public static final int viewU;

  public static final int viewV;

  public static final int viewW;

  public static final int viewX;

  public static final int viewY;

  public static final int viewZ;

  public static final int viewA0;

  public static final int viewB0;

  public static final int viewC0;

  public static final int viewD0;

  public static final int viewE0;

  public static final int viewF0;

  public static final int viewG0;

  public static final int viewH0;

  public static final int viewI0;

  public static final int viewJ0;

  public static final int viewK0;

  public static final int viewL0;

  public static final int viewM0;

  public static final int viewN0;

  public static final int viewO0;

  public static final int viewP0;

  public static final int viewQ0;

  public static final int viewR0;

  public static final int viewS0;

  public static final int viewT0;

  public static final int viewU0;

  public static final int viewV0;

  public static final int viewW0;

  public static final int viewX0;

  public static final int viewY0;

  public static final int viewZ0;

  public static final int viewA1;

  public static final int viewB1;

  public static final int viewC1;

  public static final int viewD1;

  public static final int viewE1;

  public static final int viewF1;

  public static final int viewG1;

  public static final int viewH1;

  public static final int viewI1;

  public static final int viewJ1;

  public static final int viewK1;

  public static final int viewL1;

  public static final int viewM1;

  public static final int viewN1;

  public static final int viewO1;

  public static final int viewP1;

  public static final int viewQ1;

  public static final int viewR1;

  public static final int viewS1;

  public static final int viewT1;

  public static final int viewU1;

  public static final int viewV1;

  public static final int viewW1;

  public static final int viewX1;

  public static final int viewY1;

  public static final int viewZ1;

  public static final int viewA2;

  public static final int viewB2;

  public static final int viewC2;

  public static final int viewD2;

  public static final int viewE2;

  public static final int viewF2;

  public static final int viewG2;

  public static final int viewH2;

  public static final int viewI2;

  public static final int viewJ2;

  public static final int viewK2;

  public static final int viewL2;

  public static final int viewM2;

  public static final int viewN2;

  public static final int viewO2;

  public static final int viewP2;

  public static final int viewQ2;

  public static final int viewR2;

  public static final int viewS2;

  public static final int viewT2;

  public static final int viewU2;

  public static final int viewV2;

  public static final int viewW2;

  public static final int viewX2;

  public static final int viewY2;

  public static final int viewZ2;

  static {
    // ViewA to ViewZ run from 2131427537 to 2131427690, each above the last. Values often step by
    // one, as ViewA, ViewB and ViewC at 2131427537, 2131427538 and 2131427539, but gaps occur:
    // ViewC to ViewD jumps by 26.
    ViewA = 2131427537;
    ViewB = 2131427538;
    ViewC = 2131427539;
    ViewD = 2131427565;
    ViewE = 2131427566;
    ViewF = 2131427567;
    ViewG = 2131427578;
    ViewH = 2131427579;
    ViewI = 2131427580;
    ViewJ = 2131427581;
    ViewK = 2131427582;
    ViewL = 2131427583;
    ViewM = 2131427605;
    ViewN = 2131427616;
    ViewO = 2131427617;
    ViewP = 2131427643;
    ViewQ = 2131427644;
    ViewR = 2131427645;
    ViewS = 2131427646;
    ViewT = 2131427647;
    ViewU = 2131427648;
    ViewV = 2131427662;
    ViewW = 2131427687;
    ViewX = 2131427688;
    ViewY = 2131427689;
    ViewZ = 2131427690;
    // ViewA0 to ViewZ0 span 2131428022 to 2131428353, starting above viewZ0 at 2131428007 and
    // ending below viewA1 at 2131428355. Inside the run, single values are skipped, such as
    // 2131428337 between ViewL0 at 2131428336 and ViewM0 at 2131428338.
    ViewA0 = 2131428022;
    ViewB0 = 2131428023;
    ViewC0 = 2131428263;
    ViewD0 = 2131428328;
    ViewE0 = 2131428329;
    ViewF0 = 2131428330;
    ViewG0 = 2131428331;
    ViewH0 = 2131428332;
    ViewI0 = 2131428333;
    ViewJ0 = 2131428334;
    ViewK0 = 2131428335;
    ViewL0 = 2131428336;
    ViewM0 = 2131428338;
    ViewN0 = 2131428339;
    ViewO0 = 2131428340;
    ViewP0 = 2131428341;
    ViewQ0 = 2131428342;
    ViewR0 = 2131428343;
    ViewS0 = 2131428344;
    ViewT0 = 2131428345;
    ViewU0 = 2131428346;
    ViewV0 = 2131428348;
    ViewW0 = 2131428349;
    ViewX0 = 2131428350;
    ViewY0 = 2131428351;
    ViewZ0 = 2131428353;
    // ViewA1 to ViewZ1 span 2131428549 to 2131428673. ViewA1 is one above viewZ1 at 2131428548,
    // and ViewZ1 sits one below viewA2 at 2131428674.
    ViewA1 = 2131428549;
    ViewB1 = 2131428550;
    ViewC1 = 2131428551;
    ViewD1 = 2131428552;
    ViewE1 = 2131428553;
    ViewF1 = 2131428554;
    ViewG1 = 2131428555;
    ViewH1 = 2131428651;
    ViewI1 = 2131428652;
    ViewJ1 = 2131428653;
    ViewK1 = 2131428654;
    ViewL1 = 2131428655;
    ViewM1 = 2131428657;
    ViewN1 = 2131428660;
    ViewO1 = 2131428661;
    ViewP1 = 2131428662;
    ViewQ1 = 2131428664;
    ViewR1 = 2131428665;
    ViewS1 = 2131428666;
    ViewT1 = 2131428667;
    ViewU1 = 2131428668;
    ViewV1 = 2131428669;
    ViewW1 = 2131428670;
    ViewX1 = 2131428671;
    ViewY1 = 2131428672;
    ViewZ1 = 2131428673;
    // viewA to viewZ span 2131427425 to 2131427536, ending exactly one below ViewA, so the blocks
    // of the two sets interleave instead of each set owning one contiguous range.
    viewA = 2131427425;
    viewB = 2131427433;
    viewC = 2131427434;
    viewD = 2131427437;
    viewE = 2131427438;
    viewF = 2131427508;
    viewG = 2131427509;
    viewH = 2131427510;
    viewI = 2131427517;
    viewJ = 2131427518;
    viewK = 2131427519;
    viewL = 2131427520;
    viewM = 2131427521;
    viewN = 2131427522;
    viewO = 2131427523;
    viewP = 2131427524;
    viewQ = 2131427526;
    viewR = 2131427527;
    viewS = 2131427528;
    viewT = 2131427529;
    viewU = 2131427530;
    viewV = 2131427531;
    viewW = 2131427532;
    viewX = 2131427534;
    viewY = 2131427535;
    viewZ = 2131427536;
    // viewA0 to viewZ0 span 2131427691 to 2131428007, beginning one above ViewZ at 2131427690.
    viewA0 = 2131427691;
    viewB0 = 2131427692;
    viewC0 = 2131427693;
    viewD0 = 2131427694;
    viewE0 = 2131427695;
    viewF0 = 2131427696;
    viewG0 = 2131427697;
    viewH0 = 2131427698;
    viewI0 = 2131427699;
    viewJ0 = 2131427700;
    viewK0 = 2131427701;
    viewL0 = 2131427702;
    viewM0 = 2131427703;
    viewN0 = 2131427705;
    viewO0 = 2131427821;
    viewP0 = 2131427875;
    viewQ0 = 2131427876;
    viewR0 = 2131427877;
    viewS0 = 2131427878;
    viewT0 = 2131427879;
    viewU0 = 2131427880;
    viewV0 = 2131427960;
    viewW0 = 2131427961;
    viewX0 = 2131427962;
    viewY0 = 2131428005;
    viewZ0 = 2131428007;
    // viewA1 to viewZ1 span 2131428355 to 2131428548, beginning two above ViewZ0 at 2131428353, so
    // 2131428354 is used by no field here.
    viewA1 = 2131428355;
    viewB1 = 2131428356;
    viewC1 = 2131428358;
    viewD1 = 2131428360;
    viewE1 = 2131428361;
    viewF1 = 2131428362;
    viewG1 = 2131428363;
    viewH1 = 2131428374;
    viewI1 = 2131428375;
    viewJ1 = 2131428384;
    viewK1 = 2131428403;
    viewL1 = 2131428406;
    viewM1 = 2131428415;
    viewN1 = 2131428438;
    viewO1 = 2131428442;
    viewP1 = 2131428497;
    viewQ1 = 2131428498;
    viewR1 = 2131428499;
    viewS1 = 2131428503;
    viewT1 = 2131428504;
    viewU1 = 2131428539;
    viewV1 = 2131428540;
    viewW1 = 2131428541;
    viewX1 = 2131428546;
    viewY1 = 2131428547;
    viewZ1 = 2131428548;
    // The last block, viewA2 to viewZ2, spans 2131428674 to 2131428730 and holds the largest
    // values in the class.
    viewA2 = 2131428674;
    viewB2 = 2131428676;
    viewC2 = 2131428677;
    viewD2 = 2131428678;
    viewE2 = 2131428679;
    viewF2 = 2131428680;
    viewG2 = 2131428681;
    viewH2 = 2131428682;
    viewI2 = 2131428683;
    viewJ2 = 2131428684;
    viewK2 = 2131428685;
    viewL2 = 2131428686;
    viewM2 = 2131428689;
    viewN2 = 2131428691;
    viewO2 = 2131428694;
    viewP2 = 2131428697;
    viewQ2 = 2131428700;
    viewR2 = 2131428701;
    viewS2 = 2131428712;
    viewT2 = 2131428713;
    viewU2 = 2131428716;
    viewV2 = 2131428717;
    viewW2 = 2131428718;
    viewX2 = 2131428719;
    viewY2 = 2131428720;
    // Nothing in this class checks order or uniqueness. A new id keeps the merged run increasing
    // only if its literal falls between its neighbours' values, and keeping every literal distinct
    // is left to whoever edits this block.
    viewZ2 = 2131428730;
  }
}
