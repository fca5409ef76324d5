/*
 * Holds int constants that identify frame types and are compared by value. The numbers are not
 * consecutive and are not declared in ascending order, so code must not loop over a range or rely
 * on declaration order.
 */
package my.zaldeZo;

public class FrameType {
	public static final int FRAME_INSIDEBORDER_Z = 4099;
	public static final int FRAME_INSIDEBORDER_RB  = 4100;
	public static final int FRAME_INSIDEBORDER_L = 4101;
	public static final int FRAME_INSIDEBORDER_B = 4102;
	public static final int FRAME_INSIDEBORDER_V = 4103;

	/**
	 * These two values sit below the first inside-border group, which starts at 4099.
	 */
	public  static final int FRAME_ROUNDRECTINSIDEBORDER_W = 4097;
	public  static final int FRAME_ROUNDRECTINSIDEBORDER_B = 4098;

	public static final int FRAME_INSIDEBORDER_ERASURE  = 4129;
	/**
	 * AP is declared before P but has the larger value, 4131 against 4130.
	 */
	public static final int FRAME_INSIDEBORDER_AP  = 4131;
	public static final int FRAME_INSIDEBORDER_P       = 4130;
	public static final int FRAME_INSIDEBORDER_A  = 4132;
	public static final int FRAME_INSIDEBORDER_H = 4133;
	public static final int FRAME_INSIDEBORDER_M      = 4134;
	public static final int FRAME_INSIDEBORDER_S1      = 4135;
	public static final int FRAME_INSIDEBORDER_S2      = 4136;
	public static final int FRAME_INSIDEBORDER_LE       = 4137;
	public static final int FRAME_INSIDEBORDER_G       = 4138;
	public static final int FRAME_INSIDEBORDER_F       = 4139;
	public static final int FRAME_INSIDEBORDER_E       = 4140;
	/**
	 * The value after E is 4142, not 4141. The numbering also skips before PIC, between
	 * FRAME_ADBOARD and FRAME_CAR_AD1, and before FRAME_NEW_YEAR.
	 */
	public static final int FRAME_INSIDEBORDER_C       = 4142;
	public static final int FRAME_INSIDEBORDER_RW      = 4143;
	public static final int FRAME_INSIDEBORDER_SW      = 4144;
	public static final int FRAME_INSIDEBORDER_SB       = 4145;
	public static final int FRAME_INSIDEBORDER_PIC       = 4147;

	public static final int FRAME_GRAPHE         = 4148;
	public static final int FRAME_FAMLIY         = 4149;
	public static final int FRAME_KATONG         = 4150;
	public static final int FRAME_BALL           = 4151;
	public static final int FRAME_YINXIANGGUAN   = 4152;
	public static final int FRAME_PHOTO          = 4153;
	public static final int FRAME_YINGYUAN       = 4154;
	public static final int FRAME_FRONTFACE = 4155;
    public static final int FRAME_ADBOARD = 4156;
	/**
	 * The four CAR_AD values run in steps of one from 4166 to 4169.
	 */
	public static final int FRAME_CAR_AD1 = 4166;
	public static final int FRAME_CAR_AD2 = 4167;
	public static final int FRAME_CAR_AD3 = 4168;
	public static final int FRAME_CAR_AD4 = 4169;
	public static final int FRAME_NEW_YEAR = 4176;
	public static final int FRAME_DIAMOND = 4177;
}
