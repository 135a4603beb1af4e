/*
 * Turns the device's Build.MODEL string into integer model and platform codes, and holds the
 * constant groups those codes come from. getModelType and getPlatformType each match the model
 * name against their own chain of exact string comparisons. Each stores its first answer in a
 * static field and returns that stored value on later calls. getGatewayUsage builds on
 * getModelType, so it reuses that cache. A new device name has to be added to both chains, and to
 * the gateway switch if it applies, because nothing derives one result from another.
 */
package kr.co.evnoto.wallpadsupport;

import android.os.Build;
import android.util.Log;

public class Version {

    /**
     * Platform codes returned by getPlatformType. In the model codes marked with a platform in
     * MODEL_TYPE, the leading digit matches the platform code: 1xxxx for TCC8935, 2xxxx for A20
     * and 3xxxx for A40i. getPlatformType does not compute the platform from that digit; it
     * repeats the name comparisons instead.
     */
    public static final class PLATFORM_TYPE {
        public final static int TCC8935 = 10000;
        public final static int A20 = 20000;
        public final static int A40i = 30000;
        public final static int OTHER = 90000;
    }

    public static final class DEVICE_TYPE {
        public final static int WALLPAD = 1000;
        public final static int LOBBY = 2000;
        public final static int GUARD = 3000;
        public final static int OTHER = 9000;
    }

    /**
     * Model codes returned by getModelType. Within each group the codes step by 10, so a new model
     * can take the next free value without clashing.
     */
    public static final class MODEL_TYPE {
        /**
         * Returned when Build.MODEL matches none of the known names. It is -1, not the -100 that
         * the caches use to mean "not yet resolved", so an unknown model is cached like any other.
         */
        public static final int OTHER = -1;
        public final static int IHN_1020GL = 11100; // TCC8935
        public final static int IHN_1020B_A = 11110; // TCC8935
        public final static int IHN_1020SA_A = 11120; // TCC8935
        public final static int IHN_750 = 11130; // TCC8935
        public final static int IHN_750S = 11140; // TCC8935

        public final static int ILP_731T = 12100; // TCC8935

        public final static int ISM_800T = 13100;
        public final static int ISM_870T = 13110;


        public final static int IHN_1020B_C = 21100; // A20
        public final static int IHN_1020B_A2 = 21110;  // A20
        public final static int IHN_1030_D = 21120;    // A20
        public final static int IHN_1030_A2 = 21130;    // A20

        public final static int IHN_D101 = 31100;     // A40i
        public final static int IHN_1010 = 31110;     // A40i
        public final static int IHN_1010GL = 31120;   // A40i
        public final static int IHN_1040 = 31130;     // A40i
        public final static int IHN_1050 = 31140;     // A40i

        public final static int IHN_T1010 = 31150;    // A40i
        public final static int IHN_HS101 = 31160;    // A40i
        public final static int IHN_D101K = 31170;    // A40i
        public final static int IHN_430 = 31180;      // A40i

        public final static int IHN_D101_I = 31500;   // A40i
        public final static int IHN_1010_I = 31510;   // A40i
        public final static int IHN_1010GL_I = 31520; // A40i
        public final static int IHN_1040_I = 31530;   // A40i
        public final static int IHN_1050_I = 31540;   // A40i

        public final static int IHN_T1010_I = 31550;   // A40i
        public final static int IHN_HS101_I = 31560;  // A40i
        public final static int IHN_D101K_I = 31570;  // A40i
        public final static int IHN_430_I  = 31580;  // A40i

        public final static int IHN_1020B_I  = 31590;  // A40i
        public final static int IHN_1030_I  = 31600;  // A40i
        public final static int IHN_1050DW_I  = 31610;  // A40i
        public final static int IHN_1303_I  = 31620;  // A40i

        public final static int IHN_D101_I_OCF  = 31630;  // A40i
        public final static int IHN_1010GL_I_2443  = 31640;  // A40i
        public final static int IHN_1010_I_2443  = 31650;  // A40i
        public final static int IHN_1010GL_I_6410  = 31660;  // A40i
        public final static int IHN_1010_I_6410  = 31670;  // A40i

        public final static int ILP_300 = 32100;  // A40i
        public final static int ILP_700 = 32110;  // A40i
        public final static int ILP_300_2443 = 32120;  // A40i
        public final static int ILP_300FR_2443 = 32130;  // A40i
        public final static int ILP_300_6410 = 32140;  // A40i
        public final static int ILP_300FR_6410 = 32150;  // A40i
    }

    /**
     * Writes the version string at info level under the tag "Version"; the value comes from
     * getString.
     */
    public static void LogOut() {
        Log.i("Version", "<><><><>  WallPadSupport Version = ["  + getString() + "] <><><><>" );
    }

    /**
     * Fixed at compile time; getString and LogOut both return or print this same constant.
     */
    private static final String VERSION = "2021.06.01.01";
    public static String getString() { return VERSION; }


    // -100 marks the cached value as not yet resolved
    private static int mModelType = -100;
    /**
     * Resolves the model code once and then serves it from mModelType. There is no locking. Two
     * threads making the first call together would both walk the chain over the same Build.MODEL
     * value and store the same result.
     */
    public static int getModelType() {
        // After the first call, including one that ended in OTHER, this return skips the
        // comparisons entirely.
        if (mModelType != -100) return mModelType;
        String ModelName = Build.MODEL;
        int nModel = MODEL_TYPE.OTHER;
        // Matches use String.equals, so they are exact and case-sensitive. "IHN-1010GL-I" gives
        // 31520, while "IHN-1010GL-I-2443" matches only its own branch and gives 31640. A
        // lower-case name or one with trailing spaces falls through to OTHER. Because matches are
        // exact, the order of the branches does not change any result.
        if (ModelName.equals("IHN-1020GL")) {
            nModel = MODEL_TYPE.IHN_1020GL;
        } // TCC8935
        else if (ModelName.equals("IHN-1020B-A")) {
            nModel = MODEL_TYPE.IHN_1020B_A;
        } // TCC8935
        else if (ModelName.equals("IHN-1020B-C")) {
            nModel = MODEL_TYPE.IHN_1020B_C;
        } // A20
        else if (ModelName.equals("IHN-1020B-A2")) {
            nModel = MODEL_TYPE.IHN_1020B_A2;
        } // A20
        else if (ModelName.equals("IHN-1030-D")) {
            nModel = MODEL_TYPE.IHN_1030_D;
        } // A20
        else if (ModelName.equals("IHN-1030-A2")) {
            nModel = MODEL_TYPE.IHN_1030_A2;
        } // A20
        else if (ModelName.equals("IHN-1020SA-A")) {
            nModel = MODEL_TYPE.IHN_1020SA_A;
        } // TCC8935
        else if (ModelName.equals("IHN-750")) {
            nModel = MODEL_TYPE.IHN_750;
        } // TCC8935
        else if (ModelName.equals("IHN-750S")) {
            nModel = MODEL_TYPE.IHN_750S;
        } // TCC8935
        else if (ModelName.equals("IHN-D101")) {
            nModel = MODEL_TYPE.IHN_D101;
        } // A40i
        else if (ModelName.equals("IHN-1010")) {
            nModel = MODEL_TYPE.IHN_1010;
        } // A40i
        else if (ModelName.equals("IHN-1010GL")) {
            nModel = MODEL_TYPE.IHN_1010GL;
        } // A40i
        else if (ModelName.equals("IHN-1040")) {
            nModel = MODEL_TYPE.IHN_1040;
        } // A40i
        else if (ModelName.equals("IHN-1050")) {
            nModel = MODEL_TYPE.IHN_1050;
        } // A40i
        else if (ModelName.equals("IHN-T1010")) {
            nModel = MODEL_TYPE.IHN_T1010;
        } // A40i
        else if (ModelName.equals("IHN-HS101")) {
            nModel = MODEL_TYPE.IHN_HS101;
        } // A40i
        else if (ModelName.equals("IHN-D101K")) {
            nModel = MODEL_TYPE.IHN_D101K;
        } // A40i
        else if (ModelName.equals("IHN-430")) {
            nModel = MODEL_TYPE.IHN_430;
        } // A40i
        else if (ModelName.equals("IHN-D101-I")) {
            nModel = MODEL_TYPE.IHN_D101_I;
        } // A40i
        else if (ModelName.equals("IHN-1010-I")) {
            nModel = MODEL_TYPE.IHN_1010_I;
        } // A40i
        else if (ModelName.equals("IHN-1010GL-I")) {
            nModel = MODEL_TYPE.IHN_1010GL_I;
        } // A40i
        else if (ModelName.equals("IHN-1040-I")) {
            nModel = MODEL_TYPE.IHN_1040_I;
        } // A40i
        else if (ModelName.equals("IHN-1050-I")) {
            nModel = MODEL_TYPE.IHN_1050_I;
        } // A40i
        else if (ModelName.equals("IHN-T1010-I")) {
            nModel = MODEL_TYPE.IHN_T1010_I;
        } // A40i
        else if (ModelName.equals("IHN-HS101-I")) {
            nModel = MODEL_TYPE.IHN_HS101_I;
        } // A40i
        else if (ModelName.equals("IHN-D101K-I")) {
            nModel = MODEL_TYPE.IHN_D101K_I;
        } // A40i
        else if (ModelName.equals("IHN-430-I")) {
            nModel = MODEL_TYPE.IHN_430_I;
        } // A40i
        else if (ModelName.equals("IHN-1020B-I")) {
            nModel = MODEL_TYPE.IHN_1020B_I;
        } // A40i
        else if (ModelName.equals("IHN-1030-I")) {
            nModel = MODEL_TYPE.IHN_1030_I;
        } // A40i
        else if (ModelName.equals("IHN-1050DW-I")) {
            nModel = MODEL_TYPE.IHN_1050DW_I;
        } // A40i
        else if (ModelName.equals("IHN-1303-I")) {
            nModel = MODEL_TYPE.IHN_1303_I;
        } // A40i
        else if (ModelName.equals("IHN-D101-I-OCF")) {
            nModel = MODEL_TYPE.IHN_D101_I_OCF;
        } // A40i
        else if (ModelName.equals("IHN-1010GL-I-2443")) {
            nModel = MODEL_TYPE.IHN_1010GL_I_2443;
        } // A40i
        else if (ModelName.equals("IHN-1010-I-2443")) {
            nModel = MODEL_TYPE.IHN_1010_I_2443;
        } // A40i
        else if (ModelName.equals("IHN-1010GL-I-6410")) {
            nModel = MODEL_TYPE.IHN_1010GL_I_6410;
        } // A40i
        else if (ModelName.equals("IHN-1010-I-6410")) {
            nModel = MODEL_TYPE.IHN_1010_I_6410;
        } // A40i
        else if (ModelName.equals("ILP-731T")) {
            nModel = MODEL_TYPE.ILP_731T;
        } // TCC8935
        else if (ModelName.equals("ILP-300")) {
            nModel = MODEL_TYPE.ILP_300;
        } // A40i
        else if (ModelName.equals("ILP-700")) {
            nModel = MODEL_TYPE.ILP_700;
        } // A40i
        else if (ModelName.equals("ILP-300-2443")) {
            nModel = MODEL_TYPE.ILP_300_2443;
        } // A40i
        else if (ModelName.equals("ILP-300FR-2443")) {
            nModel = MODEL_TYPE.ILP_300FR_2443;
        } // A40i
        else if (ModelName.equals("ILP-300-6410")) {
            nModel = MODEL_TYPE.ILP_300_6410;
        } // A40i
        else if (ModelName.equals("ILP-300FR-6410")) {
            nModel = MODEL_TYPE.ILP_300FR_6410;
        } // A40i
        else {
            nModel = MODEL_TYPE.OTHER;
        }
        // Stores the result, including OTHER, so this chain runs at most once per process unless
        // concurrent first calls overlap.
        mModelType = nModel;
        return mModelType;
    }

    // -100 marks the cached value as not yet resolved
    private static int mPlatformType = -100;
    /**
     * Maps the same model names as getModelType onto a platform code, using its own chain and
     * cache. An unrecognised name gives PLATFORM_TYPE.OTHER (90000), not -1. Callers therefore
     * have to compare an unknown result against the right group's OTHER. For example, "IHN-1030-D"
     * gives A20 (20000) and "ILP-731T" gives TCC8935 (10000).
     */
    public static int getPlatformType() {
        if (mPlatformType != -100) return mPlatformType;
        String ModelName = Build.MODEL;
        int nModel = PLATFORM_TYPE.OTHER;
        if (ModelName.equals("IHN-1020GL")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("IHN-1020B-A")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("IHN-1020B-C")) {
            nModel = PLATFORM_TYPE.A20;
        } // A20
        else if (ModelName.equals("IHN-1020B-A2")) {
            nModel = PLATFORM_TYPE.A20;
        } // A20
        else if (ModelName.equals("IHN-1030-D")) {
            nModel = PLATFORM_TYPE.A20;
        } // A20
        else if (ModelName.equals("IHN-1030-A2")) {
            nModel = PLATFORM_TYPE.A20;
        } // A20
        else if (ModelName.equals("IHN-1020SA-A")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("IHN-750")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("IHN-750S")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("IHN-D101")) {
            // The A40i branches carry no trailing comment, but each one matches a name whose
            // MODEL_TYPE code is marked A40i.
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010GL")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1040")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1050")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-T1010")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-HS101")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-D101K")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-430")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-D101-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010GL-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1040-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1050-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-T1010-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-HS101-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-D101K-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-430-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1020B-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1030-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1050DW-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1303-I")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-D101-I-OCF")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010GL-I-2443")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010-I-2443")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010GL-I-6410")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("IHN-1010-I-6410")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-731T")) {
            nModel = PLATFORM_TYPE.TCC8935;
        } // TCC8935
        else if (ModelName.equals("ILP-300")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-700")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-300-2443")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-300FR-2443")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-300-6410")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else if (ModelName.equals("ILP-300FR-6410")) {
            nModel = PLATFORM_TYPE.A40i;
        }
        else {
            nModel = PLATFORM_TYPE.OTHER;
        }
        // Like mModelType, the unknown result is cached too, so a later call never re-reads
        // Build.MODEL.
        mPlatformType = nModel;
        return mPlatformType;
    }

    /**
     * Reports true only for the model codes listed in this switch, and false for every other code,
     * including MODEL_TYPE.OTHER. The result is not cached here. Each call goes through
     * getModelType, which answers from its cache after the first call. For example, "IHN-1010GL"
     * gives 31120, which is listed, so true; "IHN-1010" gives 31110, which is not listed, so
     * false.
     */
    public static boolean getGatewayUsage() {
        boolean OnGw = false;
        // Switching on the MODEL_TYPE fields works because they are static final ints set from
        // literals, which makes them compile-time constants usable as case labels.
        switch( getModelType() ) {
            // TCC8935
            case Version.MODEL_TYPE.IHN_1020GL:
                // A40i
            case Version.MODEL_TYPE.IHN_D101:
            // The stacked labels fall through to a single assignment. A model is added to the true
            // set by adding one more label to this run, with no extra statements.
            case Version.MODEL_TYPE.IHN_1010GL:
            case Version.MODEL_TYPE.IHN_D101K:
            case Version.MODEL_TYPE.IHN_D101_I:
            case Version.MODEL_TYPE.IHN_1010GL_I:
            case Version.MODEL_TYPE.IHN_D101K_I:
            case Version.MODEL_TYPE.IHN_D101_I_OCF:
            case Version.MODEL_TYPE.IHN_1010GL_I_2443:
            case Version.MODEL_TYPE.IHN_1010GL_I_6410:
                OnGw = true;
                break;
            // Also catches OTHER (-1) and all remaining known models; the assignment only restates
            // the initial false.
            default:
                OnGw = false;
                break;
        }
        return OnGw;
    }


    /**
     * Gateway model codes, where OTHER is -1 and NON_USE is 100. DISTRIBUTION_MODEL uses 0 for
     * NON_USE, so the two groups' values cannot be swapped for one another.
     */
    public static final class GATEWAY_MODEL {
        public final static int OTHER = -1;
        public final static int NON_USE = 100;
        public final static int IGW_200 = 200;
        public final static int IGW_300 = 300;
    }

    /**
     * Distribution model codes: small consecutive values from 0 upwards, with -1 for OTHER, the
     * same sentinel that MODEL_TYPE and GATEWAY_MODEL use.
     */
    public static final class DISTRIBUTION_MODEL {
        public final static int OTHER = -1;
        public final static int NON_USE = 0;
        public final static int SMART_DIST = 1;
        public final static int KNX_DIST = 2;
    }

}
